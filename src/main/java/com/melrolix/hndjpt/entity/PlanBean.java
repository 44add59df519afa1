package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class PlanBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * allScore and score are floats, so a value like 0.1 is stored inexactly. Round before
	 * displaying or comparing for equality.
	 */
	private float allScore;
	private String name;
	/**
	 * pubDate is a long; the other date fields in these entities are Strings.
	 */
	private long pubDate;
	private float score;
	private String url;

	public float getAllScore() {
		return allScore;
	}

	public void setAllScore(float allScore) {
		this.allScore = allScore;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPubDate() {
		return pubDate;
	}

	public void setPubDate(long pubDate) {
		this.pubDate = pubDate;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Every field, including playtime and score, is a String. Parse before arithmetic or numeric
 * sorting.
 */
public class PlanInfoListItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String playtime;
	private String score;
	private String thumb;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}

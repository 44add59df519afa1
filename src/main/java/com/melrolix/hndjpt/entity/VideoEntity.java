package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class VideoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String date;
	private String id;
	private String img;
	private String summary;
	private String title;
	/**
	 * url and videourl are separate fields. Setting one leaves the other unchanged, so callers
	 * must pick the one they mean.
	 */
	private String url;
	/**
	 * videoName and videoOrigName are likewise independent of each other.
	 */
	private String videoName;
	private String videoOrigName;
	private String videourl;
	/**
	 * status is a primitive boolean and reads false until set, so an unset value looks the same as
	 * false.
	 */
	private boolean status;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoOrigName() {
		return videoOrigName;
	}

	public void setVideoOrigName(String videoOrigName) {
		this.videoOrigName = videoOrigName;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}

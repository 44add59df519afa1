/*
 * Serializable bean for a video series: text content, title, image reference, creator, times,
 * flags and a nested like record, each reached through plain getters and setters.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class VideoSeriesEntity implements Serializable {
	private String content;
	/**
	 * Each time is kept as two fields, createTime and createTimeString and likewise for
	 * modifyTime, with nothing here keeping a pair in step.
	 */
	private String createTime;
	private String createTimeString;
	private String creator;
	private String creatorId;
	/**
	 * Unlike StudyPlan, the id here is a String.
	 */
	private String id;
	private String img;
	private String modifyTime;
	private String modifyTimeString;
	/**
	 * recommend and top are strings rather than booleans, so any text value is kept as given.
	 */
	private String recommend;
	private boolean status;
	private String title;
	/**
	 * Nested like record. VideoLikeEntity is also Serializable, so serializing a series writes it
	 * along with the other fields; it stays null until it is set.
	 */
	private VideoLikeEntity videoLike;
	private String top;
	private String typeId;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public String getCreator() {
		return creator;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getModifyTimeString() {
		return modifyTimeString;
	}

	public String getRecommend() {
		return recommend;
	}

	public boolean getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getTop() {
		return top;
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Returns the nested object itself, so changes made through it alter this series.
	 */
	public VideoLikeEntity getVideoLike() {
		return videoLike;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setModifyTimeString(String modifyTimeString) {
		this.modifyTimeString = modifyTimeString;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setVideoLike(VideoLikeEntity videoLike) {
		this.videoLike = videoLike;
	}

}

/*
 * Serializable record of like data for a video series: a count, the series id, two member ids and
 * whether the like is set.
 */
package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class VideoLikeEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable across compatible changes to
	 * this class.
	 */
	private static final long serialVersionUID = 5454155825314635342L;

	private int count;
	private String seriesId;
	private String currentMemberId;
	private String likeMemberId;
	private boolean isLike;

	public int getCount() {
		return count;
	}

	public String getCurrentMemberId() {
		return currentMemberId;
	}

	/**
	 * Accessors for isLike are named getIsLike and setIsLike, keeping the field name whole after
	 * get and set.
	 */
	public boolean getIsLike() {
		return isLike;
	}

	public String getLikeMemberId() {
		return likeMemberId;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrentMemberId(String currentMemberId) {
		this.currentMemberId = currentMemberId;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setLikeMemberId(String likeMemberId) {
		this.likeMemberId = likeMemberId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
}

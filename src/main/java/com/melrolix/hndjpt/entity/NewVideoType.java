package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class NewVideoType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classId;
	/**
	 * height, left, top and width are ints that stay 0 when never set, so a missing size cannot be
	 * told from a real zero.
	 */
	private int height;
	private String icon;
	private String id;
	private String img;
	private int left;
	/**
	 * list and videoSeries are independent, so either may be null while the other holds items.
	 */
	private List<VideoTypeEntity> list;
	private String title;
	private int top;
	private List<VideoSeriesEntity> videoSeries;
	private int width;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public List<VideoTypeEntity> getList() {
		return list;
	}

	public void setList(List<VideoTypeEntity> list) {
		this.list = list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public List<VideoSeriesEntity> getVideoSeries() {
		return videoSeries;
	}

	public void setVideoSeries(List<VideoSeriesEntity> videoSeries) {
		this.videoSeries = videoSeries;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}

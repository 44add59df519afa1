package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class LiveVideoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	/**
	 * modelId is a String. Compare it with equals, not ==, because two equal ids may be separate
	 * String objects.
	 */
	private String modelId;
	private String title;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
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
}

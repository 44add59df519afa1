package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * One category entry: title, picture, link and the islast flag, all kept as the server's strings
 * with nothing parsed.
 */
public class VideoTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	private String islast;
	private String title;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIslast() {
		return islast;
	}

	public void setIslast(String islast) {
		this.islast = islast;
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

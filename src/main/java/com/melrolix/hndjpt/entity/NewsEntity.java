package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class NewsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private boolean isBigImg;
	private String logo;
	private String origin;
	private String originUrl;
	/**
	 * publishDate is text. Ordering by it is only correct when every value uses one fixed-width
	 * format.
	 */
	private String publishDate;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Because the accessors are getIsBigImg and setIsBigImg, JavaBeans introspection names the
	 * property isBigImg, matching the field. A boolean isBigImg() getter would rename it to
	 * bigImg.
	 */
	public boolean getIsBigImg() {
		return isBigImg;
	}

	public void setIsBigImg(boolean isBigImg) {
		this.isBigImg = isBigImg;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getOriginUrl() {
		return originUrl;
	}

	public void setOriginUrl(String originUrl) {
		this.originUrl = originUrl;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

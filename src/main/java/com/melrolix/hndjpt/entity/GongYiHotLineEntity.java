package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * img, tel and url are plain text; this class does not validate or format any of them.
 */
public class GongYiHotLineEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	private String tel;
	private String url;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

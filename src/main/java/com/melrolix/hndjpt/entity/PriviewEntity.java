package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Holds text only; content is stored as given, with no escaping or length limit applied here.
 */
public class PriviewEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String objName;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class MessageLinearBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String id;
	/**
	 * Points to another MessageLinearBean. Serializing this object also writes the whole chain of
	 * originals, so a long chain means deep recursion.
	 */
	private MessageLinearBean original;
	private String ownner;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public MessageLinearBean getOriginal() {
		return original;
	}

	public void setOriginal(MessageLinearBean original) {
		this.original = original;
	}

	public String getOwnner() {
		return ownner;
	}

	public void setOwnner(String ownner) {
		this.ownner = ownner;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}

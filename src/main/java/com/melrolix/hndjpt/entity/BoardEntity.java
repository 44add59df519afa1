package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * All five fields are Strings, including id. With no equals, two boards with the same id are
 * different objects to collections.
 */
public class BoardEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String intro;
	private String name;
	private String pic;
	private String template;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
}

package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class GroupEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String checked;
	/**
	 * Holds MemberEntity, not GroupEntity, so groups nest only one level. checked is a String, not
	 * a boolean.
	 */
	private List<MemberEntity> children;
	private String id;
	private String name;

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public List<MemberEntity> getChildren() {
		return children;
	}

	public void setChildren(List<MemberEntity> children) {
		this.children = children;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

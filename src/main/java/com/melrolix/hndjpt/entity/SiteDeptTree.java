package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class SiteDeptTree implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Recursive: children are the same type and stay null unless set, so a walk must check for
	 * null at each level.
	 */
	private List<SiteDeptTree> children;
	private String id;
	private String name;

	public List<SiteDeptTree> getChildren() {
		return children;
	}

	public void setChildren(List<SiteDeptTree> children) {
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

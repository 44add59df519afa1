package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class LearningEducationType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Top of a two-level nesting: each NewVideoType holds its own list and videoSeries.
	 */
	private List<NewVideoType> list;
	private String name;

	public List<NewVideoType> getList() {
		return list;
	}

	public void setList(List<NewVideoType> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

public class Dept implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean canAddMember;
	/**
	 * children and subDepts are separate lists of the same type. Setting one leaves the other
	 * untouched, and either may be null.
	 */
	private List<Dept> children;
	private String id;
	private String name;
	private List<Dept> subDepts;
	/**
	 * This is text, not a number. Compared as text, "10" sorts before "9", so parse it before
	 * comparing.
	 */
	private String villageCount;

	/**
	 * Uses a get prefix rather than is, so under JavaBeans rules the property is still
	 * canAddMember.
	 */
	public boolean getCanAddMember() {
		return canAddMember;
	}

	public void setCanAddMember(boolean canAddMember) {
		this.canAddMember = canAddMember;
	}

	public List<Dept> getChildren() {
		return children;
	}

	public void setChildren(List<Dept> children) {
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

	public List<Dept> getSubDepts() {
		return subDepts;
	}

	public void setSubDepts(List<Dept> subDepts) {
		this.subDepts = subDepts;
	}

	public String getVillageCount() {
		return villageCount;
	}

	public void setVillageCount(String villageCount) {
		this.villageCount = villageCount;
	}
}

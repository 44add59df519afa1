package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Only a name is kept; equality is object identity, not the name.
 */
public class BelongDeptEntity implements Serializable {

	/**
	 * Kept fixed so added fields still read older serialized data; changing a field's type does
	 * not.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

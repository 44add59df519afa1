package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;

	public CityEntity() {
	}

	/**
	 * The arguments are (name, code), the reverse of the field order. Swapping them still
	 * compiles.
	 */
	public CityEntity(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

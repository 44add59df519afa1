package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Holds only an option value; no key or position is kept here.
 */
public class QuestionOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String optionValue;

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}
}

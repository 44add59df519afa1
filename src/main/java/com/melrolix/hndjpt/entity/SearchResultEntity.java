package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * result and url are both Strings, set separately, and either may be null.
 */
public class SearchResultEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;
	private String url;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

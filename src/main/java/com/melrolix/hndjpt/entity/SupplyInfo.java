package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * Same fields as BuyInfo but a separate type, so a change here does not carry over to it.
 */
public class SupplyInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile;
	private String name;
	private String number;
	private String publishDate;
	private String publishUser;
	/**
	 * number and referPrice are text. Parse them before doing arithmetic; Integer.parseInt on an
	 * empty or non-numeric value throws NumberFormatException.
	 */
	private String referPrice;
	private String zone;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public String getReferPrice() {
		return referPrice;
	}

	public void setReferPrice(String referPrice) {
		this.referPrice = referPrice;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}
}

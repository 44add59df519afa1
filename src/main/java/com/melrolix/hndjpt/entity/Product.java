package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class Product implements Serializable {

	private static final long serialVersionUID = 1L;

	private String callTotal;
	private String callUsed;
	private String discountName;
	private String managerName;
	private String managerTel;
	/**
	 * total and used are doubles, while callTotal and callUsed are Strings. They cannot be
	 * combined without parsing.
	 */
	private double total;
	/**
	 * Doubles are inexact: 0.3 - 0.1 gives 0.19999999999999998. Round a remaining amount before
	 * showing it.
	 */
	private double used;

	public String getCallTotal() {
		return callTotal;
	}

	public void setCallTotal(String callTotal) {
		this.callTotal = callTotal;
	}

	public String getCallUsed() {
		return callUsed;
	}

	public void setCallUsed(String callUsed) {
		this.callUsed = callUsed;
	}

	public String getDiscountName() {
		return discountName;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getManagerTel() {
		return managerTel;
	}

	public void setManagerTel(String managerTel) {
		this.managerTel = managerTel;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public double getUsed() {
		return used;
	}

	public void setUsed(double used) {
		this.used = used;
	}
}

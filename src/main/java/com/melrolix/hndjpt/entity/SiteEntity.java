package com.melrolix.hndjpt.entity;

import java.io.Serializable;

public class SiteEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * adminList and picList are single Strings, not lists. Any splitting into items happens
	 * outside this class.
	 */
	private String adminList;
	private String adminName;
	private String adminPhone;
	private String boxNum;
	private String cityId;
	/**
	 * createTimeString is text, and this class does no parsing or format check on it.
	 */
	private String createTimeString;
	private String deptName;
	private String id;
	/**
	 * isClaim and status are primitive booleans, so they read false when never set. A missing
	 * value cannot be told from false.
	 */
	private boolean isClaim;
	/**
	 * lat and lon are boxed Doubles and can be null. Assigning one to a double unboxes it, which
	 * throws NullPointerException when it is unset.
	 */
	private Double lat;
	private Double lon;
	private String macAddr;
	private String name;
	private String picList;
	private boolean status;
	private String typeName;
	private String unicomMaintainer;
	private String unicomMaintainerPhone;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAdminList() {
		return adminList;
	}

	public void setAdminList(String adminList) {
		this.adminList = adminList;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getAdminPhone() {
		return adminPhone;
	}

	public void setAdminPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}

	public String getBoxNum() {
		return boxNum;
	}

	public void setBoxNum(String boxNum) {
		this.boxNum = boxNum;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public void setCreateTimeString(String createTimeString) {
		this.createTimeString = createTimeString;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * With a get prefix, the bean property is named isClaim to match the field. A boolean
	 * isClaim() getter would rename it to claim.
	 */
	public boolean getIsClaim() {
		return isClaim;
	}

	public void setIsClaim(boolean isClaim) {
		this.isClaim = isClaim;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicList() {
		return picList;
	}

	public void setPicList(String picList) {
		this.picList = picList;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUnicomMaintainer() {
		return unicomMaintainer;
	}

	public void setUnicomMaintainer(String unicomMaintainer) {
		this.unicomMaintainer = unicomMaintainer;
	}

	public String getUnicomMaintainerPhone() {
		return unicomMaintainerPhone;
	}

	public void setUnicomMaintainerPhone(String unicomMaintainerPhone) {
		this.unicomMaintainerPhone = unicomMaintainerPhone;
	}
}

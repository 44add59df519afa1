/*
 * Data holder for the handling stage of a fault: the handling staff number, the station, the
 * handling content and the time. All four are plain Strings stored as given, without validation.
 */
package com.melrolix.hndjpt.entity;

/**
 * Being a DataBaseEntity makes it Serializable; with no serialVersionUID declared, Java computes
 * one from the class structure.
 */
public class FalutDealEntity implements DataBaseEntity {

	/**
	 * 处理员工号
	 */
	private String handlingStaffNo;

	/**
	 * 处理站点名称
	 */
	private String stafffStation;

	/**
	 * 处理内容
	 */
	private String handleContent;

	/**
	 * 处理时间
	 */
	private String handleTime;

	public String getHandleContent() {
		return handleContent;
	}

	public String getHandleTime() {
		return handleTime;
	}

	public String getHandlingStaffNo() {
		return handlingStaffNo;
	}

	public String getStafffStation() {
		return stafffStation;
	}

	public void setHandleContent(String handleContent) {
		this.handleContent = handleContent;
	}

	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}

	public void setHandlingStaffNo(String handlingStaffNo) {
		this.handlingStaffNo = handlingStaffNo;
	}

	public void setStafffStation(String stafffStation) {
		this.stafffStation = stafffStation;
	}

}

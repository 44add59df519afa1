/*
 * Data holder for the acceptance stage of a fault report: the accepting staff number, the station,
 * the recorded content and the time. All four are Strings stored exactly as set, with no format
 * check on the time and no validation, and each stays null until its setter runs.
 */
package com.melrolix.hndjpt.entity;

/**
 * 故障受理实体
 */
public class FalutAcceptEntity  implements DataBaseEntity {


	/**
	 * 受理员工号
	 */
	private String acceptStaffNo;

	/**
	 * 受理员站点名称
	 */
	private String stafffStation;

	/**
	 * 受理内容
	 */
	private String acceptContent;

	/**
	 * 受理时间
	 */
	private String acceptTime;

	public String getAcceptContent() {
		return acceptContent;
	}

	public String getAcceptStaffNo() {
		return acceptStaffNo;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public String getStafffStation() {
		return stafffStation;
	}

	public void setAcceptContent(String acceptContent) {
		this.acceptContent = acceptContent;
	}

	public void setAcceptStaffNo(String acceptStaffNo) {
		this.acceptStaffNo = acceptStaffNo;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setStafffStation(String stafffStation) {
		this.stafffStation = stafffStation;
	}

}

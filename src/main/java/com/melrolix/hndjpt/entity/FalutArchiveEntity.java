/*
 * Data holder for the archive stage of a fault: the finishing staff number, the station, the
 * archive content and the finish time. All four are plain Strings stored as given, without
 * validation.
 */
package com.melrolix.hndjpt.entity;

/**
 * Being a DataBaseEntity makes it Serializable; with no serialVersionUID declared, Java computes
 * one from the class structure, so changing fields changes it.
 */
public class FalutArchiveEntity implements DataBaseEntity {

	/**
	 * 处理员工号
	 */
	private String finishStaffNo;

	/**
	 * 处理员站点名称
	 */
	private String stafffStation;

	/**
	 * 归档内容
	 */
	private String archiveContent;

	/**
	 * 归档时间
	 */
	private String finishTime;

	public String getArchiveContent() {
		return archiveContent;
	}

	public String getFinishStaffNo() {
		return finishStaffNo;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getStafffStation() {
		return stafffStation;
	}

	public void setArchiveContent(String archiveContent) {
		this.archiveContent = archiveContent;
	}

	public void setFinishStaffNo(String finishStaffNo) {
		this.finishStaffNo = finishStaffNo;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setStafffStation(String stafffStation) {
		this.stafffStation = stafffStation;
	}
}

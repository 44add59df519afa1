package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Shares deptId, scopeDeptId, scopeDeptName, roles and type with DeptAndMemberEntity. It is still
 * a separate type, and there is no conversion between the two here.
 */
public class MemberEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String attribution;
	private String auth;
	/**
	 * checked is a String rather than a boolean, as in DeptAndMemberEntity and GroupEntity.
	 */
	private String checked;
	private String deptId;
	private String deptName;
	private String id;
	private String mobile;
	/**
	 * mobile and phone are separate fields; setting one does not fill the other.
	 */
	private String phone;
	private String realName;
	/**
	 * roles is null until set, so check it before iterating.
	 */
	private List<Role> roles;
	private String scopeDeptId;
	private String scopeDeptName;
	private String type;

	public String getAttribution() {
		return attribution;
	}

	public void setAttribution(String attribution) {
		this.attribution = attribution;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public String getScopeDeptId() {
		return scopeDeptId;
	}

	public void setScopeDeptId(String scopeDeptId) {
		this.scopeDeptId = scopeDeptId;
	}

	public String getScopeDeptName() {
		return scopeDeptName;
	}

	public void setScopeDeptName(String scopeDeptName) {
		this.scopeDeptName = scopeDeptName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

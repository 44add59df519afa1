package com.melrolix.hndjpt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One type serves as both a department node (subDepts, members) and a member (mobile, realName,
 * roles). Both lists hold this same class, so a tree can be any depth, and a walk must recurse
 * into both lists.
 */
public class DeptAndMemberEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	/**
	 * checked, isVpn and isViewRealName are Strings rather than booleans. Test them by comparing
	 * strings, because this class does not fix which values mean yes.
	 */
	private String checked;
	private String deptId;
	private String email;
	private String gender;
	private String id;
	private String isViewRealName;
	private String isVpn;
	private List<DeptAndMemberEntity> members;
	private String mobile;
	private String name;
	private String nickName;
	private String realName;
	private List<Role> roles;
	private String scopeDeptId;
	private String scopeDeptName;
	/**
	 * sort is a String. Compared as text, "10" orders before "9", so convert it to a number before
	 * sorting.
	 */
	private String sort;
	private List<DeptAndMemberEntity> subDepts;
	private String type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsViewRealName() {
		return isViewRealName;
	}

	public void setIsViewRealName(String isViewRealName) {
		this.isViewRealName = isViewRealName;
	}

	public String getIsVpn() {
		return isVpn;
	}

	public void setIsVpn(String isVpn) {
		this.isVpn = isVpn;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this entity. The
	 * list setters store the reference they are given.
	 */
	public List<DeptAndMemberEntity> getMembers() {
		return members;
	}

	public void setMembers(List<DeptAndMemberEntity> members) {
		this.members = members;
	}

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public List<DeptAndMemberEntity> getSubDepts() {
		return subDepts;
	}

	public void setSubDepts(List<DeptAndMemberEntity> subDepts) {
		this.subDepts = subDepts;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

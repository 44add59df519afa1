/*
 * ServerResponse subclass with three independent slots for department and member data: a members
 * list, one respBody and a respList. Unset slots are null. The fields are package-private, so code
 * in this package can read them without the getters.
 */
package com.melrolix.hndjpt.entity;

import com.melrolix.hndjpt.entity.resp.ServerResponse;

import java.util.List;

public class DeptAndMemberResp extends ServerResponse
{
	List<DeptAndMemberEntity> members;
	
	DeptAndMemberEntity respBody;
	
	List<DeptAndMemberEntity> respList;

	public List<DeptAndMemberEntity> getMembers() {
		return members;
	}

	public DeptAndMemberEntity getRespBody() {
		return respBody;
	}

	public List<DeptAndMemberEntity> getRespList() {
		return respList;
	}

	public void setMembers(List<DeptAndMemberEntity> members) {
		this.members = members;
	}

	public void setRespBody(DeptAndMemberEntity respBody) {
		this.respBody = respBody;
	}

	public void setRespList(List<DeptAndMemberEntity> respList) {
		this.respList = respList;
	}
	
}

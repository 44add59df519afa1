/*
 * Holds GroupEntity data either as a single respBody record or as a respList collection; each
 * setter only assigns its own field.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.GroupEntity;

import java.util.List;

public class GroupEntityResponse extends ServerResponse {
	
	private GroupEntity respBody;
	private List<GroupEntity> respList;
	
	public GroupEntity getRespBody() {
		return respBody;
	}
	public List<GroupEntity> getRespList() {
		return respList;
	}
	public void setRespBody(GroupEntity respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<GroupEntity> respList) {
		this.respList = respList;
	}
}

/*
 * Wraps MemberEntity results, one object in respBody and a collection in respList, each with a
 * plain getter and setter.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.MemberEntity;

import java.util.List;

public class MemberEntityResponse extends ServerResponse {

	private MemberEntity respBody;
	private List<MemberEntity> respList;

	public MemberEntity getRespBody() {
		return respBody;
	}
	public List<MemberEntity> getRespList() {
		return respList;
	}

	public void setRespBody(MemberEntity respBody) {
		this.respBody = respBody;
	}

	public void setRespList(List<MemberEntity> respList) {
		this.respList = respList;
	}

}

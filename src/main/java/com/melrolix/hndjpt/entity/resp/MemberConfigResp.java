/*
 * Holds MemberConfig data as a single record and as a list; the two fields are independent and
 * stay null until their setter runs.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.MemberConfig;

import java.util.List;

public class MemberConfigResp extends ServerResponse {

	private static final long serialVersionUID = 1L;

	MemberConfig respBody;
	
	List<MemberConfig> respList;

	public MemberConfig getRespBody() {
		return respBody;
	}
	public List<MemberConfig> getRespList() {
		return respList;
	}

	public void setRespBody(MemberConfig respBody) {
		this.respBody = respBody;
	}

	public void setRespList(List<MemberConfig> respList) {
		this.respList = respList;
	}
}

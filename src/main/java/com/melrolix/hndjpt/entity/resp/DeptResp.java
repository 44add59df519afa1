/*
 * Carries Dept data as one record in respBody, a list in respList, or both, on top of
 * ServerResponse.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.Dept;

import java.util.List;

public class DeptResp extends ServerResponse {
	Dept respBody;
	private List<Dept> respList;
	public Dept getRespBody() {
		return respBody;
	}
	public List<Dept> getRespList() {
		return respList;
	}
	public void setRespBody(Dept respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<Dept> respList) {
		this.respList = respList;
	}
	
}

/*
 * Pairs one Dept in respBody with a list of SiteEntity records in respList, so the body and the
 * list hold different types.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.SiteEntity;

import java.util.List;

public class SiteListResp extends ServerResponse {

	private static final long serialVersionUID = 1L;

	private Dept respBody;
	private List<SiteEntity> respList;

	public Dept getRespBody() {
		return respBody;
	}
	public List<SiteEntity> getRespList() {
		return respList;
	}

	public void setRespBody(Dept respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<SiteEntity> respList) {
		this.respList = respList;
	}
}

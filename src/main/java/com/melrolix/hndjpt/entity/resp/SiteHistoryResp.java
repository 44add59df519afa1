/*
 * Carries a list of SiteHistoryEntity records and adds nothing else to the ServerResponse fields.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.SiteHistoryEntity;

import java.util.List;

public class SiteHistoryResp extends ServerResponse {
	private static final long serialVersionUID = 1L;
	
	private List<SiteHistoryEntity> respList;

	public List<SiteHistoryEntity> getRespList() {
		return respList;
	}

	public void setRespList(List<SiteHistoryEntity> respList) {
		this.respList = respList;
	}
}

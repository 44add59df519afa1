/*
 * Holds SiteDeptTree data as one tree node in respBody and as a list in respList, each set
 * independently.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.SiteDeptTree;

import java.util.List;

public class SiteDeptResp extends ServerResponse {
	
	SiteDeptTree respBody;
	private List<SiteDeptTree> respList;
	public SiteDeptTree getRespBody() {
		return respBody;
	}
	public List<SiteDeptTree> getRespList() {
		return respList;
	}
	public void setRespBody(SiteDeptTree respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<SiteDeptTree> respList) {
		this.respList = respList;
	}
	
	

}

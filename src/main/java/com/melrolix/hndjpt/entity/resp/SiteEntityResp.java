/*
 * Carries a single SiteEntity as its body, with no list field.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.SiteEntity;

public class SiteEntityResp extends ServerResponse {
	private static final long serialVersionUID = 1L;
	
	private SiteEntity respBody;
	
	public SiteEntity getRespBody() {
		return respBody;
	}
	public void setRespBody(SiteEntity respBody) {
		this.respBody = respBody;
	}
}

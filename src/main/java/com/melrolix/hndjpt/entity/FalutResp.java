/*
 * ServerResponse subclass whose body is one FalutEntity holding a fault's stages.
 */
package com.melrolix.hndjpt.entity;

import com.melrolix.hndjpt.entity.resp.ServerResponse;

public class FalutResp extends ServerResponse {
	
	private FalutEntity respBody;

	public FalutEntity getRespBody() {
		return respBody;
	}

	public void setRespBody(FalutEntity respBody) {
		this.respBody = respBody;
	}
	
	

}

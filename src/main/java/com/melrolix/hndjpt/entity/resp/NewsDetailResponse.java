/*
 * Holds a single NewsEntity as its body, with no list field.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.NewsEntity;

public class NewsDetailResponse extends ServerResponse {
	private static final long serialVersionUID = 1L;

	private NewsEntity respBody;

	public NewsEntity getRespBody() {
		return respBody;
	}


	public void setRespBody(NewsEntity respBody) {
		this.respBody = respBody;
	}

	

}

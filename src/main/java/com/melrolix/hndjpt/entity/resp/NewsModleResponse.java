/*
 * Holds NewsModleEntity data as one record in respBody and as a list in respList, both plain
 * fields set by their setters.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.NewsModleEntity;

import java.util.List;

public class NewsModleResponse extends ServerResponse {
	private static final long serialVersionUID = 1L;

	private NewsModleEntity respBody;
	private List<NewsModleEntity> respList;


	public NewsModleEntity getRespBody() {
		return respBody;
	}
	

	public List<NewsModleEntity> getRespList() {
		return respList;
	}

	public void setRespBody(NewsModleEntity respBody) {
		this.respBody = respBody;
	}
	
	public void setRespList(List<NewsModleEntity> respList) {
		this.respList = respList;
	}

	
	

}

/*
 * Carries only a list of NewVideoType entries, with no single-record body field.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.NewVideoType;

import java.util.List;

public class NewVideoTypeResp extends ServerResponse {

	private static final long serialVersionUID = 1L;

	List<NewVideoType> respList;

	public List<NewVideoType> getRespList() {
		return respList;
	}

	public void setRespList(List<NewVideoType> respList) {
		this.respList = respList;
	}
}

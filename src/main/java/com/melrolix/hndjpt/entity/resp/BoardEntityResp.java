/*
 * Holds a list of BoardEntity records alongside whatever ServerResponse carries; the list stays
 * null until setRespList assigns it.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.BoardEntity;

import java.util.List;

public class BoardEntityResp extends ServerResponse {
	private List<BoardEntity> respList;

	public List<BoardEntity> getRespList() {
		return respList;
	}

	public void setRespList(List<BoardEntity> respList) {
		this.respList = respList;
	}
	
}

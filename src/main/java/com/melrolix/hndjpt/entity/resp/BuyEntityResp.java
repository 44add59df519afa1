/*
 * Wraps BuyInfo data in two slots, a single record and a list, both added to the fields
 * ServerResponse provides.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.BuyInfo;

import java.util.List;

public class BuyEntityResp extends ServerResponse{
	private static final long serialVersionUID = 1L;
	/**
	 * Independent of respList: each slot stays null unless its own setter is called.
	 */
	private BuyInfo respBody;
	private List<BuyInfo> respList;
	
	public BuyInfo getRespBody() {
		return respBody;
	}
	public List<BuyInfo> getRespList() {
		return respList;
	}
	public void setRespBody(BuyInfo respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<BuyInfo> respList) {
		this.respList = respList;
	}
}

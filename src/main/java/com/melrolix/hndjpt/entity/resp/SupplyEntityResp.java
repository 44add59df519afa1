/*
 * Wraps SupplyInfo data as one record and as a list, the same shape as BuyEntityResp with
 * SupplyInfo in place of BuyInfo.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.SupplyInfo;

import java.util.List;

public class SupplyEntityResp extends ServerResponse{
	private static final long serialVersionUID = 1L;
	private SupplyInfo respBody;
	private List<SupplyInfo> respList;
	
	public SupplyInfo getRespBody() {
		return respBody;
	}

	public List<SupplyInfo> getRespList() {
		return respList;
	}

	public void setRespBody(SupplyInfo respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<SupplyInfo> respList) {
		this.respList = respList;
	}
}

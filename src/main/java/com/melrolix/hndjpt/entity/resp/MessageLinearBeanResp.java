/*
 * Holds MessageLinearBean data as a single body and as a list, and declares Serializable itself in
 * addition to extending ServerResponse.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.MessageLinearBean;

import java.io.Serializable;
import java.util.List;

public class MessageLinearBeanResp extends ServerResponse implements Serializable{
	private MessageLinearBean respBody;
	private List<MessageLinearBean> respList;
	public MessageLinearBean getRespBody() {
		return respBody;
	}
	public List<MessageLinearBean> getRespList() {
		return respList;
	}
	public void setRespBody(MessageLinearBean respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<MessageLinearBean> respList) {
		this.respList = respList;
	}

}

/*
 * Carries Message results, a single Message in respBody and a list in respList, alongside the
 * fields inherited from ServerResponse.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.Message;

import java.util.List;

public class MessageResponse extends ServerResponse {
	
	private static final long serialVersionUID = 1L;
	private Message respBody;
	private List<Message> respList;
	public Message getRespBody() {
		return respBody;
	}
	public List<Message> getRespList() {
		return respList;
	}
	
	public void setRespBody(Message respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<Message> respList) {
		this.respList = respList;
	}

}

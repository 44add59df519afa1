/*
 * Keeps the body as an unparsed String, unlike ChannelItemResp, which parses its string body into
 * objects.
 */
package com.melrolix.hndjpt.entity.resp;

public class WeatherResp extends ServerResponse {

	private static final long serialVersionUID = 1L;
	String respBody;
	public String getRespBody() {
		return respBody;
	}

	public void setRespBody(String respBody) {
		this.respBody = respBody;
	}
}

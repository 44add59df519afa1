/*
 * Stores the raw JSON text as the body and, each time the body is set, parses it with fastjson
 * into ChannelItem objects.
 */
package com.melrolix.hndjpt.entity.resp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelItemResp extends ServerResponse{

	String respBody;
	/**
	 * Empty rather than null before any body is set, so getList can be iterated straight away.
	 */
	List<ChannelItem> list = new ArrayList<ChannelItem>();
	
	public List<ChannelItem> getList() {
		return list;
	}

	public String getRespBody() {
		return respBody;
	}

	public void setRespBody(String respBody) {
		this.respBody = respBody;
		try {
			list = JSON.parseArray(respBody, ChannelItem.class);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
	}


}

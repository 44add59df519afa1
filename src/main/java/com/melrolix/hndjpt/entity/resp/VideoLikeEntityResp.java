/*
 * Holds a single VideoLikeEntity as its body, with no list field.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.VideoLikeEntity;

/**
 * 最爱视频(我的最爱)响应
 */
public class VideoLikeEntityResp extends ServerResponse {
	
	private VideoLikeEntity respBody;
	
	public VideoLikeEntity getRespBody() {
		return respBody;
	}
	public void setRespBody(VideoLikeEntity respBody) {
		this.respBody = respBody;
	}

}

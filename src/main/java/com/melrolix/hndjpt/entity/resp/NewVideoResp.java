/*
 * Pairs one VideoSeriesEntity in respBody with a list of VideoEntity items in respList, so the
 * body and the list hold different types.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;

import java.util.List;

public class NewVideoResp extends ServerResponse {
	VideoSeriesEntity respBody;
	List<VideoEntity> respList;

	public VideoSeriesEntity getRespBody() {
		return respBody;
	}
	public List<VideoEntity> getRespList() {
		return respList;
	}

	public void setRespBody(VideoSeriesEntity respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<VideoEntity> respList) {
		this.respList = respList;
	}

}

/*
 * Holds VideoSeriesEntity data both as one record and as a list; unlike NewVideoResp, both slots
 * use the same type.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.VideoSeriesEntity;

import java.util.List;

public class NewVideoSeriesResp extends ServerResponse {
	private VideoSeriesEntity respBody;
	private List<VideoSeriesEntity> respList;

	public VideoSeriesEntity getRespBody() {
		return respBody;
	}
	public List<VideoSeriesEntity> getRespList() {
		return respList;
	}

	public void setRespBody(VideoSeriesEntity respBody) {
		this.respBody = respBody;
	}
	public void setRespList(List<VideoSeriesEntity> respList) {
		this.respList = respList;
	}

}

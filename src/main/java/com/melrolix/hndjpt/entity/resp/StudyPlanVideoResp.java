/*
 * Carries only a list of StudyPlanVideo entries on top of the ServerResponse fields.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.StudyPlanVideo;

import java.util.List;

/**
 * 学习计划视频响应
 */
public class StudyPlanVideoResp extends ServerResponse {
	
	private static final long serialVersionUID = 1L;
	
	private List<StudyPlanVideo> respList;

	public List<StudyPlanVideo> getRespList() {
		return respList;
	}

	public void setRespList(List<StudyPlanVideo> respList) {
		this.respList = respList;
	}

}

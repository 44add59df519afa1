/*
 * Holds only a list of StudyPlan entries, set and read through a plain setter and getter.
 */
package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.StudyPlan;

import java.util.List;

public class StudyPlanResp extends ServerResponse {
	private static final long serialVersionUID = 1L;
	List<StudyPlan> respList;


	public List<StudyPlan> getRespList() {
		return respList;
	}

	 
	public void setRespList(List<StudyPlan> respList) {
		this.respList = respList;
	}
}

package com.melrolix.hndjpt.entity.djresp;

import com.melrolix.hndjpt.entity.VideoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply carrying only the recommend list, which is null, not empty, until set.
 */
public class RecommendResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<VideoEntity> recommend;

	public List<VideoEntity> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<VideoEntity> recommend) {
		this.recommend = recommend;
	}
}

package com.melrolix.hndjpt.entity.djresp;

import com.melrolix.hndjpt.entity.VideoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of videos. nextpage is kept as the server's text, so no page arithmetic happens here.
 */
public class VideoListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nextpage;
	private List<VideoEntity> records;

	public String getNextpage() {
		return nextpage;
	}

	public void setNextpage(String nextpage) {
		this.nextpage = nextpage;
	}

	public List<VideoEntity> getRecords() {
		return records;
	}

	public void setRecords(List<VideoEntity> records) {
		this.records = records;
	}
}

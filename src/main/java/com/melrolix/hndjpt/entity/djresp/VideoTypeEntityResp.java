package com.melrolix.hndjpt.entity.djresp;

import com.melrolix.hndjpt.entity.VideoTypeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Category list with the server's status string. records stays null until set, so check it before
 * iterating.
 */
public class VideoTypeEntityResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<VideoTypeEntity> records;
	private String status;

	public List<VideoTypeEntity> getRecords() {
		return records;
	}

	public void setRecords(List<VideoTypeEntity> records) {
		this.records = records;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

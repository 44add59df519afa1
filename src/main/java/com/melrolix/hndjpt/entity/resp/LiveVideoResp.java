package com.melrolix.hndjpt.entity.resp;

import com.melrolix.hndjpt.entity.LiveVideoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Live video list with status and msg. All three are stored as given, with no checks, and are null
 * until set.
 */
public class LiveVideoResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String msg;
	private List<LiveVideoEntity> records;
	private String status;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<LiveVideoEntity> getRecords() {
		return records;
	}

	public void setRecords(List<LiveVideoEntity> records) {
		this.records = records;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

package com.melrolix.hndjpt.entity.resp;

import java.io.Serializable;

/**
 * Envelope of every reply of the server: respCode ("success" or "error"), respMessage, and paging.
 * Subclasses add their own respBody / respList.
 */
public class ServerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wire values for respCode. Since that field is a String, compare it with getCode(), not with
	 * the enum.
	 */
	public enum ResponseCode {
		SUCCESS("success"), ERROR("error");

		private final String code;

		ResponseCode(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private String respCode;
	private String respMessage;
	private String status;
	/**
	 * pages and pageIndex are 0 when never set.
	 */
	private int pages;
	private int pageIndex;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMessage() {
		return respMessage;
	}

	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}

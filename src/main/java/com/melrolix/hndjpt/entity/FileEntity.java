package com.melrolix.hndjpt.entity;

import java.io.Serializable;

/**
 * fileName and fileUrl are set independently. Nothing here ties the name to the url.
 */
public class FileEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;
	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}

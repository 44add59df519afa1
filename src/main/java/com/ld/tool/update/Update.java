package com.ld.tool.update;

import java.io.Serializable;

/**
 * Serializable value holder for one update check. Unset fields stay null, and versionCode stays 0.
 */
public class Update implements Serializable {

	/**
	 * Fixed at 1L, so compatible field changes still deserialize instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String apkFilePath;
	private String appName;
	private String message;
	private String status;
	private String url;
	private int versionCode;
	private String versionName;

	public String getApkFilePath() {
		return apkFilePath;
	}

	public void setApkFilePath(String apkFilePath) {
		this.apkFilePath = apkFilePath;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}

/*
 * Sends one visit record as a GET query string built from the user id, model id and model name,
 * ignoring the reply and only printing failures.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.exception.AppException;

final class MobileRecordTask implements Runnable {
	private final String userId;

	private final String modelId;

	private final String modelName;

	MobileRecordTask(String userId, String modelId, String modelName) {
		super();
		this.userId = userId;
		this.modelId = modelId;
		this.modelName = modelName;
	}

	@Override
	public final void run() {
		// Values are inserted unencoded; getString later turns spaces into %20.
		String url = String
				.format("http://203.0.113.60:8080/sms/rest/mobileRecord/addMobileRecord?userId=%1$s&modelId=%2$s&modelName=%3$s",
						this.userId, this.modelId, this.modelName);

		try {
			HttpUtils.getString(url);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}

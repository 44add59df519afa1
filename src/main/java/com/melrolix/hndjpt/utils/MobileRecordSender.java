/*
 * Starts a background thread that reports a module visit, but only when a member is logged in with
 * a non-blank id; otherwise it does nothing.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.BaseApplication;

public final class MobileRecordSender {

	public static void sendRecord(String modelId, String modelName) {
		if(BaseApplication.instance.getMember() != null){
			String userId = BaseApplication.instance.getMember().getId();
			if(StringUtils.isBlank(userId)) {
				return;
			}
			Thread thrd = new Thread(new MobileRecordTask(userId, modelId, modelName));
			thrd.start(); 
		}
	}

}

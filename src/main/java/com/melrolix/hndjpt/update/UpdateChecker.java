/*
 * Fetches update information from a fixed server address, parses the JSON into an Update and sets
 * its local APK directory. JSON and AppException failures are printed and yield null; IOException
 * and NumberFormatException are declared for the caller.
 */
package com.melrolix.hndjpt.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.common.Constants;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.ld.tool.update.UpdateFetcher;
import com.ld.tool.update.Update;

import java.io.IOException;

public class UpdateChecker implements UpdateFetcher {

	@Override
	public Update fetchUpdate() throws NumberFormatException, IOException {

		try {
			
			String updateServer = "http://203.0.113.10:8081/check_json/checkUpdate.json";
			
			
			String result = AndroidClient.doGetWithString(updateServer);

			Update update = JSON.parseObject(result, Update.class);

			// The download directory comes from Constants, not from the server JSON.
			update.setApkFilePath(Constants.APK_DIR);
			
			return update;

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (AppException e1) {
			e1.printStackTrace();
		}

		return null;

	}

}

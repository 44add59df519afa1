/*
 * Supplies update information to the update tool: chooses a JSON descriptor URL from
 * HomeFragment.appType, downloads and parses it into an Update, and points its APK file path at
 * StoragePaths.apkDir.
 */
package com.melrolix.hndjpt.update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.common.StoragePaths;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.fragment.HomeFragment;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.ld.tool.update.Update;
import com.ld.tool.update.UpdateFetcher;

import java.io.IOException;

public final class UpdateCallback implements UpdateFetcher {

	@Override
	public final Update fetchUpdate() throws NumberFormatException, IOException {
		String url = "";
		
		// Only "A" and "B" select a URL; any other appType leaves url empty and the request is
		// made with that empty string.
		if ("A".equals(HomeFragment.appType)) {
			url = "http://203.0.113.10:8081/check_json/checkUpdate.json";
		} else if ("B".equals(HomeFragment.appType)) {
			url = "http://203.0.113.10:8081/check_json/checkUpdate_unicom.json";
		}

		try {
			Update update = JSON.parseObject(HttpUtils.getString(url), Update.class);
			update.setApkFilePath(StoragePaths.apkDir);
			return update;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		return null;
	}

}

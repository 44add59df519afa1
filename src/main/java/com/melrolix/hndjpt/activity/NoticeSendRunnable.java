/*
 * Worker-thread task that publishes or updates a notice with a multipart POST and reports 0 for
 * success or 1 for failure to the activity's initHandler. Text fields go in a name-value list, and
 * the picture and attached files go in a map of stream parts keyed by name. The reply counts as
 * success only when its respCode is exactly "success"; an empty reply or any exception inside the
 * request block gives 1.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.entity.FileEntity;
import com.melrolix.hndjpt.utils.BitmapDownloader;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.message.BasicNameValuePair;

final class NoticeSendRunnable implements Runnable {

	final NoticeArgumentCreatActivity activity;

	NoticeSendRunnable(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void run() {

		// With no picture chosen, the image view's drawing cache is used instead; if that comes
		// back null, no "pic" part is sent.
		if (this.activity.picBitmap == null) {
			this.activity.picSrcIv.buildDrawingCache();
			this.activity.picBitmap = this.activity.picSrcIv.getDrawingCache();
		}
		Map<String, InputStreamBody> paramsMap = new HashMap<String, InputStreamBody>();

		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		// Line breaks become "</br>", so "a\nb" is sent as "a</br>b"; the title gets the same
		// treatment.
		paramsList.add(new BasicNameValuePair("content",
				this.activity.messageEt.getText().toString()
						.replace("\n", "</br>")));
		paramsList.add(new BasicNameValuePair("title",
				this.activity.titleEt.getText().toString()
						.replace("\n", "</br>")));

		// selectedDept must already be set, normally by NoticeDeptSelectedListener; this line sits
		// outside the try block.
		paramsList.add(new BasicNameValuePair("accessId",
				this.activity.selectedDept.getId()));
		paramsList.add(new BasicNameValuePair("isSendMsg",
				this.activity.isSendMsg));

		// Editing an existing message sends its id and no SMS code, while a new message sends the
		// code typed in checkCodeEt instead.
		if (this.activity.message != null) {
			paramsList.add(new BasicNameValuePair("id", this.activity.message
					.getId()));
		} else {
			paramsList.add(new BasicNameValuePair("smsCode",
					this.activity.checkCodeEt.getText().toString()));
		}

		if (this.activity.picBitmap != null) {
			paramsMap.put("pic", new InputStreamBody(BitmapDownloader.toInputStream(
					this.activity.picBitmap), "pic"));
		}

		// A file that cannot be opened is skipped after printing its trace, and the send goes on
		// without it.
		for (int i = 0; i < this.activity.fileList.size(); i++) {
			FileEntity file = this.activity.fileList.get(i);
			try {
				InputStream is = new FileInputStream(new File(file
						.getFileUrl()));
				// Parts are keyed by file name, so two attachments with the same name keep only
				// the last one.
				paramsMap.put(file.getFileName(), new InputStreamBody(is, file
						.getFileName()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			String result = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/notice/sendMessager/save",
					paramsList, paramsMap);
			// A null or empty reply is treated as failure.
			if (StringUtils.isNotEmpty(result)) {
				JSONObject jsonObject = JSON.parseObject(result);
				String respCode = StringUtils.nullToEmpty(jsonObject
						.getString("respCode"));
				// Exact match only, unlike NoticeTaskPoster, which accepts any respCode containing
				// "success".
				if ("success".equals(respCode)) {
					this.activity.initHandler.sendEmptyMessage(0);
				} else {
					this.activity.initHandler.sendEmptyMessage(1);
				}
			} else {
				this.activity.initHandler.sendEmptyMessage(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.initHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.initHandler.sendEmptyMessage(1);
		}
	}
}

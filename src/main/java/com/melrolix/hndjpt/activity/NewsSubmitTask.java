/*
 * Posts an image-and-text message from the compose screen and reports the outcome through the
 * activity's handler. Title, body, template id, an optional message id and the recipient JSON go
 * in as form fields, and the current bitmap is attached as a file part. The handler gets what 0
 * when respCode is "success". It gets what 1 for an empty reply, any other code or any exception.
 */
package com.melrolix.hndjpt.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.utils.BitmapDownloader;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.message.BasicNameValuePair;

final class NewsSubmitTask implements Runnable {
	final CreatImgTextNewsActivity activity;

	NewsSubmitTask(CreatImgTextNewsActivity creatImgTextNewsActivity) {
		this.activity = creatImgTextNewsActivity;
	}

	@Override
	public final void run() {
		// With no picked image, the bitmap is taken from the image view's drawing cache, so
		// whatever the view currently shows is uploaded.
		if(activity.bitmap == null){
			activity.srcIv.buildDrawingCache();
			activity.bitmap = activity.srcIv.getDrawingCache(); 
		}

		Map<String, InputStreamBody> fileParts = new HashMap<String, InputStreamBody>();
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("msgType", "图文"));
		// Newlines become "</br>" in both content and title, so "a\nb" is sent as "a</br>b".
		postParams.add(new BasicNameValuePair("content", activity.sendInfoEdit
				.getText().toString().replace("\n", "</br>")));
		postParams.add(new BasicNameValuePair("title", activity.titleInfoEdit
				.getText().toString().replace("\n", "</br>")));
		postParams.add(new BasicNameValuePair("templateId", activity.messageId));
		// The id field is added only when an existing message is being edited; a new message omits
		// it.
		if(activity.message!=null)
			postParams.add(new BasicNameValuePair("id", activity.message.getId()));
		// A name built from the current time in milliseconds serves both as the map key and as the
		// part's file name.
		String fileName = System.currentTimeMillis()+".jpg";
		fileParts.put(fileName, new InputStreamBody(BitmapDownloader.toInputStream(activity.bitmap),fileName));
		// The recipient groups and departments are serialized by static builders on the activity,
		// so they reflect selections held in static state.
		postParams.add(new BasicNameValuePair("bookIds", CreatImgTextNewsActivity.buildGroupsJson()));
		postParams.add(new BasicNameValuePair("deptIds", CreatImgTextNewsActivity.buildFirstObjectJson()));
		try {
			String result = HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/sendMessager/save",postParams,fileParts);
			if (StringUtils.isNotEmpty(result)) {
				JSONObject json = JSON.parseObject(result);
				String respCode = StringUtils.normalize(json.getString("respCode"));
				if ("success".equals(respCode)) {
					activity.handler.sendEmptyMessage(0);
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			} else {
				activity.handler.sendEmptyMessage(1);
			}
		} catch (JSONException e){
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		} catch (Exception e){
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}
}

package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.StudyPlanVideo;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.title)
	TextView titleView;
	@ViewInject(id = R.id.content)
	EditText contentEdit;
	@ViewInject(click = "onClick", id = R.id.submitBtn)
	TextView submitButton;
	@ViewInject(click = "onClick", id = R.id.back_btn)
	TextView backButton;
	
	

	Intent intent;
	StudyPlanVideo studyPlanVideo;
	String requestUrl;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_feed_back);
	}
	
	
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		studyPlanVideo = (StudyPlanVideo) intent
				.getSerializableExtra("STUDY_PLAN_VIDEO_KEY");
		if (studyPlanVideo != null) {
			requestUrl = String
					.format("http://203.0.113.10:8080/sms/rest/mobile/studyPlan/save/feedback/%1$s/%2$s",
							studyPlanVideo.getStudyPlanId(),
							studyPlanVideo.getId());
		}else{
			titleView.setText("应用反馈");
			requestUrl = String
					.format("http://203.0.113.10:8080/sms/rest/feedback/save");
		}
		
	}

	final List<NameValuePair> buildParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String content  = ContentUtils.getText(contentEdit);
		params.add(new BasicNameValuePair("feedback", content));
		return params;
	}
	
	Handler handler=new FeedBackResultHandler(FeedBackActivity.this);
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == submitButton) {
			new Thread(new FeedBackSubmitTask(FeedBackActivity.this)).start();
		}
	}

}

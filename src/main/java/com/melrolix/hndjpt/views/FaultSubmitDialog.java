/*
 * Builds a fault-report menu for one site with three actions: calling the site's maintainer,
 * sending the maintainer an SMS through the server, and opening CreatSiteErrorActivity, plus a
 * help popup. The constructor loads the help text, then requests an SMS template whose reply,
 * through SiteFaultSMSReceiver, fills the message box. The call and SMS actions are wired only
 * when the site has a maintainer phone. Sending asks for confirmation, shows a LoadingDialogView
 * and posts the phone and text. smsSubmitReceiver then hides the loading view and, on a success
 * code, closes this dialog.
 */
package com.melrolix.hndjpt.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.CreatSiteErrorActivity;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class FaultSubmitDialog implements  View.OnClickListener {

	Dialog dialog = null;
	/**
	 * Created only when an SMS send is confirmed. Both smsSubmitReceiver callbacks hide it, so
	 * they rely on a send having created it first.
	 */
	LoadingDialogView dialogSMSSubmit ;

	LinearLayout faultMenuLinear;

	TextView idea1Title;
	TextView idea1Btn;

	TextView idea2Title;
	EditText idea2Edit;
	TextView idea2Btn;

	TextView idea3Btn;
	TextView help;

	String unicomMaintainerPhone;

	Activity activity;

	SiteEntity currentClickSiteEntity;
	
	 /**
	  * Text taken from idea2Edit when the SMS button is pressed, and read later by initparams when
	  * it builds the post.
	  */
	 String smscontent;
	
	/**
	 * Stays empty when loading the help text fails, so the help popup then shows no text.
	 */
	String helpStr = "";

	SiteFaultSMSReceiver smstReceiver = new SiteFaultSMSReceiver();
	
	smsSubmitReceiver smsSubmitReceiver = new smsSubmitReceiver();

	public FaultSubmitDialog(Activity activity,
			SiteEntity currentClickSiteEntity) {

		this.activity = activity;
		this.currentClickSiteEntity = currentClickSiteEntity;
		String siteId = currentClickSiteEntity.getId();
		unicomMaintainerPhone = this.currentClickSiteEntity
				.getUnicomMaintainerPhone();

		dialog = new Dialog(activity, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.fault_option_menu_dialog, null);

		faultMenuLinear = (LinearLayout) v.findViewById(R.id.faultMenuLinear);
		idea1Title = (TextView) v.findViewById(R.id.idea1Title);
		idea1Btn = (TextView) v.findViewById(R.id.idea1Btn);
		idea2Title = (TextView) v.findViewById(R.id.idea2Title);
		idea2Edit = (EditText) v.findViewById(R.id.idea2Edit);
		idea2Btn = (TextView) v.findViewById(R.id.idea2Btn);
		idea3Btn = (TextView) v.findViewById(R.id.idea3Btn);

		help = (TextView) v.findViewById(R.id.help);
		help.setOnClickListener(this);
		
		// The help response is parsed as JSON and only its message field is kept. An AppException
		// from the fetch is printed and ignored.
		try {
			String siteHelp = HttpUtils
					.getString("http://203.0.113.10:8081/site_json/help.json");
			JSONObject response = JSON.parseObject(siteHelp);
			helpStr = StringUtils.nullToEmpty(response
					.getString("message"));
		} catch (AppException e) {
			e.printStackTrace();
		}

		ServerBeansGetterTask<SiteListResp> getter = new ServerBeansGetterTask<SiteListResp>(
				SiteListResp.class, this.smstReceiver);

		HttpUriRequest req = HttpUtils
				.createGetRequest(String
						.format("http://203.0.113.10:8080/sms/rest/sms/siteFault/%1$s/template",
								siteId));
		getter.execute(req);

		// Without a maintainer phone, the call and SMS buttons get no listener, are greyed out,
		// and the message box is hidden. Only the form button and help stay active.
		if (unicomMaintainerPhone != null
				&& StringUtils.isNotEmpty(unicomMaintainerPhone)) {
			idea1Title.setText("维修电话:"
					+ this.currentClickSiteEntity.getUnicomMaintainerPhone());
			idea1Btn.setOnClickListener(this);
			idea2Btn.setOnClickListener(this);
		} else {
			idea2Edit.setVisibility(View.GONE);
			idea1Btn.setBackgroundResource(R.drawable.m_circle_gray_mb);
			idea2Btn.setBackgroundResource(R.drawable.m_circle_gray_mb);
			idea1Title.setText("该站点维护人员信息不全,请先完善信息");
			idea2Title.setText("该站点维护人员信息不全,请先完善信息");
		}

		idea3Btn.setOnClickListener(this);

		dialog.setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(faultMenuLinear, new LinearLayout.LayoutParams(
				BaseApplication.screenWidth * 4 / 5,
				BaseApplication.screenHeight * 4 / 5));

	}
	
	/**
	 * 加载参数
	 */
	final List<NameValuePair> initparams() {
		// Builds the form fields mobile and content for the SMS post from the phone and from the
		// text captured in onClick.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", StringUtils
				.nullToEmpty(unicomMaintainerPhone.toString())));
		params.add(new BasicNameValuePair("content", StringUtils
				.nullToEmpty(smscontent.toString())));
		
		return params;
	}

	public void hidden() {
		if (this.dialog != null) {
			this.dialog.cancel();
		}
	}

	public boolean isShowing() {
		return this.dialog.isShowing();
	}

	@Override
	public void onClick(View v) {
		if (v == idea1Btn) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + unicomMaintainerPhone));
			activity.startActivity(intent);
		} else if (v == idea2Btn) {
			
			smscontent = ContentUtils.getText(idea2Edit);
			
			// Only 21 to 499 characters pass. A 20-character message is rejected with a toast, and
			// so is a 500-character one.
			if (smscontent.length() > 20
					&& smscontent.length() < 500) {
				ToastUtils.showConfirmDialog(activity ,"是否要通过短信方式向维护人员申报故障?","", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Built with isOutSide false, so a touch outside does not cancel this
						// loading view while the post runs.
						dialogSMSSubmit = new LoadingDialogView(activity,"正在发送短信...",false);
						ServerBeansGetterTask<SiteListResp> getter = new ServerBeansGetterTask<SiteListResp>(
								SiteListResp.class, smsSubmitReceiver);

						HttpUriRequest req = HttpUtils
								.createFormPost("http://203.0.113.10:8080/sms/rest/sms/siteFalut/msg",
										initparams());
						
						
						getter.execute(req);
					}
				} );
				
				
			} else {
				ToastUtils.showToast(activity, "短信内容有误，请验证！");
			}
		} else if (v == idea3Btn) {
			Intent intent = new Intent(activity, CreatSiteErrorActivity.class);
			intent.putExtra("SiteEntity", currentClickSiteEntity);
			activity.startActivity(intent);
			// Closes the menu after launching the form, which receives the site as the SiteEntity
			// extra.
			this.hidden();
		} else if(v == help){
			ToastUtils.showAlertDialog(activity, helpStr, "帮助");
		}
	}

	public void show() {
		if (this.dialog != null) {
			this.dialog.show();
			
		}
	}

	class smsSubmitReceiver extends MessageReceiver<SiteListResp> {

		@Override
		public void processError(Exception error) {
			dialogSMSSubmit.hidden();
			
			ToastUtils.showToast(activity, error.getMessage());
		}

		@Override
		public void onSuccess(int requestId, boolean incremental,
				SiteListResp resp) throws NullPointerException {
			// The loading view is hidden on every reply. A null reply or a non-success code leaves
			// the menu open and shows no message.
			dialogSMSSubmit.hidden();
			if (resp == null) {
			} else if (!ServerResponse.ResponseCode.SUCCESS.getCode().equals(
					resp.getRespCode())) {

			} else {
				ToastUtils.showToast(activity, "故障申报短信发送成功");
				// Closes the fault menu itself; the loading view was already hidden above.
				hidden();
				
			}
		}
	}
	
	class SiteFaultSMSReceiver extends MessageReceiver<SiteListResp> {

		@Override
		public void processError(Exception error) {

		}

		@Override
		public void onSuccess(int requestId, boolean incremental,
				SiteListResp resp) throws NullPointerException {

			if (resp == null) {

			} else if (!ServerResponse.ResponseCode.SUCCESS.getCode().equals(
					resp.getRespCode())) {

			} else {
				// On success, the server's template text goes into the message box. A failed or
				// non-success reply leaves the box as it was.
				idea2Edit.setText(resp.getRespMessage());
			}
		}

	}

}

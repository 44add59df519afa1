/*
 * Logs a user in with a phone number and an SMS verification code, then opens WelcomeActivity. The
 * get-code and submit buttons both set the shared requestUrl and start an ExecuteTask, which posts
 * the phone and code fields and reads requestUrl again when the reply arrives. An SmsReceiver
 * registered in initData watches for incoming texts and hands matching message bodies to the
 * handler. A user already stored with status 1 skips the form and goes straight to
 * WelcomeActivity.
 */
package com.melrolix.hndjpt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.melrolix.hndjpt.utils.DateUtils;
import com.melrolix.hndjpt.utils.DeviceIdUtils;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.SimUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SetJavaScriptEnabled")
public class LoginZxjActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the endpoint for the next request; ExecuteTask reads it both when posting and when
	 * deciding whether a success reply was a login.
	 */
	private String requestUrl;
	private int actionType = 0;
	@ViewInject(id = R.id.userPhone)
	EditText phoneEdit;
	@ViewInject(id = R.id.vCode)
	EditText codeEdit;
	
	SmsReceiver smsReceiver =new SmsReceiver();
	Handler handler = new LoginZxjHandler(this);
	
	
	/**
	 * Only the back key's ACTION_DOWN is consumed and finishes the screen, so the base class never
	 * sees that press; every other event, including the back key's ACTION_UP, goes through the
	 * normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isbj = false;
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}

		isbj = super.dispatchKeyEvent(event);

		return isbj;
	}

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_login);
		requestUrl = "http://203.0.113.10:8080/sms/rest/default/sendSms/login";

		UserInfoStore store = new UserInfoStore();
		UserBean userBean = store.loadUser(LoginZxjActivity.this);

		// A saved status of 1 counts as already logged in.
		if (1 == userBean.getStatus()) {
			Intent intent =new Intent(this,WelcomeActivity.class );
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Pre-fills the phone field only when SimUtils reports a Unicom SIM.
		if(SimUtils.isUnicomSim(this)) {
			phoneEdit.setText(SimUtils.getPhoneNumber(this));
		}
		
		// 接受验证码短信处理
		final IntentFilter smsFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// A high priority lets this receiver get the broadcast ahead of lower-priority receivers.
		smsFilter.setPriority(1000);
		registerReceiver(smsReceiver,
				smsFilter);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnSubmit:
			// Set before the task runs so that onPostExecute's URL check treats a success reply as
			// a completed login.
			requestUrl = "http://203.0.113.10:8080/sms/rest/default/login";

			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtils.showToast(this, "请输入手机号");
				return;
			}
			
			if(TextUtils.isEmpty(codeEdit.getText().toString())){
				ToastUtils.showToast(this, "验证码不能为空");
				return;
			}

			actionType = 1;
			new ExecuteTask().execute("bind");


			break;
		case R.id.btnGetCode:
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtils.showToast(this, "请输入手机号");
				return;
			}
			actionType = 0;
			requestUrl = "http://203.0.113.10:8080/sms/rest/default/sendSms/login";
			// Clearing the code means buildBindParams leaves out username and smsCode, so this
			// request sends only a, sn and mobile.
			codeEdit.setText("");
			new ExecuteTask().execute("bind");
			break;
		default:
			break;

		}
	}

	/**
	 * Builds the POST body from the current field text. With phone 13800000000 and code 1234 it
	 * yields a=bind, sn, mobile=13800000000, username=13800000000 and smsCode=1234. With an empty
	 * code only the first three are sent.
	 */
	final List<NameValuePair> buildBindParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("a", "bind"));
		// the same device id as WelcomeActivity's bind, so that the bound device is known there
		new DeviceIdUtils(BaseApplication.instance);
		params.add(new BasicNameValuePair("sn", DeviceIdUtils.getDeviceId2()));
		params.add(new BasicNameValuePair("mobile", ContentUtils
				.getText(phoneEdit)));
		String smsCode=ContentUtils.getText(codeEdit);
		if(!TextUtils.isEmpty(smsCode)) {
			params.add(new BasicNameValuePair("username", ContentUtils
					.getText(phoneEdit)));
			params.add(new BasicNameValuePair("smsCode",smsCode));
		}
		return params;
	}

	/**
	 * Runs one request behind a progress dialog that cannot be cancelled; the string argument
	 * passed to execute is not read.
	 */
	private class ExecuteTask extends AsyncTask<String, String, UserBean> {
		ProgressDialog pd = null;
		@Override
		protected UserBean doInBackground(String... params) {
			String respJson = null;
			UserBean userBean = null;
			try {
				respJson = HttpUtils.postForString(requestUrl,
						buildBindParams(), null);

				// If AppException or JSONException is thrown, the method returns null, and
				// onPostExecute then only closes the dialog with no message to the user.
				userBean = JSON.parseObject(respJson, UserBean.class);
				if (userBean != null) {
					// The login date is stamped here so a saved user carries the day of this
					// login.
					userBean.setLoginDate(DateUtils.format(new Date(), "yyyy-MM-dd"));
					respJson.contains("respCode:success");
				}

			} catch (AppException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return userBean;
		}

		@Override
		protected void onPostExecute(UserBean result) {
			super.onPostExecute(result);
			pd.dismiss();
			if (result == null) {
				return;
			}
			// A success reply from the send-code endpoint does nothing more; only a success from
			// the login endpoint saves the user and moves on.
			if ("success".equals(result.getRespCode())) {
				
				if ("http://203.0.113.10:8080/sms/rest/default/login"
						.equals(requestUrl)) {
					UserInfoStore userInfoStore = new UserInfoStore();
					userInfoStore.saveUser(result, LoginZxjActivity.this);
					
					Intent intent = new Intent(LoginZxjActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// Any respCode other than "success" shows the server's msg text.
				ToastUtils.showToast(LoginZxjActivity.this, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(LoginZxjActivity.this);
			pd.setMessage("正在提交数据...");
			pd.setCancelable(false);
			pd.show();
		}

	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver field is set when the activity is created, so this unregisters the instance
		// that initData registered.
		if (this.smsReceiver != null)
			unregisterReceiver(smsReceiver);
	}

	final class SmsReceiver extends BroadcastReceiver {
		private String tag = "AutSMS";

		public SmsReceiver() {
			Log.e("xxxxx", "----------------");
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent
					.getAction())) {
				return;
			}
			Bundle extras = intent.getExtras();
			if (extras == null) {
				return;
			}
			// Each element of pdus is one raw PDU. A long text split into parts produces several
			// messages, and each part is checked separately.
			Object[] pdus = (Object[]) extras.get("pdus");
			SmsMessage[] messages = new SmsMessage[pdus.length];
			for (int k = 0; k < messages.length; k++) {
				messages[k] = SmsMessage
						.createFromPdu((byte[]) pdus[k]);
			}
			int i = messages.length;
			for (int j = 0; j < i; j++) {
				SmsMessage smsMessage = messages[j];
				String smsBody = smsMessage.getMessageBody();
				String sender = smsMessage.getOriginatingAddress();
				Date reciverDate = new Date(
						smsMessage.getTimestampMillis());
				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				fmt.format(reciverDate);

				// 只处理验证码发送号码的短信，去掉前缀后交给handler填入验证码
				if ("10690000000".equals(sender)) {
					String verificationCode = smsBody.replace("您获取到的验证码是：", "");
					Message msg = handler.obtainMessage();
					msg.obj = verificationCode;
					handler.sendMessage(msg);
				}
			}
		}
	}

}

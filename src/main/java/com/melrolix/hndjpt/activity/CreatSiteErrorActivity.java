/*
 * Collects a fault report for one site and posts it in the background. initData reads the
 * SiteEntity extra, fetches the fault appearance list and the city list, preselects the first
 * appearance and the site's city, and pre-fills the contact fields from the logged-in member.
 * Clicks open option dialogs or start loader tasks for fault type, city, appearance and site. The
 * site list returns through SiteListCallback, which stores it and posts msgSiteListLoaded to
 * handler. Submit rebuilds formParams, checks the fault number and description, then runs
 * SiteFaultSaveTask on a new thread.
 */
package com.melrolix.hndjpt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.resp.SiteListResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatSiteErrorActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(id=R.id.backBtnText,click="onClick")
	TextView backBtnText;
	
	TextView backBtn;
	
	@ViewInject(id=R.id.error_num_et)
	EditText errorNumEt;
	
	@ViewInject(id=R.id.error_num_type_tv,click="onClick")
	TextView errorNumTypeTv;
	
	@ViewInject(id=R.id.site_tv,click="onClick")
	TextView siteTv;
	
	@ViewInject(id=R.id.city_tv,click="onClick")
	TextView cityTv;
	
	@ViewInject(id=R.id.error_tv,click="onClick")
	TextView errorTv;
	
	@ViewInject(id=R.id.site_intro_tv)
	TextView siteIntroTv;
	
	@ViewInject(id=R.id.name_et)
	EditText nameEt;
	
	@ViewInject(id=R.id.mobile_et)
	EditText mobileEt;
	
	@ViewInject(id=R.id.submit_btn,click="onClick")
	Button submitBtn;
	
	Context context;
	
	SiteEntity site;
	
	LoadingDialogView loadingDialog;
	
	String errorTypeText;
	
	/**
	 * msgSiteListLoaded is the handler message sent when the site list arrives; wlanFaultCode is
	 * the type that the appearance field passes to loadFaultCodes.
	 */
	int telFaultCode = 0,msgSiteListLoaded = 1,wlanFaultCode = 2,
	iptvFaultCode = 3;
    /**
     * cityCode keeps its initial value when no city entry matches the site; appearance holds the
     * key of the chosen fault appearance, which submit sends as falutAppearance.
     */
    String cityCode = "0371",appearance = "";
    /**
     * Parallel arrays indexed together; initData first fills cityNames and cityKeys with
     * appearance entries, then loadCityCodes reallocates all three with city entries.
     */
    String[] cityNames=null,cityKeys=null,cityIds=null;
	/**
	 * Selects the options file in loadFaultCodes and is sent as faultType; the default "1" matches
	 * the appearance list that initData loads.
	 */
	String faultType="1";
	
	
	/**
	 * Runs synchronously on the calling thread and reads value, key and cityId from each JSON
	 * object.
	 */
	private void loadCityCodes()
	{
		try 
		{
			String cityResp = HttpUtils.getString("http://203.0.113.10:8081/site_json/cityCode.json");
			if(StringUtils.isNotEmpty(cityResp))
			{
				try {
					JSONArray cityArray = new JSONArray(cityResp);
					int length = cityArray.length();
					cityNames = new String[length]; 
					cityKeys = new String[length];
					cityIds = new String[length];
					for (int i = 0; i < length; i++) {
						JSONObject value = cityArray.getJSONObject(i);
						cityNames[i]=(String) value.get("value");
						cityKeys[i]=(String) value.get("key");
						cityIds[i]=(String) value.get("cityId");
					}
				} catch (JSONException e) {
					// On malformed JSON the city search below is skipped.
					e.printStackTrace();
					return;
				}
				// The first entry whose cityId equals the site's wins: its key becomes cityCode
				// and its name is shown; with no match both stay as they were.
				for (int i = 0; i < cityIds.length; i++) {
					if(cityIds[i].equals(site.getCityId()))
					{
						cityCode=cityKeys[i];
						cityTv.setText(cityNames[i]);
						break;
					}
				}
			}
		} catch (AppException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps faultType to a code file: "0" the tel file, "2" the WLAN file, and "1" or "3" the same
	 * IPTV file. Any other value shows a toast and starts no task. The chosen address goes into
	 * the shared url field, and type is passed to OptionsLoadTask.
	 */
	final void loadFaultCodes(final int type)
	{
		if("0".equals(faultType))
    	{
    		url = "http://203.0.113.10:8081/site_json/telCode.json";
    	}
    	else if("2".equals(faultType))
    	{
    		url = "http://203.0.113.10:8081/site_json/WLANCode.json";
    	}
    	else if("1".equals(faultType)||"3".equals(faultType))
    	{
    		url = "http://203.0.113.10:8081/site_json/IPTVCode.json";
    	}
    	else
    	{
    		ToastUtils.showToast(this.context, "请选择故障类型");
    		return;
    	}
    	
    	new Thread(new OptionsLoadTask(this, type)).start();
	}
	
	@Override
	public void initContentView() {
		super.setContentView(R.layout.creat_site_view);
		context = this;
	}

	List<SiteEntity> siteList = new ArrayList<SiteEntity>();
	
	@Override
	public void initData() {
		super.initData();
		// site must be set before loadCityCodes runs, because that method compares each city id
		// with site.getCityId().
		site = (SiteEntity) CreatSiteErrorActivity.super.getIntent().getExtras().getSerializable("SiteEntity");
		String faultResp;
		JSONArray faultArray;
		final int length;
		try 
		{
			// The IPTV list matches the default faultType "1"; its first entry becomes the
			// preselected appearance.
			url = "http://203.0.113.10:8081/site_json/IPTVCode.json";
			faultResp = HttpUtils.getString(url);
			if(StringUtils.isNotEmpty(faultResp))
			{
				try {
					faultArray = new JSONArray(faultResp);
					length = faultArray.length();
					cityNames = new String[length]; 
					cityKeys = new String[length];
					for (int i = 0; i < length; i++) {
						JSONObject value = faultArray.getJSONObject(i);
						cityNames[i]=(String) value.get("value");
						cityKeys[i]=(String) value.get("key");
					}
					appearance = cityKeys[0];
					errorTv.setText(cityNames[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		loadCityCodes();
		
		siteTv.setText(site.getName());
		// The site id kept as the tag is what submit sends as siteId.
		siteTv.setTag(site.getId());
		errorNumEt.setText(site.getAccount());
		nameEt.setText(BaseApplication.instance.getMember().getRealName());
		mobileEt.setText(BaseApplication.instance.getMember().getMobile());
	}

	@Override
	public void initListener() {
		super.initListener();
		// backBtn has no ViewInject annotation, so its listener is attached by hand.
		backBtn = (TextView) CreatSiteErrorActivity.super.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v==backBtn||v==backBtnText)
		{
			this.finish();
		}
		else if(v == errorNumTypeTv)
		{
			android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(context);
			String[] types=this.getResources().getStringArray(R.array.ErrorNumTypeArrayName);
			builder.setItems(types, new CityOptionClickListener(this, types));
			builder.show();
		}
		else if(v == cityTv)
		{
			// The city list is loaded on a new thread by CityCodeLoadTask.
			new Thread(new CityCodeLoadTask(this)).start();
		}
		else if(v == errorTv)
		{
			this.loadFaultCodes(wlanFaultCode);
		}
		else if(v == siteTv)
		{
			// Placeholders are positional: %3$s takes pageIndex 1, %1$s the member's scope dept id
			// and %2$s an empty suffix, so a scope id of 42 gives
			// pageIndex=1&pageSize=20&deptId=42.
			new ServerBeansGetterTask<>(SiteListResp.class, siteListCallback)
			.execute(new HttpUriRequest[]{HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/site/mylist?pageIndex=%3$s&pageSize=20&deptId=%1$s%2$s",
					BaseApplication.instance.getMember().getScopeDeptId(), "", 1))});

		}
		else if(v==submitBtn)
		{
			loadingDialog=new LoadingDialogView(context, "正在提交...");
			// Cleared first so a repeated submit does not append a second copy of every field.
			formParams.clear();
			formParams.add(new BasicNameValuePair("faultType", faultType));
			formParams.add(new BasicNameValuePair("siteId", siteTv.getTag().toString()));
			formParams.add(new BasicNameValuePair("city", cityCode));
			formParams.add(new BasicNameValuePair("faultNum", errorNumEt.getText().toString()));
			formParams.add(new BasicNameValuePair("contacts", nameEt.getText().toString()));
			formParams.add(new BasicNameValuePair("contactPhone", mobileEt.getText().toString()));
			formParams.add(new BasicNameValuePair("falutAppearance", appearance));
			formParams.add(new BasicNameValuePair("falutDes", siteIntroTv.getText().toString()));
			// The params are built before validation, but the thread starts only when both the
			// fault number and the description are non-blank.
			if(StringUtils.isBlank(errorNumEt.getText().toString()))
			{
				ToastUtils.showToast(context, "障碍号码不能为空");
			}
			else if(StringUtils.isBlank(siteIntroTv.getText().toString()))
			{
				ToastUtils.showToast(context, "故障描述不能为空");
			}
			else
			{
				loadingDialog.show();
				new Thread(new SiteFaultSaveTask(this)).start();
			}
		}
	}
	
	/**
	 * A null response or null list shows the no-site toast; otherwise the list replaces siteList
	 * and handler receives msgSiteListLoaded.
	 */
	final class SiteListCallback extends MessageReceiver{
		@Override
		public final void processError(Exception e){
			ToastUtils.showToast(context, "没有站点信息");
		}
		
		@Override
		public final void onSuccess(int statusCode, boolean success, Serializable obj) throws NullPointerException {
			SiteListResp resp=(SiteListResp) obj;
			if(resp==null||resp.getRespList()==null)
			{
				ToastUtils.showToast(context, "没有站点信息");
				return ;
			}
			siteList=resp.getRespList();
			handler.sendEmptyMessage(msgSiteListLoaded);
		}
	}
	
	List<NameValuePair> formParams=new ArrayList<NameValuePair>();
	/**
	 * Field initializers run at construction, so handler and siteListCallback exist before any
	 * click even though they are declared after onClick.
	 */
	Handler handler = new SiteErrorHandler(this);
	String url="";
	SiteListCallback siteListCallback=new SiteListCallback();
	
}

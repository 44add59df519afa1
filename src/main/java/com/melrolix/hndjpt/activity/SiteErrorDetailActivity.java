/*
 * Shows one site's details together with the handling history of its fault. initData takes the
 * SiteEntity passed in the intent, fills the site views from it, shows a loading dialog and
 * requests the fault's process details by the site's id. FaultDetailCallback then fills the
 * accept, deal and archive sections from the response. The site views are found in initListener
 * while the fault views are injected, and both have to be in place before initData and the
 * callback write to them.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.FalutAcceptEntity;
import com.melrolix.hndjpt.entity.FalutArchiveEntity;
import com.melrolix.hndjpt.entity.FalutDealEntity;
import com.melrolix.hndjpt.entity.FalutEntity;
import com.melrolix.hndjpt.entity.FalutResp;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 故障详情界面
 */
public class SiteErrorDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Found by id in initListener; initData writes to most of them, so initListener has to run
	 * first or setText throws NullPointerException.
	 */
	TextView nameView, locationView, accountView, unicomMaintainerView, unicomMaintainerPhoneView,
			macAddrView, statusView, adminNameView, adminPhoneView, createTimeView, boxNumView, historyView;
	
	TextView backButton;
	
	@ViewInject(click="onClick", id=R.id.backBtnText)
	TextView backBtnText;
	
	/**
	 * The initial value is replaced in initData by the id of the site from the intent before any
	 * request is built.
	 */
	String siteId = "5d28ad8373e34975bbfe8a1ce662ac13"; 
	
	Context context;
	
    @ViewInject(id=R.id.acceptContent)
    TextView acceptContentView;//受理内容
    @ViewInject(id=R.id.acceptStation)
    TextView acceptStationView;//工位
    @ViewInject(id=R.id.acceptstaffNo)
    TextView acceptStaffNoView;//受理人编号
    @ViewInject(id=R.id.acceptTime)
    TextView acceptTimeView;//受理时间
    @ViewInject(id=R.id.handleContent)
    TextView handleContentView;//处理内容
    @ViewInject(id=R.id.handleStation)
    TextView handleStationView;//工位
    @ViewInject(id=R.id.handlestaffNo)
    TextView handleStaffNoView;//处理人编号
    @ViewInject(id=R.id.handleTime)
    TextView handleTimeView;//处理时间
    @ViewInject(id=R.id.finishContent)
    TextView finishContentView;//归档内容
    @ViewInject(id=R.id.finishStation)
    TextView finishStationView;//工位
    @ViewInject(id=R.id.finishStaffNo)
    TextView finishStaffNoView;//归档人编号
    @ViewInject(id=R.id.finishTime)
    TextView finishTimeView;//归档时间
	@Override
	public void initContentView() {
		setContentView(R.layout.site_error_detail_view);
        // Kept for the loading dialog and for the toasts shown from the callback.
        context = this;
	}

    @Override
    public void initData() {
        super.initData();
        // The dialog is hidden in both the success and the error callback.
        loadingDialog = new LoadingDialogView(context, "正在获取故障...");
        loadingDialog.show();

        // The extra named siteId carries the whole SiteEntity, not an id string; getExtras() is
        // null when the intent has no extras, and any other object type fails the cast.
        site = (SiteEntity) getIntent().getExtras().get("siteId");
        siteId = site.getId();
		// A true status shows as normal, false as fault.
		String status = site.getStatus() ? "正常" : "故障";
		statusView.setText(status);
		createTimeView.setText(site.getCreateTimeString());
		// Example: lon 113.6 and lat 34.7 are shown as 经度:113.6 纬度:34.7.
		locationView.setText("经度:"+ site.getLon() +" 纬度:"+ site.getLat());		
		accountView.setText(site.getAccount());
		boxNumView.setText(site.getBoxNum());
		macAddrView.setText(site.getMacAddr());
		unicomMaintainerView.setText(site.getUnicomMaintainer());
		unicomMaintainerPhoneView.setText(site.getUnicomMaintainerPhone());
		adminNameView.setText(site.getAdminName());
		adminPhoneView.setText(site.getAdminPhone());

        // The id taken from the intent is placed into the path as is, with no escaping.
        detailUrl = "http://203.0.113.10:8080/sms/rest/site/fault/" + siteId + "/process/details";
        new ServerBeansGetterTask<FalutResp>(FalutResp.class, faultCallback).execute(HttpUtils.createGetRequest(String.format(detailUrl)));
    }

    /**
     * Set only in initData, and null until then.
     */
    private SiteEntity site; // 通过Intent传递过来的站点信息

    LoadingDialogView loadingDialog;
    String detailUrl;

	@Override
	public void initListener() {
		super.initListener();
        // Found here rather than injected, and given this activity as its click listener alongside
        // the injected backBtnText.
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.siteDetailName);
		locationView = (TextView) findViewById(R.id.siteDetailLocation);
		accountView = (TextView) findViewById(R.id.siteDetailAccount);
		unicomMaintainerView = (TextView) findViewById(R.id.siteDetailUnicomMaintainer);
		unicomMaintainerPhoneView = (TextView) findViewById(R.id.siteDetailUnicomMaintainerPhone);
		macAddrView = (TextView) findViewById(R.id.siteDetailMacAddr);
		statusView = (TextView) findViewById(R.id.siteDetailStatus);
		adminNameView = (TextView) findViewById(R.id.siteDetailAdminName);
		adminPhoneView = (TextView) findViewById(R.id.siteDetailAdminPhone);
		createTimeView = (TextView) findViewById(R.id.siteDetailCreateTimeString);
		boxNumView = (TextView) findViewById(R.id.siteDetailBoxNum);
		historyView = (TextView) findViewById(R.id.siteDetailHistory);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton || v == backBtnText) {
			finish();
		} 
	}

    final class FaultDetailCallback extends MessageReceiver {
        /**
         * The dialog is hidden first so that both the early return and the normal path close it; a
         * null response or body stops after a toast and leaves every section unchanged.
         */
        @Override
        public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
            FalutResp faultResp = (FalutResp) serializable;
            loadingDialog.hidden();
            if (faultResp == null || faultResp.getRespBody() == null){
            	ToastUtils.showToast(context, "故障详情报错");
            	return;
            }
            FalutEntity faultBody = faultResp.getRespBody();
            // The deal and archive sections are missing until the fault is handled or archived;
            // a missing accept section throws when its fields are read.
            FalutAcceptEntity accept = faultBody.getFalutAccept();
            FalutDealEntity deal = faultBody.getFalutDeal();
            FalutArchiveEntity archive = faultBody.getFalutArchive();
            acceptContentView.setText(accept.getAcceptContent());
            acceptStaffNoView.setText(accept.getAcceptStaffNo());
            acceptStationView.setText(accept.getStafffStation());
            acceptTimeView.setText(accept.getAcceptTime());
            // A null section leaves its views with whatever text the layout gave them.
            if (deal != null) {
            handleContentView.setText(deal.getHandleContent());
            handleStaffNoView.setText(deal.getHandlingStaffNo());
            handleStationView.setText(deal.getStafffStation());
            handleTimeView.setText(deal.getHandleTime());
            }
            if (archive != null) {
            finishContentView.setText(archive.getArchiveContent());
            finishStaffNoView.setText(archive.getFinishStaffNo());
            finishStationView.setText(archive.getStafffStation());
            finishTimeView.setText(archive.getFinishTime());
            }
        }

        @Override
        public void processError(Exception e) {
            loadingDialog.hidden();
            ToastUtils.showToast(context, "故障详情报错");
        }
    }

	List<SiteEntity> siteHistory = new ArrayList<SiteEntity>();

    /**
     * Created along with the activity, so it already exists when initData passes it to the request
     * task.
     */
    FaultDetailCallback faultCallback = new FaultDetailCallback();
}

/*
 * Shows the member's name and department, the app version and a usage summary for a private
 * network product, with feedback, logout, share and update-check buttons. loadData fills the
 * member and version text at once and starts a POST, and MyZoneProductCallback writes its result
 * into four text views. When no result comes, those views show placeholder text. Logout starts
 * LogoutRunnable on a new thread, and logoutHandler, created with the fragment, switches to the
 * login screen when it gets a message. The shared proxy setting is cleared before loading and each
 * time the fragment becomes visible.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.BaseLazyFragment;
import com.melrolix.hndjpt.activity.FeedBackActivity;
import com.melrolix.hndjpt.update.UpdateCallback;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ProxySetter;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.Product;
import com.melrolix.hndjpt.entity.resp.ProductResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.ShareImgDialogView;
import com.ld.tool.update.UpdateManager;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;

import org.apache.http.client.methods.HttpUriRequest;

public final class MyZoneFragment extends BaseLazyFragment implements
		View.OnClickListener {
	@ViewInject(id = R.id.privateNetworkInfo)
	private TextView privateNetworkInfoText;
	@ViewInject(id = R.id.privateNetworkFlow)
	private TextView privateNetworkFlowText;
	@ViewInject(id = R.id.privateNetworkSecond)
	private TextView privateNetworkSecondText;
	@ViewInject(id = R.id.privateNetworkManager)
	private TextView privateNetworkManagerText;
	@ViewInject(id = R.id.title)
	private TextView titleText;
	MyZoneProductCallback productCallback = new MyZoneProductCallback();

	/**
	 * 格式化单位
	 * 
	 * @param size
	 */
	public static String formatSize(double size) {
		String retSize = null;
		// Zero and negative sizes give "0M". Any other size is divided by 1024 and printed with
		// one or two decimals: 1536 gives "1.5M", 2048 gives "2.0M", 1000 gives "0.98M".
		if (size <= 0)
			retSize = "0M";
		else {
			java.text.DecimalFormat df = new java.text.DecimalFormat("0.0#");
			retSize = df.format((size / 1024)) + "M";
		}
		return retSize;
	}

	final class MyZoneProductCallback extends MessageReceiver {

		@Override
		public void processError(Exception err) {
			// A failed request goes through onSuccess with a null result, so it shows the same
			// "未知" placeholders as an empty reply.
			onSuccess(0, false, null);
		}

		@Override
		public void onSuccess(final int msgId, boolean cacheData,
				final Serializable t) throws NullPointerException {
			ProductResp bean = (ProductResp) t;
			// Each empty text field falls back to "未知" on its own. Data and call figures are shown
			// as used/total: data through formatSize, calls as raw minute counts.
			if (bean != null) {
				Product product = bean.getRespBody();
				privateNetworkInfoText
						.setText(StringUtils.isEmpty(product.getDiscountName()) ? "未知"
								: product.getDiscountName());
				privateNetworkFlowText.setText("共使用流量(使用/共计):"
						+ formatSize(product.getUsed()) + "/"
						+ formatSize(product.getTotal()));
				privateNetworkSecondText.setText("共使用通话(使用/共计):"
						+ product.getCallUsed() + "分钟/" + product.getCallTotal()
						+ "分钟");
				privateNetworkManagerText.setText("姓名:"
						+ (StringUtils.isEmpty(product.getManagerName()) ? "未知"
								: product.getManagerName())
						+ " 电话:"
						+ (StringUtils.isEmpty(product.getManagerTel()) ? "未知"
								: product.getManagerTel()));
			} else {
				privateNetworkInfoText.setText("未知");
				privateNetworkFlowText.setText("共使用流量(使用/共计):未知");
				privateNetworkSecondText.setText("共使用通话(使用/共计):未知");
				privateNetworkManagerText.setText("姓名:未知" + "   电话:未知");
			}
		}

	}

	@ViewInject(id = R.id.welcomeTV1)
	TextView welcomeText;
	@ViewInject(id = R.id.deptName)
	TextView deptNameText;
	@ViewInject(click = "onClick", id = R.id.logoutBtn)
	TextView logoutBtn;
	@ViewInject(click = "onClick", id = R.id.feedBackBtn)
	LinearLayout feedBackBtn;
	@ViewInject(click = "onClick", id = R.id.checkVersion)
	LinearLayout checkVersionBtn;
	MemberEntity member;
	@ViewInject(click = "onClick", id = R.id.shareBtn)
	LinearLayout shareBtn;
	@ViewInject(id = R.id.version)
	TextView versionText;
	Handler logoutHandler = new LogoutHandler(this);

	/**
	 * Returns the installed versionName of this app's own package, or "未知" when the package
	 * manager cannot find it.
	 */
	private String getVersionName() {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo;
		String version = "未知";
		try {
			packInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected View createView(ViewGroup container) {
		return inflater.inflate(R.layout.fragment_myzone, container, false);
	}

	@Override
	protected void tryLoadData() {
		// clear proxy to default
		ProxySetter.clearProxy();
		// The proxy is cleared before super.tryLoadData() so that any loading started there sees
		// the default proxy setting.
		super.tryLoadData();
	}

	@Override
	public void loadData() {
		// Only appType "A" and "B" set a title. Any other value, null included, leaves the
		// layout's title as it was.
		if ("A".equals(HomeFragment.appType)) {
			titleText.setText("智慧党建");
		} else if ("B".equals(HomeFragment.appType)) {
			titleText.setText("联通党建");
		}

		// get member info
		member = BaseApplication.instance.getMember();
		// With no member the greeting reads "游客". A member with neither a real name nor a phone
		// keeps whatever greeting the layout already shows.
		if (member != null) {
			deptNameText.setText(StringUtils.nullToEmpty(member.getDeptName()));
			if (StringUtils.isNotEmpty(member.getRealName())) {
				welcomeText.setText("用户:" + member.getRealName());
			} else if (StringUtils.isNotEmpty(member.getPhone())) {
				welcomeText.setText("用户:" + member.getPhone());
			}
		} else {
			welcomeText.setText("游客");
		}
		// 获取版本号
		String versionName = getVersionName();
		versionText.setText("当前版本:" + versionName);
		// 获取私有网络信息
		HttpUriRequest retryGet = HttpUtils
				.createPostRequest("http://203.0.113.10:8080/sms/rest/search/zwllcx");
		// Uses the constructor without a message id, since the callback ignores msgId and only
		// checks whether a ProductResp came back.
		new ServerBeansGetterTask<ProductResp>(ProductResp.class,
				productCallback).execute(retryGet);
	}

	@Override
	public void onClick(View v) {
		// Clicks reach this method through the click attributes on the injected views. They are
		// told apart by identity against those fields, and a view with no match does nothing.
		if (v == feedBackBtn) {
			Intent intent = new Intent(getActivity(), FeedBackActivity.class);
			startActivity(intent);
		} else if (v == logoutBtn) {
			// Logout starts LogoutRunnable on a new plain thread so it runs off the calling
			// thread; no reference to that thread is kept.
			Thread logoutTh = new Thread(new LogoutRunnable(this));
			logoutTh.start();
		} else if (v == shareBtn) {
			ShareImgDialogView shareImgView = new ShareImgDialogView(
					getActivity());
			shareImgView.show();
		} else if (v == checkVersionBtn) {
			UpdateManager.getInstance().checkUpdate(new UpdateCallback(),
					getActivity(), false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Clearing here as well as in tryLoadData restores the default proxy each time the
		// fragment becomes visible, even when no reload follows.
		if (isVisibleToUser) {
			ProxySetter.clearProxy();
		}
	}
}

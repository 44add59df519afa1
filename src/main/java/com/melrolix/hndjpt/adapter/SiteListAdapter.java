/*
 * Lists sites with a picture, department and site name, account, MAC address and status, and
 * deletes a site on request. The delete button opens a confirmation, and on confirm the site is
 * stored in selectedSite and a request is sent with this adapter as its listener. A success
 * response removes that site from data and refreshes the list. The start and error callbacks do
 * nothing.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.SiteEntity;
import com.melrolix.hndjpt.entity.resp.ServerResponse;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class SiteListAdapter extends BaseListAdapter
		implements ServerBeansGetterTask.ReceiveMessageListener {


	public SiteListAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public View createItemView(LayoutInflater temp) {
		return temp.inflate(R.layout.site_4_list_item, null);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return new SiteHolder(view);
	}

	@Override
	public void bindViewHolder(ItemViewHolder viewHolder, int position,
			Serializable data) {
		SiteEntity item = (SiteEntity) data;
		SiteHolder holder = (SiteHolder) viewHolder;

		// getPicList holds comma-separated paths and only the first is loaded; for "/a.jpg,/b.jpg"
		// the image comes from the base path plus "/a.jpg".
		String pathString =  item.getPicList();
		if (StringUtils.isNotEmpty(pathString)) {
			List<String> picUrlList = Arrays.asList(pathString.split(","));
			// A string made only of commas splits to an empty array, so the size check keeps
			// get(0) from throwing.
			if (picUrlList != null && picUrlList.size() > 0) {
				Picasso.with(context).load("http://203.0.113.10:8080/sms" + picUrlList.get(0))
				.error(R.drawable.icon_load_error)
				.into(holder.headerView);
			}
		}

		String deptInfo;
		// For department "North" and site "S1" this gives "North/S1"; string concatenation writes
		// a null part as "null".
		deptInfo = item.getDeptName() + "/" + item.getName();
		holder.nameView.setText(StringUtils
				.formatText(deptInfo));

		item.getAdminList();

		String accountString;

		// Null and empty accounts both get the placeholder text.
		if (item.getAccount() != null && !"".equals(item.getAccount())) {
			accountString = "帐号:" + item.getAccount();
		} else {
			accountString = "帐号:暂无";
		}
		holder.accountView.setText(accountString);

		String macString;

		if (item.getMacAddr() != null && !"".equals(item.getMacAddr())) {
			macString = "MAC地址:" + item.getMacAddr();
		} else {
			macString = "MAC地址:暂无";
		}
		holder.macView.setText(macString);

		Boolean status = item.getStatus();
		// Both panels are set on each bind so a recycled row does not keep the previous site's
		// state.
		if (status) {
			holder.statusOkView.setVisibility(View.VISIBLE);
			holder.statusErrorView.setVisibility(View.GONE);
	
		} else {
			holder.statusOkView.setVisibility(View.GONE);
			holder.statusErrorView.setVisibility(View.VISIBLE);
		}

		holder.deleteButton.setOnClickListener(new SiteDeleteClickListener(this, item));
	}

	
	
	
	
	final class SiteHolder extends ItemViewHolder {

		public SiteHolder(View full) {
			super(full);
		}

		ImageView headerView = (ImageView) findView(R.id.header);

		TextView nameView = (TextView) findView(R.id.siteName);

		TextView accountView = (TextView) findView(R.id.siteAccount);

		TextView macView = (TextView) findView(R.id.siteMacAdd);

		Button deleteButton = (Button) findView(R.id.delBtn);

		LinearLayout statusOkView = (LinearLayout) findView(R.id.siteStatusOK);

		LinearLayout statusErrorView = (LinearLayout) findView(R.id.siteStatusError);

	}
	
	
	@Override
	public void onStartRequest(int flags) {

	}

	@Override
	public void onError(Exception error) {

	}

	SiteEntity selectedSite;
	Handler handler = new SiteDeleteHandler(this);
	
	@Override
	public void onSuccess(int flags, boolean cache, Serializable obj) 
			throws NullPointerException{
		ServerResponse bean = (ServerResponse) obj;
		// A null response, or one whose code differs from the success code, leaves the list
		// unchanged and shows nothing.
		if (bean != null) {
			if (ServerResponse.ResponseCode.SUCCESS.getCode().equals(
					bean.getRespCode())) {
				ToastUtils.showToast(context, "删除成功");
				// Removes by equals, so data must be a list that supports remove.
				data.remove(selectedSite); 
				notifyDataSetChanged();
			}
		}
	}
}

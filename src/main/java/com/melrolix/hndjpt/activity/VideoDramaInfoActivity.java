package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.VideoGridAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.VideoSeriesEntity;
import com.melrolix.hndjpt.entity.resp.NewVideoResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ImageLoader;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.Serializable;

/**
 * 视频系列详情：简介与剧集，点击剧集播放，可分享
 */
public class VideoDramaInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView btnBack;

	@ViewInject(id = R.id.shareBtn, click = "onClick")
	TextView shareBtn;

	@ViewInject(id = R.id.scrollView)
	ScrollView scrollView;

	@ViewInject(id = R.id.dramaImg)
	ImageView dramaImg;

	@ViewInject(id = R.id.dramaTitle)
	TextView dramaTitle;

	@ViewInject(id = R.id.dramaDate)
	TextView dramaDate;

	@ViewInject(id = R.id.dramaDesc)
	TextView dramaDesc;

	@ViewInject(id = R.id.gridView, itemClick = "onItemClick")
	GridView gridView;

	@ViewInject(id = R.id.emptyView)
	TextView emptyView;

	VideoGridAdapter adapter;

	// 当前的视频系列
	VideoSeriesEntity videoSeries;

	UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	VideoDramaCallback callback = new VideoDramaCallback();

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_video_drama_info);
	}

	@Override
	public void initData() {
		super.initData();
		// Must be present. showSeries and the request URL read it without a null check.
		videoSeries = (VideoSeriesEntity) getIntent().getSerializableExtra("VIDEO_TYPE_SECOND_KEY");
		showSeries();
		gridView.setAdapter(adapter = new VideoGridAdapter(this));
		// %1$s is replaced by the series id.
		new ServerBeansGetterTask<NewVideoResp>(NewVideoResp.class, callback).execute(HttpUtils.createGetRequest(String.format(
				"http://203.0.113.10:8080/sms/rest/mobile/video/series/%1$s/videoList", videoSeries.getId())));
	}

	final void showSeries() {
		dramaTitle.setText(videoSeries.getTitle());
		dramaDate.setText(StringUtils.nullToEmpty(videoSeries.getCreateTimeString()));
		dramaDesc.setText(StringUtils.nullToEmpty(videoSeries.getContent()));
		ImageLoader.loadImage(this, dramaImg, "http://203.0.113.10:8080/sms" + videoSeries.getImg());
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == shareBtn) {
			shareService.setShareContent(videoSeries.getTitle() + " " + StringUtils.nullToEmpty(videoSeries.getContent()));
			shareService.openShare(this, new VideoDramaShareListener(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoEntity video = (VideoEntity) parent.getItemAtPosition(position);
		// A blank video name means there is nothing to play. Otherwise the name is passed to the
		// player as its url.
		if (StringUtils.isBlank(video.getVideoName())) {
			ToastUtils.showToast(this, "未发现视频源");
			return;
		}
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		intent.putExtra("title", video.getTitle());
		intent.putExtra("url", video.getVideoName());
		startActivity(intent);
	}

	final class VideoDramaCallback extends MessageReceiver {

		@Override
		public void onSuccess(int what, boolean hasNext, Serializable data) throws NullPointerException {
			// MessageReceiver is used raw here, so the data is cast. Data of another type throws
			// ClassCastException.
			NewVideoResp resp = (NewVideoResp) data;
			if (resp != null) {
				if (resp.getRespBody() != null) {
					// The series from the server replaces the one from the intent, and the header
					// is shown again with it.
					videoSeries = resp.getRespBody();
					showSeries();
				}
				if (resp.getRespList() != null) {
					adapter.updateData(resp.getRespList());
				}
			}
			// The empty view is attached only after the load, so an empty grid shows no empty text
			// while the request is running.
			gridView.setEmptyView(emptyView);
			// 剧集填入后回到顶部
			baseHandler.post(new VideoDramaScrollTask(VideoDramaInfoActivity.this));
		}

		@Override
		public void processError(Exception e) {
			// On failure the grid stays empty and shows the empty view.
			gridView.setEmptyView(emptyView);
		}
	}
}

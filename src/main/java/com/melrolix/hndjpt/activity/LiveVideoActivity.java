package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.VideoColumnPagerAdapter;
import com.melrolix.hndjpt.entity.VideoColumnEntity;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.ld.tool.viewinject.ViewInject;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播：各直播栏目一页
 */
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.mViewPager)
	ViewPager viewPager;

	@ViewInject(id = R.id.column_indicator)
	TabPageIndicator columnIndicator;

	@ViewInject(id = R.id.btnBack, click = "onClick")
	TextView btnBack;

	@ViewInject(id = R.id.emptyView)
	TextView emptyView;

	// 直播栏目
	List<VideoColumnEntity> columns = new ArrayList<VideoColumnEntity>();

	/**
	 * Created with the activity on the UI thread, so it may touch views.
	 */
	Handler columnHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// columns stays empty after a network or parse failure or a null parse, so the empty
			// view is shown.
			if (columns.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
			viewPager.setAdapter(new VideoColumnPagerAdapter(getSupportFragmentManager(), columns));
			columnIndicator.setViewPager(viewPager);
			// 未绑定ViewPager的指示器不能测量，绑定后再显示
			columnIndicator.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_live_video);
	}

	@Override
	public void initData() {
		super.initData();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resp = HttpUtils.getString("http://203.0.113.10:8081/zxzb_json/class.json");
					List<VideoColumnEntity> list = JSON.parseArray(resp, VideoColumnEntity.class);
					if (list != null) {
						// A null parse keeps the previous list.
						columns = list;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
				// Sent after success and after either caught failure, so the screen leaves its
				// loading state.
				columnHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}
}

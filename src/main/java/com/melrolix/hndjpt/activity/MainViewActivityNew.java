/*
 * Builds a home screen of spinning buttons. Each child of the SpecailView spins once on creation,
 * then every five seconds two randomly chosen children turn a full circle, and a click on a child
 * opens the matching feature screen. When Vitamio is initialised, initData fills the static video
 * category list on a background thread if that list is still empty. The repeating animation is
 * posted on the handler and removed in onDestroy.
 */
package com.melrolix.hndjpt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.melrolix.hndjpt.entity.djresp.VideoTypeEntityResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.graphics.SpecailButton;
import com.melrolix.hndjpt.graphics.SpecailView;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import io.vov.vitamio.Vitamio;

import java.util.List;
import java.util.Random;

public class MainViewActivityNew extends BaseActivity implements SpecailButton.OnClickListener {

	Context mContext;
	SpecailView specailView;
	/**
	 * Delay in milliseconds before the first run of the repeating spin and between later runs.
	 */
	private int TIME = 5000;
	int specaiCount = 0;
	Handler handler = new Handler();

	@Override
	public void initContentView() {
		setContentView(R.layout.main_view_new);
		mContext = this;
		specailView = (SpecailView) findViewById(R.id.specail_view);
		// The child count bounds the random index used to pick buttons, both here and in
		// specailRunnable.
		specaiCount = specailView.getChildCount();
		for (int i = 0; i < specaiCount; i++) {

			View view = specailView.getChildAt(i);
			Random rand = new Random();
			int randNum = rand.nextInt(specaiCount);
			// Each child turns from 180 degrees to (randNum − 3) full turns; with six children,
			// for example, the end lies between −1080 and 720 degrees, so some buttons spin
			// backward and others forward.
			ObjectAnimator.ofFloat(view, "rotationY", 180, ((randNum - 3) * 360)).setDuration(1500).start();
		}
		specailView.setOnItemClick(this);

		// One post starts the loop; the runnable reschedules itself, so it keeps running until
		// onDestroy removes it.
		handler.postDelayed(specailRunnable, TIME);
	}

	@Override
	public void initData() {
		super.initData();
		if (Vitamio.isInitialized(this)) { // 在使用Vitamio库相关功能时首先要判断库是否初始化

			Thread thread = new Thread(new Runnable() {
				public void run() {
					// The list is static and shared with LearningEducationActivity; if it already
					// holds entries, no request is sent.
					if (LearningEducationActivity.allType.size() <= 0) {
						SharedPrefs sharedPrefs = new SharedPrefs();
						UserBean userBean = sharedPrefs.getUserInfo(MainViewActivityNew.this);
						try {
							// The request carries the stored user's uid and auth as query
							// parameters.
							String resp = AndroidClient.doGetWithString(String.format(
									"http://media.example:2013/Webservice/index.php?a=videocategory&m=AndroidPhone&uid=%1$s&auth=%2$s",
									userBean.getUid(), userBean.getAuth()));

							VideoTypeEntityResp entityResp = JSON.parseObject(resp, VideoTypeEntityResp.class);
							List<VideoTypeEntity> list = entityResp.getRecords();
							for (VideoTypeEntity videoTypeEntity : list) {
								// Entries marked "1" are added directly; any other entry has its
								// url fetched, and only its children marked "1" are added, so the
								// walk goes one level deep.
								if ("1".equals(videoTypeEntity.getIslast())) {
									LearningEducationActivity.allType.add(videoTypeEntity);
								} else {
									String resp1 = AndroidClient.doGetWithString(videoTypeEntity.getUrl());
									VideoTypeEntityResp entityResp1 = JSON.parseObject(resp1, VideoTypeEntityResp.class);
									List<VideoTypeEntity> list1 = entityResp1.getRecords();
									for (VideoTypeEntity videoTypeEntity2 : list1) {
										if ("1".equals(videoTypeEntity2.getIslast())) {
											LearningEducationActivity.allType.add(videoTypeEntity2);
										}
									}
								}
							}
						} catch (JSONException e) {
							// JSON and request errors are only logged; entries added before the
							// failure stay in the list.
							e.printStackTrace();
						} catch (AppException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.start();

		}
	}

	Runnable specailRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// The next run is scheduled before the animation, so an exception below still
				// leaves the loop running.
				handler.postDelayed(this, TIME);

				Random rand = new Random();
				int randNum = rand.nextInt(specaiCount);
				View animatingButton = specailView.getChildAt(randNum);
				// rotationYBy adds 360 degrees to the current angle, so the button ends facing as
				// it started; the two draws may pick the same child.
				ViewPropertyAnimator.animate(animatingButton).setDuration(1000).rotationYBy(360);

				Random rand1 = new Random();
				int randNum1 = rand1.nextInt(specaiCount);
				View animatingButton1 = specailView.getChildAt(randNum1);
				ViewPropertyAnimator.animate(animatingButton1).setDuration(1000).rotationYBy(360);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}

	};

	@Override
	protected void onDestroy() {
		// Removing the pending callback stops the self-rescheduling loop, which would otherwise
		// keep firing after the activity is destroyed.
		handler.removeCallbacks(specailRunnable);
		super.onDestroy();
	}

	@Override
	public void onClick(View v, boolean checked) {
		// Buttons are told apart by view id; specail_btn_5 has no action, and the duration 0
		// passed to the toast equals Toast.LENGTH_SHORT.
		if (v.getId() == R.id.specail_btn_0) {
			Toast.makeText(mContext, "专网通讯", 0).show();
			Intent intent = new Intent();
			intent.setClass(mContext, AddressBookActivity1.class);
			startActivity(intent);
		} else if (v.getId() == R.id.specail_btn_1) {
			Intent intent = new Intent();
			intent.setClass(mContext, CreatMessageMainActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.specail_btn_2) {
			Intent intent = new Intent(mContext, LearningEducationActivity.class);
			startActivity(intent);
		}else if (v.getId() == R.id.specail_btn_3) {
			Intent intent = new Intent();
			intent.setClass(mContext, NoticeArgumentCreatActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.specail_btn_4) {
			Intent intent = new Intent(mContext, LiveVideoActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.specail_btn_5) {
		}
	}
}

/*
 * Shows the detail page for one VideoTypeEntity received under "VIDEO_TYPE_SECOND_KEY": its title
 * and cover image, then a grid of its videos. A worker thread follows the nextpage chain from the
 * entity's url, appending every page's VideoEntity records to list. It then posts to handler,
 * which on the UI thread passes the list to VideoGridAdapter and shows the summary of the entry
 * the adapter keys as "_1". A tap maps the grid position to an adapter key, shows that video's
 * summary, and opens VideoPlayerActivity when an m3u8 source exists; otherwise it shows an alert.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.VideoGridAdapter;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.melrolix.hndjpt.entity.djresp.VideoListResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThreeVideoDramaInfoActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(id=R.id.back_btn,click="onClick")
	TextView back_btn;
	@ViewInject(id=R.id.gridView,itemClick="onItemClick")
	GridView gridView;
	@ViewInject(id=R.id.dramaImg)
	ImageView dramaImg;
	@ViewInject(id=R.id.dramaTitle)
	TextView dramaTitle;
	@ViewInject(id=R.id.dramaDesc)
	TextView dramaDesc;
	@ViewInject(id=R.id.dramaMarker)
	TextView dramaMarker;
	@ViewInject(id=R.id.dramaPlayCount)
	TextView dramaPlayCount;
	/**
	 * Appended to page by page on the worker thread and read by handler only after the whole chain
	 * has been fetched.
	 */
	List<VideoEntity> list=new ArrayList<VideoEntity>();
	VideoGridAdapter adapter;
	VideoTypeEntity videoTypeEntity=null;
	/**
	 * Assigned only when the adapter's map holds the "_1" key.
	 */
	VideoEntity firstVideo;
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_three_video_page);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		gridView.setOnItemClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		videoTypeEntity=(VideoTypeEntity) getIntent().getSerializableExtra("VIDEO_TYPE_SECOND_KEY");
		dramaTitle.setText(videoTypeEntity.getTitle());
		// Picasso loads the cover asynchronously, so the image can appear after the rest of the
		// page.
		Picasso.with(ThreeVideoDramaInfoActivity.this).load(videoTypeEntity.getImg())
		.into(dramaImg);
		adapter=new VideoGridAdapter(this);
		gridView.setAdapter(adapter);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The message is sent only after every page is fetched. If any page throws,
					// updateData is never called, even for records already added to list.
					getAllVideo(videoTypeEntity.getUrl());
					handler.sendEmptyMessage(0);
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
			// 按 nextpage 依次拉取全部分页
			private void getAllVideo(String url) throws AppException{
				// Records every URL already fetched, so a nextpage chain that points back ends the
				// loop. For example, with A→B→A, the loop fetches A and B, then stops because A is
				// already in the set.
				Set<String> visited=new HashSet<String>();
				String pageURL=url;
				visited.add(pageURL);
				while(true){
					String respStr = AndroidClient.doGetWithString(pageURL);
					VideoListResp listResp=JSON.parseObject(respStr,VideoListResp.class);
					// A null response or missing records ends the chain, and records from earlier
					// pages stay in list.
					if(listResp==null||listResp.getRecords()==null){
						break;
					}
					list.addAll(listResp.getRecords());
					String nextPageURL=listResp.getNextpage();
					// Stops when nextpage is blank or already visited. HashSet.add returns false
					// for a repeated URL, so the loop cannot revisit a page.
					if(!StringUtils.isNotBlank(nextPageURL)||!visited.add(nextPageURL)){
						break;
					}
					pageURL=nextPageURL;
				}
			}
		}).start();
	}
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Passes the whole accumulated list at once, and getMap is read afterwards so it
			// reflects the fetched data.
			adapter.updateData(list);
			Map<String, VideoEntity> map=adapter.getMap();
			// Without a "_1" entry, dramaDesc keeps whatever text the layout gave it.
			if(map.keySet().contains("_1")){
				firstVideo=map.get("_1");
				dramaDesc.setText(firstVideo.getSummary());
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		if(v==back_btn){finish();}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Grid positions start at 0 while map keys start at 1, so position 0 looks up "_1".
		int realDramaIndex = position+1;
		// The raw adapter item is the fallback when the map has no entry for the computed key.
		VideoEntity videoEntity=(VideoEntity) parent.getItemAtPosition(position);
		Map<String, VideoEntity> map=adapter.getMap();
		if(map.keySet().contains("_"+realDramaIndex)){
			videoEntity=map.get("_"+realDramaIndex);
		}
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		intent.putExtra("title", videoEntity.getTitle());
		// The description changes even when the click ends in the alert because no playable source
		// exists.
		dramaDesc.setText(videoEntity.getSummary());
		intent.putExtra("img", videoEntity.getImg());
		// videourl is tried before url, and only a value ending in "m3u8" is accepted. If videourl
		// ends in ".mp4" and url ends in ".m3u8", url is the one sent to the player.
		if (StringUtils.isNotBlank(videoEntity.getVideourl()) && videoEntity.getVideourl().endsWith("m3u8")) {
			intent.putExtra("url", videoEntity.getVideourl());
			startActivity(intent);
		}else if(StringUtils.isNotBlank(videoEntity.getUrl()) && videoEntity.getUrl().endsWith("m3u8")){
			intent.putExtra("url", videoEntity.getUrl());
			startActivity(intent);
		} else {
			// Reached when neither field is non-blank and ends in "m3u8"; the player is not
			// started.
			ToastUtils.showAlertDialog(ThreeVideoDramaInfoActivity.this, "未发现视频源", "提示");
		}
	}
}

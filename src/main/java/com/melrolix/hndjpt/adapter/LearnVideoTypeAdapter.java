/*
 * Lists video categories, with each row showing a title that opens ThreeVideoDramaInfoActivity and
 * a grid of at most two of that category's videos. On a row's first bind, the grid gets an empty
 * VideoHornerListAdapter and a ServerBeansGetterTask fetches the category URL. VideoListReceiver
 * then caches up to two records in videoMap under the row position and refreshes that grid
 * adapter. Later binds of the same position build the grid straight from the cache. Tapping a grid
 * item opens VideoPlayerActivity with its title, image and video URL.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.ThreeVideoDramaInfoActivity;
import com.melrolix.hndjpt.activity.VideoPlayerActivity;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.melrolix.hndjpt.entity.djresp.VideoListResp;
import com.melrolix.hndjpt.utils.AndroidClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;

public class LearnVideoTypeAdapter extends BaseAdapter<VideoTypeEntity> {

	/**
	 * Keyed by row position, not by category; this class never removes an entry, so a cached
	 * position keeps its videos for the adapter's life.
	 */
	private Map<Integer, List<VideoEntity>> videoMap = new HashMap<Integer, List<VideoEntity>>();

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	public LearnVideoTypeAdapter(Context context) {
		super(context);
	}

	public LearnVideoTypeAdapter(Context context, List<VideoTypeEntity> list) {
		super(context,list);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return inflater.inflate(
				R.layout.learneducation_listview_item, null);
	}

	@Override
	public BaseHolder getHolder(View view) {
		return new LearnVideoTypeHolder(view);
	}

	@Override
	public void bindDate2View(BaseHolder holder, int position, final VideoTypeEntity videoType) {
		LearnVideoTypeHolder learnVideoTypeHolder = (LearnVideoTypeHolder) holder;

		learnVideoTypeHolder.videoTypeName.setText(videoType.getTitle());
		learnVideoTypeHolder.videoTypeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ThreeVideoDramaInfoActivity.class);
				intent.putExtra("VIDEO_TYPE_SECOND_KEY", videoType);
				mContext.startActivity(intent);
			}
		});

		// A position still waiting for its reply has no entry yet, so binding it again starts
		// another request.
		if (videoMap.get(position) == null) {
			VideoHornerListAdapter adapter = new VideoHornerListAdapter(mContext);
			learnVideoTypeHolder.gridView.setAdapter(adapter);
			new ServerBeansGetterTask<VideoListResp>(VideoListResp.class,
					new VideoListReceiver(adapter,position))
					.execute(new HttpUriRequest[]{AndroidClient.getHttpGet(videoType.getUrl())});
		} else {
			learnVideoTypeHolder.gridView.setAdapter(new VideoHornerListAdapter(
					mContext, videoMap.get(position)));
		}

		learnVideoTypeHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				VideoEntity entity = (VideoEntity)parent.getItemAtPosition(position);
				Intent intent = new Intent(mContext,VideoPlayerActivity.class);
				intent.putExtra("title",entity.getTitle());
				intent.putExtra("img",entity.getImg());
				intent.putExtra("url",entity.getVideourl());
				mContext.startActivity(intent);
			}
		});
	}

	static class LearnVideoTypeHolder extends BaseHolder {
		TextView videoTypeName = (TextView) findViewById(R.id.videoTypeName);
		LinearLayout moreBtn = (LinearLayout) findViewById(R.id.moreBtn);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		public LearnVideoTypeHolder(View view) {
			super(view);
		}
	}

	class VideoListReceiver extends BasicOnReceiveMessageListener<VideoListResp> {
		VideoHornerListAdapter adapter;
		int position ;
		public VideoListReceiver(VideoHornerListAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void processError(Exception ex) {
		}

		@Override
		public void onSuccess(int what, boolean moreResults, VideoListResp result)
				throws NullPointerException {
			if(result!=null && result.getRecords()!=null){
				// Only the first two records are kept: five records cache and show a view of
				// records 0 and 1.
				if(result.getRecords().size()>2){
					videoMap.put(position, result.getRecords().subList(0, 2));
					adapter.refreshAdapter(result.getRecords().subList(0, 2));
				}else{
					videoMap.put(position, result.getRecords());
					adapter.refreshAdapter(result.getRecords());
				}
			}
		}
	}
}

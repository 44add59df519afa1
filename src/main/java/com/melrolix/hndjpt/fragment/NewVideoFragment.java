/*
 * Loads a video list for the stored user and shows the videos as thumbnails in the layout's fixed
 * image views, each of which opens the player when tapped. loadData formats the user's uid and
 * auth into the request and runs a ServerBeansGetterTask whose result goes to the inner receiver.
 * The receiver tags each filled image with its video entity, and the click handler reads that tag
 * back to choose a stream.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.VideoPlayerActivity;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoEntity;
import com.melrolix.hndjpt.entity.djresp.VideoListResp;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.ld.tool.viewinject.ViewInject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewVideoFragment extends BaseFragment implements View.OnClickListener {

	@ViewInject(id=R.id.img1)
	ImageView img1;
	@ViewInject(id=R.id.img2)
	ImageView img2;
	@ViewInject(id=R.id.img3)
	ImageView img3;
	@ViewInject(id=R.id.img4)
	ImageView img4;
	@ViewInject(id=R.id.img5)
	ImageView img5;
	@ViewInject(id=R.id.img6)
	ImageView img6;
	@ViewInject(id=R.id.img7)
	ImageView img7;
	
	VideoListReceiver listReceiver = new VideoListReceiver();
	
	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.learneducation_newvideo,container,false);
	}
	
	@Override
	public void loadData() {
		super.loadData();
		SharedPrefs sharedPrefs = new SharedPrefs();
		// The stored user info supplies the uid and auth values formatted into the request URL
		// below.
		UserBean userBean = sharedPrefs.getUserInfo(getActivity());
		// The response is parsed as a VideoListResp and handed to listReceiver's callbacks.
		new ServerBeansGetterTask<VideoListResp>(VideoListResp.class,listReceiver).execute(
			AndroidClient.getHttpGet(String.format("http://dj.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=25&uid=0&auth=YOUR_AUTH_TOKEN&uid=%1$s&auth=%2$s", userBean.getUid(),userBean.getAuth()))
			);
				
	}

	class VideoListReceiver extends BasicOnReceiveMessageListener<VideoListResp>{

		@Override
		public void onSuccess(int click_type, boolean hasNext,
				VideoListResp beans) throws NullPointerException {
			// A null response or record list leaves every image as it was.
			if(beans==null || beans.getRecords()==null){
				return ;
			}
			List<VideoEntity> videoList = beans.getRecords();
			ImageView imgView ;
			int size = videoList.size();
			for (int i = 0; i < size; i++) {
				VideoEntity entity = videoList.get(i);
				// image views are looked up by consecutive ids starting at img1
				imgView = (ImageView) rootView.findViewById(R.id.img1+i);
				// Records beyond the last matching image view get null here and are skipped, so
				// extra records are not shown.
				if(	imgView!=null){
					imgView.setVisibility(View.VISIBLE);
					imgView.setOnClickListener(NewVideoFragment.this);
					imgView.setTag(entity);
					Picasso.with(getActivity()).load(entity.getImg()).into(imgView);
				}
			}
		}

		@Override
		public void processError(Exception e) {
			
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		if(v instanceof ImageView){
			ImageView imgView = (ImageView)v;
			// The tag was set in onSuccess, so only images filled from a response carry an entity.
			VideoEntity videoEntity = (VideoEntity) imgView.getTag();
			Intent intent = new Intent(getActivity(),VideoPlayerActivity.class );
			intent.putExtra("title",videoEntity.getTitle() );
			intent.putExtra("img",videoEntity.getImg());
			// videourl is tried first and url second, and a source is used only if it ends with
			// m3u8; when neither does, an alert says no video source was found and the player is
			// not started.
			if(StringUtils.isNotBlank(videoEntity.getVideourl())
					&& videoEntity.getVideourl().endsWith("m3u8")){
				intent.putExtra("url", videoEntity.getVideourl());
				this.startActivity(intent);
			}else if(StringUtils.isNotBlank(videoEntity.getUrl())
					&& videoEntity.getUrl().endsWith("m3u8")){
				intent.putExtra("url", videoEntity.getUrl());
				this.startActivity(intent);
			}else{
				ToastUtils.showAlertDialog(getActivity(), "未发现视频源", "提示");
			}
		}
	}
}

/*
 * Shows a pull-to-refresh grid of video entries for one category, passed in the Intent as a
 * NewVideoType under "VIDEO_TYPE_KEY". initData binds an empty adapter, reads the saved user, and
 * starts a ServerBeansGetterTask whose query carries the category's class id and the user's uid
 * and auth. Both that first load and every pull-down refresh send the same request and deliver to
 * the single DramaRecevier. The receiver stops the refresh indicator and, on status "1", replaces
 * the grid's contents. Tapping a cell opens ThreeVideoDramaInfoActivity with the tapped
 * VideoTypeEntity under "VIDEO_TYPE_SECOND_KEY".
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.SecondVideoDramaAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.melrolix.hndjpt.entity.djresp.VideoTypeEntityResp;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class SecondVideoPageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<GridView>,AdapterView.OnItemClickListener,View.OnClickListener{
	@ViewInject(id=R.id.back_btn,click="onClick")
	TextView back_btn;
	@ViewInject(id=R.id.title)
	TextView title;
	@ViewInject(id=R.id.videoGrid)
	PullToRefreshGridView videoGrid;
	
	SecondVideoDramaAdapter adapter;
	
	NewVideoType newVideoType;
	
	/**
	 * onSuccess replaces this reference with the server's records rather than appending to it, and
	 * hands the new list to the adapter.
	 */
	List<VideoTypeEntity> list=new ArrayList<VideoTypeEntity>();
	
	SharedPrefs sharedPrefs=new SharedPrefs();
	UserBean userBean=null;
	/**
	 * One receiver instance serves both the first load and every refresh, so each response is
	 * handled the same way.
	 */
	DramaRecevier dramaRecevier=new DramaRecevier();
	
	@Override
	public void initContentView() {
		setContentView(R.layout.activity_second_video_page);
	}
	
	@Override
	public void initListener() {
		super.initListener();
		// Only a pull down from the top of the grid triggers onRefresh, so there is no pull-up to
		// load more.
		videoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		videoGrid.setOnRefreshListener(this);
		videoGrid.setOnItemClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		// The adapter is bound before the request starts, so the grid is empty until the first
		// successful response.
		adapter=new SecondVideoDramaAdapter(this, list);
		videoGrid.setAdapter(adapter);
		userBean=sharedPrefs.getUserInfo(this);
		Intent intent=getIntent();
		// The caller must supply a NewVideoType under this key. If the extra is missing, the
		// getTitle call on the next line throws.
		newVideoType=(NewVideoType) intent.getSerializableExtra("VIDEO_TYPE_KEY");
		title.setText(newVideoType.getTitle());
		// The positional placeholders take the class id, uid and auth in that order, e.g. classId
		// 7, uid 42, auth "abc" gives id=7&uid=42&auth=abc.
		new ServerBeansGetterTask<VideoTypeEntityResp>(VideoTypeEntityResp.class,dramaRecevier).execute(new HttpUriRequest[]{AndroidClient.getHttpGet(String.format("http://video.example:2013/Webservice/index.php?a=videocategory&m=AndroidPhone&id=%1$s&uid=%2$s&auth=%3$s", newVideoType.getClassId(),userBean.getUid(),userBean.getAuth()))});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(SecondVideoPageActivity.this,ThreeVideoDramaInfoActivity.class);
		VideoTypeEntity videoTypeEntity=(VideoTypeEntity) parent.getItemAtPosition(position);
		intent.putExtra("VIDEO_TYPE_SECOND_KEY", videoTypeEntity);
		startActivity(intent);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// Builds an abbreviated date-and-time label for the moment this refresh started and shows
		// it as the last-updated text.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Sends the same request as initData, so a refresh fetches the whole category again and
		// the result replaces the grid rather than extending it.
		new ServerBeansGetterTask<VideoTypeEntityResp>(VideoTypeEntityResp.class,dramaRecevier).execute(new HttpUriRequest[]{AndroidClient.getHttpGet( String.format("http://video.example:2013/Webservice/index.php?a=videocategory&m=AndroidPhone&id=%1$s&uid=%2$s&auth=%3$s", newVideoType.getClassId(),userBean.getUid(),userBean.getAuth()))});
	}
	@Override
	public void onClick(View v) {
		if(v==back_btn){
			finish();
		}
	}
	
	//////////////////////////////////////////////////
	//////////////处理服务器返回值/////////////////////
	//////////////////////////////////////////////////
	
	class DramaRecevier extends BasicOnReceiveMessageListener<VideoTypeEntityResp>{
		@Override
		public void onSuccess(int click_type, boolean hasNext, VideoTypeEntityResp beans)throws NullPointerException {
			// Called before any check, so the spinner stops even when the response is empty or its
			// status is not "1".
			videoGrid.onRefreshComplete();
			// A null response or null records leaves the grid as it was.
			if(beans==null||beans.getRecords()==null){return;}
			// Only status "1" updates the grid. Calling equals on the literal avoids a
			// NullPointerException when the status is null.
			if("1".equals(beans.getStatus())){
				list=beans.getRecords();
				adapter.refreshAdapter(list);
			}
		}
		@Override
		public void processError(Exception e) {
			// Stops the refresh indicator on failure as well, so a failed request does not leave
			// the spinner running.
			if(SecondVideoPageActivity.this.videoGrid!=null){
				SecondVideoPageActivity.this.videoGrid.onRefreshComplete();
			}
		}
	}
}

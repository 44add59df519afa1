/*
 * Fetches a JSON array of video categories on a background thread, then shows them in a list, or
 * shows a reload button when there is nothing to show. The worker thread assigns the shared list
 * field and posts an empty message, and the handler then switches visibility and builds a new
 * adapter.
 */
package com.melrolix.hndjpt.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.LearnVideoTypeNewAdapter;
import com.melrolix.hndjpt.entity.NewVideoType;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LearnVideoFragmentNew extends BaseFragment implements View.OnClickListener{
	@ViewInject(id=R.id.listView,itemClick="onItemClick")
	ListView listView;
	@ViewInject(id=R.id.reloadBtn , click="onClick")
	TextView reloadBtn;
	List<NewVideoType> list = new ArrayList<NewVideoType>();
	LearnVideoTypeNewAdapter adapter ;
	/**
	 * Created with the no-argument constructor in a field initializer, so it delivers on the
	 * looper of the thread that builds the fragment, and the view changes happen there instead of
	 * on the worker thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// an empty or unparsable response leaves the list null
			if(list==null || list.size()<=0){
				reloadBtn.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else{
				reloadBtn.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(adapter=new LearnVideoTypeNewAdapter(getActivity(), list));
			}
		}
		
	};

	@Override
	protected View createContentView(ViewGroup container) {
		View convertView = inflater.inflate(R.layout.learnevideo_fragment, null);
		return convertView;
	}

	@Override
	public void loadData() {
		super.loadData();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String respStr = AndroidClient.doGetWithString("http://203.0.113.10:8081/vod_json/vod.json");
					list = JSON.parseArray(respStr, NewVideoType.class);
					handler.sendEmptyMessage(0);
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(0);
				} catch (AppException e1) {
					e1.printStackTrace();
					handler.sendEmptyMessage(0);
				}
				
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		// Each tap starts another fetch on a new thread.
		if(v == reloadBtn){
			loadData();
		}
		
	}
	
}

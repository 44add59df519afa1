/*
 * Lets the user pick news modules from a server-provided list and save the choice. initData
 * attaches the adapter first and then starts the list request, so NewsModelCallback always finds
 * an adapter to fill. A null response, a null list or an error shows emptyText instead. Tapping a
 * row flips that row's checkbox. The save button starts SaveModelTask on a new thread with this
 * activity.
 */
package com.melrolix.hndjpt.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.NewsModuleAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.NewsModleEntity;
import com.melrolix.hndjpt.entity.resp.NewsModleResponse;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsModleConfigActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	@ViewInject(id = R.id.emptyText)
	TextView emptyText;
	
	@ViewInject(id = R.id.listView, itemClick = "onItemClick")
	ListView listView;
	@ViewInject(id = R.id.saveBtn, click = "onClick")
	TextView saveButton;
	
	NewsModuleAdapter adapter;

	List<NewsModleEntity> modelList = new ArrayList<NewsModleEntity>();

	NewsModelCallback callback = new NewsModelCallback();
	Handler handler = new ModelListHandler(this);
	
	@Override
	public void initContentView() {
		setContentView(R.layout.news_modle_list_view);
	}

	@Override
	public void initData() {
		super.initData();
		// The adapter is stored in the same expression that attaches it, so the callback can call
		// updateData on it.
		listView.setAdapter(adapter = new NewsModuleAdapter(this));
		ServerBeansGetterTask<NewsModleResponse> getter = new ServerBeansGetterTask<NewsModleResponse>(
				NewsModleResponse.class, callback);
		getter.execute(HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/news/newsmodel/list"));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			// Saving runs on a background thread; each tap starts another thread.
			new Thread(new SaveModelTask(this)).start();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The checkbox is found inside the clicked row view, so only that row's box flips.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
		checkBox.setChecked(!checkBox.isChecked());
	}

	final class NewsModelCallback extends MessageReceiver {
		@Override
		public final void onSuccess(int statusCode, boolean tip,
				Serializable data) throws NullPointerException {
			NewsModleResponse newsModleResponse = (NewsModleResponse) data;
			// Both the null response and the null list fall back to emptyText, which ListView
			// shows only while the adapter has no items.
			if (newsModleResponse == null) {
				listView.setEmptyView(emptyText);
				return;
			} else if (newsModleResponse.getRespList() == null) {
				listView.setEmptyView(emptyText);
				return;
			}
			adapter.updateData(newsModleResponse.getRespList());
		}

		@Override
		public final void processError(Exception e) {
			// A failed request has the same result as an empty reply: the empty text is shown.
			listView.setEmptyView(emptyText);
		}
	}

}

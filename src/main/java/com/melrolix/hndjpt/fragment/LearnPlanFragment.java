/*
 * Shows the signed-in user's learning plans in a list inside a scroll view. initListener reads the
 * stored uid and auth, builds a request from them and runs a ServerBeansGetterTask that reports to
 * the inner LearnPlanReceiver. loadData attaches the LearnPlanAdapter that the receiver later
 * refreshes. The receiver either shows the empty view or appends the returned records and fills
 * two summary lines. Tapping a row opens PlanInfoListActivity with that plan's url and name, and
 * scroll offsets go to the hosting LearningEducationActivity.
 */
package com.melrolix.hndjpt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.activity.PlanInfoListActivity;
import com.melrolix.hndjpt.adapter.LearnPlanAdapter;
import com.melrolix.hndjpt.common.BasicOnReceiveMessageListener;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.common.SharedPrefs;
import com.melrolix.hndjpt.entity.PlanBean;
import com.melrolix.hndjpt.entity.PlanBeans;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LearnPlanFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, MyScrollView.OnScrollListener {
	@ViewInject(id = R.id.listView)
	ListView listView;
	/**
	 * Rows behind the adapter: onSuccess appends to this list, and for a PULL_FROM_END result it
	 * first replaces it with the adapter's own list.
	 */
	List<PlanBean> list = new ArrayList<PlanBean>();
	LearnPlanAdapter learnPlanAdapter;
	@ViewInject(id = R.id.scrollView)
	MyScrollView scrollView;
	@ViewInject(id = R.id.emptyView)
	TextView emptyView;
	@ViewInject(id = R.id.tvCount)
	TextView tvCount;
	@ViewInject(id = R.id.tvScore)
	TextView tvScore;
	@ViewInject(id = R.id.topBlackLinear)
	LinearLayout topBlackLinear;
	LearnPlanReceiver learnPlanReceiver = new LearnPlanReceiver();
	String nextPageUrl;

	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.learnplan_legacy_fragment, null);
	}

	@Override
	public void initViews() {
		super.initViews();
		initListener();
	}

	public void initListener() {
		scrollView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		SharedPrefs sharedPrefs = new SharedPrefs();
		// The request needs the saved login, because userBean is used without a null check.
		UserBean userBean = sharedPrefs.getUserInfo(getActivity());
		String url = String
				.format("http://dj.service.example:2013/Webservice/index.php?a=myplan&m=AndroidPhone&uid=%1$s&auth=%2$s",
						userBean.getUid(), userBean.getAuth());
		// The task receives the PULL_FROM_START ordinal as its request type, and onSuccess
		// compares click_type against that same ordinal when it merges records.
		ServerBeansGetterTask<PlanBeans> task = new ServerBeansGetterTask<PlanBeans>(
				PlanBeans.class, PullToRefreshBase.Mode.PULL_FROM_START.ordinal(), learnPlanReceiver);
		task.execute(AndroidClient.getHttpGet(url));
	}

	@Override
	public void loadData() {
		super.loadData();
		// This adapter is the one that onSuccess refreshes and reads back through getList.
		listView.setAdapter(learnPlanAdapter = new LearnPlanAdapter(
				getActivity()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PlanBean planBean = (PlanBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(),
				PlanInfoListActivity.class);
		intent.putExtra("url", planBean.getUrl());
		intent.putExtra("title", planBean.getName());
		startActivity(intent);
	}

	class LearnPlanReceiver extends BasicOnReceiveMessageListener<PlanBeans> {

		@Override
		public void processError(Exception e) {
			listView.setEmptyView(emptyView);
		}

		@Override
		public void onSuccess(int click_type, boolean hasNext,
				PlanBeans result) throws NullPointerException {
			// The checks run in order and the first match wins: a missing result or missing
			// records, status -1 with the server message, status 0 with a non-empty message, and
			// then all three counts blank, which also hides the summary bar.
			if (result == null) {
				listView.setEmptyView(emptyView);
			} else if (result.getRecords() == null) {
				listView.setEmptyView(emptyView);
			} else if (result.getStatus() == -1) {
				emptyView.setText(result.getMsg());
				listView.setEmptyView(emptyView);
			} else if (result.getStatus() == 0
					&& !TextUtils.isEmpty(result.getMsg())) {
				emptyView.setText(result.getMsg());
				listView.setEmptyView(emptyView);
			}else if(StringUtils.isBlank(result.getYiwancheng()) && StringUtils.isBlank(result.getWeiwancheng()) && StringUtils.isBlank(result.getWeikaishi())){
				listView.setEmptyView(emptyView);
				topBlackLinear.setVisibility(View.GONE);
			} else {
				nextPageUrl = result.getNextPage();
				List<PlanBean> newsList = result.getRecords();
				// For example, 4 records from PULL_FROM_START on an empty list give 4 rows, and
				// tvCount then shows 4 tasks. A click type that is neither mode skips the merge
				// but still updates both labels.
				if (PullToRefreshBase.Mode.PULL_FROM_START.ordinal() == click_type) {
					list.addAll(newsList);
					learnPlanAdapter.refreshAdapter(list);
				} else if (PullToRefreshBase.Mode.PULL_FROM_END.ordinal() == click_type) {
					list = learnPlanAdapter.getList();
					list.addAll(newsList);
					learnPlanAdapter.refreshAdapter(list);
				}
				tvCount.setText(String.format("任务数:%s  积分:%s  已得积分:%s",list.size(),result.getAllscore(),result.getScore()));
				tvScore.setText(String.format("已完成:%s  未完成:%s  未开始:%s",result.getYiwancheng(),result.getWeiwancheng(),result.getWeikaishi()));
			}
		}
	}

	/**
	 * Passes the scroll position to the host; the cast requires the fragment to be attached to a
	 * LearningEducationActivity.
	 */
	@Override
	public void onScroll(int scrollY) {
		((LearningEducationActivity) this.getActivity()).getScrollY(scrollY);
	}
}

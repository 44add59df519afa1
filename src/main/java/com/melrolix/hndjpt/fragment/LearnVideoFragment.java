/*
 * Shows up to fifteen video categories taken from LearningEducationActivity's shared allType list,
 * or a reload button when there are none. It also sends the list's approximate scroll offset to
 * that activity. loadData picks the categories, wires the reload button to run loadData again and
 * switches which of the two views is visible.
 */
package com.melrolix.hndjpt.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.activity.LearningEducationActivity;
import com.melrolix.hndjpt.adapter.LearnVideoTypeAdapter;
import com.melrolix.hndjpt.entity.VideoTypeEntity;
import com.ld.tool.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LearnVideoFragment extends BaseFragment implements AbsListView.OnScrollListener, View.OnClickListener {
	@ViewInject(id = R.id.listView, itemClick = "onItemClick")
	ListView listView;
	List<VideoTypeEntity> list = new ArrayList<VideoTypeEntity>(5);
	TextView reloadBtn;

	@Override
	protected View createContentView(ViewGroup container) {
		return inflater.inflate(R.layout.learnevideo_fragment, null);
	}

	@Override
	public void loadData() {
		super.loadData();
		if(LearningEducationActivity.allType!=null && LearningEducationActivity.allType.size()>0){
			// subList returns a view backed by allType rather than a copy; with 20 types only the
			// first 15 are kept.
			list = LearningEducationActivity.allType.subList(0, Math.min(15, LearningEducationActivity.allType.size()));
		}
		reloadBtn = (TextView) rootView.findViewById(R.id.reloadBtn);

		// Each call registers a new listener, so pressing reload repeats the whole method, this
		// step included.
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadData();
			}
		});

		if (list.size() <= 0) {
			reloadBtn.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			reloadBtn.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new LearnVideoTypeAdapter(getActivity(), list));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		View c = listView.getChildAt(0); // 获取从上面数第一个见到的view

		if (c == null) {
			return;
		}

		int firstVisiblePosition = listView.getFirstVisiblePosition(); // 获取第一个见到的位置

		int top = c.getTop(); // 获取第一个见到的view的顶端距离listview顶端的距离

		// This assumes every row is as tall as the first visible one. For example, position 3,
		// height 100 and top -40 give 40 + 300 = 340.
		int scrollY = -top
				+ firstVisiblePosition
				* c.getHeight(); // 计算出总共滑动的距离。firstVisiblePosition*c.getHeight()就是滑过的item的总高度。

		((LearningEducationActivity) this.getActivity()).getScrollY(scrollY);
	}

	@Override
	public void onClick(View arg0) {
		
	}
}

/*
 * Base fragment that builds its view through the subclass's createContentView. Once the view
 * exists it runs a fixed sequence: read the host activity's intent extras, inject annotated views
 * into fields, then initViews, then loadData. onAttach prepares the inflater, a private
 * SharedPreferences file and the activity and context fields that subclasses use.
 */
package com.melrolix.hndjpt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.tool.viewinject.ViewInjectUtils;

/**
 * Fragment 基类型
 * 
 */

public abstract class BaseFragment extends Fragment {

	public String className = getClass().getName();
	public Context context;
	public Activity activity;
	public LayoutInflater inflater;
	public Handler handler = new Handler();

	Bundle arguments;
	SharedPreferences preferences;

	View rootView;
	String url;

	protected abstract View createContentView(ViewGroup root);

	public void injectViews() {
		ViewInjectUtils.inject(this, rootView);
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public void initViews() {

	}

	public void loadData() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		inflater = LayoutInflater.from(activity);
		preferences = activity.getSharedPreferences("TYKST.db", Context.MODE_PRIVATE);
		this.activity = getActivity();
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createContentView(container);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		arguments = getActivity().getIntent().getExtras();
		// Injection has to come first, because initViews and loadData in subclasses use injected
		// fields such as listView.
		injectViews();
		initViews();
		loadData();
	}
}

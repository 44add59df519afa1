/*
 * Defers a fragment's data load until its view has been created and it is visible to the user,
 * whichever of the two happens last. onViewCreated and setUserVisibleHint each record their flag
 * and call tryLoadData. tryLoadData calls the subclass's loadData only when viewCreated and
 * userVisible are true and dataLoaded is false.
 */
package com.melrolix.hndjpt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ld.tool.viewinject.ViewInjectUtils;

public abstract class BaseLazyFragment extends Fragment {

    protected abstract View createView(ViewGroup container);

    public Activity activity;
    public Context context;
    public LayoutInflater inflater;
    public boolean viewCreated;
    public boolean dataLoaded;
    public boolean userVisible;
    SharedPreferences prefs;
    private View rootView;

    /**
     * 开始加载数据
     */

    protected void tryLoadData() {
        // This class only reads dataLoaded, so loadData runs again on each later visible hint
        // until something else sets it.
        if (viewCreated && userVisible && !dataLoaded) {
            loadData();  //real load
        }
    }

    public abstract void loadData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        inflater = LayoutInflater.from(activity);
        prefs= activity.getSharedPreferences("TYKST.db", Context.MODE_PRIVATE);
        this.activity = getActivity();
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater argument is not used; subclasses build the view from the container alone.
        rootView = createView(container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens before viewCreated is set, so tryLoadData cannot start a load before
        // it.
        ViewInjectUtils.inject(this, getView());
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {   //visible
            userVisible = true;
            tryLoadData();
        } else {
            userVisible = false;
        }
    }
}

/*
 * Shows the department tree fetched from the server so the user can pick one department and hand
 * it back to the screen that opened it. initContentView reads the IS_SELECT_ONE_DEPART extra and
 * shows a loading dialog. initData binds the two adapters and starts a GET whose DeptResp goes to
 * deptCallback, which puts the root in the path strip, puts its children in the list and hides the
 * dialog. Item clicks record selectedDept, and the add button broadcasts it under an action chosen
 * by selectOne, then finishes. subDeptReceiver is registered in initView and unregistered in
 * onDestroy.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.CurrentDeptAdapter;
import com.melrolix.hndjpt.adapter.DeptListAdapter2;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.ToastUtils;
import com.melrolix.hndjpt.views.HorizontalListView;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择类的Activity
 */
public class SelectDeptActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Rows are indexed by position into currentDepts, so both callbacks assign currentDepts and
	 * the adapter's list together to keep the two in step.
	 */
	@ViewInject(id= R.id.deptList, itemClick="onItemClick")
	ListView deptListView;
	/**
	 * Not injected: initView looks it up and initListener attaches the listener, so if
	 * initListener ran first the setOnClickListener call would throw NullPointerException.
	 */
	TextView backButton;
    @ViewInject(id=R.id.titleTv)
    TextView titleView;
    @ViewInject(id=R.id.addBtn,click="onClick")
    TextView addButton;
    @ViewInject(id=R.id.currentDept)
    HorizontalListView currentDeptList;
    @ViewInject(id=R.id.backBtnText,click="onClick")
    TextView backBtnText;

	/**
	 * Cleared before each root load, so it holds only the one root department returned by the
	 * server.
	 */
	List<Dept> rootDepts = new ArrayList<Dept>();
	/**
	 * Aliases whichever list the department list adapter shows: the root's sub-departments, or
	 * rootDepts itself when the root has none.
	 */
	List<Dept> currentDepts = new ArrayList<Dept>();

	DeptListAdapter2 deptListAdapter;
	CurrentDeptAdapter currentDeptAdapter;
	
	/**
	 * 是否选择单个部门
	 */
	boolean selectOne = false;

	/**
	 * 当前部门没有子部门时置为true
	 */
	boolean dataLoaded = false;
	
	/**
	 * 选择的部门
	 */
	Dept selectedDept;

	/**
	 * 在部门路径上最后点击的位置
	 */
	int selectedIndex;
    @Override
    public void initContentView() {
        setContentView(R.layout.addressbook_activity);
        context = this;
        // getExtras() returns null when the intent carries no extras, so the caller has to pass at
        // least this flag; a missing key with other extras present falls back to false, which is
        // range mode.
        selectOne = getIntent().getExtras().getBoolean("IS_SELECT_ONE_DEPART",false);
        loadingDialog = new LoadingDialogView(context, "正在加载...");
        loadingDialog.show("正在加载...");

    }
    @Override
    public void initData() {
        currentDeptList.setAdapter(currentDeptAdapter = new CurrentDeptAdapter(this));
        deptListView.setAdapter(deptListAdapter = new DeptListAdapter2(this));
        deptListAdapter.setSelectOne(selectOne);
        // The response is parsed into DeptResp and delivered to deptCallback, which its field
        // initializer has already created.
        new ServerBeansGetterTask<DeptResp>(DeptResp.class,
                deptCallback).execute(HttpUtils.createGetRequest(String.format("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree")));
    }

	@Override
	public void initListener() {
		backButton.setOnClickListener(this);
        currentDeptList.setOnItemClickListener(new DeptItemClickListener(this));
	}
    @Override
    public void initView() {
        super.initView();
        backButton = (TextView) findViewById(R.id.backBtn);
        // Both branches set the same button text; only the title tells single-department mode from
        // range mode.
        if (selectOne) {
            addButton.setText("确定");
            titleView.setText("选择部门");
        } else {
            addButton.setText("确定");
            titleView.setText("选择审批范围");
        }
        // Paired with unregisterReceiver in onDestroy; subDeptReceiver comes from a field
        // initializer, so it already exists when this call runs.
        registerReceiver(subDeptReceiver, new IntentFilter("GET_ONE_SUBDEPT_BROADCAST"));
    }

	/**
	 * 获取根部门
	 */
	final class DeptCallback extends MessageReceiver {

		@Override
		public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
			DeptResp deptResp = (DeptResp) serializable;

			rootDepts.clear();
            Dept rootDept = deptResp.getRespBody();
            if (!rootDepts.contains(rootDept)) {
                rootDepts.add(rootDept);
            }
            currentDeptAdapter.setDepts(rootDepts);
            // Example: a root with three children gives one entry in the path strip and three rows
            // in the list; a childless root is listed by itself and dataLoaded becomes true.
            if (rootDept.getSubDepts() != null && rootDept.getSubDepts().size() > 0)
                deptListAdapter.setDepts(currentDepts = rootDept.getSubDepts());
            else {
                deptListAdapter.setDepts(currentDepts = rootDepts);
                dataLoaded = true;
            }
            loadingDialog.hidden();
		}

		@Override
		public void processError(Exception e) {
			loadingDialog.hidden();
			ToastUtils.showToast(context, "加载失败");
		}

	}

    /**
     * 刷新数据的回调函数
     */
    DeptCallback deptCallback = new DeptCallback();
    SubDeptCallback subDeptCallback = new SubDeptCallback();

    /**
     * 获取子部门
     */
    final class SubDeptCallback extends MessageReceiver {

        /**
         * Handles a response carrying one department's children: it shows the same rootDepts path
         * and swaps the list like DeptCallback, but does not rebuild rootDepts, and its
         * processError is empty.
         */
        @Override
        public void onSuccess(int statusCode, boolean isCache, Serializable serializable) throws NullPointerException {
            DeptResp deptResp = (DeptResp) serializable;
            Dept rootDept = deptResp.getRespBody();
            currentDeptAdapter.setDepts(rootDepts);
            if (rootDept.getSubDepts() != null && rootDept.getSubDepts().size() > 0){
                deptListAdapter.setDepts(currentDepts = rootDept.getSubDepts());
            }
            else {
                deptListAdapter.setDepts(currentDepts = rootDepts);
                dataLoaded = true;
            }
            loadingDialog.hidden();
        }

        @Override
        public void processError(Exception e) {
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        dataLoaded = false;
        unregisterReceiver(subDeptReceiver);
	}

	BroadcastReceiver subDeptReceiver = new DeptSelectReceiver(this);

	/**
	 * The action string doubles as the extra key. With no department chosen, either mode just
	 * finishes without broadcasting. The static isSelectingDept flag is set to true for
	 * single-department mode and to false for range mode before sending.
	 */
	@Override
	public void onClick(View v) {
		if (v == backButton || v == backBtnText) {
			finish();
		} else if (v == addButton) {
			if(selectOne){
				if (selectedDept != null) {
					CreatNewUserActivity.isSelectingDept = true;
					Intent intent = new Intent("SELECTED_ONE_DEPART_BROADCAST");
					intent.putExtra("SELECTED_ONE_DEPART_BROADCAST", selectedDept);
					sendBroadcast(intent);
					finish();
				} else {
					//选择部门为空
					finish();
				}
			}else{
				if (selectedDept != null) {
					CreatNewUserActivity.isSelectingDept = false;
					Intent intent = new Intent("SELECTED_ONE_RANGE_DEPART_BROADCAST");
					intent.putExtra("SELECTED_ONE_RANGE_DEPART_BROADCAST", selectedDept);
					sendBroadcast(intent);
					finish();
				} else{
					finish();
				}
			}
			
		}

	}

    Context context;



    LoadingDialogView loadingDialog;

	/**
	 * 选择部门的逻辑
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In single mode only departments whose canAddMember is true can be chosen; the strip
		// highlight is cleared with -1 so only the list row stays marked.
		if(selectOne){
			if(currentDepts.get(position).getCanAddMember()){
				currentDeptAdapter.setSelectedPosition(-1);
				currentDeptAdapter.notifyDataSetChanged();
				deptListAdapter.setSelectedPosition(position);
				deptListAdapter.notifyDataSetChanged();
				selectedDept = currentDepts.get(position);
			}else{
				ToastUtils.showToast(context, "该部门下不能添加人员");
				
			}
		}
        // Separate from the block above: when the static isSelectingRangeDept flag is set, the
        // clicked row is chosen whatever its canAddMember value. In single mode a refused row can
        // therefore still end up selected after the toast.
        if(CreatNewUserActivity.isSelectingRangeDept) {
            currentDeptAdapter.setSelectedPosition(-1);
            currentDeptAdapter.notifyDataSetChanged();
            deptListAdapter.setSelectedPosition(position);
            deptListAdapter.notifyDataSetChanged();
            selectedDept = currentDepts.get(position);
        }

	}

}

/*
 * Shows a department browser. It fetches the department tree from a server, shows the root in a
 * horizontal path bar and its children in a list. Tapping a row either opens that department's
 * user list or, in single-select mode, marks the row so the confirm button can pass it on to the
 * new-user screen. Two callbacks handle server replies: one for the root tree and one for a single
 * department's sub-departments. Both replace currentDepts and refresh the adapters, and both hide
 * the loading dialog shown at start-up. A broadcast receiver is registered in initView and must be
 * unregistered in onDestroy.
 */
package com.melrolix.hndjpt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.adapter.DeptAdapter;
import com.melrolix.hndjpt.adapter.DeptPathAdapter;
import com.melrolix.hndjpt.common.MessageReceiver;
import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.Dept;
import com.melrolix.hndjpt.entity.resp.DeptResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.melrolix.hndjpt.views.HorizontalListView;
import com.melrolix.hndjpt.views.LoadingDialogView;
import com.ld.tool.viewinject.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressBookActivityS extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Has no injection annotation, so it stays null until initView looks it up by hand.
     */
    TextView backButton;
    @ViewInject(click = "onClick", id = R.id.backBtnText)
    TextView backTextView;
    @ViewInject(id = R.id.titleTv)
    TextView titleView;
    @ViewInject(click = "onClick", id = R.id.addBtn)
    TextView addButton;
    @ViewInject(id = R.id.currentDept)
    HorizontalListView currentDeptView;
    DeptPathAdapter deptPathAdapter;
    int pendingIndex;
    Context context;
    @ViewInject(id = R.id.deptList, itemClick = "onItemClick")
    ListView deptListView;
    DeptAdapter deptListAdapter;
    LoadingDialogView loadingDialog;
    /**
     * Set only in single-select mode when a row is tapped; while null, the confirm button just
     * closes the screen.
     */
    Dept selectedDept;

    /**
     * Holds at most one department, because the root callback clears it before adding the first
     * element of the response.
     */
    List<Dept> rootDepts = new ArrayList<>();
    /**
     * Always the exact list handed to deptListAdapter, so a row position from the list view
     * indexes it directly.
     */
    List<Dept> currentDepts = new ArrayList<>();
    boolean selectOne = false;
    /**
     * Becomes true when a reply has no children and the list falls back to the root departments.
     */
    boolean reachedLeaf = false;
    String responseJson = "";
    Map<String, List<Dept>> deptChildrenMap = new HashMap<>();
    RootDeptListCallback rootDeptCallback = new RootDeptListCallback();
    SubDeptListCallback subDeptCallback = new SubDeptListCallback();

    BroadcastReceiver deptReceiver = new DeptTreeReceiver2(this);

    @Override
    public void initContentView() {
        setContentView(R.layout.addressbook_activity);
        context = this;
        // The starting intent must carry extras, since getExtras() returns null otherwise; when
        // the flag is absent from the extras, browsing mode is used.
        selectOne = getIntent().getExtras().getBoolean("IS_SELECT_ONE_DEPART", false);
        loadingDialog = new LoadingDialogView(context, "正在加载...");
        // Stays visible until one of the callbacks calls hidden().
        loadingDialog.show("正在加载...");
    }

    @Override
    public void initData() {
        currentDeptView.setAdapter(deptPathAdapter = new DeptPathAdapter(context));
        deptListView.setAdapter(deptListAdapter = new DeptAdapter(this));
        // Runs asynchronously; the parsed DeptResp is delivered to rootDeptCallback.
        new ServerBeansGetterTask<DeptResp>(DeptResp.class, rootDeptCallback).execute(HttpUtils.createGetRequest("http://203.0.113.10:8080/sms/rest/addressBook/dept/mobile/tree"));
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        currentDeptView.setOnItemClickListener(new AddressBookItemClickListener2(this));
    }

    public void initView() {
        super.initView();
        backButton = (TextView) findViewById(R.id.backBtn);
        // In single-select mode the add button becomes a confirm button and the title changes to
        // match.
        if (selectOne) {
            addButton.setText("确定");
            titleView.setText("选择部门");
        }
        // Must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(deptReceiver, new IntentFilter("GET_ONE_SUBDEPT_BROADCAST"));
    }

    public void onClick(View view) {
        if (view != backButton && view != backTextView) {
            if (view == addButton) {
                if (selectOne) {
                    if (selectedDept != null) {
                        Intent intent = new Intent();
                        intent.putExtra("key_message_entity", this.selectedDept);
                        intent.setClass(this.context, CreatNewUserActivity.class);
                        this.startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    // The static flag is set before launching so the target screen starts in
                    // new-user mode without any extras.
                    CreatNewUserActivity.isNewUser = true;
                    Intent intent = new Intent();
                    intent.setClass(this.context, CreatNewUserActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            finish();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        reachedLeaf = false;
        unregisterReceiver(deptReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectOne) {
            deptListAdapter.setSelectedPosition(position);
            deptListAdapter.notifyDataSetChanged();
            // Only remembers the choice; nothing is sent until the confirm button is pressed.
            this.selectedDept = this.currentDepts.get(position);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.context, UserListActivity.class);
            intent.putExtra("key_message_entity", this.currentDepts.get(position));
            this.context.startActivity(intent);
        }
    }

    final class SubDeptListCallback extends MessageReceiver {

        @Override
        public final void onSuccess(int messageId, boolean isEncrypt, Serializable resp) throws NullPointerException {
            // Unlike the root reply, this reply carries a single department in its body and lists
            // its children through getSubDepts().
            Dept destDept = ((DeptResp) resp).getRespBody();
            // The path bar always returns to the root list, whichever department was opened.
            deptPathAdapter.setDepts(rootDepts);
            if (destDept.getSubDepts() != null && destDept.getSubDepts().size() > 0) {
                AddressBookActivityS.this.currentDepts = destDept.getSubDepts();
                deptListAdapter.setDepts(currentDepts);
            } else {
                // When the department has no sub-departments, the list shows the roots again
                // instead of going empty.
                AddressBookActivityS.this.currentDepts = rootDepts;
                deptListAdapter.setDepts(currentDepts);
                reachedLeaf = true;
            }
            loadingDialog.hidden();
        }

        @Override
        public final void processError(Exception e) {
        }
    }

    final class RootDeptListCallback extends MessageReceiver {

        @Override
        public final void onSuccess(int messageId, boolean isEncrypt, Serializable resp) throws NullPointerException {
            DeptResp deptResp = (DeptResp) resp;
            rootDepts.clear();
            // Only the first element of the response list is used as the root.
            Dept destDept = (Dept) deptResp.getRespList().get(0);
            if (!rootDepts.contains(destDept)) {
                rootDepts.add(destDept);
            }
            deptPathAdapter.setDepts(rootDepts);
            // For example, a root with three children shows those three rows; a root with no
            // children shows just the root itself and sets reachedLeaf.
            if (destDept.getChildren() != null && destDept.getChildren().size() > 0) {
                currentDepts = destDept.getChildren();
                deptListAdapter.setDepts(currentDepts);
            } else {
                currentDepts = rootDepts;
                deptListAdapter.setDepts(currentDepts);
                reachedLeaf = true;
            }
            loadingDialog.hidden();
        }

        @Override
        public final void processError(Exception e) {
            // On failure the dialog is hidden and a short toast reports that loading failed,
            // leaving the lists as they were.
            loadingDialog.hidden();
            Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}

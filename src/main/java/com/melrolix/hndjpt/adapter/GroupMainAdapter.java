/*
 * Shows group rows with a name and a delete control. Tapping delete sends a GET request for that
 * group's id on a new thread. When the JSON reply's respCode contains the text success, a message
 * carrying the group goes to myHandler, which removes the group from the list and repaints. Any
 * other reply leaves the list as it is, and JSON or request errors are only printed.
 */
package com.melrolix.hndjpt.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.R;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.AndroidClient;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.List;

public class GroupMainAdapter extends BaseAdapter<GroupEntity> {

    public GroupMainAdapter(Context context, List<GroupEntity> list) {
        super(context, list);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.group_main_item_view, null);
    }

    @Override
    public BaseHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindDate2View(BaseHolder holder, int position, final GroupEntity group) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameTv.setText(group.getName());
        viewHolder.delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs off the calling thread because Android does not allow network
                // calls on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String respStr = AndroidClient.doGetWithString("http://203.0.113.60:8081/sms/rest/addressBook/delete/" + group.getId());
                            JSONObject jsonObject = JSON.parseObject(respStr);
                            String respCode = StringUtils.trimToEmpty(jsonObject.getString("respCode"));
                            // contains is a substring check, so any respCode that includes the
                            // word success counts as a success.
                            if (respCode.contains("success")) {
                                // The list is changed and notifyDataSetChanged runs on the
                                // handler's thread.
                                myHandler.obtainMessage(0x00, group).sendToTarget();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Created with no Looper argument, the handler is bound to the Looper of the thread that
     * builds the adapter, so the adapter must be constructed on the UI thread for the list change
     * to happen there.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00:
                    // remove(Object) drops the first element equal to the group sent in the
                    // message, which is the same instance captured at bind time.
                    list.remove(msg.obj);
                    GroupMainAdapter.this.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    class ViewHolder extends BaseHolder {
        TextView nameTv;
        TextView delIv;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name);
            delIv = (TextView) view.findViewById(R.id.del);
        }
    }
}

/*
 * Runs on a background thread: requests deletion of the group by id, parses the JSON reply and,
 * only when respCode contains "success", removes the entity and triggers a refresh.
 */
package com.melrolix.hndjpt.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrolix.hndjpt.entity.GroupEntity;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.melrolix.hndjpt.utils.StringUtils;

final class GroupDeleteTask implements Runnable {

    final GroupDeleteClickListener listener;
    private final GroupEntity entity;

    GroupDeleteTask(GroupDeleteClickListener listener, GroupEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public final void run() {
        try {
            JSONObject object = JSON.parseObject(HttpUtils.getString("http://203.0.113.10:8080/sms/rest/addressBook/delete/" + entity.getId()));
            String code = StringUtils.trimToEmpty(object.getString("respCode"));
            if (code.contains("success")) {
                // The removal is posted to the adapter's handler so that the data list changes on
                // that handler's thread rather than on this background thread.
                listener.adapter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.adapter.data.remove(entity);
                        listener.adapter.handler.sendEmptyMessage(0);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}

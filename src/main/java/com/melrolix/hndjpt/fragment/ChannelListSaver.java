/*
 * Posts ChannelManage.channels, serialised as JSON, to the member config save service under the
 * fragment's collectionKey, then signals the fragment's handler with message 0. The mobile number
 * serves as the id, matching the query ChannelListLoader uses to read the list back.
 */
package com.melrolix.hndjpt.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ChannelListSaver implements Runnable {
			ChannelListSaver(MainFindFragment fragment){
				channelFragment = fragment;
			}

			private final MainFindFragment channelFragment;

					/**
					 * 保存栏目列表。
					 */
						@Override
						public final void run() {
							try {

									List<NameValuePair> param = new ArrayList<NameValuePair>();
									param.add(new BasicNameValuePair("id",channelFragment.loader.loadUser(channelFragment.getActivity()).getMobile()));
									param.add(new BasicNameValuePair("configName",channelFragment.collectionKey));
									// The shared static list is serialised at the moment this
									// runs, so changes made to it before the runnable starts are
									// what gets saved.
									param.add(new BasicNameValuePair("configValue",JSON.toJSONString(ChannelManage.channels)));

								// The response body is ignored, and message 0 follows both success
								// and either caught exception, so the handler learns only that the
								// attempt finished.
								HttpUtils.postForString("http://203.0.113.10:8080/sms/rest/member/config/save", param, null);
								channelFragment.handler.sendEmptyMessage(0);
							} catch (JSONException e) {
								e.printStackTrace();
								channelFragment.handler.sendEmptyMessage(0);
							} catch (AppException e) {
								e.printStackTrace();
								channelFragment.handler.sendEmptyMessage(0);
							}
						}
				}

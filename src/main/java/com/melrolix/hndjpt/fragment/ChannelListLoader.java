/*
 * Fetches the user's channel list and then the full channel catalogue over HTTP, on whatever
 * thread runs it. Both results are stored in ChannelManage's static fields, and the fragment's
 * handler is then signalled with message 0. The user's list is requested with the mobile number
 * from the fragment's loader and the fragment's collectionKey.
 */
package com.melrolix.hndjpt.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.melrolix.hndjpt.entity.ChannelItem;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.entity.resp.ChannelItemResp;
import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

import java.util.List;

final class ChannelListLoader implements Runnable {

	ChannelListLoader(MainFindFragment fragment){
		channelFragment = fragment;
	}


	private final MainFindFragment channelFragment;

		/**
		 * 加载栏目列表
		 * <p/>
		 * 加载用户的栏目列表存入 ChannelManage.channels，
		 * 再加载全部栏目，去掉用户已有的栏目后存入 ChannelManage.subscribedChannels。
		 */
			@Override
			public final void run() {
				try {
					String response = HttpUtils.getString("http://203.0.113.10:8080/sms/rest/member/config/list?mobile="+channelFragment.loader.loadUser(channelFragment.getActivity()).getMobile()+"&key="+ channelFragment.collectionKey);
					ChannelItemResp channelItemResp = JSON.parseObject(response,ChannelItemResp.class);

					List<ChannelItem> cs = channelItemResp.getList();
					// Channels are only replaced when the response holds at least one item. An
					// empty or absent list keeps the earlier ChannelManage.channels, and that
					// older list is what gets removed from the catalogue below.
					if(cs != null && cs.size()>0){
						for(ChannelItem c : cs){
							// The checks run in order, so a URL containing the first path is
							// rewritten to it even if it also holds a later one. For example, a
							// URL ending in /rest/news/prov/list?x=1 becomes /rest/news/prov/list,
							// dropping its query.
							if (c.getUrl().contains("/rest/news/country/list")){
								c.setUrl("/rest/news/country/list");
							} else if (c.getUrl().contains("/rest/news/prov/list")){
								c.setUrl("/rest/news/prov/list");
							} else if (c.getUrl().contains("http://203.0.113.10:8080/sms/rest/news/shoujibao/list")){
								c.setUrl("http://203.0.113.10:8080/sms/rest/news/shoujibao/list");
							}
						}
						ChannelManage.channels = cs;
					}

					String resp = HttpUtils.getString("http://203.0.113.10:8081/dingyue_json/dingyue.json");
					List<ChannelItem> aItems = JSON.parseArray(resp, ChannelItem.class);
					aItems.removeAll(ChannelManage.channels);
					ChannelManage.subscribedChannels = aItems;

					// Message 0 is sent after success and after either caught exception alike, so
					// the handler cannot tell from it whether loading worked.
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

/*
 * Holds channel lists in static mutable ArrayLists that every caller in the process shares. An
 * eager singleton instance exists, and the private constructor blocks other instances. Channel
 * definitions come from the enum, each constant building its own ChannelItem.
 */
package com.melrolix.hndjpt.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理类（单例模式）
 */
public final class ChannelManage {
    public static ChannelManage instance = new ChannelManage(); //单例
    public static List<ChannelItem> channels = new ArrayList<>(); //默认的频道列表
    public static List<ChannelItem> subscribedChannels = new ArrayList<>(); //已经订阅的频道列表

    /**
     * Ids run 1, 2, 4; the first two carry relative paths and the third a full URL, so the path is
     * not always relative.
     */
    public enum ChannelEnum {
        共产党员网() {
            @Override
            public ChannelItem getChannelItem() {
                return new ChannelItem(1, "共产党员网", "/rest/news/country/list");
            }
        },
        河南党教服务网() {
            @Override
            public ChannelItem getChannelItem() {
                return new ChannelItem(2, "河南党教服务网",
                        "/rest/news/prov/list");
            }
        },
        共产党员手机报() {
            @Override
            public ChannelItem getChannelItem() {
                return new ChannelItem(4, "共产党员手机报",
                        "http://203.0.113.10:8080/sms/rest/news/shoujibao/list");
            }
        };


        /**
         * Returns a new ChannelItem on every call.
         */
        public abstract ChannelItem getChannelItem();
    }

    private ChannelManage() {
    }

}

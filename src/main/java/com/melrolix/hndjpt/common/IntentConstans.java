/*
 * Holds only string constants, used as setting keys, Intent extra keys and broadcast action names;
 * the class has no state and no methods. The setting and extra keys are lower-case strings. The
 * broadcast and flag constants, and KEY_ROLE, use their own field name as their value. Readers and
 * writers must share the exact value, not just the field.
 */
package com.melrolix.hndjpt.common;

public class IntentConstans {
    // SETTING KEY
    public static final String KEY_USERNAME = "user_name";
    public static final String KEY_USERPWD = "user_pwd";
    public static final String KEY_ROLES_ = "key_roles_";
    public static final String KEY_SAVE_NAME_AND_PWD = "save_name_and_pwd";
    public static final String KEY_CITY = "key_city";
    // 从消息列表中点击进入消息详情点击事件传来的消息实体,保存此集合
    public static final String KEY_MESSAGE_ENTITY = "key_message_entity";
    public static final String KEY_4_MESSAGE_POSITION = "key_4_message_position";
    public static final String KEY_ROLE = "KEY_ROLE";
    public static final String UPDATE_USER_INFO_BROADCAST = "UPDATE_USER_INFO_BROADCAST";
    // 根据自己行政区域,支部 获得子支部的广播
    public static final String GET_ONE_SUBDEPT_BROADCAST = "GET_ONE_SUBDEPT_BROADCAST";
    // 是否只能选择一个部门
    public static final String IS_SELECT_ONE_DEPART = "IS_SELECT_ONE_DEPART";
    // 是否选择一个范围内的部门,
    public static final String IS_SELECT_ONE_RANGE_DEPART = "IS_SELECT_ONE_RANGE_DEPART";
    // 选择一个范围内部门的广播
    public static final String SELECTED_ONE_RANGE_DEPART_BROADCAST = "SELECTED_ONE_RANGE_DEPART_BROADCAST";
    // 选择子支部的广播
    public static final String SELECTED_ONE_DEPART_BROADCAST = "SELECTED_ONE_DEPART_BROADCAST";
    /**
     * Like the other broadcast constants, its value equals its own name. Changing the value breaks
     * any receiver that filters on the old string.
     */
    public static final String UPDATE_REFRESH_MESSAGE_LIST_BROADCAST = "UPDATE_REFRESH_MESSAGE_LIST_BROADCAST";
    public static final String KEY_VIDEOTYPE = "videoType";
    public static final String KEY_NEWS_URL = "key_news_url";
    public static final String KEY_NEWS_LIST_TITLE = "key_news_list_title";
    public static final String KEY_NEWS_POSITION = "key_news_url";
    public static final String KEY_NEWS_ENTITY = "key_news_entity";
}

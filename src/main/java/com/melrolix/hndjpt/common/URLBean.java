/*
 * Holds the fixed endpoint strings that the rest of the app uses to reach its backend and media
 * services, plus a few related settings (host, ports, page size, a config key). Every member is a
 * public static final constant, so nothing here carries state and nothing needs to be called in
 * any order. Templates that contain %1$s or %2$s are meant for String.format, which fills each
 * positional specifier with the matching argument; the rest are used as written or have a path
 * segment appended to them.
 */
package com.melrolix.hndjpt.common;

/**
 * A constants-only holder whose values are read as URLBean.NAME; every field is a compile-time
 * constant, so there is nothing to construct or initialise.
 */
public class URLBean {

    /**
     * String.format(WEATHER_URL, "X") ends the query with cityName=X. Formatting inserts the
     * argument as is and does not URL-encode it, so a name containing spaces or & must be encoded
     * before it is passed in.
     */
    public static final String WEATHER_URL = "http://203.0.113.10:8081/sms/rest/common/weather?cityName=%1$s";
    /**
     * 获取图片
     */
    public static final String WEATHER_IMG_URL = "http://203.0.113.10:8081/sms/%1$s";
    /**
     * MANAGER_LOGIN_URL further down holds the same string, so changing the login path means
     * editing both.
     */
    public static final String LOGIN_URL = "http://203.0.113.10:8081/sms/rest/default/login";
    public static final String GUOJIA_NEWS_URL = "http://203.0.113.10:8081/sms/rest/news/country/list";
    public static final String SHENG_NEWS_URL = "http://203.0.113.10:8081/sms/rest/news/prov/list";
    public static final String SHI_NEWS_URL = "http://203.0.113.10:8081/sms/rest/news/city/list";
    public static final String MOBILE_NEWS_URL = "http://203.0.113.10:8081/sms/rest/news/shoujibao/list";

    /**
     * 服务器地址
     */
    public static final String SERVER_IP = "203.0.113.10";
    /**
     * Kept as a String, whereas PROXY_PORT is an int, so callers that need a number must parse
     * this one.
     */
    public static final String SERVER_PORT = "8081";
    /**
     * The other server URLs repeat this prefix in their own literals instead of being built from
     * BASE_URL or SERVER_IP, so changing it alone moves none of them.
     */
    public static final String BASE_URL = "http://203.0.113.10:8081/sms";

    /**
     * 代理ip
     */
    public static final String PROXY_IP = "203.0.113.10";
    /**
     * An int, unlike SERVER_PORT, so it can be passed directly to APIs that take a numeric port.
     */
    public static final int PROXY_PORT = 8088;


    /**
     * The paged URLs below carry pageSize=10 in their own text, so this value and those strings
     * have to be changed together to stay in step.
     */
    public static final int PageSize = 10;


    public static final String SITE_LIST_URL = "http://203.0.113.10:8081/sms/rest/site/list";

    public static final String LOGOUT_URL = "http://203.0.113.10:8081/sms/rest/default/quit";
    /**
     * Has no placeholders and can be requested as is.
     */
    public static final String TEST_NET_WORK = "http://203.0.113.10:8081/sms/rest/common/test";
    /**
     * This and the following JSON endpoints point at static files on the server root, outside the
     * /sms REST path used by most other constants.
     */
    public static final String CHECKUPDATE_URL = "http://203.0.113.10:8081/check_json/checkUpdate.json";
    public static final String WSZB_URL = "http://203.0.113.10:8081/zxzb_json/wxzb.json";
    public static final String YJPD_URL = "http://203.0.113.10:8081/zxzb_json/yjpd.json";
    public static final String GQPD_URL = "http://203.0.113.10:8081/zxzb_json/gqpd.json";
    public static final String SJGB_URL = "http://203.0.113.10:8081/zxzb_json/sjgb.json";
    public static final String SPLM_URL = "http://203.0.113.10:8081/zxzb_json/class.json";
    public static final String SEARCHER_URL = "http://203.0.113.10:8081/help_json/search.json";
    /**
     * Uses port 8080, unlike the 8081 used by the other server URLs in this class.
     */
    public static final String HELP_URL = "http://203.0.113.10:8080/appHelp.shtml";
    /*公益热线*/
    public static final String GONGYI_HOT_LINE = "http://203.0.113.10:8081/gongyi_json/gongyiHotLine.json";
    //******************************************会议管理********************************************************************************************************
    public static final String MANAGER_LOGIN_URL = "http://203.0.113.10:8081/sms/rest/default/login";

    /**
     * 网站地址
     */
    public static final String DJ_BASE_URL = "http://203.0.113.10:8081";


    /**
     * Has no format specifiers; RECOMMEND_URL and the video templates take uid as %1$s and auth as
     * %2$s, so arguments must be passed in that order.
     */
    public static final String FEED_BACK_URL = "http://media.example/Webservice/index.php?m=AndroidPhone&a=sysfeedback";


    public static final String RECOMMEND_URL = "http://media.example/Webservice/index.php?m=AndroidPhone&uid=%1$s&auth=%2$s";
    public static final String DEPT_TREE_URL = "http://203.0.113.10:8081/sms/rest/addressBook/dept/tree";
    public static final String MODLE_MESSAGE_LIST_URL = "http://203.0.113.10:8081/sms/rest/news/newsconfig/list";
    public static final String ADPIC_URL = "http://203.0.113.10:8081/sms/rest/common/ads/piclist";


    /**
     * url1, url2, url3 and RECENT_UPDATE_URL share one template and differ only in the id
     * parameter, so each still needs uid and auth as the first and second format arguments.
     */
    public static final String url1 = "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=4&uid=0&auth=AUTH_TOKEN_PLACEHOLDER&uid=%1$s&auth=%2$s";


    public static final String url2 = "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=23&uid=0&auth=AUTH_TOKEN_PLACEHOLDER&uid=%1$s&auth=%2$s";


    public static final String url3 = "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=45&uid=0&auth=AUTH_TOKEN_PLACEHOLDER&uid=%1$s&auth=%2$s";


    /**
     * 农业快速销售的供应信息
     */
    public static final String url4 = "http://203.0.113.10:8081/sms/rest/agric/info/supplyInfo/list";

    /**
     * 农业 求购信息
     */
    public static final String url5 = "http://203.0.113.10:8081/sms/rest/agric/info/buyInfo/list";

    /**
     * 视频类型列表
     */
    public static final String VIDEO_TYPE_LIST_URL = "http://media.example:2013/Webservice/index.php?a=videocategory&m=AndroidPhone&uid=%1$s&auth=%2$s";


    public static final String RECENT_UPDATE_URL = "http://media.example:2013/Webservice/index.php?a=videolist&&m=AndroidPhone&id=25&uid=0&auth=AUTH_TOKEN_PLACEHOLDER&uid=%1$s&auth=%2$s";

    /**
     * 直播视频
     */
    public static final String LIVEVIDEO_URL = "http://media.example:2013/Webservice/index.php?a=livelist&m=AndroidPhone&uid=%1$s&auth=%2$s";


    /**
     * 学习计划
     */
    public static final String LEARNPLAN_URL = "http://media.example:2013/Webservice/index.php?a=myplan&m=AndroidPhone&uid=%1$s&auth=%2$s";


    public static final String ALL_COLLECT_URL = "http://203.0.113.10:8081/dingyue_json/dingyue.json";


    /****************************************工作管理************************************************************************/
    //***********************************工信员**************************************************
    public static final String NORMAL_ALL_MESSAGE_LIST_URL = "http://203.0.113.10:8081/sms/rest/message/member/list?pageIndex=%1$s&pageSize=10";
    //列表地址
    public static final String XXY_MESSAGE_CHECKING_URL = "http://203.0.113.10:8081/sms/rest/sendMessager/list?type=0&pageIndex=%1$s&pageSize=10";
    /**
     * In each checking/checked pair the only difference is that the checking URL adds type=0; %1$s
     * fills pageIndex, so String.format(XXY_MESSAGE_CHECKED_URL, 2) asks for pageIndex=2 with
     * pageSize=10.
     */
    public static final String XXY_MESSAGE_CHECKED_URL = "http://203.0.113.10:8081/sms/rest/sendMessager/list?pageIndex=%1$s&pageSize=10";
    public static final String XXY_MESSAGE_NOTICE_CHECKING_URL = "http://203.0.113.10:8081/sms/rest/notice/sendMessager/list?type=0&pageIndex=%1$s&pageSize=10";
    public static final String XXY_MESSAGE_NOTICE_CHECKED_URL = "http://203.0.113.10:8081/sms/rest/notice/sendMessager/list?pageIndex=%1$s&pageSize=10";
    /**
     * Has no format specifier and ends with a slash, so the trailing path segment has to be
     * appended by concatenation; String.format would return the string unchanged.
     */
    public static final String MESSAGE_CURRENT_STEP_URL = "http://203.0.113.10:8081/sms/rest/sendMessager/record/";
    public static final String SUBMIT_MESSAGE_DATA_URL = "http://203.0.113.10:8081/sms/rest/sendMessager/save";
    public static final String SUBMIT_MESSAGE_NOTICE_DATA_URL = "http://203.0.113.10:8081/sms/rest/notice/sendMessager/save";


    /**
     * %1$s fills the deptId query value.
     */
    public static final String GET_SEND_OBJ_URL = "http://203.0.113.10:8081/sms/rest/addressBook/dept/msg/tree?deptId=%1$s";
    public static final String GET_PIC_LIST_URL = "http://203.0.113.10:8081/sms/rest/msgTemplate/list";
    /**************************部门**************************/
    /*获取树的第一级*/
    public static final String ADDRESS_URL_FIRST = "http://203.0.113.10:8081/sms/rest/addressBook/dept/mobile/tree";
    /*自由群组树第一次进入*/
    public static final String ADDRESS_FREE_URL = "http://203.0.113.10:8081/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s";
    /**
     * Identical to ADDRESS_FREE_URL, so either name yields the same request.
     */
    public static final String ADDRESS_URL = "http://203.0.113.10:8081/sms/rest/addressBook/dept/mobile/tree?deptId=%1$s";
    /**
     * Same string as DEPT_TREE_URL.
     */
    public static final String ADDRESS_URL1 = "http://203.0.113.10:8081/sms/rest/addressBook/dept/tree";
    /**
     * Has no specifier and is used as written.
     */
    public static final String NOTICE_SEND_OBJ_LIST = "http://203.0.113.10:8081/sms/rest/addressBook/notice/dept/tree";

    /******************************群组*************************************/
    public static final String GET_GROUP_LIST_URL = "http://203.0.113.10:8081/sms/rest/addressBook/list";
    /*联系人列表*/
    public static final String GET_GROUP_MEMBER_LIST_URL = "http://203.0.113.10:8081/sms/rest/addressBook/group/";
    /*更新群组成员*/
    public static final String UPDATE_GROUP_MEMBER_URL = "http://203.0.113.10:8081/sms/rest/addressBook/member/";
    /*创建群组分组*/
    public static final String CREAT_ONE_GROUP_URL = "http://203.0.113.10:8081/sms/rest/addressBook/save";
    /*删除一个分组或一个联系人*/
    public static final String DELETE_ONE_MEMBER_URL = "http://203.0.113.10:8081/sms/rest/member/deleteMember/";
    /**
     * Like DELETE_ONE_MEMBER_URL and GET_GROUP_MEMBER_LIST_URL, it ends with a slash and expects
     * an id to be concatenated after it.
     */
    public static final String DELETE_ONE_GOURP_URL = "http://203.0.113.10:8081/sms/rest/addressBook/delete/";
    /*创建联系人*/
    public static final String CREAT_ONE_MEMBER_URL = "http://203.0.113.10:8081/sms/rest/member/saveMember";
    /*获取部门人员列表信息*/
    public static final String GET_DEPART_MEMBER_LIST_URL = "http://203.0.113.10:8081/sms/rest/addressBook/mobile/deptMember/";
    /*用部门id 获取部门人员列表信息*/
    public static final String GET_PEOPLE_BY_DEPT_ID = "http://203.0.113.10:8081/sms/rest/addressBook/deptMember/";
    /**
     * Same path as GET_GROUP_MEMBER_LIST_URL, but the group id is filled by String.format through
     * %1$s instead of concatenation.
     */
    public static final String GET_PEOPLE_BY_GROUP_ID = "http://203.0.113.10:8081/sms/rest/addressBook/group/%1$s";
    //*************信息员****************************
    public static final String SHY_MESSAGE_CHECKING_URL = "http://203.0.113.10:8081/sms/rest/aprovedMessager/page/list?type=0&pageIndex=%1$s&pageSize=10";
    /**
     * The checked variants omit type=0; %1$s is again the page index.
     */
    public static final String SHY_MESSAGE_CHECKED_URL = "http://203.0.113.10:8081/sms/rest/aprovedMessager/page/list?pageIndex=%1$s&pageSize=10";
    public static final String SHY_MESSAGE_NOTICE_CHECKING_URL = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/page/list?type=0&pageIndex=%1$s&pageSize=10";
    public static final String SHY_MESSAGE_NOTICE_CHECKED_URL = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/page/list?pageIndex=%1$s&pageSize=10";
    /**
     * Same path as the two notice URLs above it, but with no query string, so paging parameters
     * are not added here.
     */
    public static final String GET_NOTICE_ARGUMENT_LIST = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/page/list";
    /**
     * This and NOTICE_EXAMINE_URL end with a slash and expect a trailing segment appended by
     * concatenation.
     */
    public static final String MESSAGE_EXAMINE_URL = "http://203.0.113.10:8081/sms/rest/aprovedMessager/complete/";
    public static final String NOTICE_EXAMINE_URL = "http://203.0.113.10:8081/sms/rest/notice/aprovedMessager/complete/";
    /**
     * Parallel to MESSAGE_CURRENT_STEP_URL under the notice path, with the same trailing-slash
     * usage.
     */
    public static final String NOTICE_CURRENT_STEP_URL = "http://203.0.113.10:8081/sms/rest/notice/sendMessager/record/";
    public static final String GET_ATTRIBUTION_URL = "http://203.0.113.10:8081/sms/rest/search/mobile/attr";
    /**
     * %1$s fills a path segment rather than a query value.
     */
    public static final String GET_MESSAGER_LIST = "http://203.0.113.10:8081/sms/rest/sendMessager/list/%1$s";
    public static final String MODLE_CONFIG_URL = "http://203.0.113.10:8081/sms/rest/news/newsmodel/list";
    /**
     * The key query value matches MODLE_LIST_KEY, but as a literal, so renaming the constant does
     * not change this URL or the save URL.
     */
    public static final String SETTING_URL = "http://203.0.113.10:8081/sms/m/mobile/member/config/list.m?key=modle_list_key";
    /**
     * The same text appears as configName in SETTING_SAVE_URL, which ties the read and the save to
     * one setting.
     */
    public static final String MODLE_LIST_KEY = "modle_list_key";
    /**
     * %1$s becomes configValue verbatim; a value containing &, = or spaces has to be URL-encoded
     * first or it would split the query.
     */
    public static final String SETTING_SAVE_URL = "http://203.0.113.10:8081/sms/m/mobile/member/config/save.m?configName=modle_list_key&configValue=%1$s";


    /**
     * 公益
     */
    public static final String GONGYI_NEW_MSG = "http://203.0.113.10:8081/sms/rest/chatRoom/approved/list";
    /**
     * GONGYI_NEW_MSG and this constant differ only by the hist segment; neither takes format
     * arguments.
     */
    public static final String GONGYI_OLD_MSG = "http://203.0.113.10:8081/sms/rest/chatRoom/hist/approved/list";
    public static final String GONGYI_SEND_MSG = "http://203.0.113.10:8081/sms/rest/chatRoom/sendMsg";
    /**
     * 获取验证码
     */
    public static final String GET_CHECK_CODE_URL = "http://203.0.113.10:8081/sms/rest/default/sendSms/login";
    /**
     * The notice counterpart of GET_CHECK_CODE_URL, under the notice/sendMessager path.
     */
    public static final String GET_NOTICE_CHECK_CODE_URL = "http://203.0.113.10:8081/sms/rest/notice/sendMessager/sendSms";

    /**
     * Has no paging parameters in its text, unlike NOTICE_LIST_URL below, which takes the page
     * index as %1$s.
     */
    public static final String HOT_NEWS_URL = "http://203.0.113.10:8081/sms/rest/news/instant/list";
    //公共留言列表
    public static final String NOTICE_LIST_URL = "http://203.0.113.10:8081/sms/rest/notice/tg/list?pageIndex=%1$s&pageSize=10";
    //保存收藏的列表
    public static final String COLLECT_SAVE_URL = "http://203.0.113.10:8081/sms/rest/member/config/save";
    /**
     * Pairs with COLLECT_SAVE_URL; both sit under member/config and take no format arguments.
     */
    public static final String COLLECT_LIST_URL = "http://203.0.113.10:8081/sms/rest/member/config/list";
    /**
     * 网络信息查询
     */
    //获取私网信息
    public static final String PRIVATE_NETWORK_INFO_URL = "http://203.0.113.10:8081/sms/rest/search/zwllcx";
}

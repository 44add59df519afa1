/*
 * Menu entries with Chinese constant names, each carrying a three-digit string id from 101 to 112.
 */
package com.melrolix.hndjpt.common;

public enum DJEnum {
	专网通讯("101"),
	专网信息("102"),
	学习教育("103"),
	生活服务("104"),
	掌上农商("105"),
	农事资讯("106"),
	站点维护("107"),
	通知公告("108"),
	视频直播("109"),
	帮助("110"),
	发现("111"),
	我的("112");
	public String id;
	
	DJEnum(final String id) {
		this.id = id;
	}
}

/* Stand-in for the Umeng social SDK (com.umeng.socialize.bean), which can't be had here: the share
 * platforms. This app names none of them (it only prints the value it is handed), so the enum has
 * no constants. Written from this app's calls. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}

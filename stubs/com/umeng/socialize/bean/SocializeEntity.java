/* Stand-in for the Umeng social SDK (com.umeng.socialize.bean), which can't be had here: the share
 * session handed to share listeners; this app only receives it and reads nothing from it. Written
 * from this app's calls. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}

/* Stand-in for the Umeng social SDK (com.umeng.socialize.utils), which can't be had here: its log
 * helper, passing straight to android.util.Log. Written from this app's calls. */
package com.umeng.socialize.utils;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}

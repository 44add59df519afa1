/* Stand-in for the Umeng social SDK (com.umeng.socialize.utils), which can't be had here: the
 * SDK's (obfuscated) log helper class "h", whose b(tag, msg) the app calls to write debug lines.
 * Passes straight to android.util.Log. Written from this app's calls. */
package com.umeng.socialize.utils;

public final class h {

    private h() {
    }

    public static void b(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}

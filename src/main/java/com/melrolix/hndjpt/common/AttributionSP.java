/*
 * Keeps one saved attribution string per mobile number, each in its own private preferences file.
 * getInstance caches one instance per number in a static map, so repeated calls for that number
 * share the same preferences and editor.
 */
package com.melrolix.hndjpt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolix.hndjpt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AttributionSP {

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    /**
     * Keyed by mobile and never cleared. Each entry keeps the Context that was passed when it was
     * first created.
     */
    private static Map<String, AttributionSP> map = new HashMap<String, AttributionSP>();

    private Context context;

    private AttributionSP(Context context, String currentSubId) {
        this.context = context;
        // The file name is the key plus ".db", so mobile "abc" gives "abc.db".
        preferences = context.getSharedPreferences(
                currentSubId + ".db", context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    public static AttributionSP getInstance(Context context, String mobile) {
        if (map.containsKey(mobile)) {
            return map.get(mobile);
        } else {
            AttributionSP countSP = new AttributionSP(context, mobile);
            map.put(mobile, countSP);
            return map.get(mobile);
        }
    }

    public String getAttribution() {
        return preferences.getString("attribution", "");
    }

    public void saveAttribution(String attribution) {
        editor.putString("attribution", attribution);
        editor.commit();
    }

    /**
     * 是否已经设置属性
     */
    public boolean hasAttribution() {
        return StringUtils.isNotBlank(getAttribution());
    }
}

/*
 * Looks up the user's city from a remote lookup service inside run(), stores it in the home
 * fragment's cityName and, on success, signals the fragment's weatherHandler with message 0. Any
 * request or parse failure is only printed, so no message is sent and cityName keeps its earlier
 * value.
 */
package com.melrolix.hndjpt.fragment;

import com.melrolix.hndjpt.exception.AppException;
import com.melrolix.hndjpt.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CityLookupTask.查找当前用户所在城市
 */
final class CityLookupTask implements Runnable {

    /** 持有主Fragment的引用 */
    final HomeFragment home;

    /**
     * Instantiates a new city lookup task.
     *
     * @param home the home
     */
    CityLookupTask(HomeFragment home) {
        this.home = home;
    }

    /** @see java.lang.Runnable#run() */
    @Override
    public final void run() {
        try {
            String result = HttpUtils.getString("http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json");
            try {
                try {
                    JSONObject json = new JSONObject(result);
                    home.cityName = json.getString("city"); //得到用户所在的城市
                    // An empty or null city falls back to the default, so once parsing succeeds
                    // the weather message always goes out with a city name set.
                    if ("".equals(home.cityName) || home.cityName == null) {
                        home.cityName = "郑州"; //默认为"郑州" 
                    }
                    home.weatherHandler.sendEmptyMessage(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        } catch (AppException e) {
            e.printStackTrace();
        }
    }
}

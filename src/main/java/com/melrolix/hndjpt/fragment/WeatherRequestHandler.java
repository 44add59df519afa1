/*
 * Turns a message with what 0 into a weather request for the owner's current cityName, delivering
 * the parsed WeatherResp to the owner's weatherCallback; other message codes are ignored.
 */
package com.melrolix.hndjpt.fragment;

import android.os.Handler;
import android.os.Message;

import com.melrolix.hndjpt.common.ServerBeansGetterTask;
import com.melrolix.hndjpt.entity.resp.WeatherResp;
import com.melrolix.hndjpt.utils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.apache.http.client.methods.HttpGet;

final class WeatherRequestHandler extends Handler {

    /**
     * Held strongly, so this handler keeps the fragment reachable while it is referenced.
     */
    final HomeFragment owner;

    WeatherRequestHandler(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The city name is read when the message is handled, so the latest value set on
                // the owner is used.
                HttpGet weatherGettingRequest = HttpUtils
                        .createGetRequest(String
                                .format("http://203.0.113.10:8080/sms/rest/common/weather?cityName=%1$s",
                                        owner.cityName));
                // PULL_FROM_START's ordinal is passed as the task's integer argument alongside the
                // response class and callback.
                new ServerBeansGetterTask<WeatherResp>(
                        WeatherResp.class,
                        PullToRefreshBase.Mode.PULL_FROM_START.ordinal(),
                        owner.weatherCallback)
                        .execute(weatherGettingRequest);
                break;
        }
    }
}

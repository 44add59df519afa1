/*
 * Base listener for request results that moves error handling onto the thread that created it.
 * onError posts processError through a Handler, while onSuccess is not posted and runs on the
 * caller's thread.
 */
package com.melrolix.hndjpt.common;

import android.os.Handler;

import java.io.Serializable;

public abstract class BasicOnReceiveMessageListener<T extends Serializable> implements ServerBeansGetterTask.ReceiveMessageListener<T> {
    
    /**
     * Created together with the listener, so the listener must be constructed on a thread that has
     * a Looper.
     */
    public Handler receiverHandler = new Handler();
    
    public void onStartRequest(int click_type) {
    }

    /**
     * 处理服务器返回异常
     */
    public void onError(final Exception e) {
        receiverHandler.post(new Runnable() {
            public void run() {
                processError(e);
            }
        });
    }

    /**
     * 处理服务器返回消息
     */
    public abstract void onSuccess(int clickType, boolean hasMore, T result) throws NullPointerException;

    public abstract void processError(Exception e);
}

/*
 * Base listener for ServerBeansGetterTask: onStartRequest does nothing by default, subclasses
 * supply onSuccess and processError, and onError reposts the exception through receiverHandler via
 * ErrorNotifier.
 */
package com.melrolix.hndjpt.common;

import android.os.Handler;

import java.io.Serializable;

public abstract class MessageReceiver<T extends Serializable> implements ServerBeansGetterTask.ReceiveMessageListener<T> {
	/**
	 * new Handler() binds to the looper of the thread that constructs the receiver, so receivers
	 * must be built on a looper thread such as the main thread.
	 */
	public Handler receiverHandler = new Handler();
	
	@Override
	public void onStartRequest(final int click_type) {
	}
	
	@Override
	public abstract void onSuccess(final int click_type, final boolean hasNext, final T t) throws NullPointerException;
	
	public abstract void processError(final Exception exception);
	
	@Override
	public void onError(final Exception exception) {
		this.receiverHandler.post(new ErrorNotifier(this, exception));
	}
}

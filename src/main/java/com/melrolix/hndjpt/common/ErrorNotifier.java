/*
 * Runnable that hands one stored exception to MessageReceiver.processError; MessageReceiver posts
 * it to its handler so the call runs on that handler's thread.
 */
package com.melrolix.hndjpt.common;

final class ErrorNotifier implements Runnable {
	final MessageReceiver receiver;
	
	private final Exception error;
	
	ErrorNotifier(final MessageReceiver receiver, final Exception error) {
		this.receiver = receiver;
		this.error = error;
	}
	public final void run() {
		this.receiver.processError(this.error);
	}
}

/*
 * After every edit, posts the search box's current text to the activity's handler as the message
 * object, so the filtering runs in the handler and not inside the text callback. The before-change
 * and on-change hooks do nothing.
 */
package com.melrolix.hndjpt.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.melrolix.hndjpt.utils.ContentUtils;

final class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

    SearchTextWatcher(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		String keyword = ContentUtils.getText(activity.searchInput);
		Message msg = activity.handler.obtainMessage();
		msg.obj = keyword;
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void beforeTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}

	@Override
	public final void onTextChanged(final CharSequence arg0, final int arg1, final int arg2, final int arg3) {
	}

}

/*
 * Maps touches on the address book's letter side bar to rows of the list. The touch height picks a
 * letter, the activity's letter-to-index map gives the first row for that letter, and the list
 * jumps there while a hint shows the letter. Pressing darkens the bar, and lifting clears it and
 * hides the hint.
 */
package com.melrolix.hndjpt.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melrolix.hndjpt.R;

final class AddressBookSideBarTouchListener implements View.OnTouchListener {

	final AddressBookActivity1 activity;

    AddressBookSideBarTouchListener(final AddressBookActivity1 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Integer division of the touch height by one item's height picks the letter; e.g. Y 95
		// with 30-pixel items gives index 3, and indexes outside the letter array are skipped
		// below.
		int position = (int) (event.getY() / activity.sideBarItemHeight);
		if ((position >= 0) && (position < activity.sideBarLetters.length)) {
			final String letter = activity.sideBarLetters[position];
			if (letter != null && activity.letterPositions != null && activity.letterPositions.containsKey(letter)) {
				final int selectIndex = activity.letterPositions.get(letter);
				// Header rows come before the data rows in the list, so the data index is shifted
				// by the header count.
				if (activity.listView.getHeaderViewsCount() > 0) {
					activity.listView.setSelectionFromTop(selectIndex + activity.listView.getHeaderViewsCount(), 0);
				} else {
					activity.listView.setSelectionFromTop(selectIndex, 0);
				}
				activity.letterHint.setVisibility(View.VISIBLE);
				activity.letterHint.setText(activity.sideBarLetters[position]);
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.sideBarView.setBackgroundResource(R.drawable.m_alpha_circle_black_s);
				break;
			case MotionEvent.ACTION_UP:
				activity.sideBarView.setBackgroundResource(0);
				activity.letterHint.setVisibility(View.GONE);
			default:
				break;
		}
		// Returning true consumes the event, so the following moves and the final lift keep coming
		// to this listener.
		return true;
	}
}

/*
 * Touch listener for the side letter index: it maps the finger's height to a letter, jumps the
 * list to that letter's first row and shows the letter in a hint, while the bar's background marks
 * the press.
 */
package com.melrolix.hndjpt.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melrolix.hndjpt.R;

/**
 * 侧边拖动监听
 * 
 * 
 */
final class UserListIndexTouchListener implements View.OnTouchListener {
	final UserListActivity activity;
	
	UserListIndexTouchListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each letter cell is indexHeight tall; with indexHeight 20 and y 65 the index is 3, and
		// out-of-range values from dragging past the bar are skipped.
		int index = (int) (event.getY() / activity.indexHeight);
		if (index >= 0 && index < activity.sideIndexLetters.length) {
			String letter = activity.sideIndexLetters[index];
			if (letter != null && activity.letterPositions != null) {
				if (activity.letterPositions.containsKey(letter)) {
					int position = activity.letterPositions.get(letter);
					// Header rows come before the data rows, so the stored position is shifted by
					// the header count.
					if (activity.listView.getHeaderViewsCount() > 0) {
						activity.listView.setSelectionFromTop(position + activity.listView.getHeaderViewsCount(), 0);
					} else {
						activity.listView.setSelectionFromTop(position, 0);
					}
					activity.letterHint.setVisibility(View.VISIBLE);
					activity.letterHint.setText(activity.sideIndexLetters[index]);
				}
			}
		}
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.indexBar.setBackgroundResource(R.drawable.m_alpha_circle_black_s);
				break;
			case MotionEvent.ACTION_UP:
				activity.indexBar.setBackgroundResource(0);
				activity.letterHint.setVisibility(View.GONE);
				break;
		}
		
		return true;
	}

}

/*
 * Spinner listener that copies the selected item into the activity's selectedDept, which
 * NoticeSendRunnable later sends as accessId.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.melrolix.hndjpt.entity.Dept;

//当选中部门的时候就是用部门id

final class NoticeDeptSelectedListener implements AdapterView.OnItemSelectedListener {

	final NoticeArgumentCreatActivity activity;

	NoticeDeptSelectedListener(NoticeArgumentCreatActivity noticeArgumentCreatActivity) {
		this.activity = noticeArgumentCreatActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Spinner spinner = (Spinner) parent;
		// The cast assumes the spinner's adapter holds Dept objects; any other type throws
		// ClassCastException.
		this.activity.selectedDept = (Dept) spinner.getItemAtPosition(position);
	}

	/**
	 * With nothing selected, the previous selectedDept is kept unchanged.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

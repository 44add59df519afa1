/*
 * Reads a TextView's text as a trimmed string, giving an empty string for a null view or null
 * text.
 */
package com.melrolix.hndjpt.utils;

import android.widget.TextView;

public final class ContentUtils {

	public static String getText(TextView textView) {
		if (textView == null) {
			return "";
		}
		CharSequence text = textView.getText();
		return text == null ? "" : StringUtils.trim(text.toString());
	}

	enum YesOrNoEnum {
		/**
		 * toString yields the codes "1" and "2" rather than the constant names.
		 */
		是("1"), 否("2");

		private String value;

		private YesOrNoEnum(String value) {
			this.value = value;
		}

		@Override
		public final String toString() {
			return this.value;
		}
	}
}

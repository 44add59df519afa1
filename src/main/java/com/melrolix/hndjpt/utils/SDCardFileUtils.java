package com.melrolix.hndjpt.utils;

import android.os.Environment;

/**
 * Root of the app's files: the external storage directory when it is there, else /sdcard/.
 */
public final class SDCardFileUtils {

	private SDCardFileUtils() {
	}

	/**
	 * Ends with a separator.
	 */
	public static String getSDCardPath() {
		String state = Environment.getExternalStorageState();
		// MEDIA_SHARED also counts as present. Any other state falls back to the fixed path.
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_SHARED.equals(state)) {
			return Environment.getExternalStorageDirectory().toString() + "/";
		}
		return "/sdcard/";
	}
}

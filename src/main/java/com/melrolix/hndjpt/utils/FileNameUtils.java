/*
 * Extracts the last path segment of a file name, treating both '/' and '\\' as separators on any
 * platform.
 */
package com.melrolix.hndjpt.utils;

import java.io.File;

public final class FileNameUtils {

	private static final char systemSeparator;

	private static char otherSeparator;

	static {
		// otherSeparator is the separator the platform does not use.
		if ((systemSeparator = File.separatorChar) == '\\') {
			otherSeparator = '/';
		} else {
			otherSeparator = '\\';
		}
	}

	public static final String DOT = Character.toString('.');

	public static String getFileName(String filename) {
		if (filename == null) {
			return null;
		}
		int index = indexOfLastSeparator(filename);
		// With no separator the index is -1, so the whole string is returned; "a/b\\c.txt" gives
		// "c.txt".
		return filename.substring(index + 1);
	}

	private static int indexOfLastSeparator(String fileName) {
		if (fileName == null) {
			return -1;
		}
		int lastUnixPos = fileName.lastIndexOf('/');
		int lastWindowsPos = fileName.lastIndexOf('\\');
		return Math.max(lastUnixPos, lastWindowsPos);
	}

}

/*
 * Static directory paths under a ZHDJ folder on external storage, each created when the class is
 * first initialized if it does not yet exist. Every directory path ends with a slash so callers
 * can append file names.
 */
package com.melrolix.hndjpt.common;

import android.os.Environment;

import java.io.File;

/**
 * 系统目录常量
 */
public final class StoragePaths {

	/**
	 * Field initializers call createDir for every directory on first use of the class, so that
	 * first access touches the filesystem.
	 */
	public static String imageDir = createDir("ZHDJ/image/");

	public static String welcomeImageADir = createDir("ZHDJ/welcome_image_A/");

	public static String welcomeImageBDir = createDir("ZHDJ/welcome_image_B/");

	public static String homeImageADir = createDir("ZHDJ/home_image_A/");

	public static String homeImageBDir = createDir("ZHDJ/home_image_B/");
	
	public static String audioDir = createDir("ZHDJ/audio/");

	public static String apkDir = createDir("ZHDJ/apk/");
	
	public static String dataDir = createDir("ZHDJ/data/");

	public static String logDir = createDir("ZHDJ/log/");

	public static String tempDir = createDir("ZHDJ/temp/");
	
	public static String attachmentDir = createDir("ZHDJ/attachment/");
	
	/**
	 * Unlike the fields above this is a relative path with no storage root and is not created on
	 * disk.
	 */
	public static String imageDownloadPath = "/resource/imgRes/download";
	
	/**
	 * 建立文件目录
	 * @param name 目录名称
	 */
	private static String createDir(final String name) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		boolean sdCardExist2 = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_SHARED);// 判断sd卡是否存在
		String path = "";
		// Mounted or shared storage both select the reported external root; otherwise /sdcard/ is
		// used. With root /storage/emulated/0 and name "ZHDJ/log/", the result is
		// /storage/emulated/0/ZHDJ/log/.
		if (sdCardExist || sdCardExist2) {
			path = Environment.getExternalStorageDirectory().toString() + "/";
		} else {
			path = "/sdcard/";
		}
		path += name;
		File file = new File(path);
		// The mkdirs result is ignored, so the path is returned even if the directory could not be
		// created.
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
}

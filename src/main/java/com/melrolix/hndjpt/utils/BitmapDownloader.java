package com.melrolix.hndjpt.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.StrictMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片下载，以及把图片转成上传用的输入流
 */
public final class BitmapDownloader {

	private BitmapDownloader() {
	}

	/**
	 * 下载图片；可在界面线程中调用（与 HttpUtils 一样放开线程策略）
	 * 
	 * @return 解码后的图片，内容不是图片时为 null
	 */
	public static Bitmap download(String url) throws IOException {
		// Lifts the strict-mode ban on network I/O for the calling thread, and the change lasts
		// after this method returns.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		// Connection failures and error statuses throw IOException here, before any decoding.
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	/**
	 * 图片转成 JPEG 数据流，作为表单文件上传
	 */
	public static InputStream toInputStream(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100. The whole JPEG is held in memory twice, in the buffer and in its array
		// copy.
		bitmap.compress(CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
}

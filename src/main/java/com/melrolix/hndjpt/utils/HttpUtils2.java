/*
 * Opens HTTP input streams for URLs and downloads a file only when it is not already on disk,
 * passing the write to FileUtils.saveStreamToFile. openUrlStream stores each parsed URL in a
 * shared static field.
 */
package com.melrolix.hndjpt.utils;

import com.melrolix.hndjpt.common.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUtils2
{
	
	private static URL lastUrl = null;


	/**
	 * 本地不存在时下载附件文件
	 * 
	 * @param fileUrl2
	 *            下载链接
	 * @param fileDir
	 *            下载目录
	 * @param fileName
	 *            文件名
	 * @return 本地已存在返回1，下载成功返回0，出错返回-1
	 */
	public static int downloadIfMissing(String fileUrl2, String fileDir, String fileName)
	{
		InputStream inputStream = null;
		File file2 = null;

		try
		{
			String finalPath = fileDir + fileName;
			File targetFile = new File(finalPath);
			// Checks the same fileDir + fileName path that FileUtils writes to, so fileDir needs a
			// trailing separator.
			if (targetFile.exists())
			{
				// 本地有此文件
				return 1;

			}
			else
			{
				// 本地没有此文件
				inputStream = openUrlStream(fileUrl2);

				file2 = FileUtils.saveStreamToFile(fileDir, fileName, inputStream);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		finally
		{
			try
			{
				inputStream.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// A failure to open the stream, or a null from saveStreamToFile, gives -1; any returned
		// file gives 0, even after a partial copy.
		if (file2 == null)// 下载失败
		{
			return -1;

		}
		else
		{
			return 0;
		}
	}

	public static InputStream openUrlStream(String url) throws MalformedURLException, IOException
	{
		lastUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) lastUrl.openConnection();
		return conn.getInputStream();
	}

}

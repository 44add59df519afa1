/*
 * Writes input streams into a file under a directory, downloads a URL into such a file, and maps
 * file extensions to wildcard MIME types. Both writers create the directory, reject a filename
 * that resolves outside it, create the file, then copy the bytes. saveStreamToFile closes the
 * source stream, while writeStreamToFile leaves it open. Paths are built by plain dir + filename
 * concatenation, so dir must end with a separator.
 */
package com.melrolix.hndjpt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;

public final class FileUtils
{

	/**
	 * 创建文件
	 * 
	 * @param filePath
	 *            完整路径名
	 * @throws IOException
	 */
	private static File createFileIfAbsent(String filePath) throws IOException
	{
		File file = new File(filePath);
		if (!file.exists())
		{
			file.createNewFile();
		}
		return file;
	}

	/**
	 * The base is the canonical parent of dir + "_", which is dir itself. The canonical target
	 * must start with the base plus a separator, or IOException is thrown. Example: dir "/data/f/"
	 * with "../x" gives target /data/x, which is rejected.
	 */
	private static void checkInsideDirectory(String dir, String filename) throws IOException
	{
		File base = new File(dir + "_").getCanonicalFile().getParentFile();
		String target = new File(dir + filename).getCanonicalPath();
		if (base == null)
		{
			throw new IOException("Invalid file name: " + filename);
		}
		// Appending the separator stops a sibling such as /data/fx from matching base /data/f; a
		// root base already ends with one.
		String prefix = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
		if (!target.startsWith(prefix))
		{
			throw new IOException("Invalid file name: " + filename);
		}
	}

	/**
	 * 写流到文件
	 * 
	 * @param dir
	 *            目录
	 * @param filename
	 *            文件名
	 * @param in
	 *            源流
	 */
	public static File saveStreamToFile(String dir, String filename, InputStream in)
	{
		// Returns null if the path check or file creation fails, and otherwise the file, whose
		// content may be partial if copying failed.
		File file = null;
		OutputStream out = null;
		try
		{
			createDirectoryIfAbsent(dir);
			checkInsideDirectory(dir, filename);
			// 创建文件
			file = createFileIfAbsent(dir + filename);
			out = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int len;

			while (-1 != (len = in.read(buffer)))
			{
				out.write(buffer, 0, len);
			}

			out.flush();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				in.close();
				out.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 获取文件的mime类型
	 */
	public static String getMimeType(File file)
	{
		String name = file.getName();
		String extension = name.substring(name.lastIndexOf(".") + 1, name.length());
		String type = "*";
		if (extension.equalsIgnoreCase("m4a") || extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav"))
		{
			type = "audio";
		}
		else if(extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("3gp")) {
			type = "video";
		}
		else if(extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("gif")) {
			type = "image";
		}
		
		return (type+"/*");
	}

	/**
	 * 从URL地址下载文件
	 * 
	 * @param fileUrl
	 *            文件URL
	 * @param dir
	 *            存储目录
	 * @param filename
	 *            文件名
	 * @return 参数有效时返回true
	 */
	public static boolean downloadFile(String fileUrl, String dir, String filename)
	{
		// Returns true as soon as the arguments are valid, whether or not opening or writing
		// succeeds.
		if (fileUrl != null && !"".equals(fileUrl) && dir != null && filename != null && !"".equals(filename))
		{
			InputStream inputStream = null;
			try
			{
				inputStream = HttpUtils2.openUrlStream(fileUrl);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// 写入到目标文件
			writeStreamToFile(dir, filename, inputStream);
			return true;
		}
		return false;
	}

	private static File createDirectoryIfAbsent(String path)
	{
		File file = new File(path);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file;
	}

	/**
	 * 写流到文件（不关闭源流）
	 * 
	 * @param dir
	 *            目录
	 * @param filename
	 *            文件名
	 * @param in
	 *            源流
	 */
	private static File writeStreamToFile(String dir, String filename, InputStream in)
	{
		File file = null;
		OutputStream out = null;
		try
		{
			createDirectoryIfAbsent(dir);
			checkInsideDirectory(dir, filename);
			// 创建文件
			file = createFileIfAbsent(dir + filename);
			out = new FileOutputStream(file);

			byte[] buffer = new byte[4096];
			int len;

			while (-1 != (len = in.read(buffer)))
			{
				out.write(buffer, 0, len);
			}

			out.flush();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// out is closed only if it was opened; in stays open for the caller.
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return file;
	}

}

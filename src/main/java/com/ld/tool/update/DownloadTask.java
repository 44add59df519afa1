/*
 * Downloads the new APK on a background thread and reports to the manager's handler by message
 * code. The codes are 0 for no storage path, 1 for progress changed, 2 for finished and renamed,
 * and 3 for a failure or unknown size. If an APK with the built name already exists, it is opened
 * for install at once instead of being downloaded again. Bytes go to a .tmp file first and are
 * renamed to .apk only when the stream ends, so a partial download does not carry the .apk name.
 */
package com.ld.tool.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class DownloadTask implements Runnable {

	final UpdateManager manager;

	DownloadTask(UpdateManager updateManager) {
		this.manager = updateManager;
	}

	@Override
	public final void run() {

		FileOutputStream fos;
		try {
			// Example: app name "demo", version name "1.2" and code 12 give "demo_1.2_12.apk" and
			// "demo_1.2_12.tmp".
			String apkFileName = manager.updateInfo.getAppName()
					+ "_" + manager.updateInfo.getVersionName() + "_" + manager.updateInfo.getVersionCode()  + ".apk";
			String tmpFileName = manager.updateInfo.getAppName()
					+ "_" + manager.updateInfo.getVersionName() + "_" + manager.updateInfo.getVersionCode()  + ".tmp";
			// 文件名只取最后一段，保证安装包存放在下载目录中
			apkFileName = new File(apkFileName).getName();
			tmpFileName = new File(tmpFileName).getName();
			// Storage counts as usable when mounted or shared; otherwise the paths keep their
			// previous values.
			boolean isExists = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					|| Environment.getExternalStorageState().equals(
							Environment.MEDIA_SHARED);
			if (isExists) {
				this.manager.apkDir = this.manager.updateInfo.getApkFilePath();

				// The directory string is joined straight onto the name, so getApkFilePath must
				// end with a path separator.
				this.manager.apkPath = (this.manager.apkDir + apkFileName);
				this.manager.tmpPath = (this.manager.apkDir + tmpFileName);
			}
			if ((this.manager.apkPath == null) || (this.manager.apkPath == "")) {
				this.manager.handler.sendEmptyMessage(0);
				return;
			}
			File apkFile = new File(this.manager.apkPath);

			// An APK with this exact name and version is taken as complete and handed to the
			// package installer.
			if (apkFile.exists()) {
				this.manager.downloadDialog.dismiss();
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);

				intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
						"application/vnd.android.package-archive");
				this.manager.context.startActivity(intent);
			} else {
				File tempFile = new File(this.manager.tmpPath);
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}

				fos = new FileOutputStream(tempFile);
				URL url = new URL(this.manager.downloadUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();

				connection.connect();

				int fileLength = connection.getContentLength();

				InputStream is = connection.getInputStream();

				// getContentLength gives -1 when the server sends no length; in that case nothing
				// is read and code 3 is sent.
				if (fileLength > 0) {
					DecimalFormat df = new DecimalFormat("0.00");
					this.manager.totalSizeText = df
							.format(fileLength / 1024.0F / 1024.0F) + "MB";

					byte[] data = new byte[1024];

					int readLength = 0;
					int progress = 0;

					do {
						readLength = is.read(data);
						progress += readLength;

						this.manager.downloadedText = (df
								.format(progress / 1024.0F / 1024.0F) + "MB");
						// Example: 524288 bytes read of a 2097152-byte file gives 524288 / 2097152
						// * 100 = 25.
						this.manager.progress = (int) ((float) progress / fileLength
								* 100.0F);
						this.manager.handler.sendEmptyMessage(1);

						// read returns -1 at end of stream, which ends the loop after one last
						// progress message.
						if (readLength <= 0) {
							// 下载完成，临时文件改名为安装包
							if (tempFile.renameTo(apkFile)) {
								this.manager.handler.sendEmptyMessage(2);
							}
							break;
						}
						fos.write(data, 0, readLength);
					    // The cancel flag is checked after each 1024-byte buffer is written; on
					    // cancel the .tmp file is not renamed.
					    if (manager.cancelled) {
							break;
						}
					} while (true);
					fos.close();
					is.close();
					return;
				}
				this.manager.handler.sendEmptyMessage(3);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			this.manager.handler.sendEmptyMessage(3);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.manager.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			this.manager.handler.sendEmptyMessage(3);
		}
		return;
	}
}

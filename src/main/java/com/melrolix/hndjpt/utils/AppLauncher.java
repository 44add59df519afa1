/*
 * Opens an external app's login activity when its package is installed; otherwise it copies an APK
 * bundled in assets into internal storage and hands it to the system installer. It also checks the
 * logged-in member before opening SNSActivity. getInstance keeps one shared instance, and the
 * first call fixes its Context.
 */
package com.melrolix.hndjpt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Environment;

import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.activity.SNSActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppLauncher
{

	private Context context;
	public static AppLauncher instance;

	private AppLauncher(Context context)
	{
		this.context = context;
	}

	/**
	 * Once instance exists, later calls ignore their context argument, so every later method call
	 * reuses the first caller's Context.
	 */
	public static AppLauncher getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new AppLauncher(context);

		}
		return instance;
	}

	/**
	 * Copies the asset in 1 KB chunks, overwriting targetFile. Returns true only when the copy
	 * completes, and false after a printed IOException.
	 */
	private static boolean copyAssetToFile(Context context, String sourceFile, String targetFile)
	{
		try
		{
			InputStream is = context.getAssets().open(sourceFile);
			File f = new File(targetFile);
			f.createNewFile();
			FileOutputStream fos = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断指定包名的程序是否已安装
	 */
	private boolean isAppInstalled(String pkgName)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo pkgInfo = null;
		try
		{
			// An absent package throws NameNotFoundException, which leaves pkgInfo null, so the
			// method returns false.
			pkgInfo = pm.getPackageInfo(pkgName, 0);
		}
		catch (NameNotFoundException e)
		{

		}

		if (pkgInfo == null)
		{
			return false;
		}
		return true;

	}

	/**
	 * 启动外部应用；未安装时从assets释放安装包并打开安装界面
	 */
	public final void openNcApp()
	{
		if (isAppInstalled("cn.gov.renrerio.nc.android"))
		{

			ComponentName mComponentName = new ComponentName("cn.gov.renrerio.nc.android", "cn.gov.renrerio.nc.android.screen.login.LoginActivity");
			Intent i = new Intent();
			i.setComponent(mComponentName);
			i.setAction("android.intent.action.VIEW");
			context.startActivity(i);
		}
		else
		{
			// Copies the bundled APK to the app's private files directory each time the app is missing,
			// readable by the installer; nothing happens if the copy fails.
			String apkPath = context.getFilesDir().getAbsolutePath() + "/" + "zsns.apk";
			// Because && short-circuits, setReadable runs only after a successful copy. Its false
			// second argument grants read access beyond the owner.
			if (copyAssetToFile(context, "zsns.apk", apkPath) && new File(apkPath).setReadable(true, false))
			{

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");

				context.startActivity(intent);

			}

		}
	}

	public final void openSnsActivity()
	{
		// The order matters: with no member a login prompt is shown, a member without a mobile
		// number gets a permission message, and only otherwise is SNSActivity started.
		if (BaseApplication.instance.getMember() == null)
		{
			ToastUtils.showToast(context, "请先登录");
			return;

		}
		if (StringUtils.isEmpty(BaseApplication.instance.getMember().getMobile()))
		{
			ToastUtils.showToast(context, "没有权限查看神农氏");
			return;

		}
		Intent intent = new Intent(context, SNSActivity.class);
		context.startActivity(intent);

	}

}

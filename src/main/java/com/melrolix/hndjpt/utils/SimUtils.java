/*
 * Reads telephony data to check whether the SIM's subscriber id starts with a given prefix, and
 * returns the line-1 phone number without a "+86" prefix.
 */
package com.melrolix.hndjpt.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class SimUtils
{

	/**
	 * 是否是联通的sim卡
	 * 
	 * @param context
	 *            上下文
	 */
	public static boolean isUnicomSim(Context context)
	{
		boolean result = false;

		TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = iPhoneManager.getSubscriberId();
		// With no subscriber id the result is false. Only the "46001" prefix sets true; the other
		// listed prefixes only log the carrier name and line number.
		if (StringUtils.isEmpty(IMSI))
		{
			return result;
		}

		// 中国移动
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002"))
		{
			Log.d("xx", "name:中国移动");
			Log.d("xx", "num:" + iPhoneManager.getLine1Number());
		}
		// 中国联通
		else if (IMSI.startsWith("46001"))
		{
			Log.d("xx", "name:中国联通");
			Log.d("xx", "num:" + iPhoneManager.getLine1Number());
			result = true;
		}
		// 中国电信
		else if (IMSI.startsWith("46003"))
		{
			Log.d("xx", "name:中国电信");
			Log.d("xx", "num:" + iPhoneManager.getLine1Number());
		}

		return result;
	}

	/**
	 * 获取手机号
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getPhoneNumber(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String line1Number = tm.getLine1Number();
		if (line1Number == null)
		{
			return "";
		}
		else if (line1Number.startsWith("+86"))
		{
			// Example: "+86123" becomes "123".
			return line1Number.replace("+86", "");
		}
		else
		{
			return tm.getLine1Number();
		}
	}

}

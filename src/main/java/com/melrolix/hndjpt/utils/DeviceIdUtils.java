/*
 * Resolves one device identifier per process and caches it in a static field: constructing the
 * class fills it, and getDeviceId2 reads it, returning null until a constructor has run.
 */
package com.melrolix.hndjpt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceIdUtils {

	protected static String deviceId;

	SharedPreferences prefs;

	public DeviceIdUtils(Context context) {
		if (deviceId == null) {
			synchronized (DeviceIdUtils.class) {
				// Checked again inside the lock so only one thread derives and stores the id.
				if (deviceId == null) {
					prefs = context.getSharedPreferences("device_id.xml",
							Context.MODE_PRIVATE);
					// Fallback order: saved preference, telephony device id, ANDROID_ID, then a
					// random UUID; only a newly derived id is written back.
					String id = prefs.getString("device_id", null);
					if (!isEmpty(id)) {
						deviceId = id;
					} else {
						final TelephonyManager tm = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						id = tm.getDeviceId();
						if (!isEmpty(id)) {
							deviceId = id;
						} else {
							final String androidId = Secure.getString(
									context.getContentResolver(),
									Secure.ANDROID_ID);
							if (!isEmpty(androidId)) {
								deviceId = androidId;
							} else {
								deviceId = UUID.randomUUID().toString();
							}
						}
						prefs.edit().putString("device_id", deviceId).commit();
					}
				}
			}
		}
	}

	public static String getDeviceId2() {
		return deviceId;
	}

	private static boolean isEmpty(String str) {
		return str == null || "".equals(str);
	}

}

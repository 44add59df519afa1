/*
 * Keeps one PreferenceStore per file name and exposes a single string value, attribution, stored
 * in a private SharedPreferences file whose name gets a ".db" suffix. getInstance builds the store
 * on the first request for a name and returns the cached object afterwards.
 */
package com.melrolix.hndjpt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolix.hndjpt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置存储类
 */
public final class PreferenceStore {

	/**
	 * Keyed by file name only, so a later call with a different Context still returns the instance
	 * built with the first Context.
	 */
	private static Map<String, PreferenceStore> instances = new HashMap<String, PreferenceStore>();
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private Context context;

	private PreferenceStore(final Context context, final String fileName) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences(fileName + ".db",
				Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

	/**
	 * 获取Shared preference实例
	 */
	public static PreferenceStore getInstance(final Context context,
			final String fileName) {
		if (!PreferenceStore.instances.containsKey(fileName)) {
			final PreferenceStore newInstance = new PreferenceStore(context,
					fileName);
			PreferenceStore.instances.put(fileName, newInstance);
		}
		return PreferenceStore.instances.get(fileName);
	}

	/**
	 * 获得属性值
	 */
	public final String getAttribution() {
		// Returns the empty string when nothing was ever set, which hasAttribution treats as
		// absent.
		return prefs.getString("attribution", "");
	}

	/**
	 * 设置属性值
	 */
	public final void setAttribution(final String attribution) {
		this.editor.putString("attribution", attribution);
		// One editor is shared by every call on this instance; commit() writes synchronously
		// before returning.
		this.editor.commit();
	}
	
	/**
	 * 判断属性值是否存在
	 */
	public final boolean hasAttribution() {
		return StringUtils.isNotEmpty(this.getAttribution());
	}
}

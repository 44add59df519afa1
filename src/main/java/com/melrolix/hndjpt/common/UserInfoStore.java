/*
 * Reads, writes and clears the logged-in user in the private "userInfo" SharedPreferences file,
 * mapping UserBean fields to fixed keys. Each method reopens the file from the Context passed in
 * and keeps it in prefs, so no setup call is needed first.
 */
package com.melrolix.hndjpt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolix.hndjpt.entity.UserBean;

/**
 * 用户信息工具类，处理用户信息获取与保存
 */
public final class UserInfoStore {

	private SharedPreferences prefs = null;

    /**
     * 加载本地用户信息
     */
    public final UserBean loadUser(final Context context) {
        // Missing keys yield defaults, status 0 and empty strings, so a never-saved user comes
        // back as a bean with empty fields rather than null.
        this.prefs = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

        UserBean info = new UserBean();

        info.setStatus(this.prefs.getInt("status", 0));
        info.setLoginDate(this.prefs.getString("checkDate", ""));
        info.setAuth(this.prefs.getString("auth", ""));
        info.setMobile(this.prefs.getString("mobile", ""));
        info.setMobile(this.prefs.getString("username", ""));
        return info;
    }

    /**
     * 保存用户登录信息
     */
    public final void saveUser(final UserBean user, final Context context) {
        this.prefs = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = this.prefs.edit();
        try {
            /**
             * 保存登录用户信息
             */
            editor.putString("mobile", user.getMobile());
            // username is written from the same getMobile() value, so both keys hold the same
            // string.
            editor.putString("username", user.getMobile());
            editor.putString("auth", user.getAuth());
            editor.putInt("status", user.getStatus());
            editor.putString("checkDate", user.getLoginDate());

            // commit() writes synchronously; an exception while reading the bean or writing is
            // printed and the save is skipped.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 清除本地用户信息
     */
    public final void clearUser(final Context context) {
    	// Mode 0 equals MODE_PRIVATE; clear() removes every key in the file, not only the ones
    	// saveUser writes.
    	this.prefs = context.getSharedPreferences("userInfo", 0);
    	this.prefs.edit().clear().commit();
    }
}

/*
 * Reads and writes three kinds of saved data, each in its own private preferences file. The
 * myChannel and otherChannel files hold a channel list as one comma-joined string of names,
 * userInfo holds the logged-in user's fields, and login holds an int result. Each method reopens
 * its file from the Context passed in and keeps the handle in sp. Writes use commit, which saves
 * synchronously.
 */
package com.melrolix.hndjpt.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrolix.hndjpt.entity.ChannelItem;
import com.melrolix.hndjpt.entity.ChannelManage;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {
    
    /**
     * Overwritten by every method, so it only reflects the last call.
     */
    private SharedPreferences sp = null;
    
    public void saveMyChannel(Context context, List<ChannelItem> myChannel) {
        saveChannel(context, myChannel, "myChannel");
    }
    
    public void saveMyOtherChannel(Context context, List<ChannelItem> myChannel) {
        saveChannel(context, myChannel, "otherChannel");
    }
    
    private void saveChannel(Context context, List<ChannelItem> myChannel, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        StringBuffer value = new StringBuffer();
        // Every name, including the last, gets a comma. Channels A and B are saved as "A,B,", and
        // an empty list saves an empty string.
        for (int i = 0; i < myChannel.size(); i++) {
            if (i == myChannel.size()) {
                value.append(myChannel.get(i).name);
            } else {
                value.append(myChannel.get(i).name + ","); // 用逗号分割存储
            }
        }
        editor.putString("channelName", value.toString());
        editor.commit();
    }
    
    public List<ChannelItem> getMyChannel(Context context) {
        List<ChannelItem> myChannel = new ArrayList<ChannelItem>();
        sp = context.getSharedPreferences("myChannel", Context.MODE_PRIVATE);
        String channelName = sp.getString("channelName", "");
        if (StringUtils.isNotBlank(channelName)) {
            // split drops the trailing empty piece, so "A,B," gives A and B. Each piece must
            // exactly match a ChannelEnum constant name, or valueOf throws
            // IllegalArgumentException.
            String[] strs = channelName.split(",");
            for (String str : strs) {
                myChannel.add(ChannelManage.ChannelEnum.valueOf(str).getChannelItem());
            }
            return myChannel;
        }
        // Blank or missing data gives an empty list, never null.
        return myChannel;
    }
    
    public List<ChannelItem> getOtherChannel(Context context) {
        List<ChannelItem> otherChannel = new ArrayList<ChannelItem>();
        sp = context.getSharedPreferences("otherChannel", Context.MODE_PRIVATE);
        String channelName = sp.getString("channelName", "");
        if (StringUtils.isNotBlank(channelName)) {
            String[] strs = channelName.split(",");
            for (String str : strs) {
                otherChannel.add(ChannelManage.ChannelEnum.valueOf(str).getChannelItem());
            }
            return otherChannel;
        }
        return otherChannel;
    }
    
    public void setUserInfo(UserBean user, Context context) {
        sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString("mobile", user.getMobile());
            // Both keys receive the mobile number, so getUserInfo reads the same value from either
            // one.
            editor.putString("username", user.getMobile());
            editor.putInt("uid", user.getUid());
            editor.putString("auth", user.getAuth());
            editor.putInt("status", user.getStatus());
            editor.putString("checkDate", user.getLoginDate());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public UserBean getUserInfo(Context context) {
        sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        UserBean user = new UserBean();
        // Missing keys fall back to 0 or an empty string, so after clearUserInfo this returns a
        // UserBean with uid 0 rather than null.
        user.setStatus(sp.getInt("status", 0));
        user.setLoginDate(sp.getString("checkDate", ""));
        user.setAuth(sp.getString("auth", ""));
        user.setUid(sp.getInt("uid", 0));
        user.setMobile(sp.getString("mobile", ""));
        user.setMobile(sp.getString("username", ""));
        return user;
    }
    
    public void clearUserInfo(Context context) {
        sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
    
    public void setInitLogin(int result, Context context) {
        sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putInt("result", result);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int getInitLogin(Context context) {
        sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        // Returns 0 when setInitLogin has never run or clearInitLogin has emptied the file.
        int result = sp.getInt("result", 0);
        
        return result;
    }
    
    public void clearInitLogin(Context context) {
        sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}

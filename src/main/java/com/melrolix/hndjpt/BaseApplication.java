/*
 * Application subclass that holds process-wide state: a static self reference set in onCreate, the
 * screen size, a fixed table of city names with short codes, and the signed-in member. onCreate
 * must run before createUserBean, because that method saves through the static instance. onCreate
 * also reads package info once, so the version getters can answer later without another lookup,
 * and it installs the default uncaught exception handler. createUserBean and clearSession bracket
 * a login: the first writes a user record through UserInfoStore, the second blanks the session
 * fields held by DangjianMainActivity and clears that record.
 */
package com.melrolix.hndjpt;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.melrolix.hndjpt.activity.DangjianMainActivity;
import com.melrolix.hndjpt.common.UserInfoStore;
import com.melrolix.hndjpt.entity.CityEntity;
import com.melrolix.hndjpt.entity.MemberEntity;
import com.melrolix.hndjpt.entity.NewsEntity;
import com.melrolix.hndjpt.entity.SMSCommonEnum;
import com.melrolix.hndjpt.entity.UserBean;
import com.melrolix.hndjpt.exception.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate; null until the application object has been created.
     */
    public static BaseApplication instance;
    PackageManager packageManager;
    /**
     * Stays null if the lookup in onCreate fails, which makes the version getters return their
     * fallbacks.
     */
    PackageInfo packageInfo = null;
    public static int screenWidth;
    public static int screenHeight;
    public static List<SMSCommonEnum.SMSEnum_AproveRole> approveRoles = new ArrayList<SMSCommonEnum.SMSEnum_AproveRole>();
    private MemberEntity member;

    /**
     * Keyed by the Chinese city name; each entry pairs that name with its uppercase code.
     */
    public static final HashMap<String, CityEntity> cityMap = new HashMap<>();
    public static List<CityEntity> cityList = new ArrayList<CityEntity>();
    static {
        cityMap.put("郑州", new CityEntity("郑州", "ZZ"));
        cityMap.put("开封", new CityEntity("开封", "KF"));
        cityMap.put("焦作", new CityEntity("焦作", "JZ"));
        cityMap.put("洛阳", new CityEntity("洛阳", "LY"));
        cityMap.put("漯河", new CityEntity("漯河", "LH"));
        cityMap.put("许昌", new CityEntity("许昌", "XC"));
        cityMap.put("南阳", new CityEntity("南阳", "NY"));
        cityMap.put("商丘", new CityEntity("商丘", "SQ"));
        cityMap.put("驻马店", new CityEntity("驻马店", "ZMD"));
        cityMap.put("济源", new CityEntity("济源", "JY"));
        cityMap.put("周口", new CityEntity("周口", "ZK"));
        cityMap.put("濮阳", new CityEntity("濮阳", "PY"));
        cityMap.put("信阳", new CityEntity("信阳", "XY"));
        cityMap.put("安阳", new CityEntity("安阳", "AY"));
        cityMap.put("三门峡", new CityEntity("三门峡", "SMX"));
        cityMap.put("新乡", new CityEntity("新乡", "XX"));
        cityMap.put("鹤壁", new CityEntity("鹤壁", "HB"));
        cityMap.put("平顶山", new CityEntity("平顶山", "PDS"));
        // Takes a snapshot of the map's values in HashMap iteration order, not the insertion order
        // above; later puts into cityMap do not change this list.
        cityList.addAll(cityMap.values());
    }

    public final MemberEntity getMember() {
        return member;
    }

    public static HashMap<String, ArrayList<NewsEntity>> newsMap = new HashMap<>();
    public static boolean enabled = true;

    /**
     * Each constant carries a display message, and toString returns that message instead of the
     * constant name.
     */
    public enum InitVideoTypeResult {
        succes("正常"),
        error1("服务器异常"),
        error2("本地证书过期，请重新绑定")
        ;

        private String msg;
        private InitVideoTypeResult(String _msg) {
            msg = _msg;
        }
        @Override
        public final String toString() {
            return msg;
        }
    }

    public final void setMember(MemberEntity _member) {
        member = _member;
    }

    /**
     * Builds a user whose status is fixed at 1 and who carries the member's mobile and auth, then
     * saves it before returning. It throws NullPointerException if account is null, and it depends
     * on instance having been set.
     */
    public static UserBean createUserBean(MemberEntity account, String msg) {
        UserBean user = new UserBean();
        user.setStatus(1);
        user.setMsg(msg);
        user.setMobile(account.getMobile());
        user.setAuth(account.getAuth());
        UserInfoStore store = new UserInfoStore();
        store.saveUser(user, BaseApplication.instance);
        return user;
    }

    public static void clearSession(Context activity) {
        // Both in-memory session fields are blanked before the stored user record is cleared.
        DangjianMainActivity.sessionToken = "";
        DangjianMainActivity.sessionSecret = "";
        UserInfoStore store = new UserInfoStore();
        store.clearUser(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static helpers reached later in startup see a non-null instance.
        instance = this;
        try {
            packageManager = getPackageManager();
            // On NameNotFoundException the stack trace is printed and packageInfo stays null;
            // startup continues.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 8);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 获取屏幕宽度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Captured once at startup from the default display.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        //抓取App异常信息
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
    }

    /**
     * 获取App安装包信息
     */
    public final PackageInfo fetchPackageInfo() {
        PackageInfo info = null;
        try {
            // Does its own lookup with no flags and does not use the packageInfo cached in
            // onCreate.
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // Falls back to an empty PackageInfo, so this method never returns null.
        if (info == null)
            info = new PackageInfo();
        return info;
    }

    /**
     * 获取App版本信息
     */
    public final String getVersionName() {
        // If the lookup in onCreate failed this returns "undefined"; otherwise it returns the
        // cached versionName.
        return packageInfo == null ? "undefined" : packageInfo.versionName;
    }

    /**
     * 获取App版本码
     */
    public final Integer getVersionCode() {
        // Returns -1 when no package info was cached; the int result is boxed to Integer.
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }


    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}

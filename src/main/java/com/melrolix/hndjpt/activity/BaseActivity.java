/*
 * Base for the app's activities. onCreate applies the theme, registers the activity with
 * AppInitializer and then calls four hooks in a fixed order: initContentView, initView,
 * initListener, initData. Subclasses override these hooks; an override of initView must call super
 * so that annotated views get injected. Each onResume starts a ServerConnectionTask thread, and
 * onDestroy removes the activity from AppInitializer. The remaining methods are helpers for
 * fragments, view text and tags, MD5 and Base64.
 */
package com.melrolix.hndjpt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.widget.TextView;

import com.melrolix.hndjpt.AppInitializer;
import com.melrolix.hndjpt.BaseApplication;
import com.melrolix.hndjpt.ContentViewInitializer;
import com.melrolix.hndjpt.utils.ContentUtils;
import com.melrolix.hndjpt.utils.Md5Utils;
import com.melrolix.hndjpt.utils.StringUtils;
import com.ld.tool.viewinject.ViewInjectUtils;

public abstract class BaseActivity extends FragmentActivity implements ContentViewInitializer {

    Handler baseHandler = new Handler();
    FragmentManager mFragmentManager;
    BaseApplication mApplication;

    String name_str, pass_str, roleName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initContentView inflates any layout, so the views pick up this theme.
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        AppInitializer.init();
        AppInitializer.addActivity(this);
        mFragmentManager = getSupportFragmentManager();
        // Order matters: views can only be injected once the content view exists, and listeners
        // and data need the injected views.
        initContentView();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is started on every resume, not just the first.
        new Thread(new ServerConnectionTask(this)).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInitializer.init();
        AppInitializer.removeActivity(this);
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initView() {
        // Looks up the annotated ids in the decor view, so initContentView must already have set
        // the layout.
        ViewInjectUtils.inject(this, getWindow().getDecorView());
    }

    protected String stringTrimToEmpty(String name) {
        return StringUtils.trimToEmpty(name);
    }

    public void changeFragment(int viewId, Fragment fragment) {
        changeFragment(viewId, fragment, 0, 0);
    }

    /**
     * Passing 0 for both animations means no transition animation; replace removes whatever
     * fragment is in the container.
     */
    public void changeFragment(int viewId, Fragment fragment, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.setCustomAnimations(enterAnim, exitAnim);
        transaction.replace(viewId, fragment);
        transaction.commit();
    }

    public String getTextViewString(TextView textView) {
        return ContentUtils.getText(textView);
    }

    /**
     * Returns "" for a null view or a null tag, otherwise the tag's string form.
     */
    public String getTextViewTag(TextView textView) {
        if (textView == null) {
            return "";
        } else {
            if (textView.getTag() != null) {
                return textView.getTag() + "";
            } else {
                return "";
            }
        }
    }

    public String encodePwd(TextView textView) {
        String pwd = ContentUtils.getText(textView);

        return Md5Utils.md5(pwd);
    }

    public String baseEncode(TextView textView) {
        String name = ContentUtils.getText(textView);

        // getBytes uses the platform default charset, and Base64.DEFAULT ends the output with a
        // line break.
        return Base64.encodeToString(name.getBytes(), Base64.DEFAULT);
    }

    public String baseDecode(String txt) {
        return new String(Base64.decode(txt, Base64.DEFAULT));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}

/*
 * Shows the app's installed version name and a fixed release label, and closes when the back
 * button is tapped. BaseActivity.onCreate runs initContentView, then the inherited initView (which
 * injects the annotated views), then initData, so the text views are bound before initData writes
 * to them.
 */
package com.melrolix.hndjpt.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.ld.tool.viewinject.ViewInject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(id = R.id.name)
    TextView nameText;
    @ViewInject(id = R.id.date)
    TextView dateText;
    @ViewInject(click = "onClick", id = R.id.btnBack)
    TextView backButton;

    /**
     * Looks up this app's own package with flags 0; if the lookup fails it returns a fixed
     * fallback label instead of throwing, so initData always has text to show.
     */
    private String getVersionName() {
        String versionName;
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "未知";
        }
        return versionName;
    }

    @Override
    public void initContentView() {
        this.setContentView(R.layout.aboutactivity);
    }

    @Override
    public void initData() {
        super.initData();
        nameText.setText("智慧党建(Android v)" + this.getVersionName());
        dateText.setText("版本时间：2015-09-21");
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }
}

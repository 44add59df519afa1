/*
 * Shows the registration layout and closes the screen when either back control is tapped.
 */
package com.melrolix.hndjpt.activity;

import android.view.View;
import android.widget.TextView;

import com.melrolix.hndjpt.R;
import com.ld.tool.viewinject.ViewInject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    TextView backButton;

    @ViewInject(id = R.id.backBtnText, click = "onClick")
    TextView backButtonText;

    @Override
    public void initContentView() {
        setContentView(R.layout.regist_view);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        // backBtn is looked up by hand, while backBtnText gets its click listener through
        // ViewInject.
        backButton = (TextView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton || v == backButtonText) {
            finish();
        }
    }
}

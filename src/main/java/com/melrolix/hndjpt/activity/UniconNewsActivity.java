/*
 * An activity built on BaseActivity whose initContentView override is left empty.
 */
package com.melrolix.hndjpt.activity;

public class UniconNewsActivity extends BaseActivity {
    @Override
    public void initContentView() {
    }
}

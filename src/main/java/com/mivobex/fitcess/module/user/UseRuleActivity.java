/*
 * Shows a fixed rules screen: the setContentView hook inflates activity_use_rule, and initView
 * sets the action bar title.
 */
package com.mivobex.fitcess.module.user;

import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;

/**
 * The usage rules of cards, courses and coupons, as plain text.
 */
public class UseRuleActivity extends BaseActivity {

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_use_rule);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("使用规则");
    }
}

/*
 * A titled screen whose agreement text comes entirely from its act_user_agreement layout; it loads
 * nothing and sets no views in code.
 */
package com.yz.dsp.activity;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

public class UserAgreementAct extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_user_agreement;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "用户协议";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}

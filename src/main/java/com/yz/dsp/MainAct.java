package com.yz.dsp;

import com.yz.baselib.base.BaseActivity;

/**
 * The main screen.
 */
public class MainAct extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}

/*
 * Shows the customer-service phone under a title bar. The phone is read from SettingsHelper once,
 * when the view is set up, so a value that MainAct stores later appears only when the screen is
 * opened again.
 */
package com.yz.dsp.activity;

import android.widget.TextView;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

import butterknife.BindView;
import common.SettingsHelper;

/**
 * Customer service: its phone.
 */
public class CustomerbackActivity extends BaseActivity {

    @BindView(R.id.tv_text)
    public TextView tvText;

    @Override
    public int getLayoutId() {
        return R.layout.act_text;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "联系客服";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tvText.setText("客服电话：" + SettingsHelper.getKefuPhone());
    }
}

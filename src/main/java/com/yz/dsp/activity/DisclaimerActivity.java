/*
 * Shows the disclaimer string resource in the shared act_text layout, under a title bar with the
 * default back button.
 */
package com.yz.dsp.activity;

import android.widget.TextView;

import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;

import butterknife.BindView;

public class DisclaimerActivity extends BaseActivity {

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
        return "免责声明";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Set from a resource id, so the text follows the device language wherever a translated
        // resource exists.
        tvText.setText(R.string.disclaimer);
    }
}

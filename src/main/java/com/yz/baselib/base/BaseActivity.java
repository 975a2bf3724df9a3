/*
 * Builds each screen the same way. The layout is either used directly or placed inside the
 * act_base_title frame with a title and a back button. Views are bound by ButterKnife, and the
 * screen is registered on EventBus if it asks to be. The hooks then run in a fixed order:
 * initStatusBar, initData, initView, initRefresh, loadData. Subclasses pick these options by
 * overriding the boolean and text hooks, and onDestroy undoes the binding and the registration.
 */
package com.yz.baselib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.yz.dsp.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A screen: its layout (under a title bar when isTitleBarVisible), bound by ButterKnife, then
 * initStatusBar, initData, initView, initRefresh and loadData in that order; a screen that has
 * finished itself by then loads nothing.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the concrete subclass, e.g. MainAct, because getClass runs on the
     * instance.
     */
    public final String TAG = getClass().getSimpleName();

    public TextView tvTitle;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public boolean isTitleBarVisible() {
        return false;
    }

    public String getTitleText() {
        return "";
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean useEventBus() {
        return false;
    }

    public boolean enableImmersion() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTitleBarVisible()) {
            setContentView(R.layout.act_base_title);
            // The subclass layout becomes a child of fl_content before ButterKnife.bind runs, so
            // its ids are found by that bind.
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_content));
            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(getTitleText());
            View back = findViewById(R.id.tv_title_back);
            back.setVisibility(isBackEnabled() ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> onBackPressed());
        } else {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initStatusBar();
        // initData runs before initView, so presenters and fields created there are ready when
        // views are set up.
        initData();
        initView();
        initRefresh();
        // A screen that called finish in one of the hooks above skips loadData, so no request
        // starts for a closing screen.
        if (!isFinishing()) {
            loadData();
        }
    }

    public void initStatusBar() {
        if (enableImmersion()) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
    }

    public void initRefresh() {
    }

    public void loadData() {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }
}

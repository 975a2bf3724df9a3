/*
 * Hosts four tab fragments in a pager that cannot be swiped and is switched by a radio-button tab
 * bar. On start it asks the server for the common settings. When they arrive, the customer-service
 * phone is stored in SettingsHelper, and GetSettingsEvent tells subscribers to read it.
 */
package com.yz.dsp;

import android.widget.RadioGroup;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.GetSettingsEvent;
import com.yz.baselib.widget.CompatViewPager;
import com.yz.dsp.bean.CommonSettingBean;
import com.yz.dsp.fragment.JxFragment;
import com.yz.dsp.fragment.MeFg;
import com.yz.dsp.fragment.TwoFragment;
import com.yz.dsp.fragment.VideoFg;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.MainPagerAdapter;
import app.contract.AppContracts;
import app.presenter.CommonSettingPresenterImpl;
import base.BaseFragment;
import butterknife.BindView;
import common.SettingsHelper;

/**
 * The main screen: its tabs, switched by the tab bar, and the common settings loaded for them.
 */
public class MainAct extends BaseActivity implements AppContracts.CommonSettingView {

    @BindView(R.id.vp_main)
    public CompatViewPager vpMain;
    @BindView(R.id.rg_tab)
    public RadioGroup rgTab;

    /**
     * The page order here must match the order of the radio buttons in rg_tab, because the tab
     * listener maps a button's child index to a page.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public CommonSettingPresenterImpl settingPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initData() {
        settingPresenter = new CommonSettingPresenterImpl();
        settingPresenter.attachView(this);
    }

    @Override
    public void initView() {
        fragments.addAll(Arrays.asList(TwoFragment.newInstance(), JxFragment.newInstance(), VideoFg.newInstance(), MeFg.newInstance()));
        vpMain.setCanScroll(false);
        // The limit equals the list size (4), which keeps every page alive, so switching tabs does
        // not rebuild them.
        vpMain.setOffscreenPageLimit(fragments.size());
        vpMain.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(getResources().getStringArray(R.array.main_tabs))));
        // The checked button's position among rg_tab's children is the page index; for example,
        // the third child shows VideoFg. Passing false switches pages without the sliding
        // animation.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> vpMain.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false));
    }

    @Override
    public void loadData() {
        settingPresenter.loadCommonSetting();
    }

    @Override
    public void showCommonSetting(CommonSettingBean commonSettingBean) {
        SettingsHelper.setKefuPhone(commonSettingBean.getKefuPhone());
        // Posted after the phone is stored, so a subscriber reading SettingsHelper sees the new
        // value.
        EventBus.getDefault().post(new GetSettingsEvent());
    }

    @Override
    public void showCommonSettingError(int errorCode, String errorMessage) {
    }
}

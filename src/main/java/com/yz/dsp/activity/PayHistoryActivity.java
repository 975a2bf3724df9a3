/*
 * Shows the watch history in two tabs backed by a pager, watched videos first and watched albums
 * second.
 */
package com.yz.dsp.activity;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yz.baselib.base.BaseActivity;
import com.yz.dsp.R;
import com.yz.dsp.fragment.WatchRecordImageFg;
import com.yz.dsp.fragment.WatchRecordVideoFg;

import java.util.Arrays;

import adapter.MainPagerAdapter;
import base.BaseFragment;
import butterknife.BindView;

/**
 * The watch history: watched videos and watched albums, a tab each.
 */
public class PayHistoryActivity extends BaseActivity {

    @BindView(R.id.tab_record)
    public TabLayout tabRecord;
    @BindView(R.id.vp_record)
    public ViewPager vpRecord;

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_history;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "观看记录";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Fragments and titles pair by position: the video list with "视频" and the album list with
        // "图集".
        vpRecord.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
                Arrays.<BaseFragment>asList(WatchRecordVideoFg.newInstance(), WatchRecordImageFg.newInstance()), Arrays.asList("视频", "图集")));
        // Called after setAdapter so that TabLayout builds its tabs from the pager's pages and
        // keeps the selection in sync both ways.
        tabRecord.setupWithViewPager(vpRecord);
    }
}

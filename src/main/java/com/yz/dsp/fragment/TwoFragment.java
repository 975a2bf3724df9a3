/*
 * Shows three child fragments in a pager with a custom tab strip above it. initView fills the
 * fragment list first, then builds the pager adapter over that list and the shared titles, then
 * the navigator, which reads its tab count from the same list. Titles and fragments are matched by
 * index. Tapping a title jumps straight to its page, and swiping the pager restyles the titles
 * through the indicator. The status bar is styled through ImmersionBar against a status
 * placeholder view.
 */
package com.yz.dsp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.yz.baselib.widget.CompatViewPager;
import com.yz.dsp.R;

import adapter.MainPagerAdapter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import base.BaseFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TwoFragment extends BaseFragment {
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.main_magic_indicator)
    public MagicIndicator main_magic_indicator;
    @BindView(R.id.main_vp)
    public CompatViewPager main_vp;

    public MainPagerAdapter pagerAdapter;
    /**
     * Entry i labels fragments.get(i). getTitleView reads it for every position below
     * fragments.size(), so this list needs at least as many entries as there are fragments.
     * Arrays.asList returns a fixed-size list, so adding to it throws
     * UnsupportedOperationException.
     */
    public List<String> titles = Arrays.asList("精品", "推荐", "写真");
    /**
     * Filled once by initFragments. Its size sets the tab count and the pager's offscreen limit.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The order of these adds is the tab order and must line up with titles.
     */
    private void initFragments() {
        fragments.add(JingPingFg.newInstance());
        fragments.add(RecommendFg.newInstance());
        fragments.add(AlbumFg.newInstance());
    }

    /**
     * Reads fragments.size() for the tab count, so it must run after initFragments.
     */
    private void initIndicator() {
        main_magic_indicator.setBackgroundColor(getActivity().getColor(R.color.color_28293f));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode splits the strip width evenly among the titles instead of making the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TwoFragment.this.fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // With a null parent the root's layout params are not applied; setContentView
                // places the inflated view inside the title view.
                View titleLayout = LayoutInflater.from(context).inflate(R.layout.main_pager_title_layout_2, null);
                final TextView title_text = titleLayout.findViewById(R.id.title_text);
                final View view_line = titleLayout.findViewById(R.id.view_line);
                commonPagerTitleView.setContentView(titleLayout);
                title_text.setText(TwoFragment.this.titles.get(position));
                // The selected title gets color_e96ba1 and a visible underline. A deselected title
                // goes white, and its line becomes INVISIBLE rather than GONE, so the text does
                // not shift.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_text.setTextColor(TwoFragment.this.getResources().getColor(R.color.color_e96ba1));
                        view_line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_text.setTextColor(getResources().getColor(R.color.white));
                        view_line.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps to the page without the smooth-scroll animation.
                        main_vp.setCurrentItem(position, false);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no shared indicator; each title's own view_line marks the
                // selection instead.
                return null;
            }
        });
        main_magic_indicator.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator, which in turn fires the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(main_magic_indicator, main_vp);
    }

    public static TwoFragment newInstance() {
        Bundle args = new Bundle();
        TwoFragment fragment = new TwoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViewPager() {
        // Swiping is turned off while the adapter is attached and turned back on afterwards, so
        // the pager ends up swipeable.
        main_vp.setCanScroll(false);
        // A limit equal to the fragment count keeps every page alive once created, so switching
        // tabs does not recreate them.
        main_vp.setOffscreenPageLimit(fragments.size());
        // The child fragment manager ties the pages to this fragment's lifecycle, not the
        // activity's.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments, titles);
        main_vp.setAdapter(pagerAdapter);
        main_vp.setCanScroll(true);
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                main_magic_indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_two;
    }

    @Override
    public void initView() {
        // The list must be filled before initViewPager and initIndicator read its size.
        initFragments();
        initViewPager();
        initIndicator();
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Styling is skipped when getActivity() is null or finishing, or when the status view was not bound.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (viewStatus == null) return;
        // The status placeholder is painted white with dark status-bar text.
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0f)
                .navigationBarDarkIcon(false, 0.2f)
                .init();
    }
}

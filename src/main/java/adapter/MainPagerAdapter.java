/*
 * Feeds a fixed list of fragments and their tab titles to a ViewPager, by position.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import base.BaseFragment;

/**
 * Pages of fragments with their titles; only the page on show is resumed.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    private final List<String> titles;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        // With this behavior, fragments off screen stay at STARTED and only the current page
        // reaches RESUMED, so a fragment's onResume marks when it is actually shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments and in the same order; a position past the
        // end of titles throws.
        return titles.get(position);
    }
}

/*
 * Robolectric tests of the main screen against the test server. The bottom tab group drives the
 * main pager. On the first page, the tab strip and two lists load server data and open the detail
 * screens.
 */
package com.yz.dsp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yz.dsp.fragment.TwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import common.SettingsHelper;

public class MainActTest extends ServerTestCase {

    @Test
    public void tabBarSwitchesTabsAndServicePhoneLoads() throws Exception {
        loginNewUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The service phone reaches SettingsHelper only when the startup request returns, so the
        // test waits for it before switching tabs.
        await(() -> "400-800-1234".equals(SettingsHelper.getKefuPhone()));
        // Checking a radio button by its id selects that tab, and the pager must move to the same
        // index.
        main.rgTab.check(main.rgTab.getChildAt(2).getId());
        assertEquals(2, main.vpMain.getCurrentItem());
        main.rgTab.check(main.rgTab.getChildAt(0).getId());
        assertEquals(0, main.vpMain.getCurrentItem());
    }

    /**
     * Walks the magic indicator's views: its first child holds a LinearLayout with one view per
     * tab, and index picks the tab whose title_text is returned.
     */
    static TextView title(TwoFragment two, int index) {
        return ((View) ((LinearLayout) ((android.view.ViewGroup) two.main_magic_indicator.getChildAt(0)).getChildAt(0)).getChildAt(index)).findViewById(R.id.title_text);
    }

    @Test
    public void threeTabPageFollowsTitlesAndOpensDetails() throws Exception {
        loginNewUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        TwoFragment two = (TwoFragment) main.fragments.get(0);
        assertEquals("写真", title(two, 2).getText().toString());
        assertEquals(main.getColor(R.color.color_e96ba1), title(two, 0).getCurrentTextColor());
        ((View) title(two, 2).getParent().getParent()).performClick();
        assertEquals(2, two.main_vp.getCurrentItem());
        // The highlight follows the page. The chosen tab turns color_e96ba1 and the previous one
        // turns white, whether the page changes by a tab click or by setCurrentItem.
        assertEquals(main.getColor(R.color.color_e96ba1), title(two, 2).getCurrentTextColor());
        assertEquals(main.getColor(R.color.white), title(two, 0).getCurrentTextColor());
        two.main_vp.setCurrentItem(1);
        assertEquals(main.getColor(R.color.color_e96ba1), title(two, 1).getCurrentTextColor());

        com.yz.dsp.fragment.JingPingFg jingPing = (com.yz.dsp.fragment.JingPingFg) two.fragments.get(0);
        com.yz.dsp.fragment.AlbumFg albums = (com.yz.dsp.fragment.AlbumFg) two.fragments.get(2);
        // The lists fill from the server off the main thread, so the test waits until the first
        // page's list holds one item and the third page's list holds two.
        await(() -> jingPing.adapter.getData().size() == 1 && albums.adapter.getData().size() == 2);
        // Idling lets the RecyclerView lay out its rows; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        jingPing.rvData.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(2, video.getLongExtra("key_video_id", 0));
        assertEquals(3, video.getIntExtra("enter_type", 0));
        albums.rvData.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("花园里的春天", shadowOf(main).getNextStartedActivity().getStringExtra("desc"));
    }
}

/*
 * Tests the watch-history screen. A new user sees an empty video list. Opening a video and an
 * album leaves two server records. The video and picture tabs then list these records and reopen
 * them.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yz.dsp.ServerTestCase;
import com.yz.dsp.fragment.WatchRecordImageFg;
import com.yz.dsp.fragment.WatchRecordVideoFg;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayHistoryActivityTest extends ServerTestCase {

    @Test
    public void watchedVideoAndAlbumAreListedAndOpen() throws Exception {
        loginNewUser();
        PayHistoryActivity empty = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        WatchRecordVideoFg noVideos = (WatchRecordVideoFg) empty.getSupportFragmentManager().getFragments().get(0);
        // The adapter shows its empty view once the first load for the new user comes back.
        await(() -> noVideos.adapter.hasEmptyView());

        UserAgreementAct host = Robolectric.buildActivity(UserAgreementAct.class).setup().get();
        // Opening the two detail screens is what records them, so the test waits for both records
        // on the server before opening the history again.
        VideoDetailAct.start(host, 2, 1);
        Robolectric.buildActivity(VideoDetailAct.class, shadowOf(host).getNextStartedActivity()).setup();
        AlbumDetailAct.start(host, 1, "");
        Robolectric.buildActivity(AlbumDetailAct.class, shadowOf(host).getNextStartedActivity()).setup();
        await(() -> server.data.getAsJsonArray("records").size() == 2);

        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        WatchRecordVideoFg videos = (WatchRecordVideoFg) history.getSupportFragmentManager().getFragments().get(0);
        await(() -> videos.adapter.getData().size() == 1);
        assertEquals("城市夜景", videos.adapter.getData().get(0).getTitle());
        shadowOf(Looper.getMainLooper()).idle();
        click(videos.rvData.findViewHolderForAdapterPosition(0).itemView);
        Intent video = shadowOf(history).getNextStartedActivity();
        assertEquals(2, video.getLongExtra("key_video_id", 0));
        assertEquals(1, video.getIntExtra("enter_type", 0));

        history.vpRecord.setCurrentItem(1);
        // Fragment 1 is the picture tab, the page that was just selected.
        WatchRecordImageFg albums = (WatchRecordImageFg) history.getSupportFragmentManager().getFragments().get(1);
        await(() -> albums.adapter.getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The video tap above set ClickGuard.lastClick; without this reset, a tap within 500 ms
        // counts as a fast click and is dropped.
        util.ClickGuard.lastClick = 0;
        click(albums.rvData.findViewHolderForAdapterPosition(0).itemView);
        Intent album = shadowOf(history).getNextStartedActivity();
        assertEquals(1, album.getLongExtra("atlasId", 0));
        // The description comes from the server's album, not from the empty text passed when the
        // album was opened.
        assertEquals("春日花园", album.getStringExtra("desc"));
        assertTrue(server.data.getAsJsonArray("records").toString().contains("\"type\":3,\"id\":2"));
    }
}

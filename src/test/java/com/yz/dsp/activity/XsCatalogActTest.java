/*
 * Tests for the book catalog screen, which is started for a result from a host activity with a
 * book id and 7. open takes the intent from the host's for-result queue, and tapChapter idles the
 * looper so rows are laid out before it taps one. Tapping a paid chapter shows a dialog and keeps
 * the screen open. Tapping a free chapter finishes the screen with RESULT_OK and the book id,
 * chapter number and chapter count. A book without chapters shows the empty view.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import util.ClickGuard;

public class XsCatalogActTest extends ServerTestCase {

    XsCatalogAct open(int bookId) {
        loginNewUser();
        UserAgreementAct host = Robolectric.buildActivity(UserAgreementAct.class).setup().get();
        XsCatalogAct.start(host, bookId, 7);
        // start launches for a result, so the intent is read from getNextStartedActivityForResult
        // and not from the plain started queue.
        return Robolectric.buildActivity(XsCatalogAct.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }

    void tapChapter(XsCatalogAct act, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // ClickGuard.lastClick is zeroed so the tap is not measured against the previous one.
        ClickGuard.lastClick = 0;
        click(act.rvData.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void paidChapterPromptsAFreeOneIsReturned() throws Exception {
        XsCatalogAct act = open(1);
        await(() -> act.bookAdapter.getData().size() == 3);
        assertEquals("山海行记", act.tvTitle.getText().toString());
        tapChapter(act, 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
        tapChapter(act, 1);
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(1, shadowOf(act).getResultIntent().getIntExtra("bookId", 0));
        // The tapped position 1 is returned as chapter number 2, one more than its index, out of 3
        // chapters.
        assertEquals(2, shadowOf(act).getResultIntent().getIntExtra("chapterNumber", 0));
        assertEquals(3, shadowOf(act).getResultIntent().getIntExtra("totalChapters", 0));

        XsCatalogAct none = open(2);
        // Book 2 has no chapters on the server, so the adapter shows its empty view.
        await(() -> none.bookAdapter.hasEmptyView());
    }
}

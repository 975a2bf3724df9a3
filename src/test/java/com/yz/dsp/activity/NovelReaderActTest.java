/*
 * Tests the novel reader against the test server. The prev and next buttons stay within the
 * chapter count. A chapter beyond the user's access brings up a VIP dialog. The catalog's result
 * reloads a chapter. Each kind of server error ends in its own toast.
 */
package com.yz.dsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yz.dsp.R;
import com.yz.dsp.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class NovelReaderActTest extends ServerTestCase {

    /**
     * Does not log in; each test does that before opening. The reader starts through
     * NovelReaderAct.start from a throwaway host, so the extras match the app's own.
     */
    NovelReaderAct open(int bookId, int chapter, int total) throws Exception {
        UserAgreementAct host = Robolectric.buildActivity(UserAgreementAct.class).setup().get();
        NovelReaderAct.start(host, bookId, chapter, total);
        return Robolectric.buildActivity(NovelReaderAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The chapter arrives off the main thread, so after the click the helper waits for the title
     * rather than checking it at once.
     */
    void tap(NovelReaderAct act, int id, String title) throws Exception {
        click(act.findViewById(id));
        await(() -> act.tvTitle.getText().toString().equals(title));
    }

    @Test
    public void chaptersWithinBoundsAndTheCatalogsPick() throws Exception {
        loginNewUser();
        NovelReaderAct act = open(1, 1, 3);
        await(() -> act.tvTitle.getText().toString().equals("第一章 出发"));
        assertEquals("清晨，他背起行囊走出村口。", act.pagedTv.getText().toString());
        click(act.findViewById(R.id.tv_prev));
        // On chapter 1 the previous button gives the "already the first chapter" toast, which is
        // checked right after the click without waiting.
        assertEquals("已经是第一章了", ShadowToast.getTextOfLatestToast());
        tap(act, R.id.tv_next, "第二章 渡河");

        click(act.findViewById(R.id.tv_next));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("领取vip，即可观看后续章节", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The chapter number stays at 2 while the dialog, which asks for VIP to read later
        // chapters, is showing.
        assertEquals(2, act.chapterNumber);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(VipRechargeAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // The last user in the server data is the one this test registered. Giving it a vipExpire
        // 1000 seconds ahead in epoch seconds lets chapter 3 load.
        server.data.getAsJsonArray("users").get(server.data.getAsJsonArray("users").size() - 1).getAsJsonObject()
                .addProperty("vipExpire", System.currentTimeMillis() / 1000 + 1000);
        tap(act, R.id.tv_next, "第三章 入山");
        click(act.findViewById(R.id.tv_next));
        assertEquals("已经是最后一章了", ShadowToast.getTextOfLatestToast());

        click(act.findViewById(R.id.tv_contents));
        Intent catalog = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(XsCatalogAct.class.getName(), catalog.getComponent().getClassName());
        Intent picked = new Intent().putExtra("bookId", 1).putExtra("chapterNumber", 1).putExtra("totalChapters", 3);
        // Returning the catalog's pick of chapter 1 of 3 makes the reader load chapter 1 again.
        shadowOf(act).receiveResult(catalog, Activity.RESULT_OK, picked);
        await(() -> act.tvTitle.getText().toString().equals("第一章 出发"));
    }

    @Test
    public void eachErrorCodeHasItsMessage() throws Exception {
        loginNewUser();
        // Three bad requests each end in a different toast. Chapter 4 of book 1 gives the
        // last-chapter notice. Book 9 gives a taken-down notice. A down server gives a
        // server-trouble notice.
        open(1, 4, 5);
        await(() -> "已经是最后一章了".equals(ShadowToast.getTextOfLatestToast()));
        open(9, 1, 1);
        await(() -> "小说可能已经下架了，换一本看看吧~".equals(ShadowToast.getTextOfLatestToast()));
        serverDown();
        open(1, 1, 3);
        await(() -> "服务器可能开小差了~".equals(ShadowToast.getTextOfLatestToast()));
    }
}

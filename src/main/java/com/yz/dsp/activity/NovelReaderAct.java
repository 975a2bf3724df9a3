/*
 * Shows one novel chapter at a time, fetched through NovelReaderPresenter by bookId and
 * chapterNumber. The next and previous buttons move chapterNumber first and then request it.
 * showNovelDetail records the chapter that actually loaded in shownChapter, and
 * showNovelDetailError rolls chapterNumber back to it, so later taps count from the chapter on
 * screen. The catalog screen, opened with CHAPTER_REQUEST_CODE, returns a new book, chapter and
 * total through onActivityResult, which replaces all three and reloads.
 */
package com.yz.dsp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.widget.CommonVipDialog;
import com.yz.dsp.R;
import com.yz.dsp.bean.NovelDetailBean;

import app.contract.AppContracts;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import toast.ToastUtils;

import presenter.NovelReaderPresenter;

public class NovelReaderAct extends BaseActivity implements AppContracts.NovelDetailView {

    @BindView(R.id.paged_tv)
    public TextView pagedTv;
    @BindView(R.id.scroll_view)
    public ScrollView scroll_view;
    /**
     * Request code for the catalog screen; onActivityResult acts only on results that carry it.
     */
    public static final int CHAPTER_REQUEST_CODE = 0x2aa;

    @BindView(R.id.view_status)
    public View viewStatus;

    public NovelReaderPresenter readerPresenter;
    public int bookId;
    /**
     * The chapter being requested; the buttons move it before a load, and a failed load rolls it
     * back to shownChapter.
     */
    public int chapterNumber;
    /**
     * Upper bound for the next button; a missing extra gives 0, and then next always reports the
     * last chapter.
     */
    public int totalChapters;
    /** The chapter whose text is on screen; 0 until one has loaded. */
    public int shownChapter;

    public static void start(Context context, int bookId, int chapterNumber, int totalChapters) {
        Intent starter = new Intent(context, NovelReaderAct.class);
        starter.putExtra("bookId", bookId);
        starter.putExtra("chapterNumber", chapterNumber);
        starter.putExtra("totalChapters", totalChapters);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_novel_reader;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // White status bar with dark text and icons, applied only when the status placeholder view
        // is bound.
        if (!isFinishing() && viewStatus != null) {
            ImmersionBar.with(this)
                    .statusBarView(viewStatus)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.0f)
                    .navigationBarDarkIcon(true, 0.2f)
                    .init();
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return true;
    }

    @Override
    public void loadData() {
        loadChapter();
    }

    @Override
    public void initData() {
        readerPresenter = new NovelReaderPresenter();
        readerPresenter.attachView(this);

        bookId = getIntent().getIntExtra("bookId", 0);
        // Chapters count from 1, so a missing chapter extra opens the first one.
        chapterNumber = getIntent().getIntExtra("chapterNumber", 1);
        totalChapters = getIntent().getIntExtra("totalChapters", 0);
    }

    private void loadChapter() {
        readerPresenter.loadNovelDetail(bookId, chapterNumber);
    }

    /**
     * Each call builds a new dialog; cancel does nothing here and confirm opens VipRechargeAct.
     */
    private void showVipPrompt() {
        new CommonVipDialog.Builder(this)
                .setContent("领取vip，即可观看后续章节")
                .setOnCancelClickListener(new CommonVipDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClick() {

                    }
                })
                .setOnConfirmClickListener(new CommonVipDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        VipRechargeAct.start(NovelReaderAct.this);
                    }
                })
                .create()
                .show();
    }


    @Override
    public void showNovelDetail(NovelDetailBean data) {
        tvTitle.setText(data.getChapterTitle());
        pagedTv.setText(data.getContent());
        // Set only on success, so it marks chapterNumber as confirmed by a load.
        shownChapter = chapterNumber;
        // Resets the scroll so a new chapter starts at its top instead of keeping the previous
        // chapter's offset.
        scroll_view.scrollTo(0, 0);
    }

    @Override
    public void showNovelDetailError(int code, String msg) {
        // Codes pick the message: 3002 says this is the last chapter, 2002 opens the membership
        // prompt, 3001 says the book may have been taken down, and any other code shows a generic
        // server-trouble message.
        if (code == 3002) {
            ToastUtils.show("已经是最后一章了");
        } else if (code == 2002) {
            showVipPrompt();
        } else if (code == 3001) {
            ToastUtils.show("小说可能已经下架了，换一本看看吧~");
        } else {
            ToastUtils.show("服务器可能开小差了~");
        }
        //出错还原
        if (shownChapter > 0) {
            // Example: on chapter 4, tapping next sets 5; if 5 fails with 2002, chapterNumber goes
            // back to 4, so the next tap asks for 5 again. If nothing has loaded yet, the failed
            // number stays.
            chapterNumber = shownChapter;
        }
    }

    @OnClick({R.id.tv_next, R.id.tv_prev, R.id.tv_contents})
    public void clickView(View view) {

        switch (view.getId()) {
            case R.id.tv_next: {
                // Bounded by totalChapters: on chapter 5 of 5 this only shows a toast.
                if (chapterNumber < totalChapters) {
                    chapterNumber = chapterNumber + 1;
                    loadChapter();
                } else {
                    ToastUtils.show("已经是最后一章了");
                }
                break;
            }
            case R.id.tv_prev: {
                // Chapter numbers never go below 1.
                if (chapterNumber > 1) {
                    chapterNumber = chapterNumber - 1;
                    loadChapter();
                } else {
                    ToastUtils.show("已经是第一章了");
                }
                break;
            }
            case R.id.tv_contents: {
                // The catalog sends its choice back through onActivityResult.
                XsCatalogAct.start(this, bookId, CHAPTER_REQUEST_CODE);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is used, so a cancelled catalog keeps the current
        // chapter.
        if (requestCode == CHAPTER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // All three fields are replaced with the same fallbacks as initData before the chosen
            // chapter loads; shownChapter changes only if that load succeeds.
            bookId = data.getIntExtra("bookId", 0);
            chapterNumber = data.getIntExtra("chapterNumber", 1);
            totalChapters = data.getIntExtra("totalChapters", 0);
            loadChapter();
        }

    }
}

/*
 * Shows a vertically paged feed of videos loaded page by page, with pull-to-refresh and load-more,
 * and a bottom sheet for reading and posting comments on a video. initViews builds the adapter
 * over the shared `lists`, registers the page-change callback, then attaches both presenters and
 * requests the first page. Presenter results come back through showJingxuan, showVideoComments and
 * showLikeState. On each page change, UserManager's SVIP and trial state decide whether the page's
 * player is unlocked or locked under the VIP mask, and whether an upgrade dialog appears, before
 * playback moves to the new page. pageNum and mRequestCommnetPageIndex hold the next feed page and
 * the next comment page to request.
 */
package com.yz.dsp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.activity.VipRechargeAct;
import com.yz.dsp.activity.VipSvipRechargeAct;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.JingxuanListBean;
import com.yz.dsp.bean.VideoRecommendBean;

import app.contract.AppContracts;

import app.presenter.CommentPresenter;
import app.presenter.JingxuanPresenter;

import adapter.CommentAdapter;
import adapter.VideoPagerAdapter;
import adapter.VideoViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

import common.BaseFragment;
import common.UserManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

// 精选页：负责热门视频列表、评论和播放控制。
public class JxFragment extends BaseFragment implements AppContracts.JingxuanView, AppContracts.VideoPageView, AppContracts.ReportView {
    /**
     * Built over the same `lists` object this fragment mutates, so showJingxuan only has to change
     * the list and call notifyDataSetChanged.
     */
    public VideoPagerAdapter videoAdapter;
    public JingxuanPresenter jingxuanPresenter;
    /**
     * Comment presenter, used both to load a video's comments and to post a new one.
     */
    public CommentPresenter mPresenter;
    /**
     * These comment-sheet fields are reassigned every time showCommentDialog builds a new sheet,
     * so they always point at the most recently opened one.
     */
    public CommentAdapter mCommentAdapter;
    public RecyclerView listCommnet;
    public ImageFilterView ivSendComment;
    public EditText etInput;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.refreshView)
    public SmartRefreshLayout refreshLayout;

    /**
     * Feed page to request next. A refresh resets it to 1, and it only advances when a result
     * holds at least 20 items; showJingxuan compares it with 1 to choose between replacing and
     * appending.
     */
    public int pageNum = 1;
    public List<JingxuanListBean.Jingxuan> lists = new ArrayList<>();

    /**
     * Next comment page to request. Each sheet starts at 1; it goes up after every comment result,
     * even a null or empty one.
     */
    public int mRequestCommnetPageIndex = 1;
    /**
     * Set from the visible flag in onVisibilityChanged, and true until the first call.
     */
    public boolean isFragmentVisible = true;

    public static JxFragment newInstance() {
        Bundle args = new Bundle();
        JxFragment fragment = new JxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_jingxuan;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Must run before loadJingxuanPage, which dereferences jingxuanPresenter; initViews calls it
     * just before the first load.
     */
    private void initPresenters() {
        jingxuanPresenter = new JingxuanPresenter();
        jingxuanPresenter.attachView(this);

        mPresenter = new CommentPresenter();
        mPresenter.attachView(this);
    }

    private void loadJingxuanPage() {
        jingxuanPresenter.loadJingxuan(pageNum);
    }

    private void resetState() {

    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        // Skips styling when the host is gone or the status-bar placeholder view was not bound.
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }

        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.0f)
                .navigationBarDarkIcon(false, 0.2f)
                .init();
    }

    // 播放第一个条目
    @Override
    public void onFirstLoad() {
        // If the first page's holder is not laid out yet, playVideoAt finds no holder and nothing
        // starts.
        playVideoAt(0);
    }

    private void playVideoAt(int position) {
        // ViewPager2's first child is its internal RecyclerView; findViewHolderForAdapterPosition
        // returns null for a position that is not currently bound.
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        // The condition reduces to "SVIP, or any trial left". For example, a non-SVIP user with no
        // trial left gets no playback even when the holder exists.
        if ((UserManager.isSvip() || (!UserManager.isSvip() && UserManager.hasTrialLeft())) && viewHolder != null) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            // The player is reset before startPlayLogic so the holder starts playback from a fresh
            // state.
            videoViewHolder.resetPlayer();
            videoViewHolder.getVideoPlayer().startPlayLogic();
        }
    }

    @BindView(R.id.view_pager2)
    public ViewPager2 viewPager2;

    @Override
    public void initViews() {
        videoAdapter = new VideoPagerAdapter(requireContext(), lists);
        // Load-more stays off until a full page of 20 arrives in showJingxuan.
        refreshLayout.setEnableLoadMore(false);
        // Keeps one neighbouring page bound on each side, so those holders can also be found by
        // adapter position.
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.setAdapter(videoAdapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Trial state is refreshed first so that the hasTrialLeft checks below see current
                // values.
                UserManager.refreshTrialState();
                // The player position is read before playVideoAt can change it, for the autoplay
                // check at the end.
                int playPosition = GSYVideoManager.instance().getPlayPosition();

                // SVIP users, and non-SVIP users on positions 0 to 2 (the first three videos),
                // take this branch. A non-SVIP user swiping to position 3 goes to the else branch,
                // which always opens the VIP dialog.
                if (UserManager.isSvip() || (!UserManager.isSvip() && position < 3)) {
                    RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                        // SVIP users get the player unlocked and both the trial tip and the VIP
                        // mask hidden.
                        if (UserManager.isSvip()){
                            videoViewHolder.lockController.unlock();
                            videoViewHolder.trialTip.setVisibility(View.GONE);
                            videoViewHolder.vipMask.setVisibility(View.GONE);
                        }else {

                            videoViewHolder.trialTip.setVisibility(View.VISIBLE);
                            // In this branch the dialog appears only while isFragmentVisible is
                            // false.
                            if (!isFragmentVisible)
                                showVipDialog();
                            // With no trial left the controller is locked and the mask covers the
                            // video; otherwise both are cleared.
                            if (!UserManager.hasTrialLeft()) {
                                videoViewHolder.lockController.lock();
                                videoViewHolder.vipMask.setVisibility(View.VISIBLE);

                            } else {
                                videoViewHolder.lockController.unlock();
                                videoViewHolder.vipMask.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    // 非SVIP从第4个视频起提示开通会员
                    showVipDialog();
                    // Same holder lookup and lock/mask handling as the first branch, but the
                    // dialog above was already shown unconditionally.
                    RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                        if (UserManager.isSvip()){
                            videoViewHolder.lockController.unlock();
                            videoViewHolder.trialTip.setVisibility(View.GONE);
                            videoViewHolder.vipMask.setVisibility(View.GONE);
                        }else {

                            videoViewHolder.trialTip.setVisibility(View.VISIBLE);
                            if (!UserManager.hasTrialLeft()) {
                                videoViewHolder.lockController.lock();
                                videoViewHolder.vipMask.setVisibility(View.VISIBLE);

                            } else {
                                videoViewHolder.lockController.unlock();
                                videoViewHolder.vipMask.setVisibility(View.GONE);
                            }
                        }


                    }
                }

                // Autoplay runs only when the tracked player has the pages' PLAY_TAG and a
                // non-negative position other than this one, so the current page is not restarted.
                if (playPosition >= 0 &&
                        GSYVideoManager.instance().getPlayTag().equals(VideoViewHolder.PLAY_TAG)) {
                    if (position != playPosition) {
                        playVideoAt(position);
                    }
                }
            }
        });
        // Tapping a video's comment button opens a new comment sheet for that item.
        videoAdapter.setOnVideoClickListener(new VideoPagerAdapter.OnVideoClickListener() {
            @Override
            public void onCommentClick(JingxuanListBean.Jingxuan jingxuan) {
                showCommentDialog(jingxuan);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting pageNum back to 1 makes showJingxuan replace the list instead of
                // appending to it.
                pageNum = 1;
                loadJingxuanPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses pageNum as showJingxuan last left it, which already points past the last
                // full page.
                loadJingxuanPage();
            }
        });

        initPresenters();
        loadJingxuanPage();
    }

    private void showVipDialog() {
        // VIP users are offered the SVIP recharge screen; everyone else is offered the VIP
        // recharge screen.
        if (UserManager.isVip()) {
            new UpVipDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage("非SVIP每天只能试看3次影片，今日试看次数已用完。")
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .setPositiveButton("开通SVIP", (dialog, which) -> {
                        VipSvipRechargeAct.start(requireContext());
                    })
                    .show();
        } else {
            new UpVipDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage("非VIP每天只能试看3次影片，今日试看次数已用完。")
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .setPositiveButton("开通VIP", (dialog, which) -> {
                        VipRechargeAct.start(requireContext());
                    })
                    .show();
        }


    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Read by onPageSelected to decide whether the upgrade dialog shows for the first three
        // videos.
        isFragmentVisible = isVisible;
    }

    private void showCommentDialog(JingxuanListBean.Jingxuan jingxuan) {
        // Builds a new sheet with its own adapter on every call, so comments from a previously
        // opened video never carry over.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        bottomSheetDialog.setContentView(R.layout.dialog_comment_jx);
        listCommnet = bottomSheetDialog.findViewById(R.id.listCommnet);
        ivSendComment = bottomSheetDialog.findViewById(R.id.ivSendComment);
        etInput = bottomSheetDialog.findViewById(R.id.etInput);

        mCommentAdapter = new CommentAdapter();
        listCommnet.setAdapter(mCommentAdapter);

        // 设置对话框的软键盘模式
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // With skipCollapsed the sheet goes straight between expanded and hidden, with no
        // collapsed state in between.
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        bottomSheetDialog.show();

        ivSendComment.setOnClickListener(v -> {
            String comment = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.show("请输入内容");
                return;
            }
            // Empty or whitespace-only input never reaches the presenter; the result arrives in
            // showLikeState.
            mPresenter.postComment(jingxuan.getId(), comment);
        });

        //请求评论列表
        mRequestCommnetPageIndex = 1;
        // The index is reset to 1 before the first request. The range is start/end offsets: page 1
        // asks for 0 to PAGE_SIZE, page 2 for PAGE_SIZE to 2×PAGE_SIZE. A non-numeric id makes
        // Long.parseLong throw NumberFormatException.
        mPresenter.loadVideoComments(Long.parseLong(jingxuan.getId()), (mRequestCommnetPageIndex - 1) * CommentPresenter.PAGE_SIZE, mRequestCommnetPageIndex * CommentPresenter.PAGE_SIZE);
    }

    // 精选数据
    @Override
    public void showJingxuan(List<JingxuanListBean.Jingxuan> jingxuans) {
        // Each branch stops its own indicator: refresh when page 1 arrived, load-more otherwise.
        if (pageNum == 1) {
            refreshLayout.finishRefresh();
            lists.clear();
            lists.addAll(jingxuans);
            videoAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMore();
            lists.addAll(jingxuans);
            videoAdapter.notifyDataSetChanged();
        }
        // A full page of 20 means more may exist. For example, 20 items on page 1 move pageNum to
        // 2 and enable load-more, while 12 items disable it and leave pageNum unchanged.
        if (jingxuans.size() >= 20) {
            pageNum++;
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);

        }
    }

    @Override
    public void showJingxuanError(int code, String msg) {
        // Whichever of the two is running stops. pageNum is not advanced, so the next load-more
        // asks for the same page again.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void showLikeState(boolean isLike) {
        // Serves as the result of postComment; only on success is the input cleared.
        if (isLike) {
            ToastUtils.show("发表成功");
            etInput.setText("");
        } else {
            ToastUtils.show("评论发表失败");
        }
    }

    // 显示视频评论
    @Override
    public void showVideoComments(List<CommentListBean> commentList) {
        // The first page clears the list and then shows either the results or the common empty
        // view. Later pages only append non-empty results.
        if (mRequestCommnetPageIndex == 1) {
            mCommentAdapter.setList(new ArrayList<>());
            if (commentList == null || commentList.size() <= 0) {
                mCommentAdapter.setEmptyView(R.layout.layout_common_empty_view);
            } else {
                mCommentAdapter.setList(commentList);
            }
        } else {
            if (commentList != null && commentList.size() > 0) {
                mCommentAdapter.addData(commentList);
            }
        }
        mRequestCommnetPageIndex++;
    }

    /**
     * These video-page and report callbacks take no action in this fragment.
     */
    @Override
    public void showVideoPageError(int code, String msg) {

    }

    @Override
    public void showVideoRecommend(List<VideoRecommendBean> recommendList) {

    }

    @Override
    public void showReportSuccess() {

    }

    @Override
    public void showReportError(int code, String msg) {

    }
}

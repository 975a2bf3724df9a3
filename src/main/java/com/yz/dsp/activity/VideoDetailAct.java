/*
 * Shows one video's detail screen: it fetches the detail, plays it (in full or as a trial) or
 * shows a recharge prompt, and pages comments into a list that also feeds a danmaku overlay. The
 * intent extras read in initData set videoId and enterType, and initView, loadData and the
 * presenter callbacks all depend on them. loadData fires the detail, comment, recommendation and
 * ad requests. Results come back through the view-interface callbacks, and showVideoDetail then
 * builds the player through initVideoPlayer. Shared fields carry state between these calls:
 * commentPage tracks comment paging, and seekPosition with isPlayStarted keeps playback across
 * pause, resume and VIP-status events.
 */
package com.yz.dsp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.yz.baselib.base.BaseActivity;
import com.yz.baselib.event.SVipStatusChangeEvent;
import com.yz.baselib.event.VipStatusChangeEvent;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.VideoDetailBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.fragment.UpVipDialog;
import com.yz.dsp.widget.CommentInputDialog;
import com.yz.dsp.widget.CustomVideo;
import com.yz.dsp.widget.SampleCoverVideo;
import com.yz.dsp.widget.danmu.DanMuView;

import app.contract.AppContracts;
import app.presenter.CommentPresenter;
import app.presenter.ReportPresenterImpl;
import app.presenter.VideoDetailPresenterImpl;
import app.presenter.WatchRecordPresenterImpl;

import adapter.CommentAdapter;
import adapter.RecommendAdapter;

import api.AdService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ImageLoader;
import org.greenrobot.eventbus.Subscribe;
import common.UserManager;
import danmu.DanmuItem;
import http.HttpClient;
import toast.ToastUtils;
import loading.LoadingTransformer;
import util.DensityUtil;

public class VideoDetailAct extends BaseActivity implements AppContracts.VideoDetailView, AppContracts.VideoPageView, AppContracts.ReportView, AppContracts.WatchRecordView {

    /**
     * Inline player. Its visibility doubles as the playback gate: startPlay and onPause act only
     * while it is VISIBLE.
     */
    @BindView(R.id.video_view)
    public CustomVideo cvVideo;
    /**
     * Recharge prompt group. Every branch that hides cvVideo shows this group, and every branch
     * that shows cvVideo hides it.
     */
    @BindView(R.id.group_recharge_vip)
    public Group groupRechargeVip;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.tvLastTime)
    public TextView tvLastTime;
    @BindView(R.id.ivVideoAd2)
    public ImageView ivVideoAd2;
    @BindView(R.id.listRecommend)
    public RecyclerView listRecommend;
    @BindView(R.id.danmuView)
    public DanMuView danmuView;
    /**
     * Open-VIP banner. onPrepared shows it to non-SVIP users once playback begins, and the
     * trial-end and completion paths hide it again.
     */
    @BindView(R.id.llOpenVipPlaying)
    public LinearLayout llOpenVipPlaying;
    /**
     * Ad container. Only the ad request in loadData sets its visibility: shown when the list is
     * non-empty, hidden when it is empty or the request fails.
     */
    @BindView(R.id.fraAd)
    public FrameLayout fraAd;
    @BindView(R.id.ivAd)
    public ImageView ivAd;
    @BindView(R.id.tv_vip_hint)
    public TextView tvVipHintText;
    @BindView(R.id.iv_recharge_vip_bg)
    public ImageView ivRechargeVipBg;

    /**
     * Both adapters are created in initData and attached in initView, so initData must run before
     * initView.
     */
    public CommentAdapter commentAdapter;
    public RecommendAdapter recommendAdapter;

    /**
     * Created in initVideoPlayer. Until a detail arrives it stays null, which is why
     * onBackPressed, onDestroy and the fullscreen callbacks null-check it.
     */
    public OrientationUtils orientationUtils;
    /**
     * A WeakHandler, used only to delay the keyboard hide after the comment dialog closes.
     * onDestroy clears its pending callbacks.
     */
    public Handler handler;
    public VideoDetailPresenterImpl videoPresenter;
    public CommentPresenter commentPresenter;
    /**
     * Despite its type, it submits comment text through submitReport, and showReportSuccess then
     * reloads the comments.
     */
    public ReportPresenterImpl commentSendPresenter;
    public WatchRecordPresenterImpl playHistoryPresenter;

    //请求视频的id
    public long videoId;
    //上次回复的页数
    public int commentPage;
    //进入类型
    public int enterType;

    /**
     * True when the screen was opened with enter type 3. initData turns that type into 2, but this
     * flag keeps the original so the detail request and the watch record can still tell it apart.
     */
    public boolean isSvipEntry = false;

    //记录视频回退之前的播放位置
    public int seekPosition;
    //是否已开始播放
    public boolean isPlayStarted;

    /**
     * Kept by onPause and onResume. The VIP-status handlers use it so that playback only restarts
     * while the screen is in the foreground.
     */
    public boolean isResumed;

    /**
     * Enter type 4 is sent on as type 1; every other type passes through unchanged. Type 3 is
     * turned into 2 later, in initData.
     */
    public static void start(Context context, long id, int enterType) {
        if (enterType == 4) {
            //转化
            Intent intent = new Intent(context, VideoDetailAct.class);
            intent.putExtra("key_video_id", id);
            intent.putExtra("enter_type", 1);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, VideoDetailAct.class);
            intent.putExtra("key_video_id", id);
            intent.putExtra("enter_type", enterType);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_video_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean enableImmersion() {
        return true;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Returns early if the activity is closing or the status-bar placeholder was never bound,
        // since ImmersionBar needs that view.
        if (isFinishing() || viewStatus == null) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.f)
                .navigationBarDarkIcon(true, 0.2f)
                .init();
    }

    private void initPresenters() {
        videoPresenter = new VideoDetailPresenterImpl();
        videoPresenter.attachView(this);
        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);
        commentSendPresenter = new ReportPresenterImpl();
        commentSendPresenter.attachView(this);
        playHistoryPresenter = new WatchRecordPresenterImpl();
        playHistoryPresenter.attachView(this);
    }

    /**
     * Pull-to-refresh starts the comments again from page 1, while load-more asks for the page
     * commentPage now points at.
     */
    @Override
    public void initRefresh() {
        super.initRefresh();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {//刷新
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                reloadComments();
            }

            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                requestComments();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing id defaults to 0, which makes initView show a toast and close the screen.
        videoId = intent.getLongExtra("key_video_id", 0);
        enterType = intent.getIntExtra("enter_type", 1);
        // Example: an intent with enter_type 3 leaves enterType at 2 and isSvipEntry true, so
        // layout and play rules follow type 2 while requests still send 3.
        if(enterType == 3){
            enterType = 2; //如果是svip点击进来的svip用户是特殊处理
            isSvipEntry = true;
        }
        initPresenters();
        commentPage = 1;
        commentAdapter = new CommentAdapter();
        recommendAdapter = new RecommendAdapter();
        handler = new WeakHandler(this);
    }

    /**
     * Called from onPrepared. A stored position of 0 means either a fresh start or a finished
     * video (onAutoComplete resets it), so no seek happens then.
     */
    private void seekToSavedPosition() {
        if (cvVideo == null) {
            return;
        }
        if (seekPosition != 0) {
            cvVideo.seekTo(seekPosition);
        }
    }

    @Override
    public void initView() {
        // finish does not stop the caller's later steps, so the return is what keeps the rest of
        // this method from touching views for an invalid id.
        if (videoId == 0) {
            ToastUtils.show("视频Id为0");
            finish();
            return;
        }
        // Load-more stays off until the first comment page comes back non-empty, in
        // showVideoComments.
        refreshLayout.setEnableLoadMore(false);//先不加载评论
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(commentAdapter);
        cvVideo.setEntryType(this.enterType);
        listRecommend.setAdapter(recommendAdapter);

        // VIP and non-VIP users get different banner images; SVIP users have the banner removed by
        // the check below.
        if(UserManager.isVip()){
            ivVideoAd2.setVisibility(View.VISIBLE);
            ivVideoAd2.setImageResource(R.mipmap.ic_svip_ad2);
        }else{
            ivVideoAd2.setVisibility(View.VISIBLE);
            ivVideoAd2.setImageResource(R.mipmap.ic_video_ad2);
        }

        if(UserManager.isSvip()){
            ivVideoAd2.setVisibility(View.GONE);
        }

        // The click target is picked when the click happens, not when the listener is set, so a
        // status change made on another screen is respected.
        ivVideoAd2.setOnClickListener(view -> {
            if(UserManager.isVip()){
                VipSvipRechargeAct.start(VideoDetailAct.this);
            }else{
                VipRechargeAct.start(VideoDetailAct.this);
            }
        });

        danmuView.start();

        // Opens the chosen recommendation as type 2 and closes this screen, so detail screens are
        // swapped rather than stacked.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                VideoRecommendBean itemBean = recommendAdapter.getData().get(position);
                VideoDetailAct.start(VideoDetailAct.this, itemBean.getId(), 2);
                finish();
            }
        });

        //监听播放进度
        cvVideo.setOnPlayProgressListener(new SampleCoverVideo.PlayProgressListener() {
            @Override
            public void onProgress(int progress, int total) {
                // Type 2 shows the remaining time through the player's own time formatter. Other
                // types build the text by hand from the raw difference: total 15 and progress 8
                // leave 7, shown as 00:07, while 12 is shown as 00:12.
                if (enterType == 2) {
                    tvLastTime.setText(CommonUtil.stringForTime(total - progress));
                } else {
                    //如果剩余时间小于10秒前面的数字补齐为0
                    int lastTime = total - progress;
                    if (lastTime < 10) {
                        tvLastTime.setText("00:0" + lastTime);
                    } else {
                        tvLastTime.setText("00:" + lastTime);
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Sends 3 for an SVIP entry even though enterType was changed to 2, so the server still
        // sees the original type.
        int reqType = isSvipEntry?3:enterType;
        videoPresenter.loadVideoDetail(videoId, reqType);
        reloadComments();
        // Despite its name, this call's results come back through showVideoRecommend, which fills
        // the recommendation list.
        commentPresenter.loadVideoCategory(String.valueOf(videoId));
        //请求广告
        HttpClient.create(AdService.class)
                .getAdList("https://ad.example/api/detail", "2")
                .compose(new RemoteTransformer<>(this))
                .compose(new LoadingTransformer<>(viewStatus))
                .subscribe(new ToastObserver<List>(this) {
                    @Override
                    public void onFailure(ErrorException errorException) {
                        super.onFailure(errorException);
                        fraAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(List list) throws Exception {
                        if (list != null && list.size() > 0) {
                            fraAd.setVisibility(View.VISIBLE);
                        } else {
                            fraAd.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Resetting the page to 1 makes showVideoComments replace the list instead of appending to it.
     * Load-more is turned off until that page comes back.
     */
    private void reloadComments() {
        commentPage = 1;
        refreshLayout.setEnableLoadMore(false);
        requestComments();
    }

    private void requestComments() {
        // Asks for a window of comments by start and end offset. Page 1 covers 0 to PAGE_SIZE, and
        // page 3 covers 2×PAGE_SIZE to 3×PAGE_SIZE.
        commentPresenter.loadVideoComments(videoId, (commentPage - 1) * CommentPresenter.PAGE_SIZE, commentPage * CommentPresenter.PAGE_SIZE);
    }

    private void loadCover(ImageView imageView, String url) {
        // The gray7 colour is used both as the placeholder and as the error image, so a failed
        // load looks the same as one still loading.
        ImageLoader.with(this)
                .load(url)
                .placeholder(R.color.gray7)
                .error(R.color.gray7)
                .into(imageView);
    }

    private void initVideoPlayer(String url, String cover) {
        // The trial state is refreshed before the player is built, so the UserManager checks made
        // afterwards see current values.
        UserManager.refreshTrialState();
        // On trial end the player leaves fullscreen first, so the recharge group appears on the
        // normal page. It then pauses, hides the player and opens a recharge screen: VIP users get
        // the SVIP screen, other non-SVIP users get the VIP screen, and SVIP users get none.
        cvVideo.setListener(new CustomVideo.VideoListener() {
            @Override
            public void onTrialEnd() {
                if (cvVideo != null) {
                    //退出全屏退出
                    if (cvVideo.isIfCurrentIsFullscreen()) {
                        onBackPressed();
                    }
                    //隐藏播放器,显示充值页面
                    cvVideo.onVideoPause();
                    cvVideo.setVisibility(View.GONE);
                    groupRechargeVip.setVisibility(View.VISIBLE);
                    llOpenVipPlaying.setVisibility(View.GONE);
                    if (UserManager.isVip()) {
                        VipSvipRechargeAct.start(VideoDetailAct.this);
                    } else if (!UserManager.isSvip()) {
                        VipRechargeAct.start(VideoDetailAct.this);
                    }
                }
            }
        });
        Map<String, String> header = new HashMap<>();

        // A new ImageView serves as the player's thumbnail. It shows gray7 right away, while
        // loadCover fetches the real cover.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.color.gray7);
        loadCover(imageView, cover);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, cvVideo);
        //初始化不打开外部的旋转
        orientationUtils.setRotateWithSystem(false);
        // Automatic rotation is off. Orientation changes only through resolveByClick on the
        // fullscreen button, and backToProtVideo reverses them.
        orientationUtils.setEnable(false);

        initBackButton();

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Touch gestures and automatic rotation are off. The builder is applied to
        // getCurrentPlayer(), which is the full-window player if one exists and cvVideo otherwise.
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setNeedShowWifiTip(false)
                .setSeekRatio(5)//调节seek的时候，每次滑动的跨度
                .setUrl(url)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(true)
                .setVideoTitle("")
                .setBottomProgressBarDrawable(
                        getResources().getDrawable(R.drawable.custom_video_seek_progress)
                )
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                        if (ivBack != null) {
                            ivBack.setVisibility(View.VISIBLE);
                        }
                        switchFullscreenUi(false);
                    }

                    // Runs when playback becomes ready. It seeks back to the position saved in
                    // onPause and sets isPlayStarted, which onResume and the status events check
                    // before restarting.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        seekToSavedPosition();
                        isPlayStarted = true;
                        if (!UserManager.isSvip()) {//非svip的情况
                            //播放开始时才显示
                            llOpenVipPlaying.setVisibility(View.VISIBLE);
                        } else {//svip的情况
                            llOpenVipPlaying.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        if (ivBack != null) {
                            ivBack.setVisibility(View.GONE);
                        }
                        switchFullscreenUi(true);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        // seekPosition goes back to 0 so a later replay starts from the beginning.
                        // Only type 2 then hides the player for non-SVIP users and opens a
                        // recharge screen.
                        super.onAutoComplete(url, objects);
                        //播放完之后重置从0开始
                        seekPosition = 0;
                        //退出全屏
                        if (cvVideo.isIfCurrentIsFullscreen()) {
                            onBackPressed();
                        }
                        if (enterType == 2) {
                            if (!UserManager.isSvip()) {
                                cvVideo.setVisibility(View.GONE);
                                groupRechargeVip.setVisibility(View.VISIBLE);
                                llOpenVipPlaying.setVisibility(View.GONE);
                                cvVideo.getStartButton().setVisibility(View.GONE);
                            }
                            if (UserManager.isVip()) {
                                VipSvipRechargeAct.start(VideoDetailAct.this);
                            } else if (!UserManager.isSvip()) {
                                VipRechargeAct.start(VideoDetailAct.this);
                            }
                        }
                    }
                }).build(getCurrentPlayer());

        cvVideo.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player enters full-window mode first, and only then does resolveByClick
                // rotate the screen.
                cvVideo.startWindowFullscreen(VideoDetailAct.this, true, true);
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                }
            }
        });
    }

    private void initBackButton() {
        if (cvVideo == null || cvVideo.getBackButton() == null) {
            return;
        }
        cvVideo.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showVideoDetail(VideoDetailBean videoDetail) {
        tvTitle.setText(videoDetail.getTitle());
        tvDes.setText(videoDetail.getDescribe());
        // An SVIP entry is recorded as type 2 and every other entry as type 3.
        int recordType = isSvipEntry?2:3;
        playHistoryPresenter.addWatchRecord(recordType, videoId);

        // For type 2, SVIP users get the full URL and everyone else gets the short URL. Every
        // other type gets the full URL.
        String playUrl = enterType==3?videoDetail.getVideoUrl():enterType==2?UserManager.isSvip()?videoDetail.getVideoUrl():videoDetail.getShortUrl():videoDetail.getVideoUrl();

        initVideoPlayer(playUrl, videoDetail.getCover());

        loadCover(ivRechargeVipBg, videoDetail.getCover());

        // Type 1 always shows the VIP hint. Other types show the SVIP hint to VIP users and the
        // VIP hint to everyone else.
        if(enterType == 1){
            tvVipHintText.setText("试看结束，开通VIP会员观看完整版");
        }else{
            if (UserManager.isVip()) {
                tvVipHintText.setText("试看结束，开通SVIP会员观看完整版");
            } else {
                tvVipHintText.setText("试看结束，开通VIP会员观看完整版");
            }
        }

        // Type 1 plays outright for VIP users, other types only for SVIP users. Anyone else plays
        // only while hasTrialLeft is true and ifWatch is not 1. Without a trial left, the recharge
        // group and dialog are shown.
        if (enterType == 1) {
            if (UserManager.isVip()) {
                cvVideo.setVisibility(View.VISIBLE);
                groupRechargeVip.setVisibility(View.GONE);
                startPlay();
            } else {
                if (UserManager.hasTrialLeft()) {
                    if (videoDetail.getIfWatch() == 1) {
                        //已经观看过一次了就不再播放
                        cvVideo.setVisibility(View.GONE);
                        groupRechargeVip.setVisibility(View.VISIBLE);
                    } else {
                        cvVideo.setVisibility(View.VISIBLE);
                        groupRechargeVip.setVisibility(View.GONE);
                        startPlay();
                    }
                } else {
                    cvVideo.setVisibility(View.GONE);
                    groupRechargeVip.setVisibility(View.VISIBLE);
                    showVipDialog();
                }
            }
        } else {
            if (UserManager.isSvip()) {
                cvVideo.setVisibility(View.VISIBLE);
                groupRechargeVip.setVisibility(View.GONE);
                startPlay();
            } else {
                if (UserManager.hasTrialLeft()) {
                    if (videoDetail.getIfWatch() == 1) {
                        //已经观看过一次了就不再播放
                        cvVideo.setVisibility(View.GONE);
                        groupRechargeVip.setVisibility(View.VISIBLE);
                    } else {
                        cvVideo.setVisibility(View.VISIBLE);
                        groupRechargeVip.setVisibility(View.GONE);
                        startPlay();
                    }
                } else {
                    cvVideo.setVisibility(View.GONE);
                    groupRechargeVip.setVisibility(View.VISIBLE);
                    showVipDialog();
                }
            }
        }
    }

    /**
     * Starts the player only while it is VISIBLE. The branches that set it GONE therefore also
     * block any later onResume or status-event restart.
     */
    private void startPlay() {
        if (cvVideo != null && cvVideo.getVisibility() == View.VISIBLE) {
            cvVideo.startPlayLogic();
        }
    }

    /**
     * Each comment scrolls as a white, 13sp overlay item with type 1 and speed 50.
     */
    private void showDanmu(String content) {
        DanmuItem item = new DanmuItem();
        item.setType(1);
        item.setSpeed(50);
        item.textSize = DensityUtil.sp2px(this, 13);
        item.textColor = ContextCompat.getColor(this, R.color.white);
        item.text = content;
        danmuView.addDanmu(item);
    }


    /**
     * VIP users are offered the SVIP upgrade, and everyone else the VIP upgrade. The negative
     * button's listener does nothing.
     */
    private void showVipDialog() {
        //显示提示
        if (UserManager.isVip()) {
            new UpVipDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("非SVIP每天只能试看3次影片，今日试看次数已用完。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("开通SVIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //显示充值界面
                            VipSvipRechargeAct.start(VideoDetailAct.this);
                        }
                    })
                    .show();
        } else {
            new UpVipDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("非VIP每天只能试看3次影片，今日试看次数已用完。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("开通VIP", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //显示充值界面
                            VipRechargeAct.start(VideoDetailAct.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * 切换全屏时显示隐藏视频的标题和返回按钮
     */
    private void switchFullscreenUi(boolean isFullscreen) {
        // setFullWindow(true) is applied to whichever player is current, on both entering and
        // leaving fullscreen. A separate full-window player gets its own trial-end listener while
        // it is in fullscreen, and that listener is cleared when fullscreen ends.
        if (getCurrentPlayer() != null) {
            CustomVideo video = (CustomVideo) getCurrentPlayer();
            video.setFullWindow(true);
            if (video != cvVideo) {
                if (isFullscreen) {
                    video.setListener(new CustomVideo.VideoListener() {
                        @Override
                        public void onTrialEnd() {
                            // Unlike the inline listener, this one only swaps in the recharge
                            // group and opens no recharge screen.
                            if (getCurrentPlayer() != null) {
                                //退出全屏退出
                                if (getCurrentPlayer().isIfCurrentIsFullscreen()) {
                                    onBackPressed();
                                }
                                getCurrentPlayer().onVideoPause();
                                cvVideo.setVisibility(View.GONE);
                                groupRechargeVip.setVisibility(View.VISIBLE);
                                llOpenVipPlaying.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    video.setListener(null);
                }
            }
        }
        if (cvVideo != null) {
            cvVideo.setTitleVisible(isFullscreen);
            cvVideo.setBackVisible(isFullscreen);
            cvVideo.setFullscreenState(isFullscreen);
        }
    }

    @Override
    public void onBackPressed() {
        // The orientation is reset before anything else. If backFromWindowFull reports that a
        // full-window player was closed, the back press stops there and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        if (cvVideo != null) {
            // The current player is released first: in fullscreen this is the separate window
            // player, and otherwise it is cvVideo itself, which is then released again.
            getCurrentPlayer().release();
            cvVideo.release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
        if (handler != null) {
            // Pending callbacks, such as the delayed keyboard hide, are removed so none of them
            // runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // A hidden player was never started or was already stopped, so only a visible one is
        // paused and has its position saved for onPrepared to restore.
        if (cvVideo != null && cvVideo.getVisibility() == View.VISIBLE) {
            getCurrentPlayer().onVideoPause();
            //记录当前停止的位置
            seekPosition = getCurrentPlayer().getCurrentPositionWhenPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Playback resumes only if it had already started once. A first start is left to
        // showVideoDetail.
        if (isPlayStarted) {
            startPlay();
        }
    }

    /**
     * 获取当前播放器
     */
    private GSYVideoPlayer getCurrentPlayer() {
        // While fullscreen is active, commands go to the separate full-window player rather than
        // the inline one.
        if (cvVideo != null && cvVideo.getFullWindowPlayer() != null) {
            return cvVideo.getFullWindowPlayer();
        }
        return cvVideo;
    }

    @Subscribe
    public void onSVipStatusChanged(SVipStatusChangeEvent event) {
        // The player is shown again after an SVIP purchase. If it had not started before, the user
        // has to start it manually.
        if (UserManager.isSvip()) {
            cvVideo.setVisibility(View.VISIBLE);
            groupRechargeVip.setVisibility(View.GONE);
            //充值完成之后立即观看
            if (isResumed && isPlayStarted) {
                startPlay();
            }
        }
    }


    @Subscribe
    public void onVipStatusChanged(VipStatusChangeEvent event) {
        // Same as the SVIP handler, but triggered by a VIP status change.
        if (UserManager.isVip()) {
            cvVideo.setVisibility(View.VISIBLE);
            groupRechargeVip.setVisibility(View.GONE);
            //充值完成之后立即观看
            if (isResumed && isPlayStarted) {
                startPlay();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_recharge_vip_bg, R.id.tv_input})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_recharge_vip_bg:
                // Type 1 always leads to VIP recharge. Other types send VIP users to the SVIP
                // upgrade and everyone else to VIP recharge.
                if (enterType == 1) {
                    VipRechargeAct.start(VideoDetailAct.this);
                } else {
                    if (UserManager.isVip()) {
                        VipSvipRechargeAct.start(VideoDetailAct.this);
                    } else {
                        VipRechargeAct.start(VideoDetailAct.this);
                    }
                }
                break;
            case R.id.tv_input:
                showCommentInput();
                break;
            default:
                break;
        }
    }

    private void showCommentInput() {
        new CommentInputDialog.Builder(this)
                .setListener(new CommentInputDialog.CommentInputListener() {
                    @Override
                    public void onSend(String content) {
                        // No comment is submitted once the activity is closing, so the presenter
                        // never reports back to a finishing screen.
                        if (isFinishing()) {
                            return;
                        }
                        commentSendPresenter.submitReport(videoId, content);
                    }

                    @Override
                    public void dismiss() {
                        if (handler != null) {
                            // The keyboard is hidden 50 later instead of right away, giving the
                            // closing dialog time to finish first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    KeyboardUtils.hideSoftInput(VideoDetailAct.this);
                                }
                            }, 50);
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showVideoDetailError(int code, String error) {

    }

    @Override
    public void showLikeState(boolean isLiked) {

    }

    @Override
    public void showVideoPageError(int code, String error) {
        // commentPage is not increased on failure, so pulling again retries the same page. Only
        // the indicator matching that page is stopped.
        if (commentPage == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showVideoRecommend(List<VideoRecommendBean> list) {
        //显示推荐视频列表
        recommendAdapter.setList(list);
    }

    @Override
    public void showVideoComments(List<CommentListBean> commentListBeans) {
        // The first page clears the list and replaces it, feeds every comment to the danmaku
        // overlay, and turns load-more on only when comments came back. Later pages append; an
        // empty later page marks the end of the data.
        if (commentPage == 1) {
            commentAdapter.setList(new ArrayList<>());
            refreshLayout.finishRefresh();
            if (commentListBeans != null && commentListBeans.size() > 0) {
                refreshLayout.setEnableLoadMore(true);
                commentAdapter.setList(commentListBeans);
                for (CommentListBean bean : commentListBeans) {
                    showDanmu(bean.getContent());
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
                commentAdapter.setEmptyView(R.layout.layout_common_empty_view);
            }
        } else {
            if (commentListBeans != null && commentListBeans.size() > 0) {
                refreshLayout.finishLoadMore();
                commentAdapter.addData(commentListBeans);
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Increased after every successful response, even an empty one, so the next load-more asks
        // for the following offset window.
        commentPage++;
    }

    @Override
    public void showReportSuccess() {
        // A successful post reloads from page 1, so the new comment shows up in the refreshed
        // list.
        reloadComments();
    }

    @Override
    public void showReportError(int code, String error) {
    }

    @Override
    public void showAddWatchRecord() {

    }

    @Override
    public void showAddWatchRecordError(int code, String error) {

    }

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep it alive.
     * handleMessage adds nothing beyond the default, so the class is only used for postDelayed.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<VideoDetailAct> activityRef;

        public WeakHandler(VideoDetailAct activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}

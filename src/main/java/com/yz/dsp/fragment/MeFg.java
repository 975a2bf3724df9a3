/*
 * Shows the user's profile page: nickname, ID, avatar, VIP/SVIP status with remaining days, VR
 * coin balance, customer-service phone and local cache size, plus entries to recharge, history,
 * settings, feedback and other screens. initViews attaches MePresenter and requests the profile,
 * and onFirstLoad, onResumeData and a recharge-success event request it again. showMe copies the
 * status values into UserManager and then bindUserInfo chooses the texts. Each time the page
 * becomes visible, loadAd fetches ad info that switches between an ad image and showVipGroup.
 * bindUserInfo reads that group's visibility, so whichever response lands first affects whether
 * the VIP time or recharge label is shown.
 */
package com.yz.dsp.fragment;

import util.CacheUtil;
import util.ClickGuard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yz.baselib.event.GetSettingsEvent;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.baselib.widget.CommonHintDialog;
import com.yz.dsp.R;
import com.yz.dsp.activity.CustomerbackActivity;
import com.yz.dsp.activity.DisclaimerActivity;
import com.yz.dsp.activity.FeedbackActivity;
import com.yz.dsp.activity.PayHistoryActivity;
import com.yz.dsp.activity.VipRechargeAct;
import com.yz.dsp.activity.VipSvipRechargeAct;
import com.yz.dsp.activity.VipVrRechargeAct;
import com.yz.dsp.activity.SettingAct;
import com.yz.dsp.bean.AdInfoBean;
import com.yz.dsp.bean.MeResponseBean;

import app.contract.AppContracts;

import app.presenter.MePresenter;

import api.AdService;

import event.RechargeSuccessEvent;

import dialog.NoticeDialog;

import toast.ToastUtils;

import common.BaseFragment;
import common.ImageLoader;
import common.SettingsHelper;
import common.UserManager;

import http.HttpClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.Subscribe;

import loading.LoadingTransformer;

import storage.SpHelper;

public class MeFg extends BaseFragment implements AppContracts.MeView {
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_id)
    public TextView tvId;
    @BindView(R.id.tv_vip_title)
    public TextView tv_vip_title;
    @BindView(R.id.tv_vip_content)
    public TextView tvVipContent;

    @BindView(R.id.tv_watch_record_num)
    public TextView tvWatchRecordNum;
    @BindView(R.id.ivMeAd)
    public ImageFilterView ivMeAd;
    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.tv_recharge_vip)
    public TextView tvRechargeVip;
    @BindView(R.id.tvVipTime)
    public TextView tvVipTime;
    @BindView(R.id.tv_clear_size)
    public TextView tvClearSize;


    @BindView(R.id.tv_kefu_phone)
    public TextView tvKeFuPhone;

    @BindView(R.id.recharge_vr_coin_left)
    public TextView recharge_vr_coin_left;
    @BindView(R.id.recharge_svip_left_time)
    public TextView recharge_svip_left_time;

    /**
     * Its visibility is written by loadAd and read by bindUserInfo to decide whether tvVipTime or
     * tvRechargeVip appear.
     */
    @BindView(R.id.showVipGroup)
    public Group showVipGroup;

    /**
     * Created in initViews; refreshUserInfo dereferences it, so nothing may call refreshUserInfo
     * before initPresenter.
     */
    public MePresenter mePresenter;

    public static MeFg newInstance() {
        Bundle args = new Bundle();

        MeFg fragment = new MeFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_me;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void onFirstLoad() {
        // Together with the requests from initViews and onResumeData, the profile may be loaded
        // more than once when the page opens.
        tvKeFuPhone.setText(SettingsHelper.getKefuPhone());
        refreshUserInfo();
    }


    private void initPresenter() {
        mePresenter = new MePresenter();
        mePresenter.attachView(this);
    }

    @Override
    public void initViews() {
        initPresenter();
        refreshUserInfo();
        // If reading the cache size throws, the stack trace is printed and the label keeps its
        // layout text.
        try {
            tvClearSize.setText(CacheUtil.getTotalCacheSize(requireContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeData() {
        super.onResumeData();
        tvKeFuPhone.setText(SettingsHelper.getKefuPhone());
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        mePresenter.loadMe();
    }

    /**
     * The default head image is used both while the avatar loads and when it fails.
     */
    private void loadAvatar(ImageView imageView, String imageUrl) {
        ImageLoader.withFragment(this)
                .load(imageUrl)
                .placeholder(R.mipmap.ic_1_head_default)
                .error(R.mipmap.ic_1_head_default)
                .into(imageView);
    }

    private void bindUserInfo(MeResponseBean meResponseBean) {
        tvNickname.setText(meResponseBean.getNickname());
        tvId.setText("ID：" + meResponseBean.getId());
        loadAvatar(rivAvatar, meResponseBean.getAvatar());
        if (UserManager.isVip()) {
            tv_vip_title.setText("SVIP");
            tvVipContent.setText("领取会员，全站资源免费哦");
            // The remaining-time label only appears while showVipGroup is visible, meaning no paid
            // ad has replaced it.
            if (showVipGroup.getVisibility() == View.VISIBLE) {
                tvVipTime.setVisibility(View.VISIBLE);
            } else {
                tvVipTime.setVisibility(View.GONE);
            }
            // VIP time is split into whole days of 86400 s and leftover hours of 3600 s. More than
            // one leftover hour adds a day. For example, 266400 s gives 3 days plus 2 h, shown as
            // 4 days. 3 days plus 1.5 h gives 5400/3600 = 1 by integer division, shown as 3 days.
            long d = 86400;
            long h = 3600;
            long day = meResponseBean.getVipTime() / d;
            long extraDay = (meResponseBean.getVipTime() - day * d) / h <= 1 ? 0 : 1;

            // More than 3285 days is shown as permanent membership. The notice dialog opens unless
            // the "isShowDialog" preference is already true; this method never sets that
            // preference.
            if (day > 3285) {
                tvVipTime.setText("永久会员");
                if (!SpHelper.getPrefs().getBoolean("isShowDialog", false)) {

                    NoticeDialog noticeDialog = new NoticeDialog();
                    noticeDialog.show(getChildFragmentManager(), "");
                }

            } else {
                tvVipTime.setText("VIP剩余" + (day + extraDay) + "天");
            }

        } else {
            // Non-VIP users get the recharge label only while showVipGroup is visible.
            tv_vip_title.setText("VIP");
            tvVipTime.setVisibility(View.GONE);
            if (showVipGroup.getVisibility() == View.VISIBLE) {

                tvRechargeVip.setVisibility(View.VISIBLE);
            } else {
                tvRechargeVip.setVisibility(View.GONE);
            }
            tvVipContent.setText("领取会员，全站资源免费哦");

        }

        // SVIP overrides the VIP texts above: both labels are hidden and the content line shows
        // SVIP days, using the same 3285-day permanent threshold.
        if (UserManager.isSvip()) {
            tvVipTime.setVisibility(View.GONE);
            tvRechargeVip.setVisibility(View.GONE);
            long svipDay = UserManager.getSvipDays();
            if (svipDay > 3285) {
                tvVipContent.setText("永久会员");

            } else {
                tvVipContent.setText("您的SVIP将在" + svipDay + "天后到期");

            }
        }

        recharge_svip_left_time.setVisibility(View.GONE);

        // The coin line is shown only for a positive balance; zero or negative hides it.
        if (UserManager.getVrCoin() > 0){
            recharge_vr_coin_left.setText("剩余VR币：" + UserManager.getVrCoin());
            recharge_vr_coin_left.setVisibility(View.VISIBLE);
        }else{
            recharge_vr_coin_left.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cl_watch_record, R.id.cl_recharge_svip, R.id.cl_recharge_vr, R.id.cl_setting, R.id.cl_kefu_phone, R.id.cl_qlhc, R.id.cl_yjfk, R.id.iv_vip_bg, R.id.cl_mzsm})
    public void btnClick(View view) {
        // Rapid repeat taps are dropped before any navigation.
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_vip_bg:
                // The VIP banner sends VIP users to the SVIP recharge screen and everyone else to
                // the VIP recharge screen.
                if (UserManager.isVip()) {
                    VipSvipRechargeAct.start(getContext());
                } else {
                    VipRechargeAct.start(getContext());
                }
                break;
            case R.id.cl_watch_record: {
                Intent intent = new Intent(requireContext(), PayHistoryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.cl_recharge_svip:
                VipSvipRechargeAct.start(getActivity());
                break;
            case R.id.cl_recharge_vr:
                VipVrRechargeAct.start(getContext());
                break;
            case R.id.cl_setting:
                SettingAct.start(getActivity());
                break;
            case R.id.cl_kefu_phone: {
                Intent intent = new Intent(requireContext(), CustomerbackActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.cl_qlhc: {
                showClearCacheDialog();
                break;
            }
            case R.id.cl_yjfk:
                //反馈
                Intent intent = new Intent(requireContext(), FeedbackActivity.class);
                // The feedback screen is opened with flag 1.
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.cl_mzsm: {
                Intent intent2 = new Intent(requireContext(), DisclaimerActivity.class);
                startActivity(intent2);
                break;
            }
        }
    }

    private void showClearCacheDialog() {
        // clearCache runs only after the user confirms.
        new CommonHintDialog.Builder(requireContext())
                .setContent("确定清理缓存吗?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setOnConfirmListener(this::clearCache)
                .create()
                .show();
    }

    private void clearCache() {
        // The local cache and the image memory cache are cleared on the calling main thread; the
        // image disk cache is cleared below on an IO thread.
        CacheUtil.clearAllCache(requireContext());//清理本地缓存

        ImageLoader.with(requireContext()).clearMemory();

        // The emitter runs on Schedulers.io and its results are delivered on the main thread, so
        // onComplete can touch views directly.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                ImageLoader.with(requireContext()).clearDiskCache();
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onComplete() {

                // The size label is only refreshed if the view is still bound; the success toast
                // is shown either way.
                if (tvClearSize != null) {
                    try {
                        tvClearSize.setText(CacheUtil.getTotalCacheSize(requireContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ToastUtils.show("缓存清理成功!");
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            // When clearing fails, no message and no size update are shown.
            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    @Override
    public void showMeError(int errorCode, String msg) {

    }

    @Override
    @SuppressWarnings("all")
    public void showMe(MeResponseBean meResponseBean) {
        UserManager.setUserId(meResponseBean.getId());
        UserManager.setVipTime(meResponseBean.getVipTime());
        UserManager.setSvipTime(meResponseBean.getSvipTime());
        UserManager.setVrCoin(meResponseBean.getVrCoin());
        bindUserInfo(meResponseBean);
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        if (getActivity() == null || getActivity().isFinishing() || viewStatus == null) {
            return;
        }

        // White status bar with dark icons, applied to the placeholder view at the top of the
        // layout.
        ImmersionBar.with(this)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.0f)
                .navigationBarDarkIcon(false, 0.2f)
                .init();
    }

    private void loadAd() {
        // The request goes through RemoteTransformer and a loading indicator tied to viewStatus;
        // ToastObserver handles failures.
        HttpClient.create(AdService.class).getAdInfo()

                .compose(new RemoteTransformer<>(getContext()))

                .compose(new LoadingTransformer<>(viewStatus))
                .subscribe(new ToastObserver<AdInfoBean>(getContext()) {
                    @Override
                    public void onFailure(ErrorException cause) {
                        super.onFailure(cause);

                    }

                    @Override
                    @SuppressWarnings("all")
                    public void onSuccess(AdInfoBean adInfoBean) throws Exception {
                        // The ad only replaces the VIP block when both isShow and isPay are true.
                        // INVISIBLE keeps the group's space in the layout, and tapping the image
                        // opens the ad link with ACTION_VIEW.
                        if (adInfoBean.isShow() && adInfoBean.isPay()) {
                            showVipGroup.setVisibility(View.INVISIBLE);
                            tvRechargeVip.setVisibility(View.GONE);
                            ivMeAd.setVisibility(View.VISIBLE);
                            ivMeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse(adInfoBean.getLink());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                            });
                            ImageLoader.withView(ivMeAd).load(adInfoBean.getHeaderImg()).into(ivMeAd);
                        } else {
                            // Restores the VIP block and removes the old ad click listener, so a
                            // hidden image keeps no stale link.
                            showVipGroup.setVisibility(View.VISIBLE);
                            ivMeAd.setVisibility(View.GONE);
                            ivMeAd.setOnClickListener(null);
                        }
                    }
                });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The ad is fetched again on every transition to visible, never on hide.
        if (isVisible) {
            loadAd();
        }
    }

    @Subscribe
    public void onGetSettingsEvent(GetSettingsEvent event) {
        // Events can arrive before the views are bound, hence the null check.
        if (tvKeFuPhone != null) {
            tvKeFuPhone.setText(SettingsHelper.getKefuPhone());
        }
    }

    @Subscribe
    public void onRechargeSuccessEvent(RechargeSuccessEvent event) {
        // A completed recharge reloads the profile so the status and coin texts update.
        refreshUserInfo();
    }
}

/*
 * Shows a paged list of VR videos and gates each play behind membership and a coin charge.
 * initView wires the adapter, listeners and presenter. initData asks the presenter for page 1, and
 * the presenter answers through showVideoList or showVideoListError. The page field is shared
 * state: reloadFirstPage sets it to 1, each showVideoList call increments it, and both callbacks
 * use page == 1 to tell a refresh from a load-more. A tap checks VIP/SVIP status, then the VR-coin
 * balance against the item price, and only then charges through watchVrVideo before opening the
 * detail screen.
 */
package com.yz.dsp.fragment;

import util.ClickGuard;
import util.TextUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.R;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.activity.VipRechargeAct;
import com.yz.dsp.activity.VipSvipRechargeAct;
import com.yz.dsp.activity.VipVrRechargeAct;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VrWatchBean;

import adapter.VideoListAdapter;

import androidx.annotation.NonNull;

import api.AdService;

import app.contract.AppContracts;

import http.HttpClient;

import java.util.ArrayList;
import java.util.List;

import app.presenter.VideoListPresenterImpl;

import toast.ToastUtils;

import base.BaseFragment;
import common.UserManager;

import loading.LoadingTransformer;

public class VideoFg extends BaseFragment implements AppContracts.VideoListView {

    @BindView(R.id.view_status)
    public View viewStatus;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    public VideoListAdapter adapter;
    public VideoListPresenterImpl presenter;
    /**
     * Next page to request; 1 means the reply replaces the list. Example: the first load asks for
     * 1, the reply moves it to 2, and load-more then asks for 2.
     */
    public int page = 1;

    public static VideoFg newInstance() {
        Bundle args = new Bundle();
        VideoFg fragment = new VideoFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_video;
    }

    @Override
    public void initView() {
        adapter = new VideoListAdapter();
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvData.setAdapter(adapter);
        // Load-more stays off until a first page comes back with items.
        refreshLayout.setEnableLoadMore(false);

        initListeners();
        initPresenter();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestPage();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Repeated taps in quick succession are dropped.
                if (ClickGuard.isFastClick()) return;

                // A user with neither VIP nor SVIP gets an upgrade dialog, and the tap ends here.
                if (!UserManager.isVip() && !UserManager.isSvip()) {// 非会员提示开通VIP
                    new UpVipDialog.Builder(getContext())
                            .setTitle("VIP提示")
                            .setMessage("VR视频，仅限VIP会员观看")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton("开通VIP", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VipRechargeAct.start(getContext());
                                }
                            })
                            .show();
                    return;
                }

                // The position indexes the adapter's data list; the footer added in showVideoList
                // is not part of that list.
                VideoListBean videoListBean = adapter.getData().get(position);
                int price = videoListBean.getPrice();
                // Example: a price of 30 against a balance of 20 shows the dialog saying 30 is
                // needed, and no charge is made.
                if (UserManager.getVrCoin() < price) {// VR币不足提示充值
                    new UpVipDialog.Builder(getContext())
                            .setTitle("VR币提示")
                            .setMessage("观看此VR视频，需消耗" + price + "VR币，您的VR币不足。")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(TextUtil.convert(getString(R.string.chongzhi)) + "VR币", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    VipVrRechargeAct.start(getContext());
                                }
                            })
                            .show();
                    return;
                }

                // This point is reached only by a member whose balance covers the price.
                chargeVideo(videoListBean.getId());
            }
        });
    }

    private void chargeVideo(long videoId) {
        // The detail screen opens only in onSuccess, after the watch request has gone through both
        // transformers. It receives videoId and the value 4.
        HttpClient.create(AdService.class).watchVrVideo(videoId)
                .compose(new RemoteTransformer<>(requireContext()))
                .compose(new LoadingTransformer<>(viewStatus))
                .subscribe(new ToastObserver<VrWatchBean>(requireContext()) {
                    @Override
                    public void onSuccess(VrWatchBean bean) throws Exception {
                        VideoDetailAct.start(getActivity(), videoId, 4);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Shows the failure toast, then hands the error on to ToastObserver's own
                        // handling.
                        ToastUtils.show("扣费失败");
                        super.onFailure(e);
                    }
                });
    }

    private void initPresenter() {
        presenter = new VideoListPresenterImpl();
        presenter.attachView(this);
    }

    private void reloadFirstPage() {
        // Resets the page so the reply is handled as a first page: the list is cleared and the
        // refresh is finished.
        page = 1;
        requestPage();
    }

    private void requestPage() {
        // Requests the current page without changing it; page only advances in showVideoList.
        presenter.loadVideoList(page);
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (viewStatus == null) return;
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarView(viewStatus)
                .statusBarColor(R.color.color_28293f)
                .statusBarDarkFont(true, 0f)
                .navigationBarDarkIcon(false, 0.2f)
                .init();
    }

    @Override
    public void showVideoListError(int code, String message) {
        // An error leaves page unchanged, so the next load-more retries the same page.
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showVideoList(final List<VideoListBean> videoListBeans) {
        if (page == 1) {
            // The list is cleared before the check, so an empty first page does not leave old
            // items next to the empty view.
            adapter.setList(new ArrayList<>());
            refreshLayout.finishRefresh();
            if (videoListBeans != null && videoListBeans.size() > 0) {
                adapter.setList(videoListBeans);
                refreshLayout.setEnableLoadMore(true);
            } else {
                adapter.setEmptyView(R.layout.layout_common_empty_view);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (videoListBeans != null && videoListBeans.size() > 0) {
                refreshLayout.finishLoadMore();
                adapter.addData(videoListBeans);
            } else {
                // An empty later page marks the end of the data and stops further load-more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // The footer is added once only. Its text reflects membership at the first reply, while
        // its click handler checks membership at tap time.
        if (!adapter.hasFooterLayout()) {//没有添加view
            View view = View.inflate(requireContext(), R.layout.view_vr_foot, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            // VIP and SVIP users both see the upgrade-to-SVIP text; only non-members see the
            // open-VIP text.
            if (UserManager.isVip()) {
                tvContent.setText("立即升级SVIP，即可享受更多大片！");
            } else if (UserManager.isSvip()) {
                tvContent.setText("立即升级SVIP，即可享受更多大片！");
            } else {
                tvContent.setText("立即开通VIP，即可享受更多大片！");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SVIP不跳转，VIP跳转SVIP开通，其余跳转VIP开通
                    if (UserManager.isSvip()) {
                        return;
                    }
                    if (UserManager.isVip()) {
                        VipSvipRechargeAct.start(requireContext());
                    } else {
                        VipRechargeAct.start(requireContext());
                    }
                }
            });
            adapter.addFooterView(view);
        }
        // Runs after every reply, empty ones included. Example: an empty page 2 ends loading and
        // page becomes 3.
        page++;
    }

}

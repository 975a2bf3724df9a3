/*
 * Lists the videos in the user's watch record and opens the video detail screen on tap. initView
 * attaches the presenter, turns off refresh and load-more, then sets up the adapter and listeners.
 * initData requests the records, and the presenter answers through showWatchRecords, which fills
 * the list in one go. It shares loadWatchRecords with WatchRecordImageFg and differs only in the
 * argument passed.
 */
package com.yz.dsp.fragment;

import util.ClickGuard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yz.dsp.R;
import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import adapter.WatchRecordVideoAdapter;

import androidx.annotation.NonNull;

import app.contract.AppContracts;

import java.util.List;

import app.presenter.WatchRecordListPresenterImpl;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class WatchRecordVideoFg extends BaseFragment implements AppContracts.WatchRecordListView {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    public WatchRecordVideoAdapter adapter;
    public WatchRecordListPresenterImpl presenter;
    public int page = 1;

    public static WatchRecordVideoFg newInstance() {
        Bundle args = new Bundle();
        WatchRecordVideoFg fragment = new WatchRecordVideoFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_watch_record_video;
    }

    @Override
    public void initView() {
        // The presenter is attached before any request; initData is what triggers the first load.
        initPresenter();
        refreshLayout.setEnableLoadMore(false);
        // With both gestures off, the listener below is not triggered by swiping, and the list
        // loads once from initData.
        refreshLayout.setEnableRefresh(false);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WatchRecordVideoAdapter();
        rvData.setAdapter(adapter);
        // initListeners registers on adapter, so it must stay after the adapter is created.
        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestVideos();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Repeated taps in quick succession are dropped.
                if (ClickGuard.isFastClick()) return;

                WatchRecordImgVideoBean imgVideoBean = adapter.getData().get(position);
                // Opens the detail screen with the record's id and the value 1.
                VideoDetailAct.start(getContext(), imgVideoBean.getId(), 1);
            }
        });
    }

    private void initPresenter() {
        presenter = new WatchRecordListPresenterImpl();
        presenter.attachView(this);
    }

    private void reloadFirstPage() {
        page = 1;
        requestVideos();
    }

    private void requestVideos() {
        // The argument 2 is what sets this request apart from WatchRecordImageFg's, which passes
        // 1.
        presenter.loadWatchRecords(2);
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public void showWatchRecords(List<WatchRecordImgVideoBean> watchRecords) {
        // A non-empty reply replaces the whole list. A null or empty reply only sets the empty
        // view and keeps any items already shown.
        if (watchRecords != null && watchRecords.size() > 0) {
            adapter.setList(watchRecords);
        } else {
            adapter.setEmptyView(R.layout.layout_common_empty_view);
        }
    }

    @Override
    public void showWatchRecordError(int code, String msg) {
    }
}

/*
 * Lists the images in the user's watch record and opens an album detail on tap. initView attaches
 * the presenter, turns off refresh and load-more, then sets up the adapter and listeners. initData
 * requests the records, and the presenter answers through showWatchRecords, which fills the list
 * in one go. The request is shared with WatchRecordVideoFg through loadWatchRecords and differs
 * only in its argument.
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
import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import adapter.WatchRecordImageAdapter;

import androidx.annotation.NonNull;

import app.contract.AppContracts;

import java.util.List;

import app.presenter.WatchRecordListPresenterImpl;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class WatchRecordImageFg extends BaseFragment implements AppContracts.WatchRecordListView {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    public WatchRecordImageAdapter adapter;
    public WatchRecordListPresenterImpl presenter;
    public int page = 1;

    public static WatchRecordImageFg newInstance() {
        Bundle args = new Bundle();
        WatchRecordImageFg fragment = new WatchRecordImageFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_watch_record_image;
    }

    @Override
    public void initView() {
        // initListeners uses adapter, so it has to stay after the adapter is created.
        initPresenter();
        refreshLayout.setEnableLoadMore(false);
        // With both gestures off, the list loads once from initData.
        refreshLayout.setEnableRefresh(false);
        rvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WatchRecordImageAdapter();
        rvData.setAdapter(adapter);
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
                requestImages();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
                // Repeated taps in quick succession are dropped.
                if (ClickGuard.isFastClick()) return;

                WatchRecordImgVideoBean imgVideoBean = adapter.getData().get(position);
                // The detail screen gets the record's id and title.
                AlbumDetailAct.start(getContext(), imgVideoBean.getId(), imgVideoBean.getTitle());
            }
        });
    }

    private void initPresenter() {
        presenter = new WatchRecordListPresenterImpl();
        presenter.attachView(this);
    }

    private void reloadFirstPage() {
        page = 1;
        requestImages();
    }

    private void requestImages() {
        // The argument 1 is what sets this request apart from WatchRecordVideoFg's, which passes 2
        // to the same method.
        presenter.loadWatchRecords(1);
    }

    @Override
    public void initData() {
        reloadFirstPage();
    }

    @Override
    public void showWatchRecords(List<WatchRecordImgVideoBean> watchRecords) {
        // A non-empty reply replaces the whole list. A null or empty reply only sets the empty
        // view and leaves any current items in place.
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

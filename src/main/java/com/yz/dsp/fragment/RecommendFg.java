/*
 * A list page of recommended videos. initData creates the presenter, attaches this view and
 * requests page 1, and showRecommend swaps the adapter's list for the answer. A tap opens the
 * video with entry type 1.
 */
package com.yz.dsp.fragment;

import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.RecommendResponseBean;

import java.util.List;

import app.contract.AppContracts;
import app.presenter.RecommendPresenterImpl;

/**
 * Recommended videos (推荐, type 1); a tap opens one.
 */
public class RecommendFg extends ListPageFg<RecommendResponseBean> implements AppContracts.RecommendView {

    public RecommendPresenterImpl presenter;

    public static RecommendFg newInstance() {
        return new RecommendFg();
    }

    @Override
    public void initData() {
        presenter = new RecommendPresenterImpl();
        presenter.attachView(this);
        presenter.loadRecommend(1);
    }

    @Override
    public void open(RecommendResponseBean item) {
        // With entry type 1, CustomVideo checks VIP and plays a timed trial for users without it.
        VideoDetailAct.start(getContext(), item.getId(), 1);
    }

    @Override
    public void showRecommend(List<RecommendResponseBean> list) {
        adapter.setList(list);
    }

    @Override
    public void showRecommendError(int errorCode, String errorMessage) {
    }
}

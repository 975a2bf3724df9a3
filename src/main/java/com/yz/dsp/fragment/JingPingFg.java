/*
 * A list page of premium videos. initData builds the presenter, attaches this view and loads page
 * 1, and showJingping puts the answer into the adapter. A tap opens VideoDetailAct with entry type
 * 3.
 */
package com.yz.dsp.fragment;

import com.yz.dsp.activity.VideoDetailAct;
import com.yz.dsp.bean.JingpingListBean;

import java.util.List;

import app.contract.AppContracts;
import app.presenter.JingpingPresenterImpl;

/**
 * Premium videos (精品); a tap opens one as an SVIP entry.
 */
public class JingPingFg extends ListPageFg<JingpingListBean.JingPing> implements AppContracts.JingpingView {

    public JingpingPresenterImpl presenter;

    public static JingPingFg newInstance() {
        return new JingPingFg();
    }

    @Override
    public void initData() {
        presenter = new JingpingPresenterImpl();
        presenter.attachView(this);
        presenter.loadJingping(1);
    }

    @Override
    public void open(JingpingListBean.JingPing item) {
        // Any entry type other than 1 makes CustomVideo require SVIP rather than VIP, so 3 gates
        // this video on SVIP.
        VideoDetailAct.start(getContext(), item.getId(), 3);
    }

    @Override
    public void showJingping(List<JingpingListBean.JingPing> list) {
        adapter.setList(list);
    }

    @Override
    public void showJingpingError(int errorCode, String errorMessage) {
    }
}

/*
 * A list page of albums. initData creates the presenter, attaches this page as its view and asks
 * for page 1. The presenter answers through showAlbumList, which replaces the adapter's whole
 * list. A tap opens AlbumDetailAct with the item's id and description.
 */
package com.yz.dsp.fragment;

import com.yz.dsp.activity.AlbumDetailAct;
import com.yz.dsp.bean.AlbumListBean;

import java.util.List;

import app.contract.AppContracts;
import app.presenter.AlbumListPresenterImpl;

/**
 * Albums (写真); a tap opens one.
 */
public class AlbumFg extends ListPageFg<AlbumListBean> implements AppContracts.AlbumListView {

    public AlbumListPresenterImpl presenter;

    public static AlbumFg newInstance() {
        return new AlbumFg();
    }

    @Override
    public void initData() {
        presenter = new AlbumListPresenterImpl();
        presenter.attachView(this);
        // Page numbers start at 1, and only the first page is requested.
        presenter.loadAlbumList(1);
    }

    @Override
    public void open(AlbumListBean item) {
        AlbumDetailAct.start(getContext(), item.getId(), item.getDesc());
    }

    @Override
    public void showAlbumList(List<AlbumListBean> list) {
        adapter.setList(list);
    }

    @Override
    public void showAlbumListError(int errorCode, String errorMessage) {
    }
}

package com.yz.dsp.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.R;
import com.yz.dsp.bean.CoverBean;

import adapter.CoverAdapter;
import base.BaseFragment;
import butterknife.BindView;

/**
 * A page of the three-tab page: it lists what its presenter loads; a tap opens the item.
 */
public abstract class ListPageFg<T extends CoverBean> extends BaseFragment {

    @BindView(R.id.rv_data)
    public RecyclerView rvData;

    public CoverAdapter<T> adapter = new CoverAdapter<>();

    public abstract void open(T item);

    @Override
    public int getLayoutId() {
        return R.layout.fg_page_list;
    }

    @Override
    public void initView() {
        rvData.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> open(adapter.getData().get(position)));
    }
}

/*
 * Generic list adapter for any CoverBean: every row uses item_recommend with a title and a cover
 * image. Subclasses fix the item type or add to convert.
 */
package adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.CoverBean;

import common.ImageLoader;

/**
 * Items shown by their cover and title.
 */
public class CoverAdapter<T extends CoverBean> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CoverAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The iv_cover view in item_recommend must be an ImageView, since it is cast here.
        ImageLoader.with(getContext()).load(item.getCover())
                .placeholder(R.color.gray7)
                .into((ImageView) holder.getView(R.id.iv_cover));
    }
}

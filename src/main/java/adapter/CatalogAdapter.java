/*
 * Binds each catalog chapter to an item_catalog row, showing its title and a VIP badge only for
 * VIP chapters.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.XsCatalogBean;

public class CatalogAdapter extends BaseQuickAdapter<XsCatalogBean.Catalog, BaseViewHolder> {

    public CatalogAdapter() {
        super(R.layout.item_catalog);
    }

    @Override
    protected void convert(BaseViewHolder holder, XsCatalogBean.Catalog item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The badge is set to gone, not invisible, so a free chapter's row keeps no space for it.
        holder.setGone(R.id.tv_vip, !item.isIzVip());
    }
}

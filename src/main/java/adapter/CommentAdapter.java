/*
 * Binds each comment's text to an item_comment row; no other field of the comment is shown.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.CommentListBean;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentListBean item) {
        holder.setText(R.id.tv_content, item.getContent());
    }
}

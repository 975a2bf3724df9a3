/*
 * Reuses CoverAdapter's binding, then replaces its title text.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yz.dsp.R;
import com.yz.dsp.bean.VideoListBean;

/**
 * VR videos, with their price in VR coins.
 */
public class VideoListAdapter extends CoverAdapter<VideoListBean> {

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean item) {
        super.convert(holder, item);
        // Overwrites the title set by super: a title "Tour" priced 30 reads "Tour  30VR币", with
        // two spaces between.
        holder.setText(R.id.tv_title, item.getTitle() + "  " + item.getPrice() + "VR币");
    }
}

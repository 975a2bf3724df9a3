/*
 * RecyclerView adapter that inflates item_video_pager for each video and lets VideoViewHolder set
 * up the player. The host's only callback is the comment tap, which goes through a listener that
 * can be set at any time.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yz.dsp.R;
import com.yz.dsp.bean.JingxuanListBean;

import java.util.List;

/**
 * The picks, a video a page.
 */
public class VideoPagerAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    public interface OnVideoClickListener {
        void onCommentClick(JingxuanListBean.Jingxuan jingxuan);
    }

    private final Context context;
    private final List<JingxuanListBean.Jingxuan> list;
    /**
     * May stay null; comment taps are then ignored.
     */
    private OnVideoClickListener listener;

    public VideoPagerAdapter(Context context, List<JingxuanListBean.Jingxuan> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_pager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        JingxuanListBean.Jingxuan item = list.get(position);
        holder.bind(item, position);
        // Set on every bind, because a recycled holder's old click listener would still point at
        // the item it showed before.
        holder.comment.setOnClickListener(v -> {
            if (listener != null) listener.onCommentClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

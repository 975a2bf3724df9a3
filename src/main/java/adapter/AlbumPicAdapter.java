/*
 * Shows each picture URL in the list as one ImageView page in a ViewPager. The page view is itself
 * the key object, so instantiateItem adds a view and destroyItem removes that same view. A tap on
 * any page calls back into the hosting album screen.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.yz.dsp.R;
import com.yz.dsp.activity.AlbumDetailAct;

import java.util.List;

import common.ImageLoader;

/**
 * The album's pictures, one a page; tapping one shows or hides the album's description.
 */
public class AlbumPicAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Read on every getCount and instantiateItem call, so the pager must be notified with
     * notifyDataSetChanged whenever this list changes.
     */
    private final List<String> pics;

    public AlbumPicAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The context must be an AlbumDetailAct, because the tap casts it; any other context makes
        // the tap throw ClassCastException.
        imageView.setOnClickListener(v -> ((AlbumDetailAct) context).toggleDesc());
        ImageLoader.with(context).load(pics.get(position)).placeholder(R.color.gray7).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

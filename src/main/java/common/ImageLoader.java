/*
 * Wraps a Glide RequestManager tied to a context, a fragment or a view, so that loads follow that
 * owner's lifecycle. It also keeps a context to reach Glide's shared caches. Instances come only
 * from the three static factories.
 */
package common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Images through Glide, for a screen, a fragment or a view; and Glide's caches.
 */
public class ImageLoader {

    private final RequestManager requests;
    private final Context context;

    private ImageLoader(RequestManager requests, Context context) {
        this.requests = requests;
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context), context);
    }

    public static ImageLoader withFragment(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so call this only while it is.
        return new ImageLoader(Glide.with(fragment), fragment.requireContext());
    }

    public static ImageLoader withView(View view) {
        return new ImageLoader(Glide.with(view), view.getContext());
    }

    public RequestBuilder<Drawable> load(String url) {
        return requests.load(url);
    }

    public void clearMemory() {
        Glide.get(context).clearMemory();
    }

    /** Off the main thread. */
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }
}

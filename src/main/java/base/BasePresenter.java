package base;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * The view's own context: the activity itself, or the fragment's host.
     */
    public Context getContext() {
        if (view instanceof Fragment) {
            return ((Fragment) view).getContext();
        }
        return (Context) view;
    }
}

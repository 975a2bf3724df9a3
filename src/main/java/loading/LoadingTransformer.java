package loading;

import android.view.View;

import base.BaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads off the main thread and hands the result back on it, for a screen (BaseView) or a view.
 */
public class LoadingTransformer<T> implements ObservableTransformer<T, T> {

    public LoadingTransformer(BaseView view) {
    }

    public LoadingTransformer(View view) {
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

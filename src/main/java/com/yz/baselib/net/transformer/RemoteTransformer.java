package com.yz.baselib.net.transformer;

import android.content.Context;

import com.yz.baselib.net.BaseResponse;
import com.yz.baselib.net.exception.ErrorException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope: a success gives its data (none when the data is empty), any other
 * code or a failed request ends in an ErrorException.
 */
public class RemoteTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {

    public Context context;

    public RemoteTransformer(Context context) {
        this.context = context;
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        return upstream
                .onErrorResumeNext((Throwable e) -> Observable.error(new ErrorException(ErrorException.NETWORK, "网络连接失败")))
                .flatMap(response -> {
                    if (response.code != BaseResponse.SUCCESS) {
                        return Observable.error(new ErrorException(response.code, response.msg));
                    }
                    return response.data == null ? Observable.<T>empty() : Observable.just(response.data);
                });
    }
}

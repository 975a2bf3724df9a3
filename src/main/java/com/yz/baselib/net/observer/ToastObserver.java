/*
 * Adapts an RxJava Observer to two callbacks. onSuccess is called for a value, or with null for a
 * completion without one. onFailure is called for any error, and errors that are not
 * ErrorException are wrapped under code NETWORK.
 */
package com.yz.baselib.net.observer;

import android.content.Context;

import com.yz.baselib.net.exception.ErrorException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import toast.ToastUtils;

/**
 * Hands a request's data to onSuccess (null when the server sent none) and its failure to
 * onFailure, which shows the message.
 */
public abstract class ToastObserver<T> implements Observer<T> {

    public Context context;
    /**
     * Set by the first onNext so that onComplete does not deliver a second, null result; it is
     * never reset, so one instance serves one subscription.
     */
    private boolean received;

    public ToastObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t) throws Exception;

    public void onFailure(ErrorException e) {
        ToastUtils.show(e.message);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        received = true;
        deliver(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e instanceof ErrorException ? (ErrorException) e : new ErrorException(ErrorException.NETWORK, e.getMessage()));
    }

    @Override
    public void onComplete() {
        if (!received) {
            deliver(null);
        }
    }

    private void deliver(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            // An exception thrown by onSuccess becomes onFailure; for example, an
            // IllegalStateException arrives with code NETWORK and its own message.
            onError(e);
        }
    }
}

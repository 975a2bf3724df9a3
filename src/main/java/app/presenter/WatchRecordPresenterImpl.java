/*
 * Records that an item of a given type and id was watched and reports the outcome to
 * WatchRecordView. Type and id are passed to AdService.addWatchRecord in that order.
 * RemoteTransformer and then LoadingTransformer, which holds the view, are composed onto the
 * request. On success the response body is ignored and showAddWatchRecord is called, and on
 * failure ToastObserver's base handling runs before showAddWatchRecordError receives the code and
 * message.
 */
package app.presenter;

import api.AdService;
import base.BasePresenter;
import app.contract.AppContracts;
import http.HttpClient;
import loading.LoadingTransformer;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;

public class WatchRecordPresenterImpl extends BasePresenter<AppContracts.WatchRecordView> implements AppContracts.WatchRecordPresenter {

    @Override
    public void addWatchRecord(int type,long id) {
        HttpClient.create(AdService.class).addWatchRecord(type, id)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) throws Exception {
                        getView().showAddWatchRecord();
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base handling runs first, and then the view's error method gets the
                        // code and message.
                        super.onFailure(e);
                        getView().showAddWatchRecordError(e.code, e.message);
                    }
                });
    }
}

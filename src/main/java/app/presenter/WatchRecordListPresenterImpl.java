package app.presenter;

import api.AdService;
import base.BasePresenter;
import app.contract.AppContracts;
import http.HttpClient;
import loading.LoadingTransformer;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.WatchRecordImgVideoBean;

import java.util.List;

/**
 * Loads the watch records of one type and hands the list unchanged to WatchRecordListView.
 */
public class WatchRecordListPresenterImpl extends BasePresenter<AppContracts.WatchRecordListView> implements AppContracts.WatchRecordListPresenter{

    @Override
    public void loadWatchRecords(int type) {
        // The type is not passed back to the view, so the caller has to remember which type it
        // requested.
        HttpClient.create(AdService.class).getWatchRecords(type)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<WatchRecordImgVideoBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<WatchRecordImgVideoBean> watchRecordImgVideoBeans) throws Exception {
                        getView().showWatchRecords(watchRecordImgVideoBeans);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base failure handling runs first, then the view gets the error code
                        // and message.
                        super.onFailure(e);
                        getView().showWatchRecordError(e.code,e.message);
                    }
                });
    }
}

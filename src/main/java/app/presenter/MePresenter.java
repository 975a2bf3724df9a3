/*
 * Fetches the current user's info, with no arguments, and hands either the whole MeResponseBean or
 * the error's code and message to MeView. RemoteTransformer unwraps the BaseResponse, and
 * LoadingTransformer is bound to the view.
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
import com.yz.dsp.bean.MeResponseBean;

/**
 * Loads the user's info for the Me page.
 */
public class MePresenter extends BasePresenter<AppContracts.MeView> implements AppContracts.MePresenter {

    @Override
    public void loadMe() {
        HttpClient.create(AdService.class).getUserInfo()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<MeResponseBean>(getContext()) {
                    @Override
                    public void onSuccess(MeResponseBean meResponseBean) throws Exception {
                        // Fetched afresh on every call; nothing is kept here.
                        getView().showMe(meResponseBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then showMeError.
                        super.onFailure(e);
                        getView().showMeError(e.code, e.message);
                    }
                });
    }
}

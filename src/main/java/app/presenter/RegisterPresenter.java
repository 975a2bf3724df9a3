/*
 * Sends a registration request and reports the outcome to the attached view. RemoteTransformer
 * unwraps the server's envelope, LoadingTransformer is given the view, and ToastObserver routes
 * the result. attachView must be called first, because getContext and getView both read the
 * attached screen.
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
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;

/**
 * Registers the device and hands the new user's id and token to RegisterView.
 */
public class RegisterPresenter extends BasePresenter<AppContracts.RegisterView> implements AppContracts.RegisterPresenter {

    @Override
    public void register(RegisterRequestBean registerRequestBean) {
        HttpClient.create(AdService.class).register(registerRequestBean)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<RegisterBean>(getContext()) {
                    @Override
                    public void onSuccess(RegisterBean registerBean) throws Exception {
                        // registerBean is null when the server answered with success but no data,
                        // since ToastObserver then passes null to onSuccess.
                        getView().showRegister(registerBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // super shows the message as a toast before the view gets the code and the
                        // message.
                        super.onFailure(e);
                        getView().showRegisterError(e.code, e.message);
                    }
                });
    }
}

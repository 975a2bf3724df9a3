/*
 * Asks AdService to send an SMS code to a phone number and reports the result to SmsCodeView.
 * RemoteTransformer and then LoadingTransformer, which holds the view, are composed onto the
 * request. A Void response leads to showSmsCodeSent, and a failure first runs ToastObserver's own
 * handling and then passes the code and message to showSmsCodeError.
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

public class SmsCodePresenterImpl extends BasePresenter<AppContracts.SmsCodeView> implements AppContracts.SmsCodePresenter{

    @Override
    public void sendSmsCode(String phone) {
        HttpClient.create(AdService.class).sendSmsCode(phone)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<Void>(getContext()) {
                    @Override
                    public void onSuccess(Void aVoid) throws Exception {
                        getView().showSmsCodeSent();
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base handling runs before the view gets the error code and message.
                        super.onFailure(e);
                        getView().showSmsCodeError(e.code,e.message);
                    }
                });
    }
}

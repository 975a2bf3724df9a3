/*
 * Asks the server for the packages on sale and passes them, or the failure's code and message, to
 * the attached view. The request goes through the same steps as in RegisterPresenter: the envelope
 * is unwrapped, the loading transformer is bound to the view, then ToastObserver receives the
 * result.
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
import com.yz.dsp.bean.VipConfigBean;

/**
 * Loads the packages on sale and hands them to VipConfigView.
 */
public class VipConfigPresenterImpl extends BasePresenter<AppContracts.VipConfigView> implements AppContracts.VipConfigPresenter {

    @Override
    public void loadVipConfig() {
        HttpClient.create(AdService.class).getVipConfig()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<VipConfigBean>(getContext()) {
                    @Override
                    public void onSuccess(VipConfigBean vipConfigBean) throws Exception {
                        // vipConfigBean is null when the server succeeded without data, so
                        // showVipConfig receives null.
                        getView().showVipConfig(vipConfigBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The toast comes first, then the view; a failed request arrives with code
                        // ErrorException.NETWORK.
                        super.onFailure(e);
                        getView().showVipConfigError(e.code, e.message);
                    }
                });
    }
}

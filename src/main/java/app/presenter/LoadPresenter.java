/*
 * The call goes through @Url, so its full address is FX_SERVER_URL with /api/server appended, not
 * a path on the client's base URL. Nothing else is read or changed here, and the result is not
 * stored.
 */
package app.presenter;

import api.AdService;
import base.BasePresenter;
import app.config.BuildConfig;
import app.contract.AppContracts;
import http.HttpClient;
import loading.LoadingTransformer;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;

/**
 * Loads the API server's address from the config server and hands it to LogoutView as its
 * message.
 */
public class LoadPresenter extends BasePresenter<AppContracts.LogoutView> implements AppContracts.LogoutPresenter {

    @Override
    public void logout() {
        // No slash is added between the two parts, so if FX_SERVER_URL ends in a slash the path
        // gets a double slash.
        HttpClient.create(AdService.class).getServerUrl(BuildConfig.FX_SERVER_URL + "/api/server")
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<String>(getContext()) {
                    @Override
                    public void onSuccess(String serverUrl) throws Exception {
                        getView().showLogoutMessage(serverUrl);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then showLogoutError with the code and
                        // message.
                        super.onFailure(e);
                        getView().showLogoutError(e.code, e.message);
                    }
                });
    }
}

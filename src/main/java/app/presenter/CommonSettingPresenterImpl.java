/*
 * Fetches the app-wide settings and gives either the bean or the error's code and message to
 * CommonSettingView. The service is requested from HttpClient on each call, and RemoteTransformer
 * unwraps the BaseResponse into the bean.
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
import com.yz.dsp.bean.CommonSettingBean;

/**
 * Loads the app's common settings, such as the service phone.
 */
public class CommonSettingPresenterImpl extends BasePresenter<AppContracts.CommonSettingView> implements AppContracts.CommonSettingPresenter {

    @Override
    public void loadCommonSetting() {
        // Takes no arguments; the endpoint alone determines which settings come back.
        HttpClient.create(AdService.class).getCommonSetting()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<CommonSettingBean>(getContext()) {
                    @Override
                    public void onSuccess(CommonSettingBean commonSettingBean) throws Exception {
                        // Nothing is cached here, so a second call fetches again.
                        getView().showCommonSetting(commonSettingBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then the view's error callback.
                        super.onFailure(e);
                        getView().showCommonSettingError(e.code, e.message);
                    }
                });
    }
}

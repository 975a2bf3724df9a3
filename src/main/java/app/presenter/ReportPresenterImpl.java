/*
 * Sends a report for one video together with a reason and tells ReportView whether it was
 * accepted. The AdService request goes through RemoteTransformer and then LoadingTransformer,
 * which holds the view, and a ToastObserver handles the outcome: on success the response body is
 * ignored, and on failure the base handling runs before the error's code and message go to the
 * view.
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

public class ReportPresenterImpl extends BasePresenter<AppContracts.ReportView> implements AppContracts.ReportPresenter {

    @Override
    public void submitReport(long videoId, String reason) {
        HttpClient.create(AdService.class).submitReport(videoId,reason)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object s) throws Exception {
                        getView().showReportSuccess();
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base handling runs first, and only then is the view told.
                        super.onFailure(e);
                        getView().showReportError(e.code, e.message);
                    }
                });
    }
}

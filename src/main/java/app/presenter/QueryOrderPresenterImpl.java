/*
 * Looks up one order by its number and reports either the state bean or the error's code and
 * message to QueryOrderView. Each call issues exactly one request, with no polling or retry here,
 * so repeated checks need repeated calls.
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
import com.yz.dsp.bean.QueryOrderResponseBean;

/**
 * Asks the server for an order's state and hands it to QueryOrderView.
 */
public class QueryOrderPresenterImpl extends BasePresenter<AppContracts.QueryOrderView> implements AppContracts.QueryOrderPresenter {

    @Override
    public void queryOrder(String aliOrderNo) {
        // aliOrderNo is sent unchanged as the orderNo query.
        HttpClient.create(AdService.class).queryOrder(aliOrderNo)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<QueryOrderResponseBean>(getContext()) {
                    @Override
                    public void onSuccess(QueryOrderResponseBean queryOrderResponseBean) throws Exception {
                        // The state bean goes to the view as it is.
                        getView().showQueryOrder(queryOrderResponseBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then showQueryOrderError.
                        super.onFailure(e);
                        getView().showQueryOrderError(e.code, e.message);
                    }
                });
    }
}

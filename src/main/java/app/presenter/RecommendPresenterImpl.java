/*
 * Fetches the recommendation list for one type and hands either the list or the error's code and
 * message to RecommendView. The type int is sent unchanged as a query, and RemoteTransformer
 * unwraps the BaseResponse into the list the observer receives.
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
import com.yz.dsp.bean.RecommendResponseBean;

import java.util.List;

/**
 * Loads the recommended videos of a type.
 */
public class RecommendPresenterImpl extends BasePresenter<AppContracts.RecommendView> implements AppContracts.RecommendPresenter {

    @Override
    public void loadRecommend(int type) {
        HttpClient.create(AdService.class).getRecommendList(type)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<RecommendResponseBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<RecommendResponseBean> recommendList) throws Exception {
                        // The list is passed as it is, in the server's order.
                        getView().showRecommend(recommendList);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then showRecommendError.
                        super.onFailure(e);
                        getView().showRecommendError(e.code, e.message);
                    }
                });
    }
}

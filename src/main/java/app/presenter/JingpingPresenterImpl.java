/*
 * Fetches one page of premium videos by page number and reports to JingpingView. RemoteTransformer
 * unwraps the BaseResponse into a JingpingListBean, and only that bean's list is passed on.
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
import com.yz.dsp.bean.JingpingListBean;

/**
 * Loads a page of premium videos and hands its items to JingpingView.
 */
public class JingpingPresenterImpl extends BasePresenter<AppContracts.JingpingView> implements AppContracts.JingpingPresenter {

    @Override
    public void loadJingping(int page) {
        HttpClient.create(AdService.class).getJingpingList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<JingpingListBean>(getContext()) {
                    @Override
                    public void onSuccess(JingpingListBean jingpingListBean) throws Exception {
                        // Only getList reaches the view; the bean's other fields are not passed
                        // on.
                        getView().showJingping(jingpingListBean.getList());
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then the view's error callback with the
                        // code and message.
                        super.onFailure(e);
                        getView().showJingpingError(e.code, e.message);
                    }
                });
    }
}

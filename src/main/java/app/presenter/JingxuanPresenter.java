/*
 * Fetches one page of picks by page number and reports to JingxuanView. RemoteTransformer unwraps
 * the BaseResponse into a JingxuanListBean, and the view receives only its list of videos, or else
 * the error's code and message.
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
import com.yz.dsp.bean.JingxuanListBean;

/**
 * Loads a page of picks and hands its videos to JingxuanView.
 */
public class JingxuanPresenter extends BasePresenter<AppContracts.JingxuanView> implements AppContracts.JingxuanPresenter {

    @Override
    public void loadJingxuan(int page) {
        HttpClient.create(AdService.class).getJingxuanList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<JingxuanListBean>(getContext()) {
                    @Override
                    public void onSuccess(JingxuanListBean jingxuanListBean) throws Exception {
                        // The list is passed as returned, with no null or empty check here.
                        getView().showJingxuan(jingxuanListBean.getList());
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then the error callback.
                        super.onFailure(e);
                        getView().showJingxuanError(e.code, e.message);
                    }
                });
    }
}

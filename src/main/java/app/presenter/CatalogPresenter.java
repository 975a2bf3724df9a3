/*
 * Fetches a book's catalog by id and gives either the whole bean or the error's code and message
 * to XsCatalogView. The id is sent as the bookId query, and RemoteTransformer turns the
 * BaseResponse into the bean the observer receives.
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
import com.yz.dsp.bean.XsCatalogBean;

/**
 * Loads a novel's catalog: its title and chapters (none when the book has no catalog).
 */
public class CatalogPresenter extends BasePresenter<AppContracts.XsCatalogView> implements AppContracts.XsCatalogPresenter {

    @Override
    public void loadXsCatalog(int id) {
        HttpClient.create(AdService.class).getCatalog(id)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<XsCatalogBean>(getContext()) {
                    @Override
                    public void onSuccess(XsCatalogBean xsCatalogBean) throws Exception {
                        // The bean is passed whole; the view reads the title and chapters itself.
                        getView().showXsCatalog(xsCatalogBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then the view's error callback.
                        super.onFailure(e);
                        getView().showXsCatalogError(e.code, e.message);
                    }
                });
    }
}

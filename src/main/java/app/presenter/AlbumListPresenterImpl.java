/*
 * Fetches one page of albums and reports either the list or the error to AlbumListView. The call
 * is built for each request. RemoteTransformer unwraps the BaseResponse into the bare list the
 * observer receives, and LoadingTransformer is then applied with the view.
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
import com.yz.dsp.bean.AlbumListBean;

import java.util.List;

/**
 * Loads a page of albums.
 */
public class AlbumListPresenterImpl extends BasePresenter<AppContracts.AlbumListView> implements AppContracts.AlbumListPresenter {

    @Override
    public void loadAlbumList(int page) {
        HttpClient.create(AdService.class).getAlbumList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<AlbumListBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<AlbumListBean> albumList) throws Exception {
                        getView().showAlbumList(albumList);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // ToastObserver's own failure handling runs first, then the view gets the
                        // error code and message.
                        super.onFailure(e);
                        getView().showAlbumListError(e.code, e.message);
                    }
                });
    }
}

/*
 * Fetches one album's detail from AdService and passes the reply through RemoteTransformer and
 * then LoadingTransformer. It hands the result to the view. On success the view gets the bean. On
 * failure the view gets the error's code and message.
 */
package presenter;

import api.AdService;
import base.BasePresenter;
import app.contract.AppContracts;
import http.HttpClient;
import loading.LoadingTransformer;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.AlbumDetailBean;

/**
 * Loads an album: its pictures and how many of them are free.
 */
public class AlbumDetailPresenter extends BasePresenter<AppContracts.AlbumDetailView> implements AppContracts.AlbumDetailPresenter {

    @Override
    public void loadAlbumDetail(long albumId) {
        // LoadingTransformer comes last, so its observeOn puts both onSuccess and onFailure on the
        // main thread, where the view is updated.
        HttpClient.create(AdService.class).getAlbumDetail(albumId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<AlbumDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(AlbumDetailBean albumDetailBean) throws Exception {
                        getView().showAlbumDetail(albumDetailBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // super.onFailure runs first, so ToastObserver's own failure handling
                        // happens before the view receives the code and message.
                        super.onFailure(e);
                        getView().showAlbumDetailError(e.code, e.message);
                    }
                });
    }
}

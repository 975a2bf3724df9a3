package app.presenter;

import api.AdService;
import base.BasePresenter;
import app.contract.AppContracts;
import http.HttpClient;
import loading.LoadingTransformer;

import com.yz.baselib.net.exception.ErrorException;
import com.yz.baselib.net.observer.ToastObserver;
import com.yz.baselib.net.transformer.RemoteTransformer;
import com.yz.dsp.bean.VideoListBean;

import java.util.List;

/**
 * Loads a page of the video list and passes the list unchanged to VideoListView.
 */
public class VideoListPresenterImpl extends BasePresenter<AppContracts.VideoListView> implements AppContracts.VideoListPresenter {

    @Override
    public void loadVideoList(int page) {
        // The page is forwarded to the request as it is; no value is checked here.
        HttpClient.create(AdService.class).getVideoList(page)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<VideoListBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<VideoListBean> videoListBean) throws Exception {
                        getView().showVideoList(videoListBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base failure handling runs first, then the view gets the error code
                        // and message.
                        super.onFailure(e);
                        getView().showVideoListError(e.code, e.message);
                    }
                });
    }
}

/*
 * Loads one video's details from one of three AdService endpoints, chosen by type, and hands the
 * VideoDetailBean to VideoDetailView. Type 1 and type 3 each have their own endpoint, and the bean
 * is shown as received. Any other type, for example 0 or 2, uses getVideoDetailWithFullUrl, and
 * coverUrl and fullUrl are copied into cover and videoUrl before the bean is shown. Every branch
 * composes RemoteTransformer and then LoadingTransformer and sends failures to
 * showVideoDetailError after the base ToastObserver handling.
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
import com.yz.dsp.bean.VideoDetailBean;

public class VideoDetailPresenterImpl extends BasePresenter<AppContracts.VideoDetailView> implements AppContracts.VideoDetailPresenter {

    @Override
    public void loadVideoDetail(long id,int type) {
        // The type is matched exactly; a value other than 1 or 3 falls through to the full-URL
        // endpoint rather than being rejected.
        if (type == 1){
            HttpClient.create(AdService.class)
                    .getVideoDetailType1(id)
                    .compose(new RemoteTransformer<>(getContext()))
                    .compose(new LoadingTransformer<>(getView()))
                    .subscribe(new ToastObserver<VideoDetailBean>(getContext()) {
                        @Override
                        public void onFailure(ErrorException e) {
                            // In all three branches the base failure handling runs before the
                            // view's error method.
                            super.onFailure(e);
                            getView().showVideoDetailError(e.code,e.message);
                        }

                        @Override
                        public void onSuccess(VideoDetailBean videoDetailBean) throws Exception {
                            getView().showVideoDetail(videoDetailBean);
                        }
                    });
        } else if (type == 3){
            // Same pipeline as the type 1 branch; only the endpoint differs, and the bean is
            // passed on unchanged.
            HttpClient.create(AdService.class)
                    .getVideoDetailType3(id)
                    .compose(new RemoteTransformer<>(getContext()))
                    .compose(new LoadingTransformer<>(getView()))
                    .subscribe(new ToastObserver<VideoDetailBean>(getContext()) {
                        @Override
                        public void onFailure(ErrorException e) {
                            super.onFailure(e);
                            getView().showVideoDetailError(e.code,e.message);
                        }

                        @Override
                        public void onSuccess(VideoDetailBean videoDetailBean) throws Exception {
                            getView().showVideoDetail(videoDetailBean);
                        }
                    });
        }else {
            // Default branch: its bean arrives with the URLs in coverUrl and fullUrl, so the
            // success handler rewrites it before the view sees it.
            HttpClient.create(AdService.class)
                    .getVideoDetailWithFullUrl(id)
                    .compose(new RemoteTransformer<>(getContext()))
                    .compose(new LoadingTransformer<>(getView()))
                    .subscribe(new ToastObserver<VideoDetailBean>(getContext()) {
                        @Override
                        public void onFailure(ErrorException e) {
                            super.onFailure(e);
                            getView().showVideoDetailError(e.code,e.message);
                        }

                        @Override
                        public void onSuccess(VideoDetailBean videoDetailBean) throws Exception {
                            // this endpoint returns coverUrl/fullUrl, map them to the fields the view reads
                            videoDetailBean.setCover(videoDetailBean.getCoverUrl());
                            // The bean itself is changed, so the view reads the copied values
                            // through getCover and getVideoUrl just as in the other branches.
                            videoDetailBean.setVideoUrl(videoDetailBean.getFullUrl());
                            getView().showVideoDetail(videoDetailBean);
                        }
                    });
        }
    }
}

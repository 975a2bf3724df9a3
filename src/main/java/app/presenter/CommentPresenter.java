/*
 * Handles a video page's network calls: recommendations, posting a comment, and fetching a range
 * of comments. Each call is built fresh and passes through RemoteTransformer and
 * LoadingTransformer before reaching a ToastObserver. Recommendation and comment-list failures
 * both go to showVideoPageError, so the view cannot tell them apart by callback. A posted comment
 * reports only true or false, with no server data.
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
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.VideoRecommendBean;

import java.util.List;

/**
 * A video's page: its recommendations and comments. A posted comment answers through
 * showLikeState.
 */
public class CommentPresenter extends BasePresenter<AppContracts.VideoPageView> implements AppContracts.VideoPagePresenter {

    /** Comments a page, for callers that ask page by page. */
    public static final int PAGE_SIZE = 10;

    @Override
    public void loadVideoCategory(String videoId) {
        // The id is sent as a String here, unlike the long ids used by the comment calls.
        HttpClient.create(AdService.class).getRecommend(videoId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<VideoRecommendBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<VideoRecommendBean> videoRecommendBeans) throws Exception {
                        getView().showVideoRecommend(videoRecommendBeans);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        super.onFailure(e);
                        getView().showVideoPageError(e.code, e.message);
                    }
                });
    }

    /** No screen likes a video: nothing to send. */
    @Override
    public void likeVideo(long videoId, int type) {
    }

    @Override
    public void postComment(String videoId, String content) {
        // Long.parseLong runs before any request, so a videoId that is not a decimal long throws
        // NumberFormatException to the caller and nothing is sent.
        HttpClient.create(AdService.class).submitReport(Long.parseLong(videoId), content)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object o) throws Exception {
                        // The server's answer object is ignored; success alone reports true.
                        getView().showLikeState(true);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // super.onFailure is not called here, so the base failure handling is
                        // skipped; the view gets only false, with no code or message.
                        getView().showLikeState(false);
                    }
                });
    }

    @Override
    public void loadVideoComments(long videoId, int start, int end) {
        // start and end are passed through unchanged; with PAGE_SIZE 10, the second page would be
        // start 10, end 20.
        HttpClient.create(AdService.class).getComments(videoId, start, end)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<List<CommentListBean>>(getContext()) {
                    @Override
                    public void onSuccess(List<CommentListBean> commentListBeans) throws Exception {
                        getView().showVideoComments(commentListBeans);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        super.onFailure(e);
                        getView().showVideoPageError(e.code, e.message);
                    }
                });
    }
}

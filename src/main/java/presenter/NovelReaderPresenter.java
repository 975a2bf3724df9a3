/*
 * Fetches one chapter of a novel from AdService through the same RemoteTransformer and
 * LoadingTransformer chain as the album presenter. On success the view shows the chapter bean; on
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
import com.yz.dsp.bean.NovelDetailBean;

/**
 * Loads one chapter of a novel; the view tells the user what an error code means.
 */
public class NovelReaderPresenter extends BasePresenter<AppContracts.NovelDetailView> implements AppContracts.NovelDetailPresenter {

    @Override
    public void loadNovelDetail(int novelId, int chapterId) {
        // Both ids go to the server as given; the presenter does no bounds checking.
        HttpClient.create(AdService.class).getChapter(novelId, chapterId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<NovelDetailBean>(getContext()) {
                    @Override
                    public void onSuccess(NovelDetailBean novelDetailBean) throws Exception {
                        getView().showNovelDetail(novelDetailBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // super.onFailure is not called here, unlike in the album presenter, so
                        // ToastObserver's own failure handling is skipped and only the view
                        // reacts.
                        getView().showNovelDetailError(e.code, e.message);
                    }
                });
    }
}

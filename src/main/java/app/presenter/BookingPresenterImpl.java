/*
 * Sends a booking to the server through Alipay or WeChat and passes the answer to BookingView.
 * Both methods share one pipeline: a fresh AdService call, RemoteTransformer to take the bean out
 * of its BaseResponse, LoadingTransformer bound to the view, then a ToastObserver. Neither method
 * cancels an earlier booking still in progress, so two quick calls produce two requests and two
 * callbacks.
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
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;

/**
 * Books an order through Alipay or WeChat; each channel answers through its own view callbacks.
 */
public class BookingPresenterImpl extends BasePresenter<AppContracts.BookingView> implements AppContracts.BookingPresenter {

    @Override
    public void bookByAlipay(AlipayBookingRequestBean alipayBookingRequestBean) {
        // The request bean is posted as it is; its fields are not checked here.
        HttpClient.create(AdService.class).bookByAlipay(alipayBookingRequestBean)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<AlipayBookingResponseBean>(getContext()) {
                    @Override
                    public void onSuccess(AlipayBookingResponseBean alipayBookingResponseBean) throws Exception {
                        // The whole booking answer reaches the view unchanged.
                        getView().showAlipayBooking(alipayBookingResponseBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // The base failure handling runs before the Alipay error callback.
                        super.onFailure(e);
                        getView().showAlipayBookingError(e.code, e.message);
                    }
                });
    }

    @Override
    public void bookByWechat(WechatBookingRequestBean wechatBookingRequestBean) {
        // Same steps as bookByAlipay, with the WeChat endpoint and beans.
        HttpClient.create(AdService.class).bookByWechat(wechatBookingRequestBean)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(new LoadingTransformer<>(getView()))
                .subscribe(new ToastObserver<WechatBookingResponseBean>(getContext()) {
                    @Override
                    public void onSuccess(WechatBookingResponseBean wechatBookingResponseBean) throws Exception {
                        getView().showWechatBooking(wechatBookingResponseBean);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                        // Base failure handling first, then the WeChat error callback with the
                        // code and message.
                        super.onFailure(e);
                        getView().showWechatBookingError(e.code, e.message);
                    }
                });
    }
}

/*
 * Declares, for each screen feature (SMS code, registration, lists, details, payment, novels and
 * more), a pair of interfaces: a Presenter bound to its View through Presenter<View>, and a View
 * extending BaseView. A presenter method takes the request parameters, and the view gets the
 * result back either through a success method carrying a bean, a list or nothing, or through an
 * error method whose first two parameters are an int error code and a message. The presenter
 * classes in app.presenter implement these and call the view from their network callbacks.
 */
package app.contract;

import base.BaseView;
import base.Presenter;

import com.yz.dsp.bean.AlbumDetailBean;
import com.yz.dsp.bean.AlbumListBean;
import com.yz.dsp.bean.AlipayBookingRequestBean;
import com.yz.dsp.bean.AlipayBookingResponseBean;
import com.yz.dsp.bean.CommentListBean;
import com.yz.dsp.bean.CommonSettingBean;
import com.yz.dsp.bean.JingpingListBean;
import com.yz.dsp.bean.JingxuanListBean;
import com.yz.dsp.bean.MeResponseBean;
import com.yz.dsp.bean.NovelDetailBean;
import com.yz.dsp.bean.PayHistoryBean;
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.RecommendResponseBean;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;
import com.yz.dsp.bean.VideoDetailBean;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.WatchRecordImgVideoBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;
import com.yz.dsp.bean.XsBean;
import com.yz.dsp.bean.XsCatalogBean;

import java.util.List;

/**
 * Holds only nested interfaces, so it is a namespace for the contracts, used as
 * AppContracts.XxxView and AppContracts.XxxPresenter.
 */
public interface AppContracts {

    //短信接口
    interface SmsCodePresenter extends Presenter<SmsCodeView> {

        /**
         * SmsCodePresenterImpl passes the phone string unchanged to AdService.sendSmsCode.
         */
        void sendSmsCode(String phone);

    }

    interface SmsCodeView extends BaseView {

        /**
         * Takes no argument because the request's response type is Void, so the presenter has
         * nothing to pass on.
         */
        void showSmsCodeSent();

        void showSmsCodeError(int errorCode, String errorMessage);

    }


    //注册接口
    interface RegisterPresenter extends Presenter<RegisterView> {

        void register(RegisterRequestBean registerRequestBean);

    }

    interface RegisterView extends BaseView {

        void showRegisterError(int errorCode, String errorMessage);

        void showRegister(RegisterBean registerBean);

    }


    //推荐
    interface RecommendPresenter extends Presenter<RecommendView> {

        void loadRecommend(int type);

    }

    interface RecommendView extends BaseView {

        void showRecommendError(int errorCode, String errorMessage);

        /**
         * Receives a list of RecommendResponseBean rather than one response bean.
         */
        void showRecommend(List<RecommendResponseBean> recommendList);

    }


    //视频列表
    interface VideoListPresenter extends Presenter<VideoListView> {

        void loadVideoList(int page);

    }

    interface VideoListView extends BaseView {

        void showVideoListError(int errorCode, String errorMessage);

        void showVideoList(List<VideoListBean>videoListBean);

    }


    //图集列表
    interface AlbumListPresenter extends Presenter<AlbumListView> {

        void loadAlbumList(int page);//分页

    }

    interface AlbumListView extends BaseView {

        void showAlbumListError(int errorCode,String errorMessage);

        void showAlbumList(List<AlbumListBean>albumListBean);

    }


    //我的
    interface MePresenter extends Presenter<MeView>{

        void loadMe();

    }

    interface MeView extends BaseView{

        void showMeError(int errorCode, String errorMessage);

        void showMe(MeResponseBean meResponseBean );

    }


    //精评
    interface JingpingPresenter extends Presenter<JingpingView>{

        void loadJingping(int page);

    }

    interface JingpingView extends BaseView{

        /**
         * The list holds the nested JingpingListBean.JingPing element type, not the outer bean, so
         * the presenter has to unwrap the list before calling this.
         */
        void showJingping(List<JingpingListBean.JingPing> jingpingList);

        void showJingpingError(int errorCode,String errorMessage);

    }


    //支付历史
    interface PayHistoryPresenter extends Presenter<PayHistoryView>{

        void loadPayHistory(int page);

    }

    interface PayHistoryView extends BaseView{

        void showPayHistory(List<PayHistoryBean>payHistoryBean);

        void showPayHistoryError(int errorCode,String errorMessage);

    }


    // 精选
    interface JingxuanPresenter extends Presenter<JingxuanView>{
        void loadJingxuan(int page);
    }

    interface JingxuanView extends BaseView{

        void showJingxuanError(int errorCode,String errorMessage);

        /**
         * Like showJingping, this takes the nested Jingxuan element type rather than
         * JingxuanListBean itself.
         */
        void showJingxuan(List<JingxuanListBean.Jingxuan> jingxuan);

    }


    // 观看记录
    interface WatchRecordPresenter extends Presenter<WatchRecordView>{
        /**
         * The parameter order is type, then id, and WatchRecordPresenterImpl keeps that order when
         * calling AdService.addWatchRecord.
         */
        void addWatchRecord(int type,long id);
    }

    interface WatchRecordView extends BaseView{

        void showAddWatchRecordError(int errorCode,String errorMessage);

        /**
         * Called with no payload; WatchRecordPresenterImpl ignores the response body.
         */
        void showAddWatchRecord();

    }

    //观看记录列表
    interface WatchRecordListPresenter extends Presenter<WatchRecordListView>{

        /**
         * The list comes back through showWatchRecords without the type, so a view that loads
         * several types must track which request it made.
         */
        void loadWatchRecords(int type);

    }

    interface WatchRecordListView extends BaseView{

        void showWatchRecords(List<WatchRecordImgVideoBean>watchList);

        void showWatchRecordError(int errorCode,String errorMessage);

    }


    // 视频详情
    interface VideoDetailPresenter extends Presenter<VideoDetailView>{

        /**
         * In VideoDetailPresenterImpl, type 1 and type 3 each select their own endpoint, and every
         * other value selects the endpoint whose cover and video URL fields are copied over before
         * display.
         */
        void loadVideoDetail(long id,int type);

    }

    interface VideoDetailView extends BaseView{

        void showVideoDetail(VideoDetailBean videoDetailBean);

        void showVideoDetailError(int errorCode,String errorMessage);

    }


    //视频推荐 点赞 评论
    interface VideoPagePresenter extends Presenter<VideoPageView>{

        /**
         * Takes the video id as a String, while likeVideo and loadVideoComments take a long, so
         * callers must convert between the two forms.
         */
        void loadVideoCategory(String videoId);

        void likeVideo(long videoId, int type );

        void postComment(String videoId, String content);

        void loadVideoComments(long videoId, int start, int end);

    }

    interface VideoPageView extends BaseView{

        void showVideoRecommend(List<VideoRecommendBean> videoRecommendBean);

        /**
         * Receives only a boolean, with no video id, so the view has to match it to the video it
         * asked to like.
         */
        void showLikeState(boolean state);

        void showVideoComments(List<CommentListBean>commentList);

        /**
         * A single error method serves all four VideoPagePresenter requests, so the view can't
         * tell from the call alone which request failed.
         */
        void showVideoPageError(int errorCode,String errorMessage);

    }

    /**
     * 视频举报
     */
    interface ReportPresenter extends Presenter<ReportView> {

        void submitReport(long videoId, String reason);

    }

    interface ReportView extends BaseView {

        void showReportError(int errorCode, String message);

        /**
         * Called with no payload; ReportPresenterImpl receives the response as Object and does not
         * pass it on.
         */
        void showReportSuccess();

    }



    //图集详情
    interface AlbumDetailPresenter extends Presenter<AlbumDetailView>{

        void loadAlbumDetail(long albumId);

    }

    interface AlbumDetailView extends BaseView{

        void showAlbumDetail(AlbumDetailBean albumDetailBean);

        void showAlbumDetailError(int errorCode,String errorMessage);

    }


    //通用配置
    interface CommonSettingPresenter extends Presenter<CommonSettingView>{

        void loadCommonSetting();

    }

    interface CommonSettingView extends BaseView{

        void showCommonSetting(CommonSettingBean commonSettingBean);

        void showCommonSettingError(int errorCode,String errorMessage);

    }


    //Vip
    interface VipConfigPresenter extends Presenter<VipConfigView> {

        void loadVipConfig();

    }

    interface VipConfigView extends BaseView {

        void showVipConfig(VipConfigBean vipConfigBean);

        void showVipConfigError(int errorCode, String message);

    }


    //支付宝、微信支付下单
    interface BookingPresenter extends Presenter<BookingView> {

        /**
         * Alipay and WeChat orders have separate request and response beans, and BookingView has a
         * matching success and error method for each provider.
         */
        void bookByAlipay(AlipayBookingRequestBean alipayBookingRequestBean);

        void bookByWechat(WechatBookingRequestBean wechatBookingRequestBean);

    }

    interface BookingView extends BaseView {

        void showAlipayBooking(AlipayBookingResponseBean alipayBookingResponseBean);

        void showWechatBooking(WechatBookingResponseBean wechatBookingResponseBean);

        void showAlipayBookingError(int errorCode, String errorMessage);

        void showWechatBookingError(int errorCode, String errorMessage);

    }

    //订单
    interface QueryOrderPresenter extends Presenter<QueryOrderView> {

        /**
         * Takes an order number as a String and reports the result through QueryOrderView.
         */
        void queryOrder(String aliOrderNo);

    }

    interface QueryOrderView extends BaseView {

        void showQueryOrder(QueryOrderResponseBean queryOrderResponseBean);

        void showQueryOrderError(int errorCode, String message);

    }


    //退出登录
    interface LogoutPresenter extends Presenter<LogoutView>{

        void logout();

    }

    interface LogoutView extends BaseView{

        /**
         * The success callback carries only a message string, not a bean.
         */
        void showLogoutMessage(String message);

        void showLogoutError(int errorCode,String errorMessage);

    }


    //小说目录
    interface XsCatalogPresenter extends Presenter<XsCatalogView>{

        void loadXsCatalog(int id);

    }

    interface XsCatalogView extends BaseView{

        void showXsCatalog(XsCatalogBean xsCatalogBean);

        void showXsCatalogError(int errorCode,String errorMessage);

    }

    //小说详情
    interface NovelDetailPresenter extends Presenter<NovelDetailView>{

        void loadNovelDetail(int novelId,int chapterId);

    }

    interface NovelDetailView extends BaseView{

        void showNovelDetail(NovelDetailBean novelDetailBean);

        void showNovelDetailError(int errorCode,String errorMessage);

    }


    //小说列表
    interface XsListPresenter extends Presenter<XsListView>{

        void loadXsList(int page);

    }

    interface XsListView extends BaseView{

        /**
         * Unlike the other list views, this receives the requested page back, so the view can
         * tell, for example, a first page that replaces the list from a later page that extends
         * it.
         */
        void showXsList(List<XsBean> xsBean,int page);

        /**
         * The failure callback also carries the page, so the view knows which page load failed.
         */
        void showXsListFailure(int errorCode,String errorMessage,int page);

    }


}

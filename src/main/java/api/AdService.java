/*
 * Retrofit interface in which each method becomes one HTTP request that returns an RxJava
 * Observable; nothing is sent until that Observable is subscribed. Relative paths resolve against
 * the client's base URL, while the @Url methods take their address on each call.
 */
package api;

import com.yz.baselib.net.BaseResponse;
import com.yz.dsp.bean.AdInfoBean;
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
import com.yz.dsp.bean.QueryOrderResponseBean;
import com.yz.dsp.bean.RecommendResponseBean;
import com.yz.dsp.bean.RegisterBean;
import com.yz.dsp.bean.RegisterRequestBean;
import com.yz.dsp.bean.VideoDetailBean;
import com.yz.dsp.bean.VideoListBean;
import com.yz.dsp.bean.VideoRecommendBean;
import com.yz.dsp.bean.VipConfigBean;
import com.yz.dsp.bean.VrWatchBean;
import com.yz.dsp.bean.WatchRecordImgVideoBean;
import com.yz.dsp.bean.WechatBookingRequestBean;
import com.yz.dsp.bean.WechatBookingResponseBean;
import com.yz.dsp.bean.XsCatalogBean;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's server calls; every answer comes in the BaseResponse envelope.
 */
public interface AdService {

    /** The config server's answer: the API server's address. */
    @GET
    Observable<BaseResponse<String>> getServerUrl(@Url String url);

    /**
     * The request object is sent as the body, written by the client's converter.
     */
    @POST("api/user/register")
    Observable<BaseResponse<RegisterBean>> register(@Body RegisterRequestBean request);

    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<BaseResponse<Void>> sendSmsCode(@Field("phone") String phone);

    /**
     * The three detail calls differ only in their path. Each sends the video id as a query and
     * answers with the same VideoDetailBean.
     */
    @GET("api/video/detail")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetailType1(@Query("id") long id);

    @GET("api/video/svip/detail")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetailType3(@Query("id") long id);

    @GET("api/video/full/detail")
    Observable<BaseResponse<VideoDetailBean>> getVideoDetailWithFullUrl(@Query("id") long id);

    /**
     * Paged by a page number sent as a query.
     */
    @GET("api/video/vr/list")
    Observable<BaseResponse<List<VideoListBean>>> getVideoList(@Query("page") int page);

    /**
     * Posts a comment's text for a video, as a form.
     */
    @FormUrlEncoded
    @POST("api/video/comment/add")
    Observable<BaseResponse<Object>> submitReport(@Field("videoId") long videoId, @Field("content") String content);

    /**
     * Adds a watch record for the id under a type; getWatchRecords lists records by a type sent
     * the same way.
     */
    @FormUrlEncoded
    @POST("api/record/add")
    Observable<BaseResponse<Object>> addWatchRecord(@Field("type") int type, @Field("id") long id);

    @GET("api/record/list")
    Observable<BaseResponse<List<WatchRecordImgVideoBean>>> getWatchRecords(@Query("type") int type);

    @GET("api/vip/config")
    Observable<BaseResponse<VipConfigBean>> getVipConfig();

    /**
     * The Alipay and WeChat bookings each post their own request body and answer with their own
     * bean.
     */
    @POST("api/pay/alipay")
    Observable<BaseResponse<AlipayBookingResponseBean>> bookByAlipay(@Body AlipayBookingRequestBean request);

    @POST("api/pay/wechat")
    Observable<BaseResponse<WechatBookingResponseBean>> bookByWechat(@Body WechatBookingRequestBean request);

    /**
     * Looks up an order's state by its order number.
     */
    @GET("api/pay/query")
    Observable<BaseResponse<QueryOrderResponseBean>> queryOrder(@Query("orderNo") String orderNo);

    /**
     * Unlike the other video calls, this one sends the id as a String.
     */
    @GET("api/video/recommend")
    Observable<BaseResponse<List<VideoRecommendBean>>> getRecommend(@Query("videoId") String videoId);

    /** Comments start (inclusive) to end (exclusive), newest first. */
    @GET("api/video/comment/list")
    Observable<BaseResponse<List<CommentListBean>>> getComments(@Query("videoId") long videoId, @Query("start") int start, @Query("end") int end);

    /**
     * Takes a full or relative address on each call, with type as a query. The raw List carries no
     * element type, so callers must cast its items.
     */
    @GET
    Observable<BaseResponse<List>> getAdList(@Url String url, @Query("type") String type);

    @GET("api/album/detail")
    Observable<BaseResponse<AlbumDetailBean>> getAlbumDetail(@Query("id") long id);

    /**
     * Fetches one chapter by book id and chapter number; getCatalog lists a book's chapters.
     */
    @GET("api/novel/chapter")
    Observable<BaseResponse<NovelDetailBean>> getChapter(@Query("bookId") int bookId, @Query("chapter") int chapter);

    @GET("api/novel/catalog")
    Observable<BaseResponse<XsCatalogBean>> getCatalog(@Query("bookId") int bookId);

    @GET("api/setting/common")
    Observable<BaseResponse<CommonSettingBean>> getCommonSetting();

    /**
     * The picks list and the premium list are both paged, and each answer is a bean that wraps its
     * list.
     */
    @GET("api/jingxuan/list")
    Observable<BaseResponse<JingxuanListBean>> getJingxuanList(@Query("page") int page);

    @GET("api/jingping/list")
    Observable<BaseResponse<JingpingListBean>> getJingpingList(@Query("page") int page);

    /**
     * Recommendations for one type, not paged.
     */
    @GET("api/recommend/list")
    Observable<BaseResponse<List<RecommendResponseBean>>> getRecommendList(@Query("type") int type);

    @GET("api/album/list")
    Observable<BaseResponse<List<AlbumListBean>>> getAlbumList(@Query("page") int page);

    /** Charges the user the VR video's price in VR coins; refused when they are short. */
    @FormUrlEncoded
    @POST("api/video/vr/watch")
    Observable<BaseResponse<VrWatchBean>> watchVrVideo(@Field("id") long id);

    @GET("api/user/info")
    Observable<BaseResponse<MeResponseBean>> getUserInfo();

    @GET("api/ad/info")
    Observable<BaseResponse<AdInfoBean>> getAdInfo();

    /**
     * Sends the feedback text as a form, with an int flag passed unchanged.
     */
    @FormUrlEncoded
    @POST("api/feedback/add")
    Observable<BaseResponse<Object>> submitFeedback(@Field("content") String content, @Field("flag") int flag);
}

/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. A Retrofit instance builds a
 * proxy from it, and each method returns an RxJava Observable that sends one request when
 * subscribed and emits the response body converted into the declared model type. GET methods
 * append their Query arguments to the URL, FormUrlEncoded methods send their Field arguments as a
 * URL-encoded POST body, and Multipart methods write each Part as a separate body section. Paths
 * have no leading slash, so they resolve beneath the path of the base URL given to the builder;
 * API_SERVER_URL ends in a slash, as Retrofit requires of a base URL. The interface holds no state
 * and imposes no call order, and several paths are declared by more than one method that differ
 * only in parameters or in the model the response is parsed into.
 */
package com.renledex.browser.newfram.base.retrofit;

import com.renledex.browser.game7724.model.AllGameModel;
import com.renledex.browser.game7724.model.ClassifyModel;
import com.renledex.browser.game7724.model.CollectionModel;
import com.renledex.browser.game7724.model.GiftBanner;
import com.renledex.browser.game7724.model.GiftDetailModel;
import com.renledex.browser.game7724.model.GiftGameModel;
import com.renledex.browser.game7724.model.GiftNewModel;
import com.renledex.browser.game7724.model.LoadingModel;
import com.renledex.browser.game7724.model.MyboxModel;
import com.renledex.browser.game7724.model.RecommendationModel;
import com.renledex.browser.newfram.model.BaseModel;
import com.renledex.browser.newfram.model.CheckIsBindPhoneModel;
import com.renledex.browser.newfram.model.CheckIsThirdUserModel;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;
import com.renledex.browser.newfram.model.CoinCenterInfoModel;
import com.renledex.browser.newfram.model.CoinGetModel;
import com.renledex.browser.newfram.model.CoinRechargeModel;
import com.renledex.browser.newfram.model.CreateMyTribalGroupModel;
import com.renledex.browser.newfram.model.EnterGroupModel;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.model.EventDetailModel;
import com.renledex.browser.newfram.model.EventListModel;
import com.renledex.browser.newfram.model.GameDetailModel;
import com.renledex.browser.newfram.model.GameDetailServiceModel;
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.model.GameGroupListModel;
import com.renledex.browser.newfram.model.GameNewModel;
import com.renledex.browser.newfram.model.GameRecommendBean;
import com.renledex.browser.newfram.model.GameRecommendModel;
import com.renledex.browser.newfram.model.GameServiceModel;
import com.renledex.browser.newfram.model.GameStrategyModel;
import com.renledex.browser.newfram.model.GamesTandAloneModel;
import com.renledex.browser.newfram.model.GametypeModel;
import com.renledex.browser.newfram.model.GetColletModel;
import com.renledex.browser.newfram.model.GetGameDownLaodCountModel;
import com.renledex.browser.newfram.model.GiftNewDetailModel;
import com.renledex.browser.newfram.model.HadVipGiftModel;
import com.renledex.browser.newfram.model.HotGroupModel;
import com.renledex.browser.newfram.model.HotSearchModel;
import com.renledex.browser.newfram.model.IsShowScoreModel;
import com.renledex.browser.newfram.model.MainBannerModel;
import com.renledex.browser.newfram.model.MainGameModel;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.model.MyBaseColletModel;
import com.renledex.browser.newfram.model.MyBaseIfOpenModel;
import com.renledex.browser.newfram.model.MyBaseModel;
import com.renledex.browser.newfram.model.MyCommentModel;
import com.renledex.browser.newfram.model.MyFeedbackModel;
import com.renledex.browser.newfram.model.MyJoinGroupModel;
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.newfram.model.NewGameRecommendBean;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.newfram.model.PlayerMessegeModel;
import com.renledex.browser.newfram.model.PostFavModel;
import com.renledex.browser.newfram.model.PostHandleModel;
import com.renledex.browser.newfram.model.PraiseCommentModel;
import com.renledex.browser.newfram.model.RealNameInfoModel;
import com.renledex.browser.newfram.model.ReceiveFriendRedCardModel;
import com.renledex.browser.newfram.model.ReceivePayRewardModel;
import com.renledex.browser.newfram.model.RecommendGameModel;
import com.renledex.browser.newfram.model.RecommendGroupModel;
import com.renledex.browser.newfram.model.RedCardBuyModel;
import com.renledex.browser.newfram.model.RedCardFriendModel;
import com.renledex.browser.newfram.model.RedCardListModel;
import com.renledex.browser.newfram.model.RedCardNewBagModel;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedCashRecordListModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.model.RedFriendAcceptModel;
import com.renledex.browser.newfram.model.RedFriendCountModel;
import com.renledex.browser.newfram.model.RedFriendDetailModel;
import com.renledex.browser.newfram.model.RedFriendListModel;
import com.renledex.browser.newfram.model.RedFriendRecommentModel;
import com.renledex.browser.newfram.model.RedFriendearchModel;
import com.renledex.browser.newfram.model.RedMyCashDetailModel;
import com.renledex.browser.newfram.model.RedNoticeModel;
import com.renledex.browser.newfram.model.RedRankRichModel;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.newfram.model.ReportTypeModel;
import com.renledex.browser.newfram.model.SearchGameModel;
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.model.SearchMobileGameModel;
import com.renledex.browser.newfram.model.SearchTribalGroupModel;
import com.renledex.browser.newfram.model.SendCommentModel;
import com.renledex.browser.newfram.model.StrategyDetailModel;
import com.renledex.browser.newfram.model.SystemNoticeModel;
import com.renledex.browser.newfram.model.TribalGroupDetailModel;
import com.renledex.browser.newfram.model.TribalGroupIntroModel;
import com.renledex.browser.newfram.model.TribalGroupMemberListModel;
import com.renledex.browser.newfram.model.TribalGroupTopListModel;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.model.UpLoadImageModel;
import com.renledex.browser.newfram.model.UpdateAppPositionModel;
import com.renledex.browser.newfram.model.UpdateAvatarModel;
import com.renledex.browser.newfram.model.VipGiftModel;
import com.renledex.browser.newfram.model.certificateModel;
import com.renledex.browser.newfram.module.download.Gift.GiftModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述：网络请求接口
 */

public interface ApiStores {

    // 服务器地址
    String API_SERVER_URL = "https://www.game-portal.example/";

    /**
     * Takes no arguments, so the URL is fixed. Nothing is sent until the Observable is subscribed,
     * and Retrofit's RxJava adapter makes a fresh call for each subscriber, so subscribing twice
     * sends two requests.
     */
    @GET("app/v2/hezi/startmap")
    Observable<LoadingModel> getAdImgData();

    /**
     * Query values are converted to text and appended in parameter order, so
     * getMainGameBannerData(1, 10) requests app/v2/hezi/banner?page=1&page_size=10 relative to the
     * base URL.
     */
    @GET("app/v2/hezi/banner")
    Observable<MainBannerModel> getMainGameBannerData(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * Unlike its GET neighbours, this call posts its paging values in the body: (2, 20) sends the
     * form body page=2&page_size=20 as application/x-www-form-urlencoded. Switching it to GET also
     * needs Field changed to Query, because Retrofit rejects Field parameters on a method without
     * FormUrlEncoded.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/recommended")
    Observable<MainGameModel> getMainGameRecommendData(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * Both ints are sent exactly as given, with no range check in this interface, so a zero or
     * negative page reaches the server unchanged.
     */
    @GET("app/v2/hezi/topgames")
    Observable<MainGameModel> getMainGameHotData(@Query("page") int page, @Query("page_size") int page_size);

    @GET("app/v2/hezi/newgames")
    Observable<MainGameModel> getMainGameNewData(@Query("page") int page, @Query("page_size") int page_size);

    @GET("app/v2/hezi/carousel")
    Observable<MainBannerModel> getMainGameTurnData(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * cate_id is a String form field, and Retrofit leaves out a Field whose value is null, so
     * passing null sends only page and page_size rather than an empty cate_id.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/maylikegames")
    Observable<MainGameModel> getMainGameGuessData(@Field("cate_id") String cate_id, @Field("page") int page, @Field("page_size") int page_size);

    @GET("app/hezi/gamestandalone")
    Observable<GamesTandAloneModel> getGamesTandAlone();

    /**
     * Declares a List as its result, so the converter must turn the whole response body into a
     * list with no wrapping object. getCollectGameGiftListData uses the same path but adds
     * pageindex, whereas this call sends no pageindex at all.
     */
    @GET("app/hezi/getcollectpackage")
    Observable<List<GiftGameModel>> getMainGiftCollectData(@Query("uid") String uid);

    @GET("app/hezi/gametype")
    Observable<List<ClassifyModel>> getMainClassifyData();

    /**
     * Paged by a single pageindex value and sends no page size, unlike the v2 list calls, which
     * pass both page and page_size.
     */
    @GET("app/hezi/getnewpackagelist")
    Observable<List<GiftNewModel>> getMainGiftNewestGiftData(@Query("pageindex") int pageindex);

    @GET("app/hezi/getpackageslide")
    Observable<List<GiftBanner>> getMainGiftBannerData();

    @GET("app/hongbao/v1/depositnotice")
    Observable<RedNoticeModel> getCashNoticeData();

    /**
     * money is sent as a String, so the caller decides how the amount is formatted; Retrofit
     * URL-encodes the text but does not check that it is numeric.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/depositapply")
    Observable<BaseModel> cashMyRedMoneyData(@Field("money") String money);

    /**
     * The hongbao endpoints use camelCase field names such as searchUid, friendUid and pageSize,
     * while most v2 hezi endpoints use underscores such as page_size. A new method must copy the
     * exact spelling each endpoint expects, because Retrofit sends the annotation value verbatim
     * and ignores the Java parameter name.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendsearch")
    Observable<RedFriendearchModel> searchFriendRedData(@Field("searchUid") String searchUid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/frienddetail")
    Observable<RedFriendDetailModel> getFriendDetailData(@Field("friendUid") String friendUid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/friendcard")
    Observable<RedCardFriendModel> getFriendRedCardListData(@Field("friendUid") String friendUid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/onekeyfetch")
    Observable<ReceiveFriendRedCardModel> receiveFriendRedCardData(@Field("friendUid") String friendUid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/friendapply")
    Observable<BaseModel> addFriendRedData(@Field("toUid") String toUid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/frienddel")
    Observable<BaseModel> deleteRedFriendData(@Field("friendUid") String friendUid);

    /**
     * Sends no uid, unlike getRedCardNewBagData, so the request carries nothing about the user
     * beyond what the HTTP client itself adds.
     */
    @GET("app/hongbao/v1/userinfo")
    Observable<RedUserInfoModel> getRedUserInfoData();

    /**
     * status is sent as decimal text, so 1 becomes status=1; this interface does not restrict
     * which values are allowed.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendaudit")
    Observable<RedFriendAcceptModel> acceptFriendData(@Field("applyId") String applyId,@Field("status") int status);

    @GET("app/hongbao/v1/recommendfriends")
    Observable<RedFriendRecommentModel> getRedFriendRecommendListData();

    @GET("app/hongbao/v1/friendapplynum")
    Observable<RedFriendCountModel> getRedFriendCountData();

    /**
     * Posts to the same friendlist path as getRedRankRichData, sending pageSize where that method
     * sends rank_type; the two also parse the response into different models.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendlist")
    Observable<RedFriendListModel> getRedFriendListData(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("app/hongbao/v1/buycard")
    Observable<RedCardBuyModel> buyRedCardData(@Field("cardId") String cardId);

    /**
     * key and data are passed through as opaque strings whose format the caller decides;
     * bindWeixinData sends the same pair to a different path.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/sharefriend")
    Observable<BaseModel> addShareFriendData(@Field("friendUid") String friendUid, @Field("key") String key, @Field("data") String data);

    @FormUrlEncoded
    @POST("app/hongbao/v1/fetchbag")
    Observable<RedCardNewBagModel> getRedCardNewBagData(@Field("uid") String uid);

    /**
     * Shares the friendlist path with getRedFriendListData; getRedRankRichData(1, 2) posts
     * page=1&rank_type=2 and reads the reply as RedRankRichModel.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/friendlist")
    Observable<RedRankRichModel> getRedRankRichData(@Field("page") int page, @Field("rank_type") int rank_type);

    @FormUrlEncoded
    @POST("app/hongbao/v1/depositlist")
    Observable<RedCashRecordListModel> getRedMyCashRecordListData(@Field("page") int page, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("app/hongbao/v1/depositdetail")
    Observable<RedMyCashDetailModel> getMyCashDetailData(@Field("id") String id);

    @GET("app/hongbao/v1/notice")
    Observable<RedNoticeModel> getNoticeData();

    @GET("app/hongbao/v1/mycard")
    Observable<RedCardFriendModel> getMyRedCardListData();

    /**
     * rid names the card in this call and in getRedDetailData and shareRedData, so an id taken
     * from a card list response can be reused for all three.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/fetchcard")
    Observable<RedCardReceiveModel> receiveRedCardData(@Field("rid") String rid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/cardlist")
    Observable<RedCardListModel> getRedCardListData(@Field("type") String type);

    @FormUrlEncoded
    @POST("app/hongbao/v1/carddetail")
    Observable<RedDetailModel> getRedDetailData(@Field("rid") String rid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/sharesuccess")
    Observable<RedShareModel> shareRedData(@Field("rid") String rid, @Field("kid") String kid);

    @FormUrlEncoded
    @POST("app/hongbao/v1/depositbindweixin")
    Observable<BaseModel> bindWeixinData(@Field("key") String key, @Field("data") String data);

    /**
     * type is a String here rather than an int, so it is sent exactly as the caller formats it,
     * and it is left out of the body when null.
     */
    @FormUrlEncoded
    @POST("app/hongbao/v1/usertime")
    Observable<BaseModel> onOrOffLineFriendRedData(@Field("type") String type);

    @GET("app/v2/hezi/usermsgredpoint")
    Observable<RedDotModel> getRedDotData();

    /**
     * This five-argument overload adds comment_id to the query, and the four-argument overload
     * below reaches the same path without it. Java picks the overload by argument count, so the
     * caller decides whether comment_id appears by choosing which one to call; passing null here
     * also drops it, because Retrofit omits null Query values.
     */
    @GET("app/v2/hezi/commentlist")
    Observable<EventCommentListModel> getEventCommentListData(@Query("comment_id") String comment_id, @Query("gid") String gid, @Query("tid") String tid, @Query("page") int page, @Query("page_size") int page_size);

    @GET("app/v2/hezi/commentlist")
    Observable<EventCommentListModel> getEventCommentListData(@Query("gid") String gid, @Query("tid") String tid, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * The form-encoded overload sends img as one text field; the multipart overload below sends
     * images as file parts to the same path. A null pid, reply_uid or reply_username is left out
     * of the body entirely, which is how a top-level comment differs on the wire from a reply.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/comment")
    Observable<SendCommentModel> sendCommentData(@Field("gid") String gid, @Field("tid") String tid, @Field("uid") String uid, @Field("username") String username, @Field("pid") String pid, @Field("reply_uid") String reply_uid, @Field("reply_username") String reply_username, @Field("img") String img, @Field("content") String content);

    /**
     * Each text value must be wrapped in a RequestBody by the caller. The unnamed List parameter
     * adds every MultipartBody.Part as its own section, using the headers that part already
     * carries, so an empty list adds no image sections. Parameter order differs from the form
     * overload: content is the last text part, and no img text field is sent.
     */
    @Multipart
    @POST("app/v2/hezi/comment")
    Observable<SendCommentModel> sendCommentData(@Part("gid") RequestBody gid, @Part("tid") RequestBody tid, @Part("uid") RequestBody uid, @Part("username") RequestBody username, @Part("pid") RequestBody pid, @Part("reply_uid") RequestBody reply_uid, @Part("reply_username") RequestBody reply_username, @Part("content") RequestBody content, @Part List<MultipartBody.Part> imgList);

    @FormUrlEncoded
    @POST("app/v2/hezi/ding")
    Observable<PraiseCommentModel> praiseCommentData(@Field("cid") String cid);

    @GET("app/v2/hezi/gamekaifutoday")
    Observable<GameServiceModel> getGameServiceTodayData();

    @GET("app/v2/hezi/gamekaifuatonce")
    Observable<GameServiceModel> getGameServiceSoonData();

    @GET("app/v2/hezi/newgametimeline")
    Observable<GameNewModel> getGameNewSoonData();

    /**
     * uid is posted explicitly here, while several other account calls such as getCoinRechargeData
     * send none.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/qibiindex")
    Observable<CoinCenterInfoModel> getCoinCenterInfoData(@Field("uid") String uid);

    /**
     * The recharge and spend histories share CoinGetModel and take only page, sending no size.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/getqibirecharge")
    Observable<CoinGetModel> getCoinGetData(@Field("page") int page);

    @FormUrlEncoded
    @POST("app/v2/hezi/getqibispend")
    Observable<CoinGetModel> getCoinSpendData(@Field("page") int page);

    @GET("app/v2/hezi/getrecharge")
    Observable<CoinRechargeModel> getCoinRechargeData();

    /**
     * The user whose collection is listed is identified by username rather than uid, so the caller
     * must supply the name.
     */
    @GET("app/v2/hezi/collectiongamelist")
    Observable<MainGameModel> getMyGameListData(@Query("username") String username, @Query("page") int page);

    /**
     * gid and type are both Strings; a null type is omitted, giving a query with only gid and
     * page.
     */
    @GET("app/v2/hezi/informationlist")
    Observable<GameStrategyModel> getGameStrategydata(@Query("gid") String gid, @Query("type") String type, @Query("page") int page);

    @GET("app/v2/hezi/gamedetail")
    Observable<GameDetailModel> getGameDetailData(@Query("gid") String gid, @Query("uid") String uid);

    /**
     * 收藏游戏
     */
    @GET("app/hezi/collectiongame")
    Observable<CollectionModel> collectGame(@Query("gameid") String gameid,
                                            @Query("username") String username);

    /**
     * Uses the gameid spelling of the older path instead of the gid used on v2 paths; each query
     * name must match its endpoint exactly.
     */
    @GET("app/hezi/GetGameInfo")
    Observable<RecommendationModel> getGameInfoData(@Query("gameid") String gameid);

    /**
     * 取消收藏
     */
    @GET("app/hezi/delcollectiongame")
    Observable<CollectionModel> cancelcCollectGame(@Query("gameid") String gameid,
                                                   @Query("username") String username);

    @GET("app/v2/hezi/informationdetail")
    Observable<StrategyDetailModel> getStrategyDetailData(@Query("id") String id);

    @GET("app/v2/hezi/praised")
    Observable<MainGameModel> getGameRankCommentData(@Query("page") int page);

    /**
     * rank_type is an int query value, so getGameRankNewData(3, 1) requests
     * app/v2/hezi/rankgames?rank_type=3&page=1.
     */
    @GET("app/v2/hezi/rankgames")
    Observable<MainGameModel> getGameRankNewData(@Query("rank_type") int rank_type, @Query("page") int page);

    /**
     * The hot and newest category lists take identical arguments and differ only in path.
     */
    @GET("app/v2/hezi/toptypegames")
    Observable<MainGameModel> getClassifyListHotData(@Query("cate_id") String cate_id, @Query("page") int page);

    @GET("app/v2/hezi/newtypegames")
    Observable<MainGameModel> getClassifyListNewestData(@Query("cate_id") String cate_id, @Query("page") int page);


    @FormUrlEncoded
    @POST("app/v2/hezi/newgamenewest")
    Observable<GameNewModel> getGameNewData(@Field("page") int page);

    /**
     * Field names here are gameId and pageSize in camelCase, unlike the page_size used by most
     * other v2 paths.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/gamekaifulist")
    Observable<GameDetailServiceModel> getGameDetailServiceData(@Field("gameId") String gameId, @Field("page") int page,@Field("pageSize")  int pageSize);

    /**
     * The Java parameter pageSize is sent as page_size, because only the annotation value counts.
     * cate_id is an int here but a String in getMainGameGuessData; an int 5 and the String "5"
     * produce the same form pair.
     */
    @FormUrlEncoded
    @POST("app/hezi/recommendgame")
    Observable<RecommendGameModel> getAuthorsRecommendData(@Field("page") int page, @Field("page_size") int pageSize, @Field("cate_id") int cate_id);

    /**
     * The misspelt Java name page_sizee is still sent as page_size. getrecommendGroupListData
     * posts identical fields to the same grouplist path but parses into RecommendGroupModel, so
     * the method called chooses the model.
     */
    @FormUrlEncoded
    @POST("app/v2/group/grouplist")
    Observable<HotGroupModel> getGroupListData(@Field("type") int type, @Field("page") int page, @Field("page_size") int page_sizee);

    @FormUrlEncoded
    @POST("app/v2/group/groupbindgame")
    Observable<EnterGroupModel> getGroupBindGame(@Field("group_id") int group_id, @Field("game_id") int game_id);

    @FormUrlEncoded
    @POST("app/v2/post/grouppost")
    Observable<TribalGrouppostListModel> getGroupPostListData(@Field("group_id") int group_id, @Field("page") int page, @Field("page_size") int page_sizee);

    @FormUrlEncoded
    @POST("app/v2/post/grouptoppost")
    Observable<TribalGroupTopListModel> getGroupToPostListData(@Field("group_id") int group_id);

    /**
     * The Java parameter mobile is sent as the contact part. Retrofit writes the parts in
     * parameter order, so the image sections come before mobile_type in the body.
     */
    @Multipart
    @POST("app/v2/hezi/feedback")
    Observable<BaseModel> customerFeedback(@Part("content") RequestBody content, @Part("contact") RequestBody mobile, @Part List<MultipartBody.Part> img, @Part("mobile_type") RequestBody mobile_type);

    /**
     * All three ids are sent as decimal form values; the report type ids come from the response of
     * getGroupReportTypeListData, declared just below.
     */
    @FormUrlEncoded
    @POST("app/v2/post/postreport")
    Observable<EnterGroupModel> PostReportData(@Field("group_id") int group_id, @Field("post_id") int post_id, @Field("type_id") int type_id);

    @GET("app/v2/post/reporttype")
    Observable<ReportTypeModel> getGroupReportTypeListData();

    @FormUrlEncoded
    @POST("app/v2/group/groupmember")
    Observable<TribalGroupMemberListModel> getGroupMemberData(@Field("group_id") int group_id, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * member_list_id is a single String, so if several members are removed at once, the caller
     * must already have joined them into that one value.
     */
    @FormUrlEncoded
    @POST("app/v2/group/delgroupmember")
    Observable<EnterGroupModel> getDeleteGroupMemberData(@Field("group_id") int group_id, @Field("member_list_id") String member_list_id);

    @FormUrlEncoded
    @POST("app/v2/group/myjoingroup")
    Observable<MyJoinGroupModel> getMyJoinGroupData(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * Entering, quitting, dissolving, editing, name checking, member deletion, game binding, post
     * reporting and the create-button status all parse into EnterGroupModel, so a change to that
     * model affects every one of them.
     */
    @FormUrlEncoded
    @POST("app/v2/group/entergroup")
    Observable<EnterGroupModel> getEnterGroupData(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("app/v2/group/dissolvegroup")
    Observable<EnterGroupModel> getDissolveGroup(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("app/v2/group/quitgroup")
    Observable<EnterGroupModel> getQiutGroup(@Field("group_id") int group_id);

    /**
     * The icon and background image are sent as plain string fields, not as file parts, and all
     * four values are URL-encoded in the body.
     */
    @FormUrlEncoded
    @POST("app/v2/group/creategroup")
    Observable<CreateMyTribalGroupModel> getCreateMyTribalGroup(@Field("group_name") String group_name, @Field("group_icon") String group_icon, @Field("group_bgimg") String group_bgimg, @Field("group_intro") String group_intro);


    @FormUrlEncoded
    @POST("app/v2/group/editgroup")
    Observable<EnterGroupModel> getEditMyTribalGroup(@Field("group_id") int group_id, @Field("group_name") String group_name, @Field("group_icon") String group_icon, @Field("group_bgimg") String group_bgimg, @Field("group_intro") String group_intro);

    @FormUrlEncoded
    @POST("app/v2/group/groupdata")
    Observable<TribalGroupIntroModel> getGroupData(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("app/v2/group/iscancreate")
    Observable<EnterGroupModel> getIsCreateTribalGroupName(@Field("group_name") String group_name);


    @GET("app/v2/group/createbuttonstatus")
    Observable<EnterGroupModel> getCreateButtonStatus();

    /**
     * The image travels as text in the image_content form field, so it is URL-encoded with the
     * rest of the body; the caller must produce both image_content and hash.
     */
    @FormUrlEncoded
    @POST("app/v2/group/uploadimage")
    Observable<UpLoadImageModel> getUpLoadImage(@Field("type") int type, @Field("image_content") String image_content, @Field("hash") String hash);

    @FormUrlEncoded
    @POST("app/v2/group/gametype")
    Observable<GametypeModel> getGameType(@Field("page") int page, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("app/v2/group/gamegrouplist")
    Observable<GameGroupListModel> getGameGroupList(@Field("game_id") int game_id, @Field("page") int page, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("app/v2/group/groupdetail")
    Observable<TribalGroupDetailModel> getTribalGroupDetailData(@Field("group_id") int group_id);

    /**
     * Retrofit URL-encodes keyword, so spaces and non-ASCII characters are escaped; a null keyword
     * is left out.
     */
    @FormUrlEncoded
    @POST("app/v2/group/groupsearch")
    Observable<SearchTribalGroupModel> getSearchTribalGroupData(@Field("keyword") String keyword, @Field("page") int page, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("app/v2/group/grouplist")
    Observable<RecommendGroupModel> getrecommendGroupListData(@Field("type") int type, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * The game and gift searches take identical arguments, with count_flag as a String, and differ
     * only in path and result model.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/searchgame")
    Observable<SearchGameModel> getGameSearchData(@Field("keyword") String keyword, @Field("count_flag") String count_flag, @Field("page") int page);

    @FormUrlEncoded
    @POST("app/v2/hezi/searchpackage")
    Observable<SearchGiftModel> getGiftSearchData(@Field("keyword") String keyword, @Field("count_flag") String count_flag, @Field("page") int page);

    @GET("app/hezi/searchhot")
    Observable<List<HotSearchModel>> getHotSearchData();

    @GET("app/hezi/allgame")
    Observable<AllGameModel> getAllGameData();

    /**
     * getGameGiftListData and getGameGiftdata have the same path, query names and result type, so
     * they send identical requests for the same arguments.
     */
    @GET("app/hezi/searchgamepackage")
    Observable<List<GiftNewModel>> getGameGiftListData(@Query("game_id") String gameId, @Query("pageindex") int pageindex);

    @GET("app/hezi/searchgamepackage")
    Observable<List<GiftNewModel>> getGameGiftdata(@Query("game_id") String gameId, @Query("pageindex") int pageindex);

    /**
     * The same path as getMainGiftCollectData, with pageindex added so that results can be paged.
     */
    @GET("app/hezi/getcollectpackage")
    Observable<List<GiftGameModel>> getCollectGameGiftListData(@Query("uid") String uid, @Query("pageindex") int pageindex);

    /**
     * The part name embeds a quote and a filename attribute, so Retrofit writes
     * Content-Disposition: form-data; name="head_logo"; filename="modidy_user.jpg" and the server
     * sees a file upload. Every avatar therefore carries that same fixed filename, whatever the
     * image.
     */
    @Multipart
    @POST("app/hezi/Usereditheadlogo")
    Observable<UpdateAvatarModel> updateAvatarData(@Part("head_logo\"; filename=\"modidy_user.jpg\"")RequestBody body, @Part("uid")RequestBody uid);

    /**
     * Both VIP gift calls post gameId in camelCase as a String.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/vippackageinfo")
    Observable<VipGiftModel> getVipGiftData(@Field("gameId") String gameId);

    @FormUrlEncoded
    @POST("app/v2/hezi/checkgamepackage")
    Observable<HadVipGiftModel> hadVipGiftData(@Field("gameId") String gameId);

    @FormUrlEncoded
    @POST("app/hongbao/v1/FetchPaySend")
    Observable<ReceivePayRewardModel> receivePayRewardData(@Field("send_id") String send_id);

    @GET("app/hongbao/v1/paydetail")
    Observable<PaySuccessDetailModel> getPaySuccessRewardDetailData();

    @FormUrlEncoded
    @POST("app/v2/post/postfav")
    Observable<PostFavModel> getPostFavData(@Field("group_id") int group_id , @Field("post_id") int post_id);

    /**
     * type is an int that selects the action applied to the post; this interface does not limit
     * its values.
     */
    @FormUrlEncoded
    @POST("app/v2/post/posthandel")
    Observable<PostHandleModel> PostHandelData(@Field("group_id") int group_id , @Field("post_id") int post_id , @Field("type") int type);

    @FormUrlEncoded
    @POST("app/v2/post/playermessage")
    Observable<PlayerMessegeModel> getPlayerMessegeData(@Field("page") int page, @Field("page_size") int page_size);

    @GET("app/v2/hezi/activity")
    Observable<EventListModel> getEventListData(@Query("page") int page);

    @GET("app/v2/hezi/activityDetail")
    Observable<EventDetailModel> getEventDetailData(@Query("id") String id);

    /**
     * The three count calls each post uid. The collection count parses into MyBaseColletModel,
     * while the coin and gift counts share MyBaseModel.
     */
    @FormUrlEncoded
    @POST("app/v2/my/mycollectsum")
    Observable<MyBaseColletModel> getMyGameCountData(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("app/v2/my/myqibisum")
    Observable<MyBaseModel> getMyCoinCountData(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("app/v2/my/mygiftsum")
    Observable<MyBaseModel> getMyGiftCountData(@Field("uid") String uid);

    /**
     * get_status is a String query value and pageindex pages the result; a null get_status is
     * omitted from the URL.
     */
    @GET("app/hezi/userpackagecard")
    Observable<List<MyboxModel>> getMyGiftData(@Query("uid") String uid,@Query("get_status") String get_status,
                                               @Query("pageindex") int pageindex);

    @FormUrlEncoded
    @POST("app/v2/hezi/sysmsg")
    Observable<SystemNoticeModel> getSystemNoticeData(@Field("page") int page);

    @FormUrlEncoded
    @POST("app/v2/hezi/FeedbackMsg")
    Observable<MyFeedbackModel> getMyFeedbackData(@Field("page") int page);

    @FormUrlEncoded
    @POST("app/v2/hezi/commentmsg")
    Observable<MyCommentModel> getMyCommentData(@Field("page") int page);

    /**
     * Every app/v2/appgame list call sends platform as an int next to its paging fields; the
     * allowed values are not defined here.
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gametype")
    Observable<NewGameListModel> getNewGameListData(@Field("platform")int platform ,  @Field("page")int page , @Field("page_size")int pageSize);

    @FormUrlEncoded
    @POST("app/v2/appgame/allgamegift")
    Observable<GiftModel> getGiftData(@Field("platform")int platform ,  @Field("page")int page , @Field("page_size")int pageSize);

    @FormUrlEncoded
    @POST("app/v2/appgame/gamedownloadcount")
    Observable<GetGameDownLaodCountModel> getGameDownLoadCount(@Field("game_id")int game_id , @Field("platform") int platform );

    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollectstatus")
    Observable<GetColletModel> getGameCollectStatus(@Field("game_id")int game_id);

    /**
     * getGameCollect and getGameCollects post the same game_id field to the same path. The int
     * version always sends a decimal number, while the String version sends whatever text it is
     * given and drops the field when it is null.
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollect")
    Observable<GetColletModel> getGameCollect(@Field("game_id") int game_id);

    @FormUrlEncoded
    @POST("app/v2/appgame/gamecollect")
    Observable<GetColletModel> getGameCollects(@Field("game_id") String game_id);

    @FormUrlEncoded
    @POST("app/v2/appgame/gamegift")
    Observable<GameGiftModel> getGameGift(@Field("game_id") int game_id, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * platform comes before game_id here, but getNewGiftInfo puts gift_id first; because arguments
     * bind by position, swapping the two ints compiles silently and sends the wrong values.
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/gamedetail")
    Observable<MobileGameDetailModel> getGameDetail(@Field("platform") int platform ,  @Field("game_id") int game_id);

    @FormUrlEncoded
    @POST("app/v2/appgame/gamegiftdetail")
    Observable<GiftNewDetailModel> getNewGiftInfo(@Field("gift_id") int gift_id,@Field("platform") int platform);

   @GET("app/hezi/getpackageinfo")
    Observable<GiftDetailModel> getGiftInfo(@Query("uid") String uid,@Query("package_id") String package_id);

    @FormUrlEncoded
    @POST("app/v2/hezi/destroypackage")
    Observable<BaseModel> deleteGifts(@Field("id") String id);

    /**
     * Deleting a gift code returns GetColletModel, the same model as the collect calls.
     */
    @FormUrlEncoded
    @POST("app/v2/my/delmygift")
    Observable<GetColletModel> DeleteMobileGiftListData(@Field("code_id")String code_id);

   @FormUrlEncoded
    @POST("app/v2/appgame/gametypelist")
    Observable<ClassifiMobileGameModel> getClassifiGameData(@Field("type_id")int type_id , @Field("platform") int platform,@Field("page") int page , @Field("page_size") int pageSize);

   /**
    * Both search methods post to app/v2/appgame/search. This one adds page and page_size and
    * parses into MobileGiftModel, while getSearchMobileGameData sends only keywords, type and
    * platform and parses into SearchMobileGameModel.
    */
   @FormUrlEncoded
    @POST("app/v2/appgame/search")
    Observable<MobileGiftModel> getSearchMobileGiftData(@Field("page")int page , @Field("page_size")int pageSize, @Field("keywords") String keywords , @Field("type")int type ,  @Field("platform") int platform);

    @FormUrlEncoded
    @POST("app/v2/appgame/search")
    Observable<SearchMobileGameModel> getSearchMobileGameData( @Field("keywords") String keywords , @Field("type")int type ,  @Field("platform") int platform);

    /**
     * newGameLoadData and rankLoadData send identical requests to rankingreclist and differ only
     * in the model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("app/v2/appgame/rankingreclist")
    Observable<NewGameRecommendBean> newGameLoadData(@Field("type")int type , @Field("platform") int platform,@Field("page")int page,@Field("page_size")int pageSize);

    @FormUrlEncoded
    @POST("app/v2/appgame/rankingreclist")
    Observable<GameRecommendModel> rankLoadData(@Field("type")int type , @Field("platform") int platform,@Field("page")int page,@Field("page_size")int pageSize);

    @FormUrlEncoded
    @POST("app/v2/my/mygamegift")
    Observable<MobileGameboxModel> getMobileGiftListData(@Field("page")int page , @Field("page_size")int pageSize);

    @FormUrlEncoded
    @POST("app/v2/my/mygamecollect")
    Observable<GameRecommendBean> getMobileGameListData(@Field("platform")int platform , @Field("page")int page , @Field("page_size")int pageSize);

    @GET("app/v2/my/realnameinfo")
    Observable<RealNameInfoModel>getRealNameInfo();

    /**
     * Annotation order does not matter to Retrofit, so this method behaves like the others even
     * though POST comes before FormUrlEncoded. name and idcard are sent URL-encoded in the form
     * body.
     */
    @POST("app/v2/my/realnameauth")
    @FormUrlEncoded
    Observable<certificateModel>realNameAuthData(@Field("name") String name, @Field("idcard") String idcard);

    @FormUrlEncoded
    @POST("app/v2/hezi/destroycollectiongame")
    Observable<BaseModel>cancelCollectionGames(@Field("gid") String gid);

    @GET("app/v2/hezi/mallinfo")
    Observable<IsShowScoreModel> isShowScoreData();

    @GET("app/hongbao/v1/popupposition")
    Observable<UpdateAppPositionModel>updateAppPositionData();

    /**
     * version is sent as a String query value, and the parameter is dropped when null.
     */
    @GET("app/v2/appgame/isopen")
    Observable<MyBaseIfOpenModel>getIsoPenData(@Query("version") String version);

    /**
     * password and repassword are sent together; nothing in this interface checks that they match.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/setpaypwd")
    Observable<BaseModel>setPayPwd(@Field("password") String password , @Field("repassword") String repassword);

    /**
     * picCode and flag are passed through unchanged as form fields alongside mobile.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/mobilecode")
    Observable<BaseModel>getPhoneCode(@Field("mobile") String mobile , @Field("picCode") String picCode , @Field("flag") String flag);

    /**
     * This call needs the SMS code obtained through getPhoneCode, along with the new password
     * entered twice.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/forgotpaypwd")
    Observable<BaseModel>forgetPayPwd(@Field("mobile") String mobile , @Field("code") String code , @Field("password") String password , @Field("repassword") String repassword);

    /**
     * The old password and the new one entered twice are all sent; comparing them is left to the
     * caller or the server.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/changepaypwd")
    Observable<BaseModel>modifyPayPwd(@Field("oldpassword") String oldpassword , @Field("newpassword") String newpassword , @Field("renewpassword") String renewpassword);

    @GET("app/v2/hezi/checkbind")
    Observable<CheckIsBindPhoneModel>checkIsBindPhone();

    @GET("app/v2/hezi/checkisthirduser")
    Observable<CheckIsThirdUserModel>checkIsThirdUser();

    /**
     * Binding sends the mobile number, the verification code and a password in one form body.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/bindmobile")
    Observable<BaseModel>getBindPhone(@Field("mobile") String mobile , @Field("code") String code , @Field("password") String password);

    /**
     * Both bind_mobile and mobile are posted, so the caller supplies two numbers along with the
     * code.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/unbindmobile")
    Observable<BaseModel>getUnbindPhone(@Field("bind_mobile") String bind_mobile , @Field("mobile") String mobile , @Field("code") String code);

    /**
     * Sends uid explicitly with oldPwd and newPwd in camelCase, unlike the pay password calls,
     * which use lowercase names.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/changepwd")
    Observable<BaseModel>editPwdData(@Field("uid") String uid,@Field("oldPwd") String oldPwd,@Field("newPwd") String newPwd);

    /**
     * newNickName is form-encoded with UTF-8 percent-escapes, so non-ASCII nicknames reach the
     * server intact; a null value would be left out of the body.
     */
    @FormUrlEncoded
    @POST("app/v2/hezi/edituser")
    Observable<BaseModel> editNicknameData(@Field("uid") String uid,@Field("newNickName") String newNickName);
}

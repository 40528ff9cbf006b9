/*
 * Declares the client's contract for its server calls, a few image-loading operations, and the
 * endpoint paths as string constants. Every method except the four image-cache and display methods
 * returns void and passes its outcome to the callback given as its last argument, so results reach
 * the caller only through that callback. Most results are wrapped in ApiResponse for a single
 * object or ApiListResponse for a list, though a few callbacks receive the bare bean or list. Each
 * method's signature fixes whether it takes ApiCallBack or ApiLogoutCallBack. Several operations
 * come as request-then-confirm pairs, such as cancelCode and cancelConfirm or uploadCert and
 * uploadCertConfirm, whose values the caller carries from one call to the next.
 */
package com.fenvolin.api;

import android.widget.ImageView;

import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ActivityBean;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.BBSGiftBean;
import com.fenvolin.model.BankListBean;
import com.fenvolin.model.CalendarBean;
import com.fenvolin.model.CalendarDetail;
import com.fenvolin.model.CardIdBean;
import com.fenvolin.model.CgBankBean;
import com.fenvolin.model.CloseFollowBean;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.CreateShopProductBean;
import com.fenvolin.model.DayBean;
import com.fenvolin.model.FaqBean;
import com.fenvolin.model.FollowGreatPeople;
import com.fenvolin.model.FollowGreatPeopleInfo;
import com.fenvolin.model.FollowListBean;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.FreshListBean;
import com.fenvolin.model.FxGroupListBean;
import com.fenvolin.model.GetGoodsUrlBean;
import com.fenvolin.model.GoodsBean;
import com.fenvolin.model.GoodsListBean;
import com.fenvolin.model.GoodsTicketInfoBean;
import com.fenvolin.model.GuessCardBean;
import com.fenvolin.model.GuessLogBean;
import com.fenvolin.model.GuessNumberBean;
import com.fenvolin.model.GuessPostBean;
import com.fenvolin.model.GuessProfitBean;
import com.fenvolin.model.GuessTopBean;
import com.fenvolin.model.HeaderBean;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.IMBean;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.ImpDataBean;
import com.fenvolin.model.IntegralExpLogBean;
import com.fenvolin.model.IntegralExpLogNewBean;
import com.fenvolin.model.IntegralTicketBean;
import com.fenvolin.model.InvestSchoolGroupBean;
import com.fenvolin.model.KLineListBean;
import com.fenvolin.model.LiveListBean;
import com.fenvolin.model.LuckDayBean;
import com.fenvolin.model.LuckLogBean;
import com.fenvolin.model.LuckNumBean;
import com.fenvolin.model.LuckPostBean;
import com.fenvolin.model.LuckReportBean;
import com.fenvolin.model.LuckyDetailBean;
import com.fenvolin.model.MiPostBean;
import com.fenvolin.model.MoneyLogBean;
import com.fenvolin.model.NewsItemBean;
import com.fenvolin.model.NewsNoticeBean;
import com.fenvolin.model.NoticeBean;
import com.fenvolin.model.OppoPostBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PracticeLogBean;
import com.fenvolin.model.PracticeRankBean;
import com.fenvolin.model.PracticeUserBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.PriceDiffMapBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProfitItemBean;
import com.fenvolin.model.ProvinceBean;
import com.fenvolin.model.RealNameBean;
import com.fenvolin.model.RechargeBean;
import com.fenvolin.model.RechargeSettingBean;
import com.fenvolin.model.RedBoxInfoBean;
import com.fenvolin.model.RedBoxNumListBean;
import com.fenvolin.model.RedBoxPostBean;
import com.fenvolin.model.RedBoxProfitListBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.ShopOrderListBean;
import com.fenvolin.model.SignListBean;
import com.fenvolin.model.SignPostBean;
import com.fenvolin.model.SmsCode;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.TaskPostBean;
import com.fenvolin.model.TicketInfoBean;
import com.fenvolin.model.TigerDrawBean;
import com.fenvolin.model.TigerNewBean;
import com.fenvolin.model.TigerUserInfo;
import com.fenvolin.model.TxLiveTokenBean;
import com.fenvolin.model.UCPostBean;
import com.fenvolin.model.UserBankCardBean;
import com.fenvolin.model.UserIdCardBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.UserMessageBean;
import com.fenvolin.model.VerificationBean;
import com.fenvolin.model.VersionBean;
import com.fenvolin.model.VivoPostBean;
import com.fenvolin.model.WithdrawLogBean;

import java.util.List;

/**
 * Methods here are implicitly public and abstract, so adding one forces every implementing class
 * to add it as well. The fields at the bottom are implicitly public static final.
 */
public interface Api
{
    /**
     * A Void type argument means a successful response carries no data object. The caller gets
     * only what the ApiResponse wrapper itself holds.
     */
    void getAccessToken(ApiCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * phone, password and pushId are all Strings in that order, so swapped arguments still compile
     * and go out in the wrong fields. The caller must already hold a push id before logging in.
     */
    void login(String phone, String password, String pushId, ApiCallBack<ApiResponse<UserInfoBean>> apiCallBack);

    /**
     * Trades an access token from the one-tap login flow, sent with the push id, for a user
     * session, without a password or SMS code.
     */
    void authOneKey(String accessToken, String pushId, ApiCallBack<ApiResponse<UserInfoBean>> apiCallBack);

    /**
     * opType is an int passed through unchanged. This method and resetPasswordCode share the same
     * shape, phone plus opType, but they are separate declarations, so a change to one does not
     * carry over to the other.
     */
    void getRegisterCode(String phone, int opType, ApiCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * pushId is passed as given; callers without one still have to supply a value.
     */
    void register(String phone, String verifyCode, String password, String pushId, ApiCallBack<ApiResponse<UserInfoBean>> apiCallBack);

    void resetPasswordCode(String phone, int opType, ApiCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * Takes three Strings in the order phone, code, newPassword. The types cannot stop code and
     * newPassword from being swapped.
     */
    void resetPassword(String phone, String code, String newPassword, ApiCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * List results use ApiListResponse with a List as its type argument, here
     * ApiListResponse<List<AppInfoBean>>, rather than the single-object ApiResponse.
     */
    void getAppList(ApiCallBack<ApiListResponse<List<AppInfoBean>>> apiCallBack);

    /**
     * version is a String, so the caller decides its format.
     */
    void updateVersion(String version, ApiCallBack<ApiResponse<VersionBean>> apiCallBack);

    /**
     * page comes before pageCount here, the reverse of getExchangeLog and getIntegralLog. All are
     * ints, so a swapped pair compiles and asks for the wrong page. hot is a further int passed as
     * is.
     */
    void getNewsList(int page, int pageCount, int hot, ApiCallBack<ApiListResponse<List<NewsItemBean>>> apiCallBack);

    void getNewNoticeList(ApiCallBack<ApiListResponse<List<NewsNoticeBean>>> apiCallBack);

    /**
     * Takes ApiLogoutCallBack rather than ApiCallBack. Switching a method between the two callback
     * types changes the interface for every implementation and every caller.
     */
    void openKIndex(ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * type and page are both ints, in that order.
     */
    void followList(int type, int page, ApiLogoutCallBack<ApiListResponse<List<FollowListBean>>> apiCallBack);

    /**
     * userId and id are adjacent Strings, as in getMyFollowList, so the compiler will not catch
     * them being swapped. status is an int.
     */
    void getFollowOrderRecord(String userId, String id, int status, ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>> apiCallBack);

    void getFollowGreatPeopleList(ApiCallBack<ApiListResponse<List<FollowGreatPeople>>> apiCallBack);

    void getFollowGreatPeopleInfo(String userId, ApiCallBack<ApiResponse<FollowGreatPeopleInfo>> apiCallBack);

    /**
     * Unlike most list calls, all request options travel in one FollowOrderRequestBean instead of
     * separate page and count ints.
     */
    void getFollowOrderList(FollowOrderRequestBean requestBean, ApiCallBack<ApiListResponse<List<FollowOrderBean>>> apiCallBack);

    /**
     * The whole request is the FollowUserBean. The result carries no data object.
     */
    void followUser(FollowUserBean followUserBean, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void getMyFollowList(String userId, String id, ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>> apiCallBack);

    /**
     * Takes no arguments. The only data returned is the CloseFollowBean in the response.
     */
    void closeFollow(ApiLogoutCallBack<ApiResponse<CloseFollowBean>> apiCallBack);

    /**
     * Looks up groups by appId. getProGroupBean below looks up a single group by proCode instead.
     */
    void getProGroupList(String appId, ApiCallBack<ApiListResponse<List<ProGroupBean>>> apiCallBack);

    void getProGroupBean(String proCode, ApiCallBack<ApiResponse<ProGroupBean>> apiCallBack);

    /**
     * The callback receives the bean directly, as ApiCallBack<ProGroupBean>, with no ApiResponse
     * wrapper. The same holds for getFxKLineData and getMarketFromFx, so code written for the
     * wrapped results cannot be reused for these three.
     */
    void getFxPriceData(String market, String symbol, ApiCallBack<ProGroupBean> fxPriceCallBack);

    /**
     * type is a String here, while getKlineMap and getKlineMapRand take an int type. The result is
     * a bare KLineListBean, whereas those two wrap it in ApiResponse.
     */
    void getFxKLineData(String market, String symbol, String type, ApiCallBack<KLineListBean> fxPriceCallBack);

    /**
     * The result arrives as a bare FxGroupListBean keyed only by market, with no symbol parameter.
     */
    void getMarketFromFx(String market, ApiCallBack<FxGroupListBean> fxGroupListCallBack);

    /**
     * Returns a list of ActivityBean with no parameters. indexDay and indexLogin below also take
     * only a callback.
     */
    void indexActivity(ApiCallBack<ApiListResponse<List<ActivityBean>>> apiCallBack);

    void indexDay(ApiCallBack<ApiListResponse<List<DayBean>>> apiCallBack);

    void indexLogin(ApiCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * Has no page parameter. getKlineMap below adds an int page after type, so the two cannot
     * share a call site without changing the argument list.
     */
    void getKlineMapRand(String proCode, int type, ApiCallBack<ApiResponse<KLineListBean>> fxPriceCallBack);

    void getKlineMap(String proCode, int type, int page, ApiCallBack<ApiResponse<KLineListBean>> fxPriceCallBack);

    void getInvestSchoolList(ApiCallBack<ApiListResponse<List<InvestSchoolGroupBean>>> apiCallBack);

    void getProfitList(ApiCallBack<ApiListResponse<List<ProfitItemBean>>> apiCallBack);

    /**
     * Both this method and getProfitNewList return SellOrderInfoBean lists, the same element type
     * as getHistoryOrderList, so one adapter can display all three.
     */
    void getProfitBrocastList(ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>> apiCallBack);

    void getProfitNewList(ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>> apiCallBack);

    /**
     * The elements are ProvinceBean, so the list is keyed at province level.
     */
    void getCityList(ApiLogoutCallBack<ApiListResponse<List<ProvinceBean>>> apiCallBack);

    /**
     * getSignList and postSign return different beans, SignListBean and SignPostBean.
     */
    void getSignList(ApiLogoutCallBack<ApiResponse<SignListBean>> apiCallBack);

    void postSign(ApiLogoutCallBack<ApiResponse<SignPostBean>> apiCallBack);

    /**
     * getTaskList and getTaskListStat take the same callback type and return the same
     * TaskDataBean.
     */
    void getTaskList(ApiLogoutCallBack<ApiResponse<TaskDataBean>> apiCallBack);

    void getTaskListStat(ApiLogoutCallBack<ApiResponse<TaskDataBean>> apiCallBack);

    /**
     * Takes taskId and addressId as adjacent Strings. postNewTaskById takes only taskId and
     * returns no data object.
     */
    void postTaskById(String taskId, String addressId, ApiLogoutCallBack<ApiResponse<TaskPostBean>> apiCallBack);

    void postNewTaskById(String taskId, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * Both withdrawal methods take the amount as a string, so formatting and decimal precision are
     * whatever the caller sends. userWithDraw sends a card id and password; withDraw sends a
     * channel id and SMS code instead.
     */
    void userWithDraw(String amount, String cardId, String password, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * code is the recharge channel code; cardNo, cardUserName, phone and certNo are the card
     * details. The RechargeBean that comes back carries the order that userRechargeConfirm
     * finishes with the SMS code.
     */
    void userRecharge(String code, String amount, String cardNo, String cardUserName, String phone, String certNo, ApiLogoutCallBack<ApiResponse<RechargeBean>> apiCallBack);

    /**
     * Second step of a recharge; orderNo must come from the preceding userRecharge response.
     */
    void userRechargeConfirm(String orderNo, String code, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * channelId is a String here, while getBankCardList takes channelId as an int. A caller
     * holding one form has to convert it to call the other.
     */
    void withDraw(String amount, String channelId, String smsCode, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * The SMS code request returns an SmsCode object rather than Void.
     */
    void withDrawCode(ApiLogoutCallBack<ApiResponse<SmsCode>> apiCallBack);

    /**
     * Uses page then limit, the same order as getUserWirhdrawLog.
     */
    void getUserMoneyLog(int page, int limit, ApiLogoutCallBack<ApiListResponse<List<MoneyLogBean>>> apiCallBack);

    void getUserWirhdrawLog(int page, int limit, ApiLogoutCallBack<ApiListResponse<List<WithdrawLogBean>>> apiCallBack);

    /**
     * pageCount comes before page, the reverse of getNewsList, luckLog and getHistoryOrderList.
     */
    void getExchangeLog(int pageCount, int page, ApiLogoutCallBack<ApiListResponse<List<IntegralExpLogBean>>> apiCallBack);

    /**
     * pageCount comes before page here. month is a String and integralType an int; they are sent
     * as month and integral_type.
     */
    void getIntegralLog(int pageCount, int page, String month, int integralType, ApiLogoutCallBack<ApiResponse<IntegralExpLogNewBean>> apiCallBack);

    /**
     * money is a String while num is an int, so the caller formats money itself.
     */
    void exchangeTicket(String money, int num, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * Returns HeaderBean entries. setUpdateHeader then takes a headerId String.
     */
    void getHeaderList(ApiLogoutCallBack<ApiListResponse<List<HeaderBean>>> apiCallBack);

    void setUpdateHeader(String headerId, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * getUserRameStatus and setUserRamne both return RealNameBean, so the result of setting a name
     * has the same shape as the status query.
     */
    void getUserRameStatus(ApiLogoutCallBack<ApiResponse<RealNameBean>> apiCallBack);

    void setUserRamne(String name, String idCard, ApiLogoutCallBack<ApiResponse<RealNameBean>> apiCallBack);

    /**
     * type is an int passed through to select the FAQ.
     */
    void getAppFaq(int type, ApiLogoutCallBack<ApiResponse<FaqBean>> apiCallBack);

    /**
     * Takes page then status. getShopOrderList has the same int, int shape.
     */
    void getProductList(int page, int status, ApiLogoutCallBack<ApiListResponse<List<GoodsListBean>>> apiCallBack);

    /**
     * type is a String here, but getProductTicket and getRetailTicket take an int type.
     */
    void getTicketList(String type, int page, int pageCount, ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>> apiCallBack);

    /**
     * amount and useTicket are ints, so useTicket is not a boolean and accepts any int value.
     * addressId and orderId are adjacent Strings.
     */
    void createProduct(String addressId, String orderId, int amount, int useTicket, ApiLogoutCallBack<ApiResponse<GoodsBean>> apiCallBack);

    /**
     * Confirms by orderId alone. The response has no data object.
     */
    void confirmProduct(String orderId, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * appId is sent as app_id; null leaves it out, while an empty string is still sent.
     */
    void getHoldOrderList(String appId, ApiLogoutCallBack<ApiListResponse<List<OrderInfoBean>>> apiCallBack);

    /**
     * Uses ApiCallBack, like the other index-style reads that follow.
     */
    void getImAccount(ApiCallBack<ApiResponse<IMBean>> apiCallBack);

    /**
     * Returns a single HomeData, while advertSetting returns a list of the same type.
     */
    void getHotActivity(ApiCallBack<ApiResponse<HomeData>> apiCallBack);

    void indexNotice(ApiCallBack<ApiResponse<NoticeBean>> apiCallBack);

    void getImportantData(ApiCallBack<ApiResponse<ImpDataBean>> apiCallBack);

    void getIntegralTicketList(ApiCallBack<ApiListResponse<List<IntegralTicketBean>>> apiCallBack);

    /**
     * Takes page then pageCount.
     */
    void luckLog(int page, int pageCount, ApiLogoutCallBack<ApiListResponse<List<LuckLogBean>>> apiCallBack);

    void luckNum(ApiLogoutCallBack<ApiResponse<LuckNumBean>> apiCallBack);

    /**
     * num is an int. The LuckPostBean in the response is the call's only result.
     */
    void luckPost(int num, ApiLogoutCallBack<ApiResponse<LuckPostBean>> apiCallBack);

    /**
     * Named with underscores, as are luck_profit, redbox_num, redbox_post and redbox_profit, next
     * to camel-case siblings. Search for both spellings when renaming.
     */
    void luck_day(ApiLogoutCallBack<ApiResponse<LuckDayBean>> apiCallBack);

    void luck_profit(ApiLogoutCallBack<ApiListResponse<List<LuckReportBean>>> apiCallBack);
    
    void getLuckyDetail(ApiLogoutCallBack<ApiResponse<LuckyDetailBean>> apiCallBack);

    /**
     * type, page and pageCount are all ints, in the same order as guessLog.
     */
    void guessCardList(int type, int page, int pageCount, ApiLogoutCallBack<ApiListResponse<List<GuessCardBean>>> apiCallBack);

    /**
     * The GuessPostBean carries the whole request. No data comes back.
     */
    void guessPost(GuessPostBean guessPost, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void guessNumber(ApiLogoutCallBack<ApiResponse<GuessNumberBean>> apiCallBack);

    void guessLog(int type, int page, int pageCount, ApiLogoutCallBack<ApiListResponse<List<GuessLogBean>>> apiCallBack);

    /**
     * Only a type int is passed, with no paging.
     */
    void guessTopList(int type, ApiLogoutCallBack<ApiListResponse<List<GuessTopBean>>> apiCallBack);

    void guessProfitList(ApiLogoutCallBack<ApiListResponse<List<GuessProfitBean>>> apiCallBack);

    /**
     * redBoxDelete and redBoxPost identify the item by the String rid.
     */
    void redBoxDelete(String rid, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * integral and number are Strings, so numeric formatting is left to the caller. The created
     * item comes back as RedBoxInfoBean.
     */
    void redBoxCreate(String integral, String number, ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>> apiCallBack);

    /**
     * Returns RedBoxInfoBean, the same type that redBoxCreate returns.
     */
    void redBoxPost(String rid, ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>> apiCallBack);

    void redbox_num(ApiLogoutCallBack<ApiResponse<RedBoxNumListBean>> apiCallBack);

    /**
     * Takes an int cardId and returns RedBoxPostBean, while redBoxPost takes a String rid and
     * returns RedBoxInfoBean. The two names differ only in case and underscore.
     */
    void redbox_post(int cardId, ApiLogoutCallBack<ApiResponse<RedBoxPostBean>> apiCallBack);

    /**
     * msgId is the id of the message to edit; it is sent as id.
     */
    void editPushMsg(String msgId, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void redbox_profit(ApiLogoutCallBack<ApiResponse<RedBoxProfitListBean>> apiCallBack);

    /**
     * Takes no arguments and returns no data.
     */
    void sendTicket(ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * appId is sent as app_id with the account query; an empty string leaves it out.
     */
    void getAccount(String appId, ApiLogoutCallBack<ApiResponse<AccountBean>> apiCallBack);

    /**
     * Takes an OrderInfoBean, the same type as the elements of getHoldOrderList. The created
     * order's details come back as CreateOrderResultBean.
     */
    void createOrder(OrderInfoBean orderInfoBean, ApiLogoutCallBack<ApiResponse<CreateOrderResultBean>> apiCallBack);

    /**
     * Acts on one orderId. sellChooseOrder below takes several ids as a List<String>.
     */
    void sellOrder(String orderId, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void sellChooseOrder(List<String> orderIds, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * Takes only page and returns a single PracticeLogBean, not an ApiListResponse.
     */
    void practiceLog(int page, ApiLogoutCallBack<ApiResponse<PracticeLogBean>> apiCallBack);

    void practiceUser(ApiLogoutCallBack<ApiResponse<PracticeUserBean>> apiCallBack);

    /**
     * lossNum is a String, so its numeric format is the caller's.
     */
    void practiceAdd(String proCode, String lossNum, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void practiceRank(int type, ApiLogoutCallBack<ApiListResponse<List<PracticeRankBean>>> apiCallBack);

    /**
     * Uses page then pageCount.
     */
    void getHistoryOrderList(int page, int pageCount, ApiLogoutCallBack<ApiListResponse<List<SellOrderInfoBean>>> apiCallBack);

    /**
     * type is an int passed with the order id.
     */
    void confirmShopOrder(String orderId, int type, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void getShopOrderList(int page, int status, ApiLogoutCallBack<ApiListResponse<List<ShopOrderListBean>>> apiCallBack);

    /**
     * keyword is a String searched with an int page.
     */
    void getShopGoodsList(String keyword, int page, ApiLogoutCallBack<ApiListResponse<List<ShopGoodsListBean>>> apiCallBack);

    void getRetailTicket(int type, ApiLogoutCallBack<ApiListResponse<List<GoodsTicketInfoBean>>> apiCallBack);

    /**
     * The CreateShopProductBean holds the whole order. The response has no data object.
     */
    void createShopOrder(CreateShopProductBean shopProductBean, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * The image methods take no callback, so a caller gets no signal when clearing or removing
     * finishes.
     */
    void clearImageMemory();

    void clearAllImage();

    /**
     * Identifies the image by its uri String, the same form displayImage takes.
     */
    void removeImage(String uri);

    /**
     * Unlike the neighbouring image methods, this is a request with a callback. type is a String.
     */
    void getImageList(String type, ApiCallBack<ApiListResponse<List<ImageItemBean>>> apiCallBack);

    /**
     * defaultImage is the resource id shown while the image loads and when loading fails.
     */
    void displayImage(ImageView imageView, String uri, int defaultImage);

    /**
     * Returns AddressBean entries, the same type createEditAddress takes.
     */
    void getAddressList(ApiLogoutCallBack<ApiListResponse<List<AddressBean>>> apiCallBack);

    /**
     * One method covers both creating and editing, while separate GOODS_CREATE_ADDRESS and
     * GOODS_EDIT_ADDRESS paths exist. The response is Void, so no new id comes back.
     */
    void createEditAddress(AddressBean addressBean, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * deleteAddress and defaultAddress both take the address id as a String.
     */
    void deleteAddress(String id, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    void defaultAddress(String id, ApiLogoutCallBack<ApiResponse<Void>> apiCallBack);

    /**
     * targetProfit and stopLoss are ints, sent as target_profit and stop_loss; deferred is
     * accepted but not sent.
     */
    void editOrderInfo(String orderId, int targetProfit, int stopLoss, int deferred, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * buyData and correct are strings, so their precision is whatever the caller sends.
     */
    void editPrepayOrder(String orderId, String buyData, String correct, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * Both images are passed as Strings. The result is a UserIdCardBean.
     */
    void uploadCert(String imgFront, String imgBack, ApiLogoutCallBack<ApiResponse<UserIdCardBean>> callBack);

    /**
     * Takes name and requestId as adjacent Strings.
     */
    void uploadCertConfirm(String name, String requestId, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * Takes a PrepayOrderItemBean, the same type the list returned by getPrepayList holds.
     */
    void prepayOrderApply(PrepayOrderItemBean editOrderBean, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    void undoPrepayOrder(String id, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * type then page, both ints.
     */
    void getPrepayList(int type, int page, ApiLogoutCallBack<ApiListResponse<List<PrepayOrderItemBean>>> callBack);

    /**
     * getTigerInfo and tigerDraw take only a callback.
     */
    void getTigerInfo(ApiLogoutCallBack<ApiResponse<TigerUserInfo>> callBack);

    void tigerDraw(ApiLogoutCallBack<ApiResponse<TigerDrawBean>> callBack);

    void getTxLiveToken(ApiLogoutCallBack<ApiResponse<TxLiveTokenBean>> callBack);

    /**
     * Uses ApiCallBack, while getTxLiveToken just above uses ApiLogoutCallBack.
     */
    void getLiveList(ApiCallBack<ApiResponse<LiveListBean>> callBack);

    void getTigerNew(ApiLogoutCallBack<ApiListResponse<List<TigerNewBean>>> callBack);

    /**
     * Uses ApiCallBack and returns a PriceDiffMapBean.
     */
    void getPrepayPriceDiff(ApiCallBack<ApiResponse<PriceDiffMapBean>> callBack);

    /**
     * Returns Void. The code that cancelConfirm needs arrives by another route, not in this
     * response.
     */
    void cancelCode(ApiLogoutCallBack<ApiResponse<Void>> callback);

    void cancelConfirm(String code, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    void getBanList(ApiLogoutCallBack<ApiListResponse<List<BankListBean>>> callBack);

    /**
     * channelId is an int here but a String in withDraw, bindCard and unbindCard. The result is
     * one UserBankCardBean rather than a list.
     */
    void getBankCardList(int channelId, ApiLogoutCallBack<ApiResponse<UserBankCardBean>> callBack);

    /**
     * Returns an SmsCode object. unbindCard takes its smsCode as a String.
     */
    void unBindCardSms(ApiLogoutCallBack<ApiResponse<SmsCode>> callBack);

    /**
     * Paged by page alone.
     */
    void getMsgList(int page, ApiLogoutCallBack<ApiListResponse<List<UserMessageBean>>> callBack);

    void getGiftList(ApiLogoutCallBack<ApiListResponse<List<BBSGiftBean>>> callBack);

    /**
     * tid, toUser and giftId are three adjacent Strings, so argument order matters.
     */
    void sendGift(String tid, String toUser, String giftId, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * The callback receives a bare List<CalendarBean> with no wrapper, and getCalendarDetail
     * receives a bare CalendarDetail. date is a String whose format the caller chooses.
     */
    void getCalendarData(String date, ApiCallBack<List<CalendarBean>> callBack);

    void getCalendarDetail(String id, ApiCallBack<CalendarDetail> callBack);

    /**
     * Starts card binding with the card details and the live-check result (checkRest, orderNo).
     * bindCard and bindCardConfirm pass the same card details again, so the caller must keep these
     * values for the whole flow.
     */
    void bankVerify(String bankCode, String cardNo, String cardUserName, String certNo, String phone,
                    String checkRest, String orderNo, ApiLogoutCallBack<ApiResponse<CardIdBean>> callBack);

    /**
     * Takes the card fields in the same order as bankVerify, with channelId last instead of
     * checkRest and orderNo.
     */
    void bindCard(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String channelId,
                    ApiLogoutCallBack<ApiResponse<CardIdBean>> callBack);

    /**
     * cardId, channelId and smsCode are all Strings.
     */
    void unbindCard(String cardId, String channelId, String smsCode, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * Final binding step; bindCardId has to match the one returned earlier by bindCard.
     */
    void bindCardConfirm(String cardUserName, String certNo, String orderNo, String checkRest, String smsCode, String bindCardId,
                         ApiLogoutCallBack<ApiResponse<VerificationBean>> callBack);

    /**
     * userName and certNo are adjacent Strings.
     */
    void verification(String userName, String certNo, ApiLogoutCallBack<ApiResponse<VerificationBean>> callBack);

    void uploadPushId(String pushId, ApiLogoutCallBack<ApiResponse<Void>> callBack);

    void userLogOff(ApiLogoutCallBack<ApiResponse<Void>> callBack);

    /**
     * type is an int. The result type TicketInfoBean is shared with getTicketList.
     */
    void getProductTicket(int type, ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>> callback);

    void loopPushList(ApiLogoutCallBack<ApiListResponse<List<FreshListBean>>> callback);

    void getGoodsUrl(ApiLogoutCallBack<ApiResponse<GetGoodsUrlBean>> callback);

    void getCGBankInfo(ApiLogoutCallBack<ApiResponse<CgBankBean>> callback);

    /**
     * newPassword comes before oldPassword. Both are Strings, so a swap compiles and sends them
     * the wrong way round.
     */
    void updatePassword(String newPassword, String oldPassword, ApiLogoutCallBack<ApiResponse<Void>> callback);

    void updateNickname(String nickname, ApiLogoutCallBack<ApiResponse<Void>> callback);

    /**
     * appId is passed as a String and the result is one RechargeSettingBean.
     */
    void rechargeSetting(String appId, ApiLogoutCallBack<ApiResponse<RechargeSettingBean>> callback);

    /**
     * The four upload*Post methods use ApiCallBack and each takes its own bean type.
     */
    void uploadUCPost(UCPostBean ucptBean, ApiCallBack<ApiResponse<Void>> apiCallBack);

    void uploadMiPost(MiPostBean miPostBean, ApiCallBack<ApiResponse<Void>> apiCallBack);
    void uploadOppoPost(OppoPostBean oppoPostBean, ApiCallBack<ApiResponse<Void>> apiCallBack);
    void uploadVivoPost(VivoPostBean vivoPostBean, ApiCallBack<ApiResponse<Void>> apiCallBack);
    /**
     * The callback parameter is named api, unlike the others. The element type is HomeData, the
     * same as getHotActivity.
     */
    void advertSetting(ApiCallBack<ApiListResponse<List<HomeData>>> api);


    /**
     * These are compile-time constants, so classes compiled against them copy the values in.
     * Changing a path means rebuilding those classes.
     */
    String ACCESS_TOKEN = "oauth/access_token";

    String AUTH_ONE_KEY = "user_quick/quick_login";

    String REGISTER_CODE = "user/sys_reg_code";

    String REGISTER = "user/sys_user_reg";

    String RESET_PASSWORD_CODE = "user/sys_reset_password_code";

    String RESET_PASSWORD = "user/sys_reset_password";

    String LOGIN = "user/sys_login";

    String APP_LIST = "index/app_list";

    String UPDATE_VERSION = "oauth/version";

    String NEWS_LIST = "index/news_list_all";

    /**
     * GUESS_RULE, WELFARE_NOVICE and others spell out this same path with a query appended instead
     * of building on NEWS_INFO. Changing this value does not update them.
     */
    String NEWS_INFO = "index/news_info1";

    String FOLLOW_LIST = "user/me_follow";

    String FOLLOW_CLOSE = "order/close_follow";

    String FOLLOW_ORDER_RECORD = "order/great_people_order_close_unclose";

    String FOLLOW_ORDER_GREAT_PEOPLE = "user/arena_top_list";

    String FOLLOW_ORDER_LIST = "user/arena_order_list";

    String FOLLOW_USER = "user/user_follow";

    String FOLLOW_ORDER_MY_LIST = "order/my_follow_list";

    String FOLLOW_ORDER_GREAT_INFO = "user/arena_info";

    /**
     * K_MAP, K_MAP_RAND and K_MAP_NEW are three distinct paths under goods.
     */
    String K_MAP = "goods/k_map";

    String K_MAP_RAND = "goods/k_map_rand";

    String NEW_NOTICE = "index/news_list_notice";

    /**
     * PRO_GROUP and PRO_GROUP_LIST differ only in the all segment.
     */
    String PRO_GROUP = "goods/goods_now";

    String PRO_GROUP_LIST = "goods/goods_all_now";

    String IMPORTANT_DATA = "index/important_data";

    String INDEX_ACTIVITY = "index/activity_list";

    String INDEX_DAY = "index/day";

    String INDEX_LOGIN = "goods/index_login";

    String OPEN_K_INDEX = "user/k_index_open";

    String CERT_VERIFY = "user/verification";

    String INVEST_SCHOOL = "index/new_user_ask";

    String PROFIT_LIST = "index/yl_bang";

    String PROFIT_BROCAST_LIST = "order/profit";

    String PROFIT_NEW_LIST = "order/profit_new";

    String CITY_LIST = "goods/city_list";

    String SIGN_LIST = "user/sign_click_list";

    String SIGN_POST = "user/sign_click_post";

    String TASK_LIST = "user/tasks_list_new";

    String TASK_LIST_STAT = "user/tasks_list_stat";

    String TASK_POST = "user/tasks_post_new";

    String NEW_TASK_POST = "user/new_tasks_post";

    /**
     * USER_WITHDRAW and WITHDRAW_LOG differ only by the _log suffix.
     */
    String USER_WITHDRAW = "user/user_withdraw";

    String USER_RECHARGE = "user/user_saving";

    String USER_RECHARGE_CONFIRM = "user/user_saving_confirm";

    String USER_WITHDRAW_CODE = "user/withdraw_code";

    String MONEY_LOG = "user/money_log";

    String WITHDRAW_LOG = "user/user_withdraw_log";

    String INTEGRAL_LOG = "user/integral_log";

    String EXCHANGE_LOG = "user/exchange_log";

    String EXCHANGE_TICKET = "user/integral_ticket";

    String HEADER_LIST = "user/avatar_list";

    String UPDATE_HEADER = "user/edit_user_avatar";

    String UPDATE_NICKNAME = "user/edit_user_nickname";

    String UPDATE_PASSWORD = "user/edit_password";

    String USER_RAME = "user/user_rame";
    
    String ADD_USER_RAME = "user/add_user_rame";

    String APP_FAQ = "index/app_faq";

    String GOODS_PRODUCT_LIST = "order/product_order";

    String GOODS_TICKET = "user/product_ticket";

    String GOODS_PRODUCT_CREATE = "order/create_product";

    String GOODS_PRODUCT_CONFIRM = "order/confirm_product";

    String HOLD_ORDER_LIST = "order/user_no_manual_order";

    String IM_ACCOUNT = "user/add_im_user";

    /**
     * The four *_POST paths share the index prefix.
     */
    String UC_POST = "index/uc_post";

    String MI_POST = "index/mi_post";

    String OPPO_POST = "index/oppo_post";

    String VIVO_POST = "index/vivo_post";

    String INDEX_NOTICE = "index/notice";

    String HOT_ACTIVITY = "index/dice_in";

    String INTEGRAL_TICKET_LIST = "user/integral_ticket_list";

    String TIGER_LUCK_BROADCAST = "user/lucky_new";

    String TIGER_LUCK_INFO = "user/user_lucky";

    String TIGER_LUCK_DRAW = "user/use_lucky";
    
    String LUCKY_DAY_DETAIL = "user/pro_lucky_data";
    
    String USER_LUCK_LOG = "user/luck_log";
    
    String USER_LUCK_DAY_USER = "user/chun_day_user";
    
    String USER_LUCK_NUM = "user/luck_num";
    
    String USER_LUCK_PROFIT = "user/luck_profit";
    
    String USER_LUCK_POST = "user/luck_post";

    String RED_BOX_DELETE = "user/redbox_del";

    String RED_BOX_CREATE = "user/redbox_create";

    String RED_BOX_NUM = "user/redbox_num";

    String RED_BOX_POST = "user/redbox_post";

    String RED_BOX_PROFIT = "user/redbox_profit";

    String RED_BOX_POST_NEW = "user/redbox_post_new";

    String PUSH_EDIT = "order/push_edit";

    String PUSH_LIST = "order/push_list";

    String RETAIL_TICKET = "user/retail_ticket";

    String TICKET_LIST = "user/user_ticket";

    String GET_ACCOUNT = "user/get_account";

    String CREATE_ORDER = "order/create_pro";

    String SELL_ORDER = "order/manual_liqui";

    String SELL_CHOOSE_ORDER = "order/manual_liqui_all";

    String HISTORY_ORDER_LIST = "order/order_list";

    String SHOP_MALL_GOODS_CONFIRM = "order/confirm_retail";

    String SHOP_MALL_GOODS_ORDER = "order/retail_order";

    String SHOP_MALL_GOODS_LIST = "goods/retail_goods";

    String SHOP_MALL_GOODS_BUY = "order/create_retail";

    String GOODS_ADDRESS_LIST = "user/address_list";

    String GOODS_CREATE_ADDRESS = "user/create_address";

    String GOODS_EDIT_ADDRESS = "user/edit_address";

    String GOODS_DELETE_ADDRESS = "user/delete_address";

    String GOODS_DEFAULT_ADDRESS = "user/default_address";

    /**
     * index/static_html is a different path from index/static_html1 used by the STATIC_*
     * constants. They are one character apart.
     */
    String IMAGE_LIST = "index/static_html";

    String GUESS_CARD_LIST = "user/guess_card_list";

    String GUESS_POST = "user/guess_post";

    String GUESS_NUM = "user/guess_num";

    String GUESS_TOP = "user/guess_top";

    String GUESS_PROFIT = "user/guess_profit";

    String GUESS_LOG = "user/guess_log";

    String SEND_GIFT = "user/gift_post";

    String BANK_VERIFY = "user/bank_verify";

    String UN_BIND_CARD_SMS = "user/unbind_card_sms";

    String BIND_CARD = "user/bind_card";

    String UNBIND_CARD = "user/unbind_card";

    String BIND_CARD_CONFIRM = "user/bind_card_confirm";

    String CANCEL_CODE = "user/cancel_code";

    String CANCEL_CONFIRM = "user/cancel_user";

    String BANK_LIST = "user/bank_list";

    String USER_BANK_CARD_LIST = "user/card_list";

    String GIFT_LIST = "user/gift_list";

    String USER_MSG_LIST = "user/msg_list";

    String USER_MSG_EDIT = "user/msg_edit";

    String USER_LOG_OFF = "user/logoff";

    /**
     * Unlike the relative paths, FX_MARKET, FX_PRICE and FX_KLINE are complete http URLs with
     * scheme and host, so prefixing another base to them gives an invalid address.
     */
    String FX_MARKET = "http://htmmarket.fx678.com/list.php";

    String FX_PRICE = "http://htmmarket.fx678.com/custom.php";

    /**
     * Ends with a slash, so it serves as a base onto which a further path is appended, unlike
     * FX_MARKET and FX_PRICE, which name a file.
     */
    String FX_KLINE = "http://htmmarket.fx678.com/";

    /**
     * The name is spelled with three Os. Use it as is when referring to it.
     */
    String GOOODS_URL = "user/url_replace";

    String GET_CG_BANK = "user/user_cuanguan";

    /**
     * The path already holds a query string, so further parameters must be joined with an
     * ampersand, not a second question mark.
     */
    String STATIC_EXPERIENCE = "index/static_html1?type=static_experience";

    String STATIC_INTEGRAL = "index/static_html1?type=static_integral";

    String SEND_TICKET = "user/reg_user_ticket";

    /**
     * The practice log, user and add paths sit under goods, while K_PRACTICE_RANK sits under
     * index.
     */
    String K_PRACTICE_LOG = "goods/practice_log";

    String K_PRACTICE_USER = "goods/practice_user";

    String K_PRACTICE_ADD = "goods/practice_add";

    String K_PRACTICE_RANK = "index/practice_bang";

    String K_MAP_NEW = "goods/map_new";

    String RECHARGE_SETTING = "index/saving_setting_zj";

    /**
     * EDIT_ORDER_INFO sits under order, like the PREPAY_ORDER_* paths after it except
     * PREPAY_ORDER_RULE, which is under index.
     */
    String EDIT_ORDER_INFO = "order/set_order_price";

    // 主力合约保证金变化
    String PREPAY_ORDER_PRICE_DIFF = "order/register_order_setting";
    // 主力合约申请
    String PREPAY_ORDER_APPLY = "order/register_order";
    // 主力合约申请撤销
    String PREPAY_ORDER_DEL = "order/register_order_del";
    // 编辑主力合约申请
    String PREPAY_ORDER_EDIT = "order/register_order_edit";
    // 主力合约申请列表
    String PREPAY_ORDER_LIST = "order/register_order_list";
    // 主力合约申请规则
    String PREPAY_ORDER_RULE = "index/static_html1?type=static_faxian";

    /**
     * Carries a fixed id query, so the full value is a path plus its query.
     */
    String GUESS_RULE = "index/news_info1?id=21515";

    /**
     * TRADE_HELP, next, ends with a bare question mark, so text appended to it starts the query
     * directly.
     */
    String ADVERT_SETTING = "index/gif_list";

    // 交易指南
    String TRADE_HELP = "index/app_faq_html?";
    // 首次须读
    String NOVICE_MUST_READ = "index/static_html1?type=static_onesecond";

    /**
     * A fixed id is already in the query, so any extra parameter needs an ampersand.
     */
    String WELFARE_NOVICE = "index/news_info1?id=11264";
    // 分红规则
    String PROFIT_RULES = "index/news_info1?id=12387";
    // 抵用券帮助
    String TICKET_HELP = "index/news_info1?id=11237";

    /**
     * Holds two parameters joined by an ampersand. Adding a third means appending another
     * ampersand and key.
     */
    String WELFARE_LUCKY_DRAW = "index/news_info1?id=2634&template=2";
    // 注册协议
    String USER_AGREEMENT = "index/news_info1?id=11265";

    /**
     * Built on static_html1 with a type query, like STATIC_EXPERIENCE.
     */
    String ABOUT_US = "index/static_html1?type=guanyuwomen";

    /**
     * Another fixed news_info1 page selected by id.
     */
    String DANGEROUS_AGREEMENT = "index/news_info1?id=5005";

    /**
     * TX_LIVE_TOKEN and LIVE_LIST sit under different prefixes, user and index.
     */
    String TX_LIVE_TOKEN = "user/tx_sign";

    String LIVE_LIST = "index/direct_list";

    /**
     * UPLOAD_CERT and UPLOAD_CERT_CONFIRM differ only by the suffix.
     */
    String UPLOAD_CERT = "user/upload_cert_ocr";

    String UPLOAD_CERT_CONFIRM = "user/upload_cert_confirm";
}

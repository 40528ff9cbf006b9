package com.fenvolin.core;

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
import com.fenvolin.model.FxGroupBean;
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
 * Client-side contract for the app's server actions; results arrive through the listener, not as
 * return values.
 */
public interface AppAction {
    /**
     * 获取接口访问所需TOKEN
     *
     * @param callbackListener
     */
    void getAccessToken(ActionCallbackListener<Void> callbackListener);

    /**
     * Requests a voice verification code for the mobile number; handshake is accepted but not
     * sent.
     */
    void getPhoneticsCode(String mobile, String handshake, ActionCallbackListener<Void> callbackListener);


    /**
     * Requests the voice code again for the same mobile; handshake is accepted but not sent.
     */
    void resetPhoneticsCode(String mobile, String handshake, ActionCallbackListener<Void> callbackListener);

    /**
     * 注册第一步获取验证码
     */
    void getRegisterCode(String mobile, ActionCallbackListener<Void> callbackListener);

    /**
     * 注册
     *
     * @param mobile
     * @param verifyCode
     * @param password
     * @param pushId
     * @param callbackListener
     */
    void register(String mobile, String verifyCode, String password, String pushId, ActionCallbackListener<UserInfoBean> callbackListener);

    /**
     * 重置密码第一步获取验证码
     *
     * @param mobile
     * @param callbackListener
     */
    void resetPasswordCode(String mobile, ActionCallbackListener<Void> callbackListener);

    /**
     * 重置密码
     *
     * @param mobile
     * @param code
     * @param newPassword
     * @param callbackListener
     */
    void resetPassword(String mobile, String code, String newPassword, ActionCallbackListener<Void> callbackListener);

    /**
     * 登录
     *
     * @param mobile
     * @param password
     * @param pushId
     * @param callbackListener
     */
    void login(String mobile, String password, String pushId, ActionCallbackListener<UserInfoBean> callbackListener);

    /***
     * 一键登录
     * @param accessToken
     * @param pushId
     * @param callbackListener
     */
    void authOneKey(String accessToken, String pushId, ActionCallbackListener<UserInfoBean> callbackListener);

    /**
     * 身份验证
     *
     * @param userName
     * @param certNo
     * @param callbackListener
     */
    void verification(String userName, String certNo, ActionLogoutCallbackListener<VerificationBean> callbackListener);

    /**
     * Starts account cancellation by requesting a code; cancelConfirm completes it.
     */
    void cancelCode(ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * code is the verification code requested by cancelCode; it confirms the cancellation.
     */
    void cancelConfirm(String code, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取活动数据
     *
     * @param callbackListener
     */
    void indexDay(ActionCallbackListener<List<DayBean>> callbackListener);

    /**
     * 获取用户进入APP时的通知
     *
     * @param callbackListener
     */
    void indexNotice(ActionCallbackListener<NoticeBean> callbackListener);

    /**
     * 通知APP有用户已启动
     *
     * @param callbackListener
     */
    void indexLogin(ActionCallbackListener<Void> callbackListener);

    /**
     * 获取重要数据
     *
     * @param callbackListener
     */
    void getImportantData(ActionCallbackListener<ImpDataBean> callbackListener);

    /**
     * Yields a single HomeData, while advertSetting yields a list of them.
     */
    void getHotActivity(ActionCallbackListener<HomeData> callbackListener);

    /**
     * 运营设置
     *
     * @param callbackListener
     */
    void advertSetting(ActionCallbackListener<List<HomeData>> callbackListener);

    /**
     * 直播预告
     *
     * @param callbackListener
     */
    void getLiveList(ActionCallbackListener<LiveListBean> callbackListener);

    /**
     * 活动列表。
     *
     * @param callbackListener
     */
    void indexActivity(ActionCallbackListener<List<ActivityBean>> callbackListener);

    /**
     * 获取产品列表
     *
     * @param appId
     * @param callbackListener
     */
    void getProGroupList(String appId, ActionCallbackListener<List<ProGroupBean>> callbackListener);

    /**
     * Fetches one product group by its product code, unlike getProGroupList, which lists the
     * groups of an app id.
     */
    void getProGroupBean(String proCode, ActionCallbackListener<ProGroupBean> callbackListener);

    void getMarketFromFx(String marketCode, ActionCallbackListener<List<FxGroupBean>> callbackListener);

    /**
     * 获取K线数据
     *
     * @param proCode
     * @param type
     * @param page
     * @param callbackListener
     */
    void getKlineMap(String proCode, int type, int page, ActionCallbackListener<KLineListBean> callbackListener);

    /**
     * Same result type as getKlineMap, but takes no page argument.
     */
    void getKlineMapRand(String proCode, int type, ActionCallbackListener<KLineListBean> callbackListener);

    /**
     * 获取行情列表
     *
     * @param callbackListener
     */
    void getProfitList(ActionCallbackListener<List<ProfitItemBean>> callbackListener);

    /**
     * page selects the page of news to load.
     */
    void getNewsList(int page, ActionCallbackListener<List<NewsItemBean>> callbackListener);

    /**
     * type is passed to choose the ranking.
     */
    void guessTopList(int type,ActionLogoutCallbackListener<List<GuessTopBean>> callbackListener);

    void guessProfitList(ActionLogoutCallbackListener<List<GuessProfitBean>> callbackListener);

    /**
     * page and pageCount are both sent.
     */
    void luckLog(int page,int pageCount,ActionLogoutCallbackListener<List<LuckLogBean>> callbackListener );

    void luckNum(ActionLogoutCallbackListener<LuckNumBean> callbackListener);

    /**
     * num is sent as num with the request.
     */
    void luckPost(int num,ActionLogoutCallbackListener<LuckPostBean> callbackListener);

    /**
     * 获取行情列表（新）
     *
     * @param callbackListener
     */
    void getProfitNewList(ActionCallbackListener<List<SellOrderInfoBean>> callbackListener);

    /**
     * 获取行情滚动播报列表
     *
     * @param callbackListener
     */
    void getProfitBrocastList(ActionCallbackListener<List<SellOrderInfoBean>> callbackListener);

    /**
     * 获取资讯列表
     *
     * @param callbackListener
     */
    void getNewNoticeList(ActionCallbackListener<List<NewsNoticeBean>> callbackListener);

    /**
     * 获取投教列表
     *
     * @param callbackListener
     */
    void getInvestSchoolList(ActionCallbackListener<List<InvestSchoolGroupBean>> callbackListener);

    /**
     * 获取签到列表.
     *
     * @param callbackListener
     */

    void getSignList(ActionLogoutCallbackListener<SignListBean> callbackListener);

    /**
     * 消息列表
     *
     * @param page
     * @param callbackListener
     */
    void getMsgList(int page, ActionLogoutCallbackListener<List<UserMessageBean>> callbackListener);

    /**
     * 版本更新
     *
     * @param version
     * @param callbackListener
     */
    void updateVersion(String version, ActionCallbackListener<VersionBean> callbackListener);

    /**
     * 获取商品订单列表。
     *
     * @param page
     * @param status
     * @param callbackListener
     */
    void getProductList(int page, int status, ActionLogoutCallbackListener<List<GoodsListBean>> callbackListener);

    /**
     * Returns the goods link wrapped in GetGoodsUrlBean.
     */
    void getGoodsUrl(ActionLogoutCallbackListener<GetGoodsUrlBean> callbackListener);

    /**
     * 签到.
     *
     * @param callbackListener
     */
    void postSign(ActionLogoutCallbackListener<SignPostBean> callbackListener);

    /**
     * 获取用户任务列表。
     *
     * @param callbackListener
     */
    void getTaskList(ActionLogoutCallbackListener<TaskDataBean> callbackListener);

    /**
     * 获取任务列表(带统计数量).
     *
     * @param callbackListener
     */
    void getTaskListStat(ActionLogoutCallbackListener<TaskDataBean> callbackListener);

    /**
     * 根据ID提交任务.
     *
     * @param taskId
     * @param addressId
     * @param callbackListener
     */
    void postTaskById(String taskId, String addressId, ActionLogoutCallbackListener<TaskPostBean> callbackListener);

    /**
     * 新版本任务完成
     *
     * @param taskId
     * @param callbackListener
     */
    void postNewTaskById(String taskId, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 充值接口。
     *
     * @param code
     * @param amount
     * @param cardNo
     * @param cardUserName
     * @param phone
     * @param certNo
     * @param callbackListener
     */
    void userRecharge(String code, String amount, String cardNo, String cardUserName, String phone, String certNo, ActionLogoutCallbackListener<RechargeBean> callbackListener);

    /**
     * 充值确认接口。
     *
     * @param orderNo
     * @param authCode
     * @param callbackListener
     */
    void userRechargeConfirm(String orderNo, String authCode, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取登录用户的余额（最新）。
     *
     * @param callbackListener
     */
    void getAccount(ActionLogoutCallbackListener<AccountBean> callbackListener);

    /**
     * 获取登录用户的余额。
     *
     * @param appId
     * @param callbackListener
     */
    void getAccount(String appId, ActionLogoutCallbackListener<AccountBean> callbackListener);

    /**
     * 获取出入金列表。
     *
     * @param page
     * @param callbackListener
     */
    void getUserMoneyLog(int page, ActionLogoutCallbackListener<List<MoneyLogBean>> callbackListener);

    /**
     * 获取提现列表。
     *
     * @param page
     * @param callbackListener
     */
    void getUserWirhdrawLog(int page, ActionLogoutCallbackListener<List<WithdrawLogBean>> callbackListener);

    /**
     * 解绑银行卡
     *
     * @param cardId
     * @param channelId
     * @param smsCode
     * @param callbackListener
     */
    void unbindCard(String cardId, String channelId, String smsCode, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取忘记交易密码验证码
     *
     * @param callbackListener
     */
    void withDrawCode(ActionLogoutCallbackListener<SmsCode> callbackListener);

    /**
     * 用户提现接口。
     *
     * @param amount
     * @param channelId
     * @param smsCode
     * @param callbackListener
     */
    void withDraw(String amount, String channelId, String smsCode, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 活期转入理财账户接口
     *
     * @param amount
     * @param cardId
     * @param password
     * @param callbackListener
     */
    void userWithDraw(String amount, String cardId, String password, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取活动的红包数量和红包金额简介.
     *
     * @param cardId
     * @param callbackListener
     */
    void redbox_post(int cardId, ActionLogoutCallbackListener<RedBoxPostBean> callbackListener);

    /**
     * 获取红包收发信息
     *
     * @param callbackListener
     */
    void redbox_num(ActionLogoutCallbackListener<RedBoxNumListBean> callbackListener);

    /**
     * 获取产品券列表.
     *
     * @param callbackListener
     */
    void getProductTicket(int type, ActionLogoutCallbackListener<List<TicketInfoBean>> callbackListener);

    /**
     * 获取您的利润报告.
     *
     * @param callbackListener
     */
    void luck_profit(ActionLogoutCallbackListener<List<LuckReportBean>> callbackListener);

    /**
     * 领取运气红包中的幸运红包.
     *
     * @param callbackListener
     */
    void luck_day(ActionLogoutCallbackListener<LuckDayBean> callbackListener);

    /**
     * 获取红包收益.
     *
     * @param callbackListener
     */
    void redbox_profit(ActionLogoutCallbackListener<RedBoxProfitListBean> callbackListener);

    /**
     * 兑换券
     *
     * @param callbackListener
     */
    void exchangeTicket(String money, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取疯抢的ticket列表
     *
     * @param callbackListener
     */
    void getRetailTicket(int type, ActionLogoutCallbackListener<List<GoodsTicketInfoBean>> callbackListener);

    /***
     * 退出登录
     * @param callbackListener
     */
    void userLogOff(ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 获取抽奖信息
     *
     * @param callbackListener
     */
    void tigerDraw(ActionLogoutCallbackListener<TigerDrawBean> callbackListener);

    /**
     * 获取中奖纪录信息
     *
     * @param callbackListener
     */
    void getTigerNew(ActionLogoutCallbackListener<List<TigerNewBean>> callbackListener);

    /**
     * 获取抽奖用户信息
     *
     * @param callbackListener
     */
    void getTigerInfo(ActionLogoutCallbackListener<TigerUserInfo> callbackListener);

    /**
     * 获取持仓订单列表
     *
     * @param callbackListener
     */
    void getHoldOrderList(ActionLogoutCallbackListener<List<OrderInfoBean>> callbackListener);

    /**
     * 获取持仓订单列表
     * @param appId
     * @param callbackListener
     */
    void getHoldOrderList(String appId, ActionLogoutCallbackListener<List<OrderInfoBean>> callbackListener);

    /**
     * 卖出订单
     *
     * @param callbackListener
     * @param orderId
     */
    void sellOrder(String orderId, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * Does not use the logout listener, so a lost login is not reported through onLogout.
     */
    void getImAccount(ActionCallbackListener<IMBean> callbackListener);

    /**
     * 解绑银行卡 获取验证码
     *
     * @param callbackListener
     */
    void unBindCardSms(ActionLogoutCallbackListener<SmsCode> callbackListener);


    /**
     * 选择卖出订单
     *
     * @param orderIds
     * @param callbackListener
     */
    void sellChooseOrder(List<String> orderIds, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 会员体系：积分兑换记录
     *
     * @param callbackListener
     * @param page
     */
    void getExchangeLog(int page, ActionLogoutCallbackListener<List<IntegralExpLogBean>> callbackListener);


    /**
     * Uses the plain callback, so no login state is reported.
     */
    void getAppList(ActionCallbackListener<List<AppInfoBean>> callbackListener);

    /**
     * Queries the real-name status.
     */
    void getUserRameStatus(ActionLogoutCallbackListener<RealNameBean> callbackListener);

    /**
     * Submits the name and id card number; the result has the same type as getUserRameStatus.
     */
    void setUserRamne(String name, String idCard, ActionLogoutCallbackListener<RealNameBean> callbackListener);

    /**
     * Builds a URL and returns it at once; no request is made.
     */
    String getWelfareNoviceUrl();

    String getExperienceUrl();

    String getTicketHelpUrl();

    /**
     * token is appended to the returned URL.
     */
    String getLuckyDrawUrl(String token);


    void getCityList(ActionLogoutCallbackListener<List<ProvinceBean>> callbackListener);

    void getAddressList(ActionLogoutCallbackListener<List<AddressBean>> callbackListener);

    void createEditAddress(AddressBean addressBean, ActionLogoutCallbackListener<Void> callbackListener);


    /**
     * msgId is the id of the message to edit; it is sent as id.
     */
    void editPushMsg(String msgId,ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * The result carries the created order details.
     */
    void createOrder(OrderInfoBean data,ActionLogoutCallbackListener<CreateOrderResultBean> callbackListener);


    /**
     * Takes no arguments; only success or failure is reported.
     */
    void openKIndex(ActionLogoutCallbackListener<Void> callbackListener);

    void getGiftList(ActionLogoutCallbackListener<List<BBSGiftBean>> callbackListener);

    /**
     * Sends a gift to a forum user for a product; all three ids are required.
     */
    void sendGift(String tid, String toUser, String giftId, ActionLogoutCallbackListener<Void> callbackListener);

    void sendTicket(ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * Sends the bank code and card holder details together with checkRest and orderNo, the
     * result and order number of the live check.
     */
    void bankVerify(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String checkRest, String orderNo,
                    ActionLogoutCallbackListener<CardIdBean> callbackListener);

    void getHeaderList(ActionLogoutCallbackListener<List<HeaderBean>> callbackListener);

    void setUpdateHeader(String headerId, ActionLogoutCallbackListener<Void> callbackListener);


    /**
     * bindCard overload with bank code, card holder details and channel id; a later overload takes
     * user and certificate fields.
     */
    void bindCard(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String channelId,
                  ActionLogoutCallbackListener<CardIdBean> callbackListener);

    void deleteAddress(String id, ActionLogoutCallbackListener<Void> callbackListener);

    void defaultAddress(String id, ActionLogoutCallbackListener<Void> callbackListener);


    String getProfitRulesUrl();

    /**
     * type names the image list to load, e.g. "static_img_list".
     */
    void getImageList(String type, ActionCallbackListener<List<ImageItemBean>> callbackListener);

    String getIntegralUrl();

    /**
     * newsId and template are appended as the id and template query values.
     */
    String getNewsInfoUrl(String newsId, int template);

    String getDangerousAgreementUrl();

    String getUserAgreementUrl();

    String getTradeHelpUrl(int type);

    String getAboutUsUrl();

    void getBankList(ActionLogoutCallbackListener<List<BankListBean>> callbackListener);

    /**
     * date is a String, in the format the server expects.
     */
    void getCalendarData(String date, ActionCallbackListener<List<CalendarBean>> callbackListener);

    void getCalendarDetail(String id, ActionCallbackListener<CalendarDetail> callbackListener);


    /**
     * channelId is sent as channel_id and selects the cards returned.
     */
    void getBankCardList(int channelId, ActionLogoutCallbackListener<UserBankCardBean> callbackListener);


    /**
     * bindCardId comes from the CardIdBean returned by bindCard.
     */
    void bindCardConfirm(String cardUserName, String certNo, String orderNo, String checkRest, String smsCode, String bindCardId,
                         ActionLogoutCallbackListener<VerificationBean> callbackListener);

    void getCGBankInfo(ActionLogoutCallbackListener<CgBankBean> callbackListener);


    void getTicketList(String type, int page, ActionLogoutCallbackListener<List<TicketInfoBean>> callbackListener);

    /**
     * type filters the cards; page and pageCount page through them.
     */
    void guessCardList(int type, int page, int pageCount, ActionLogoutCallbackListener<List<GuessCardBean>> callbackListener);


    void guessLog(int type, int page, int pageCount, ActionLogoutCallbackListener<List<GuessLogBean>> callbackListener);

    void guessNumber(ActionLogoutCallbackListener<GuessNumberBean> callbackListener);

    void guessPost(GuessPostBean guessPostBean, ActionLogoutCallbackListener<Void> callbackListener);


    void getIntegralTicketList(ActionCallbackListener<List<IntegralTicketBean>> callbackListener);

    /**
     * month and integralType filter the log; the page size is set by the implementation.
     */
    void getIntegralLog(int page, String month, int integralType, ActionLogoutCallbackListener<IntegralExpLogNewBean> callbackListener);


    void practiceLog(int page, ActionLogoutCallbackListener<PracticeLogBean> callbackListener);

    /**
     * lossNum is passed as a String.
     */
    void practiceAdd(String proCode, String lossNum, ActionLogoutCallbackListener<Void> callbackListener);

    void practiceRank(int type, ActionLogoutCallbackListener<List<PracticeRankBean>> callbackListener);

    void practiceUser(ActionLogoutCallbackListener<PracticeUserBean> callbackListener);


    /**
     * amount and useTicket are ints here, while the address and order ids are Strings.
     */
    void createProduct(String addressId,String orderId,int amount,int useTicket, ActionLogoutCallbackListener<GoodsBean> callbackListener);

    void getAppFaq(int faqtype, ActionLogoutCallbackListener<FaqBean> callbackListener);

    void getHistoryOrderList(int page, ActionLogoutCallbackListener<List<SellOrderInfoBean>> callbackListener);

    /**
     * targetProfit and stopLoss are sent with the order id; deferred is accepted but not sent.
     */
    void editOrderInfo(String orderId,int targetProfit, int stopLoss, int deferred, ActionLogoutCallbackListener<Void> callbackListener);

    void confirmProduct(String orderId, ActionLogoutCallbackListener<Void> callbackListener);

    void uploadPushId(String pushId, ActionLogoutCallbackListener<Void> callbackListener);

    void rechargeSetting(String appId, ActionLogoutCallbackListener<RechargeSettingBean> callbackListener);

    /**
     * Overload of bindCard with user and certificate fields; same result type as the other.
     */
    void bindCard(String userId, String cardNo, String userName, String certId, String certType, String userMobile, String smsCode, ActionLogoutCallbackListener<CardIdBean> callbackListener);

    void createShopOrder(CreateShopProductBean createShopProductBean,ActionLogoutCallbackListener<Void> callbackListener);
    /**
     * page and status are both sent.
     */
    void getShopOrderList(int page,int status,ActionLogoutCallbackListener<List<ShopOrderListBean>> callbackListener);
    void getShopGoodsList(String keyword,int page,ActionLogoutCallbackListener<List<ShopGoodsListBean>> callbackListener);
    /**
     * type is an int code sent along with orderId.
     */
    void confirmShopOrder(String orderId,int type,ActionLogoutCallbackListener<Void> callbackListener);

    void getFollowGreatPeopleList(ActionCallbackListener<List<FollowGreatPeople>> callbackListener);

    void getFollowGreatPeopleInfo(String userId,ActionLogoutCallbackListener<FollowGreatPeopleInfo> callbackListener);

    /**
     * status is sent along with userId and id.
     */
    void getFollowOrderRecord(String userId,String id,int status,ActionLogoutCallbackListener<List<FollowOrderBean>> callbackListener);
    void getMyFollowList(String userId,String id,ActionLogoutCallbackListener<List<FollowOrderBean>> callbackListener);

    /**
     * market and symbol select the price data; they are sent joined by "|".
     */
    void getFxPriceData(String market,String symbol,ActionCallbackListener<ProGroupBean> callbackListener);
    /**
     * type selects the series: "minTime" loads the time-share data, any other value the K-line.
     */
    void getFxKLineData(String market,String symbol,String type,ActionCallbackListener<KLineListBean> callbackListener);

    void getLuckyDetail(ActionLogoutCallbackListener<LuckyDetailBean> callbackListener);

    /**
     * All query fields are gathered in requestBean.
     */
    void getFollowOrderList(FollowOrderRequestBean requestBean,ActionCallbackListener<List<FollowOrderBean>> callbackListener);

    void followUser(FollowUserBean followUserBean,ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * type picks which follow list to load; page is the page number.
     */
    void followList(int type,int page,ActionLogoutCallbackListener<List<FollowListBean>> callbackListener);

    /**
     * The result reports the outcome of closing a follow.
     */
    void closeFollow(ActionLogoutCallbackListener<CloseFollowBean> callbackListener);

    /**
     * These four upload calls do the same job, each with its own bean type.
     */
    void uploadMiPost(MiPostBean miPostBean, ActionCallbackListener<Void> callbackListener);

    void uploadUCPost(UCPostBean ucPostBean, ActionCallbackListener<Void> callbackListener);
    void uploadOppoPost(OppoPostBean oppoPostBean, ActionCallbackListener<Void> callbackListener);
    void uploadVivoPost(VivoPostBean vivoPostBean, ActionCallbackListener<Void> callbackListener);

    String getNoviceUrl();

    String getPrepayOrderRuleUrl();

    /**
     * Builds a URL from id; no request is made.
     */
    String getUrlByNewId(String id);

    void getPrepayPriceDiff(ActionCallbackListener<PriceDiffMapBean> callbackListener);

    void prepayOrderApply(PrepayOrderItemBean prepayOrderItemBean,ActionLogoutCallbackListener<Void> callbackListener);

    void getTxLiveToken(ActionLogoutCallbackListener<TxLiveTokenBean> callbackListener);

    /**
     * integral and number are Strings, sent as box_num and box_number.
     */
    void redBoxCreate(String integral, String number,ActionLogoutCallbackListener<RedBoxInfoBean> callbackListener);
    void redBoxDelete(String rid, ActionLogoutCallbackListener<Void> callbackListener);
    void redBoxPost(String rid, ActionLogoutCallbackListener<RedBoxInfoBean> callbackListener);

    /**
     * type and page are both passed.
     */
    void getPrepayList(int type,int page,ActionLogoutCallbackListener<List<PrepayOrderItemBean>> callbackListener);
    /**
     * buyData and correct are Strings.
     */
    void editPrepayOrder(String orderId, String buyData, String correct,ActionLogoutCallbackListener<Void> callbackListener);
    void undoPrepayOrder(String orderId,ActionLogoutCallbackListener<Void> callbackListener);

    void updateNickname(String nickName,ActionLogoutCallbackListener<Void> callbackListener);
    /**
     * Both values are sent; the interface does not compare them.
     */
    void updatePassword(String newPassword,String oldPassword,ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * 轮询推送列表
     *
     * @param callbackListener
     */
    void loopPushList(ActionLogoutCallbackListener<List<FreshListBean>> callbackListener);

    /**
     * 上传证件
     *
     * @param frontImage
     * @param backImage
     * @param callbackListener
     */
    void uploadCert(String frontImage, String backImage, ActionLogoutCallbackListener<UserIdCardBean> callbackListener);

    /**
     * 确认上传的证件
     *
     * @param name
     * @param requestId
     * @param callbackListener
     */
    void uploadCertConfirm(String name, String requestId, ActionLogoutCallbackListener<Void> callbackListener);

    /**
     * These three methods act on images held by the client, not on server state.
     */
    void removeImage(String fileName);

    void clearAllImage();

    void clearImageMemory();
}

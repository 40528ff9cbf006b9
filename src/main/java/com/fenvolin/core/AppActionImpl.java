/*
 * Turns the asynchronous callbacks of an Api instance into calls on ActionCallbackListener or
 * ActionLogoutCallbackListener, posting each listener call through one Handler so it runs on the
 * thread that built this object. Request methods may first check their arguments and report a bad
 * one as failure code "-13000" without sending anything. Otherwise they forward to the matching
 * Api method with an anonymous callback. That callback routes results to successHandler for single
 * objects, successHandlerList for list payloads, failedHandler for errors and logoutHandler when
 * the Api reports onLogout. Other methods build page addresses from the host stored through
 * DataUtils, or pass image-cache calls straight through.
 */
package com.fenvolin.core;

import android.content.Context;
import android.os.Handler;

import com.fenvolin.api.Api;
import com.fenvolin.api.ApiCallBack;
import com.fenvolin.api.ApiImpl;
import com.fenvolin.api.ApiListResponse;
import com.fenvolin.api.ApiLogoutCallBack;
import com.fenvolin.api.ApiResponse;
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
import com.fenvolin.model.DataUtils;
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
 * Holds no per-request state: each request method builds its own anonymous callback, so several
 * requests can be in flight at once. Their listeners fire in whatever order the Api completes
 * them. Public request methods return immediately; only the URL getters hand back a value
 * directly.
 */
public class AppActionImpl implements AppAction {
    /**
     * Field initializers run before this body, so mHandler already exists here. new Handler()
     * binds to the Looper of the current thread, so this object must be constructed on a thread
     * that has one, such as the main thread, or construction throws. The Context is kept for
     * DataUtils lookups and is also handed to ApiImpl.
     */
    public AppActionImpl(Context context) {
        mContext = context;
        // A single ApiImpl serves every request made through this object, so replacing it changes
        // where all network calls go, not just one.
        api = new ApiImpl(mContext);
    }

    /**
     * Every listener call in this class goes through post on this Handler, including local
     * validation failures. A listener therefore never runs inside the call that started the
     * request: even a rejected phone number is reported only after register or login has returned.
     */
    private Handler mHandler = new Handler();

    /**
     * Read by the URL getters and getAccessToken for the host, app id, user id and token through
     * DataUtils; it is also the Context given to ApiImpl.
     */
    private Context mContext;

    /**
     * Failure message used only by successHandlerList, when the response or its data part is null,
     * always together with code "-13000".
     */
    private static final String NULL_DATA_MSG = "暂无数据";
    /**
     * Failure message used only in getAccessToken, when the Api reports success but hands back a
     * null response; no timer is involved in choosing it.
     */
    private static final String TIME_OUT_EVENT_MSG = "网络异常，请重试";
    /**
     * Set once in the constructor; every request method forwards to it.
     */
    private Api api;

    /**
     * Synchronous pass-through to the Api. No listener and no Handler are involved, so the call
     * into the Api is made on the caller's thread.
     */
    @Override
    public void removeImage(String url) {
        api.removeImage(url);
    }

    /**
     * Forwarded directly like removeImage, with no listener and no posting; the caller's thread
     * makes the Api call.
     */
    @Override
    public void clearImageMemory() {
        api.clearImageMemory();
    }

    /**
     * Also forwarded directly; nothing is posted, and the method returns once the Api call
     * returns.
     */
    @Override
    public void clearAllImage() {
        api.clearAllImage();
    }

    /**
     * Built fresh on every call by appending a fixed path to DataUtils.getHost, so a host changed
     * through DataUtils shows up the next time this is called. The path is appended with no
     * separator, so whatever getHost returns must already end with the separator the path needs.
     */
    @Override
    public String getUserAgreementUrl() {
        return DataUtils.getHost(mContext) + "index/news_info1?id=11265";
    }

    /**
     * Same construction as getUserAgreementUrl, pointing at the news_info1 page with a different
     * fixed article id; the host is read again on each call.
     */
    @Override
    public String getDangerousAgreementUrl() {
        return DataUtils.getHost(mContext) + "index/news_info1?id=5005";
    }

    /**
     * Uses the static_html1 page, which is selected by a type name instead of a numeric id; no
     * request is made and the string is returned at once.
     */
    @Override
    public String getAboutUsUrl() {
        return DataUtils.getHost(mContext) + "index/static_html1?type=guanyuwomen";
    }

    /**
     * Another static_html1 page selected by type, built from the host as it stands at the moment
     * of the call.
     */
    @Override
    public String getNoviceUrl() {
        return DataUtils.getHost(mContext) + "index/static_html1?type=static_onesecond";
    }

    /**
     * news_info1 page with its own fixed id; the result is only a string and nothing checks that
     * the page exists.
     */
    @Override
    public String getProfitRulesUrl() {
        return DataUtils.getHost(mContext) + "index/news_info1?id=12387";
    }

    /**
     * Both values are inserted without encoding. For newsId "42" and template 3 the result is the
     * host followed by index/news_info1?id=42&template=3. A null newsId becomes the text "null"
     * under Java string concatenation.
     */
    @Override
    public String getNewsInfoUrl(String newsId, int template) {
        return DataUtils.getHost(mContext) + "index/news_info1?id=" + newsId + "&template=" + template;
    }

    /**
     * static_html1 page selected by type, built the same way as getAboutUsUrl.
     */
    @Override
    public String getExperienceUrl() {
        return DataUtils.getHost(mContext) + "index/static_html1?type=static_experience";
    }

    /**
     * Same pattern as getExperienceUrl with its own type value; the host is read on each call.
     */
    @Override
    public String getIntegralUrl() {
        return DataUtils.getHost(mContext) + "index/static_html1?type=static_integral";
    }

    /**
     * Unlike the other getters this ignores DataUtils.getHost and starts from a fixed absolute
     * address, so changing the stored host does not affect it. The token is appended as given:
     * token "abc" ends the address with token=abc, and a null token ends it with token=null.
     */
    @Override
    public String getLuckyDrawUrl(String token) {
        return "https://static.lucky-draw.example?token=" + token;
    }

    /**
     * news_info1 page with its own fixed id, built from the stored host like getUserAgreementUrl.
     */
    @Override
    public String getWelfareNoviceUrl() {
        return DataUtils.getHost(mContext) + "index/news_info1?id=11264";
    }

    /**
     * Combines the caller's type with the app id read from DataUtils at call time. For type 2 and
     * a stored app id A the result ends with app_faq_html?type=2&app_id=A; both values are
     * appended unencoded.
     */
    @Override
    public String getTradeHelpUrl(int type) {
        return DataUtils.getHost(mContext) + "index/app_faq_html?type=" + type + "&app_id=" + DataUtils.getAppId(mContext);
    }

    /**
     * news_info1 page with a fixed id; like the other getters it reads the host on each call and
     * makes no request.
     */
    @Override
    public String getTicketHelpUrl() {
        return DataUtils.getHost(mContext) + "index/news_info1?id=11237";
    }

    /**
     * static_html1 page selected by type; the result is pure string building with no request
     * behind it.
     */
    @Override
    public String getPrepayOrderRuleUrl() {
        return DataUtils.getHost(mContext) + "index/static_html1?type=static_faxian";
    }

    /**
     * Requests a token and, on success, stores it through DataUtils before telling the listener,
     * so code run from onSuccess can already read the new token. The listener gets null on success
     * because the value lives in DataUtils, not in the callback.
     */
    @Override
    public void getAccessToken(final ActionCallbackListener<Void> listener) {
        api.getAccessToken(new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(final ApiResponse<Void> data) {
                // The DataUtils writes are inside the posted Runnable. They therefore happen on
                // the Handler's thread and always before the listener call that follows them.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A success callback with a null response is turned into a failure here,
                        // unlike successHandler, which would report success with a null value.
                        if (data != null) {
                            // Both stored values are written before the listener runs: the user id
                            // is reset to "0" alongside the new token.
                            DataUtils.setUserId(mContext, "0");
                            // The token comes from the response wrapper itself through getToken,
                            // not from getData, which for this response type carries Void.
                            DataUtils.setToken(mContext, data.getToken());
                            listener.onSuccess(null);
                        } else {
                            // Reports code "-13000" with TIME_OUT_EVENT_MSG, the same code this
                            // class uses for local validation failures and missing list data.
                            listener.onFailure("-13000", TIME_OUT_EVENT_MSG);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // A failure from the Api reaches the listener with its code and message unchanged,
                // only moved onto the Handler thread.
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the caller's version string and passes the response's data part, a VersionBean or
     * null, to the listener. The listener parameter is not declared final but is captured by the
     * callback, which Java allows because it is never reassigned.
     */
    @Override
    public void updateVersion(String version ,ActionCallbackListener<VersionBean> listener) {
        api.updateVersion(version,new ApiCallBack<ApiResponse<VersionBean>>() {
            @Override
            public void onSuccess(ApiResponse<VersionBean> response) {
                // successHandler unwraps the ApiResponse with getData on the Handler thread; a
                // null response still counts as success, with a null value.
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No local checks; the outcome is whatever the Api reports, delivered through successHandler
     * or failedHandler. There is no logout path for this listener type.
     */
    @Override
    public void indexLogin(final ActionCallbackListener<Void> listener) {
        api.indexLogin(new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

        });
    }

    /**
     * Returns the IMBean from the response's data part. A null response gives onSuccess(null), so
     * listeners must be ready for null on success.
     */
    @Override
    public void getImAccount(final ActionCallbackListener<IMBean> listener) {
        api.getImAccount(new ApiCallBack<ApiResponse<IMBean>>() {
            @Override
            public void onSuccess(ApiResponse<IMBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Checks run in a fixed order: phone, verification code, then password. The first failing one
     * ends the method with a "-13000" failure and no request. For example, a 10-character phone
     * with an empty code reports only the phone error. pushId is forwarded without any check.
     */
    @Override
    public void register(String phone, String verifyCode, String password, String pushId, final ActionCallbackListener<UserInfoBean> listener) {
        // Only length is checked: any 11-character string passes, digits or not, while null, empty
        // or a length such as 10 or 12 fails.
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        // Any non-empty code passes; its length and format are left to the server.
        if (verifyCode == null || verifyCode.isEmpty()) {
            failedHandler(listener, "-13000", "请输入验证码");
            return;
        }
        // Passwords shorter than six characters fail: "12345" is rejected and "123456" passes. No
        // upper limit or character rule is applied.
        if (password == null || password.length() < 6) {
            failedHandler(listener, "-13000", "请输入6位以上密码");
            return;
        }
        // On success the listener receives the UserInfoBean from the response's data part; nothing
        // is stored locally here, unlike getAccessToken.
        api.register(phone, verifyCode, password, pushId, new ApiCallBack<ApiResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserInfoBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Uses the same 11-character phone rule as register, then sends 0 as the second argument of
     * api.getRegisterCode.
     */
    @Override
    public void getRegisterCode(String phone, final ActionCallbackListener<Void> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        api.getRegisterCode(phone,0, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                // The response is dropped: successHandler(null, ...) always calls onSuccess(null),
                // whatever the server returned.
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Differs from getRegisterCode only in the second argument sent to api.getRegisterCode, 2
     * instead of 0. The phone rule and the null result on success are the same.
     */
    @Override
    public void getPhoneticsCode(String phone, String imageCode, final ActionCallbackListener<Void> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        api.getRegisterCode(phone,2, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Validates the phone before the password, with the same rules as register; no verification
     * code is involved here.
     */
    @Override
    public void login(String phone, String password, String pushId, final ActionCallbackListener<UserInfoBean> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        // Same six-character minimum as register, so a password accepted at registration also
        // passes this check.
        if (password == null || password.length() < 6) {
            failedHandler(listener, "-13000", "请输入6位以上密码");
            return;
        }
        // pushId is forwarded unchecked. The listener gets the UserInfoBean from the response, or
        // null if the response itself is null.
        api.login(phone, password, pushId, new ApiCallBack<ApiResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserInfoBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the caller's access token and pushId with no local checks; the result is unwrapped and
     * delivered the same way as in login.
     */
    @Override
    public void authOneKey(String accessToken, String pushId, final ActionCallbackListener<UserInfoBean> listener) {
        api.authOneKey(accessToken, pushId, new ApiCallBack<ApiResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserInfoBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Checks the old password first, then the new one, then that they differ, and each failing
     * check ends the method with a "-13000" failure. Unlike register there is no length rule, so a
     * one-character new password passes locally.
     */
    @Override
    public void updatePassword(String newPassword, String oldPassword, final ActionLogoutCallbackListener<Void> listener) {
        if (oldPassword == null || oldPassword.isEmpty()) {
            failedHandler(listener, "-13000", "请输入旧密码");
            return;
        }
        if (newPassword == null || newPassword.isEmpty()) {
            failedHandler(listener, "-13000", "请输入新密码");
            return;
        }
        // String.equals is case-sensitive, so old "Secret1" with new "secret1" passes this check,
        // while identical strings fail it.
        if (newPassword.equals(oldPassword)) {
            failedHandler(listener, "-13000", "新密码不能与旧密码相同");
            return;
        }
        // Uses ApiLogoutCallBack, so besides success and failure the Api can report onLogout. That
        // outcome is forwarded to the listener's onLogout rather than to onFailure.
        api.updatePassword(newPassword, oldPassword, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                // The response is dropped and the listener gets null, as in the other code and
                // password requests.
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                // logoutHandler posts the Api's code and message to the listener's onLogout.
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * After the same 11-character phone check as register, sends 0 as the second argument of
     * api.resetPasswordCode.
     */
    @Override
    public void resetPasswordCode(String phone, final ActionCallbackListener<Void> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        api.resetPasswordCode(phone,0, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same as resetPasswordCode except that 2 is sent instead of 0; success still yields null.
     */
    @Override
    public void resetPhoneticsCode(String phone, String imageCode, final ActionCallbackListener<Void> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        api.resetPasswordCode(phone,2, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Checks phone, then code, then new password, in that order, and stops at the first failure.
     */
    @Override
    public void resetPassword(String phone, String code, String newPassword, final ActionCallbackListener<Void> listener) {
        if (phone == null || phone.isEmpty() || phone.length() != 11) {
            failedHandler(listener, "-13000", "请输入正确的手机号");
            return;
        }
        if (code == null || code.isEmpty()) {
            failedHandler(listener, "-13000", "请输入验证码");
            return;
        }
        // Only non-empty is required, so a password such as "12" that register would reject passes
        // here; any stricter rule is left to the server.
        if (newPassword == null || newPassword.isEmpty()) {
            failedHandler(listener, "-13000", "请输入新密码");
            return;
        }
        api.resetPassword(phone, code, newPassword, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Only a null or empty nickname is rejected. A whitespace-only name such as " " passes,
     * because isEmpty counts characters and does not trim.
     */
    @Override
    public void updateNickname(String nickName, final ActionLogoutCallbackListener<Void> listener) {
        if (nickName == null || nickName.isEmpty()) {
            failedHandler(listener, "-13000", "请输入昵称");
            return;
        }
        api.updateNickname(nickName, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }


    /**
     * Delegates with an empty appId, so both overloads go through the same request.
     */
    @Override
    public void getAccount(final ActionLogoutCallbackListener<AccountBean> listener) {
        getAccount("", listener);
    }

    /**
     * Forwards appId unchanged, including the empty string from the no-argument overload. The
     * AccountBean from the response's data part goes to onSuccess, and an onLogout from the Api
     * goes to the listener's onLogout.
     */
    @Override
    public void getAccount(String appId,final ActionLogoutCallbackListener<AccountBean> listener) {
        api.getAccount(appId,new ApiLogoutCallBack<ApiResponse<AccountBean>>() {
            @Override
            public void onSuccess(ApiResponse<AccountBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * channelId is an int here but a String in bindCard and unbindCard. The UserBankCardBean from
     * the response reaches onSuccess, or null when the response is null.
     */
    @Override
    public void getBankCardList(int channelId, final ActionLogoutCallbackListener<UserBankCardBean> listener) {
        api.getBankCardList(channelId, new ApiLogoutCallBack<ApiResponse<UserBankCardBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserBankCardBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Calls api.getBanList and goes through successHandlerList. Unlike single-object requests, a
     * null response or null data part is reported as a "-13000" failure with NULL_DATA_MSG instead
     * of success with null.
     */
    @Override
    public void getBankList(final ActionLogoutCallbackListener<List<BankListBean>> listener) {
        api.getBanList(new ApiLogoutCallBack<ApiListResponse<List<BankListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<BankListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List request like getBankList: the listener receives the List<ProvinceBean> taken from the
     * response's data part through getList.
     */
    @Override
    public void getCityList(final ActionLogoutCallbackListener<List<ProvinceBean>> listener) {
        api.getCityList(new ApiLogoutCallBack<ApiListResponse<List<ProvinceBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ProvinceBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Only the card number and holder name are checked locally. bankCode, certNo, phone and
     * channelId go to the API unchecked.
     */
    @Override
    public void bindCard(String bankCode, String cardNo, String cardUserName,
                         String certNo, String phone, String channelId,
                         final ActionLogoutCallbackListener<CardIdBean> listener) {
        // The card number is checked before the holder name, so when both are empty only the card
        // number message arrives.
        if (cardNo == null || cardNo.isEmpty()) {
            failedHandler(listener, "-13000", "请输入卡号");
            return;
        }
        if (cardUserName == null || cardUserName.isEmpty()) {
            failedHandler(listener, "-13000", "请输入持卡人姓名");
            return;
        }
        api.bindCard(bankCode, cardNo, cardUserName, certNo, phone, channelId, new ApiLogoutCallBack<ApiResponse<CardIdBean>>() {
            @Override
            public void onSuccess(ApiResponse<CardIdBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No local checks: cardId, channelId and smsCode go to the Api as given, and the listener
     * receives the response's data part.
     */
    @Override
    public void unbindCard(String cardId, String channelId, String smsCode,
                           final ActionLogoutCallbackListener<Void> listener) {
        api.unbindCard(cardId, channelId, smsCode, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments besides the listener. The RealNameBean comes from the response's data part, or
     * null when the response is null.
     */
    @Override
    public void getUserRameStatus(final ActionLogoutCallbackListener<RealNameBean> listener) {
        api.getUserRameStatus(new ApiLogoutCallBack<ApiResponse<RealNameBean>>() {
            @Override
            public void onSuccess(ApiResponse<RealNameBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The name is checked before the ID number. Both must be non-null and non-empty, with no
     * format or length check on either.
     */
    @Override
    public void setUserRamne(String name, String idCard, final ActionLogoutCallbackListener<RealNameBean> listener) {
        if (name == null || name.isEmpty()) {
            failedHandler(listener, "-13000", "请输入姓名");
            return;
        }
        if (idCard == null || idCard.isEmpty()) {
            failedHandler(listener, "-13000", "请输入身份证号");
            return;
        }
        api.setUserRamne(name, idCard, new ApiLogoutCallBack<ApiResponse<RealNameBean>>() {
            @Override
            public void onSuccess(ApiResponse<RealNameBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No local validation. The six strings are forwarded in the order they arrive, so callers must
     * supply them in exactly this order. The listener gets the RechargeBean from the response.
     */
    @Override
    public void userRecharge(String code, String amount, String cardNo, String cardUserName, String phone, String certNo, final ActionLogoutCallbackListener<RechargeBean> listener) {
        api.userRecharge(code, amount, cardNo, cardUserName, phone, certNo, new ApiLogoutCallBack<ApiResponse<RechargeBean>>() {
            @Override
            public void onSuccess(ApiResponse<RechargeBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * amount, cardId and password go to the Api unchecked; withDraw, by contrast, rejects an empty
     * amount before any request.
     */
    @Override
    public void userWithDraw(String amount, String cardId, String password, final ActionLogoutCallbackListener<Void> listener) {
        api.userWithDraw(amount, cardId, password, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Only the amount is checked, and only for null or empty: "0" or "abc" pass locally and any
     * numeric rule is left to the server. channelId and smsCode are forwarded unchecked.
     */
    @Override
    public void withDraw(String amount, String channelId, String smsCode, final ActionLogoutCallbackListener<Void> listener) {
        if (amount == null || amount.isEmpty()) {
            failedHandler(listener, "-13000", "请输入提现金额");
            return;
        }
        api.withDraw(amount, channelId, smsCode, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Passes the SmsCode object from the response's data part to onSuccess, unlike the code
     * requests above that hand successHandler null.
     */
    @Override
    public void withDrawCode(final ActionLogoutCallbackListener<SmsCode> listener) {
        api.withDrawCode(new ApiLogoutCallBack<ApiResponse<SmsCode>>() {
            @Override
            public void onSuccess(ApiResponse<SmsCode> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same handling as withDrawCode: the SmsCode from the response reaches onSuccess, and onLogout
     * is forwarded.
     */
    @Override
    public void unBindCardSms(final ActionLogoutCallbackListener<SmsCode> listener) {
        api.unBindCardSms(new ApiLogoutCallBack<ApiResponse<SmsCode>>() {
            @Override
            public void onSuccess(ApiResponse<SmsCode> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the caller's page with PAGE_SIZE, so each page asks for 10 entries. Page numbering is
     * whatever the Api expects; nothing here adjusts it.
     */
    @Override
    public void getUserMoneyLog(int page, final ActionLogoutCallbackListener<List<MoneyLogBean>> listener) {
        api.getUserMoneyLog(page, PAGE_SIZE, new ApiLogoutCallBack<ApiListResponse<List<MoneyLogBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<MoneyLogBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });

    }

    /**
     * Same paging as getUserMoneyLog, 10 entries per page, with the list unpacked by
     * successHandlerList.
     */
    @Override
    public void getUserWirhdrawLog(int page, final ActionLogoutCallbackListener<List<WithdrawLogBean>> listener) {
        api.getUserWirhdrawLog(page, PAGE_SIZE, new ApiLogoutCallBack<ApiListResponse<List<WithdrawLogBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<WithdrawLogBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The argument order to the Api is type, page, then size; each page asks for PAGE_SIZE (10)
     * tickets.
     */
    @Override
    public void getTicketList(String type, int page, final ActionLogoutCallbackListener<List<TicketInfoBean>> listener) {
        api.getTicketList(type, page, PAGE_SIZE, new ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<TicketInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Uses a plain ApiCallBack and ActionCallbackListener, so there is no logout path: only
     * success or failure can reach the listener.
     */
    @Override
    public void getAppList(final ActionCallbackListener<List<AppInfoBean>> listener) {
        api.getAppList(new ApiCallBack<ApiListResponse<List<AppInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<AppInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * type is forwarded unchanged. A null data part becomes a failure, while a present data part
     * whose list is empty still arrives as onSuccess.
     */
    @Override
    public void getImageList(String type, final ActionCallbackListener<List<ImageItemBean>> listener) {
        api.getImageList(type, new ApiCallBack<ApiListResponse<List<ImageItemBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ImageItemBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * appId goes to the Api unchanged; there is no logout path, as with getAppList.
     */
    @Override
    public void getProGroupList(String appId, final ActionCallbackListener<List<ProGroupBean>> listener) {
        api.getProGroupList(appId, new ApiCallBack<ApiListResponse<List<ProGroupBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ProGroupBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * Single-object counterpart of getProGroupList: one ProGroupBean for proCode, delivered
     * through successHandler, so a null response gives onSuccess(null).
     */
    @Override
    public void getProGroupBean(String proCode, final ActionCallbackListener<ProGroupBean> listener) {
        api.getProGroupBean(proCode, new ApiCallBack<ApiResponse<ProGroupBean>>() {
            @Override
            public void onSuccess(ApiResponse<ProGroupBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * List request without paging or logout path; a missing data part becomes a "-13000" failure.
     */
    @Override
    public void getProfitList(final ActionCallbackListener<List<ProfitItemBean>> listener) {
        api.getProfitList(new ApiCallBack<ApiListResponse<List<ProfitItemBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ProfitItemBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });

    }

    /**
     * Returns one HomeData from the response's data part; advertSetting, by contrast, asks for a
     * list of HomeData and fails on missing data.
     */
    @Override
    public void getHotActivity(final ActionCallbackListener<HomeData> listener) {
        api.getHotActivity(new ApiCallBack<ApiResponse<HomeData>>() {
            @Override
            public void onSuccess(ApiResponse<HomeData> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends page, PAGE_SIZE and a fixed 3 to the Api. Callers cannot change that third value, and
     * each page asks for 10 items.
     */
    @Override
    public void getNewsList(int page, final ActionCallbackListener<List<NewsItemBean>> listener) {
        api.getNewsList(page, PAGE_SIZE, 3, new ApiCallBack<ApiListResponse<List<NewsItemBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<NewsItemBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * List request without arguments. The listener gets the SellOrderInfoBean list, or a "-13000"
     * failure when the data part is missing.
     */
    @Override
    public void getProfitBrocastList(final ActionCallbackListener<List<SellOrderInfoBean>> listener) {
        api.getProfitBrocastList(new ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<SellOrderInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * The Api hands back a bare FxGroupListBean instead of an ApiResponse. The shared helpers are
     * bypassed, and both outcomes are posted here directly.
     */
    @Override
    public void getMarketFromFx(String market, final ActionCallbackListener<List<FxGroupBean>> listener) {
        api.getMarketFromFx(market, new ApiCallBack<FxGroupListBean>() {
            @Override
            public void onSuccess(final FxGroupListBean data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getList is called inside the Runnable, on the Handler thread, and its
                        // value goes to the listener as it is, empty lists included.
                        listener.onSuccess(data.getList());
                    }
                });
            }

            @Override
            public void onFailure(final String errorCode, final String message) {
                // Posted directly instead of through failedHandler, with the same effect:
                // onFailure runs on the Handler thread with the Api's code and message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(errorCode, message);
                    }
                });
            }
        });
    }

    /**
     * Like getMarketFromFx, the Api returns a bare ProGroupBean. It is posted to the listener
     * without unwrapping, so whatever arrives, null included, is what onSuccess receives.
     */
    @Override
    public void getFxPriceData(String market, String symbol, final ActionCallbackListener<ProGroupBean> listener) {
        api.getFxPriceData(market, symbol, new ApiCallBack<ProGroupBean>() {
            @Override
            public void onSuccess(final ProGroupBean data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(final String errorCode, final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(errorCode, message);
                    }
                });
            }
        });
    }

    /**
     * Bare KLineListBean result, posted unchanged; market, symbol and type are forwarded as given.
     */
    @Override
    public void getFxKLineData(String market, String symbol, String type, final ActionCallbackListener<KLineListBean> listener) {
        api.getFxKLineData(market, symbol, type, new ApiCallBack<KLineListBean>() {
            @Override
            public void onSuccess(final KLineListBean data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(final String errorCode, final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(errorCode, message);
                    }
                });
            }
        });
    }

    /**
     * This Api result is wrapped in ApiResponse, unlike getFxKLineData. successHandler therefore
     * unwraps getData, and a null response becomes onSuccess(null).
     */
    @Override
    public void getKlineMap(String proCode, int type, int page, final ActionCallbackListener<KLineListBean> listener) {
        api.getKlineMap(proCode, type, page, new ApiCallBack<ApiResponse<KLineListBean>>() {
            @Override
            public void onSuccess(ApiResponse<KLineListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * Same wrapped handling as getKlineMap, without the page argument.
     */
    @Override
    public void getKlineMapRand(String proCode, int type, final ActionCallbackListener<KLineListBean> listener) {
        api.getKlineMapRand(proCode, type, new ApiCallBack<ApiResponse<KLineListBean>>() {
            @Override
            public void onSuccess(ApiResponse<KLineListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }
        });
    }

    /**
     * One LiveListBean from the response's data part, or null for a null response; no logout path.
     */
    @Override
    public void getLiveList(final ActionCallbackListener<LiveListBean> listener) {
        api.getLiveList(new ApiCallBack<ApiResponse<LiveListBean>>() {
            @Override
            public void onSuccess(ApiResponse<LiveListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the whole OrderInfoBean to the Api. The CreateOrderResultBean from the response goes
     * to onSuccess, and an onLogout from the Api goes to the listener's onLogout.
     */
    @Override
    public void createOrder(OrderInfoBean orderInfo, final ActionLogoutCallbackListener<CreateOrderResultBean> listener) {
        api.createOrder(orderInfo, new ApiLogoutCallBack<ApiResponse<CreateOrderResultBean>>() {
            @Override
            public void onSuccess(ApiResponse<CreateOrderResultBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No local check on orderId. Success, failure and logout each reach the matching listener
     * method through the shared handlers.
     */
    @Override
    public void sellOrder(String orderId, final ActionLogoutCallbackListener<Void> listener) {
        api.sellOrder(orderId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });

    }

    /**
     * Forwards the caller's list of ids as given; an empty or null list is not rejected here.
     */
    @Override
    public void sellChooseOrder(List<String> orderIds, final ActionLogoutCallbackListener<Void> listener) {
        api.sellChooseOrder(orderIds, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Delegates with a null appId. The null goes to the API as-is, so both overloads share one
     * request path.
     */
    @Override
    public void getHoldOrderList(final ActionLogoutCallbackListener<List<OrderInfoBean>> listener) {
        getHoldOrderList(null, listener);

    }

    /**
     * appId is forwarded unchanged, including the null from the no-argument overload. The hold
     * orders arrive as a list through successHandlerList.
     */
    @Override
    public void getHoldOrderList(String appId, final ActionLogoutCallbackListener<List<OrderInfoBean>> listener) {
        api.getHoldOrderList(appId, new ApiLogoutCallBack<ApiListResponse<List<OrderInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<OrderInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The three int settings are forwarded as given with no range checks; the listener receives
     * the response's data part.
     */
    @Override
    public void editOrderInfo(String orderId, int targetProfit, int stopLoss, int deferred, final ActionLogoutCallbackListener<Void> listener) {
        api.editOrderInfo(orderId, targetProfit, stopLoss, deferred, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Asks for PAGE_SIZE + 5 = 15 entries per page, more than the 10 used by getUserMoneyLog and
     * getTicketList.
     */
    @Override
    public void getHistoryOrderList(int page, final ActionLogoutCallbackListener<List<SellOrderInfoBean>> listener) {
        api.getHistoryOrderList(page, PAGE_SIZE + 5, new ApiLogoutCallBack<ApiListResponse<List<SellOrderInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<SellOrderInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Ticket list without paging or logout path; a missing data part becomes a failure with
     * NULL_DATA_MSG.
     */
    @Override
    public void getIntegralTicketList(final ActionCallbackListener<List<IntegralTicketBean>> listener) {
        api.getIntegralTicketList(new ApiCallBack<ApiListResponse<List<IntegralTicketBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<IntegralTicketBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * EXCHANGE_NUM (1) is sent as num with every exchange request, so each call exchanges one
     * ticket. The listener gets null on success, whatever the server returns.
     */
    @Override
    public void exchangeTicket(String money, final ActionLogoutCallbackListener<Void> listener) {
        api.exchangeTicket(money, EXCHANGE_NUM, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(null, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The Api call takes size before page here, the reverse of getUserMoneyLog, so swapping the
     * arguments would send the page as the size. Each page asks for 10 entries filtered by month
     * and integralType. The result is one IntegralExpLogNewBean, not a list.
     */
    @Override
    public void getIntegralLog(int page, String month, int integralType, final ActionLogoutCallbackListener<IntegralExpLogNewBean> listener) {
        api.getIntegralLog(PAGE_SIZE, page, month, integralType, new ApiLogoutCallBack<ApiResponse<IntegralExpLogNewBean>>() {
            @Override
            public void onSuccess(ApiResponse<IntegralExpLogNewBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);

            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Size comes first here too, at PAGE_SIZE * 2 = 20 per page; the result is a plain list
     * through successHandlerList.
     */
    @Override
    public void getExchangeLog(int page, final ActionLogoutCallbackListener<List<IntegralExpLogBean>> listener) {
        api.getExchangeLog(PAGE_SIZE * 2, page, new ApiLogoutCallBack<ApiListResponse<List<IntegralExpLogBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<IntegralExpLogBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * appId is forwarded unchanged. The RechargeSettingBean from the response goes to onSuccess,
     * or null for a null response.
     */
    @Override
    public void rechargeSetting(String appId, final ActionLogoutCallbackListener<RechargeSettingBean> listener) {
        api.rechargeSetting(appId, new ApiLogoutCallBack<ApiResponse<RechargeSettingBean>>() {
            @Override
            public void onSuccess(ApiResponse<RechargeSettingBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Single ImpDataBean without a logout path; a null response gives onSuccess(null).
     */
    @Override
    public void getImportantData(final ActionCallbackListener<ImpDataBean> listener) {
        api.getImportantData(new ApiCallBack<ApiResponse<ImpDataBean>>() {
            @Override
            public void onSuccess(ApiResponse<ImpDataBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The groups are taken from the response's data part by successHandlerList; missing data
     * becomes a "-13000" failure.
     */
    @Override
    public void getInvestSchoolList(final ActionCallbackListener<List<InvestSchoolGroupBean>> listener) {
        api.getInvestSchoolList(new ApiCallBack<ApiListResponse<List<InvestSchoolGroupBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<InvestSchoolGroupBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One PriceDiffMapBean from the response; there are no arguments and no logout path.
     */
    @Override
    public void getPrepayPriceDiff(final ActionCallbackListener<PriceDiffMapBean> listener) {
        api.getPrepayPriceDiff(new ApiCallBack<ApiResponse<PriceDiffMapBean>>() {
            @Override
            public void onSuccess(ApiResponse<PriceDiffMapBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the whole PrepayOrderItemBean with no local checks; a session end is forwarded to
     * onLogout.
     */
    @Override
    public void prepayOrderApply(PrepayOrderItemBean bean, final ActionLogoutCallbackListener<Void> listener) {
        api.prepayOrderApply(bean, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Only type and page go to the Api. No page size is sent from here, unlike getUserMoneyLog,
     * which always sends PAGE_SIZE.
     */
    @Override
    public void getPrepayList(int type, int page, final ActionLogoutCallbackListener<List<PrepayOrderItemBean>> listener) {
        api.getPrepayList(type, page, new ApiLogoutCallBack<ApiListResponse<List<PrepayOrderItemBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<PrepayOrderItemBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * orderId, buyData and correct go to the Api as given, all as strings with no parsing here.
     */
    @Override
    public void editPrepayOrder(String orderId, String buyData, String correct, final ActionLogoutCallbackListener<Void> listener) {
        api.editPrepayOrder(orderId, buyData, correct, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Forwards orderId unchecked; success, failure or logout each reach the matching listener
     * method.
     */
    @Override
    public void undoPrepayOrder(String orderId, final ActionLogoutCallbackListener<Void> listener) {
        api.undoPrepayOrder(orderId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments besides the listener; the Void result is passed through successHandler like any
     * other.
     */
    @Override
    public void sendTicket(final ActionLogoutCallbackListener<Void> listener) {
        api.sendTicket(new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Gift list through successHandlerList; a missing data part becomes a "-13000" failure rather
     * than an empty list.
     */
    @Override
    public void getGiftList(final ActionLogoutCallbackListener<List<BBSGiftBean>> listener) {
        api.getGiftList(new ApiLogoutCallBack<ApiListResponse<List<BBSGiftBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<BBSGiftBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * tid, toUser and giftId are forwarded unchecked and in that order.
     */
    @Override
    public void sendGift(String tid, String toUser, String giftId, final ActionLogoutCallbackListener<Void> listener) {
        api.sendGift(tid, toUser, giftId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * integral and number arrive as strings and are sent unparsed, so any numeric check is left to
     * the Api or server. The new RedBoxInfoBean reaches onSuccess.
     */
    @Override
    public void redBoxCreate(String integral, String number, final ActionLogoutCallbackListener<RedBoxInfoBean> listener) {
        api.redBoxCreate(integral, number, new ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<RedBoxInfoBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * rid is forwarded unchecked; the listener gets the response's data part on success.
     */
    @Override
    public void redBoxDelete(String rid, final ActionLogoutCallbackListener<Void> listener) {
        api.redBoxDelete(rid, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Returns the RedBoxInfoBean the Api sends back for rid, unwrapped by successHandler.
     */
    @Override
    public void redBoxPost(String rid, final ActionLogoutCallbackListener<RedBoxInfoBean> listener) {
        api.redBoxPost(rid, new ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>>() {
            @Override
            public void onSuccess(ApiResponse<RedBoxInfoBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Single NoticeBean without a logout path; a null response gives onSuccess(null).
     */
    @Override
    public void indexNotice(final ActionCallbackListener<NoticeBean> listener) {
        api.indexNotice(new ApiCallBack<ApiResponse<NoticeBean>>() {
            @Override
            public void onSuccess(ApiResponse<NoticeBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List of ActivityBean through successHandlerList, so missing data is a failure, not success
     * with null.
     */
    @Override
    public void indexActivity(final ActionCallbackListener<List<ActivityBean>> listener) {
        api.indexActivity(new ApiCallBack<ApiListResponse<List<ActivityBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ActivityBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * proCode and lossNum are forwarded as strings without checks.
     */
    @Override
    public void practiceAdd(String proCode, String lossNum, final ActionLogoutCallbackListener<Void> listener) {
        api.practiceAdd(proCode, lossNum, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One PracticeUserBean from the response's data part, with logout forwarding.
     */
    @Override
    public void practiceUser(final ActionLogoutCallbackListener<PracticeUserBean> listener) {
        api.practiceUser(new ApiLogoutCallBack<ApiResponse<PracticeUserBean>>() {
            @Override
            public void onSuccess(ApiResponse<PracticeUserBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Paged by page alone with no size sent from here; the result is one PracticeLogBean, not a
     * list.
     */
    @Override
    public void practiceLog(int page, final ActionLogoutCallbackListener<PracticeLogBean> listener) {
        api.practiceLog(page, new ApiLogoutCallBack<ApiResponse<PracticeLogBean>>() {
            @Override
            public void onSuccess(ApiResponse<PracticeLogBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * type is forwarded unchanged; the ranking comes back as a list unpacked by
     * successHandlerList.
     */
    @Override
    public void practiceRank(int type, final ActionLogoutCallbackListener<List<PracticeRankBean>> listener) {
        api.practiceRank(type, new ApiLogoutCallBack<ApiListResponse<List<PracticeRankBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<PracticeRankBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same address as getNewsInfoUrl but without the template part: for id "42" it ends with
     * news_info1?id=42.
     */
    @Override
    public String getUrlByNewId(String id) {
        return DataUtils.getHost(mContext) + "index/news_info1?id=" + id;
    }

    /**
     * orderNo and smsCode are forwarded unchecked; the response's data part goes to onSuccess.
     */
    @Override
    public void userRechargeConfirm(String orderNo, String smsCode, final ActionLogoutCallbackListener<Void> listener) {
        api.userRechargeConfirm(orderNo, smsCode, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Address list through successHandlerList, with logout forwarding.
     */
    @Override
    public void getAddressList(final ActionLogoutCallbackListener<List<AddressBean>> listener) {
        api.getAddressList(new ApiLogoutCallBack<ApiListResponse<List<AddressBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<AddressBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The AddressBean goes to the Api unchanged; this class does not distinguish a new address
     * from an edited one.
     */
    @Override
    public void createEditAddress(AddressBean addressBean, final ActionLogoutCallbackListener<Void> listener) {
        api.createEditAddress(addressBean, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * id is forwarded unchecked; the result is a Void success, a failure, or a logout.
     */
    @Override
    public void deleteAddress(String id, final ActionLogoutCallbackListener<Void> listener) {
        api.deleteAddress(id, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * id is forwarded unchecked, with the same handling as deleteAddress.
     */
    @Override
    public void defaultAddress(String id, final ActionLogoutCallbackListener<Void> listener) {
        api.defaultAddress(id, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * addressId, orderId, amount and useTicket go to the Api unchanged, and the GoodsBean from the
     * response reaches onSuccess. The listener is captured without final, which compiles because
     * it is never reassigned.
     */
    @Override
    public void createProduct(String addressId, String orderId, int amount, int useTicket, ActionLogoutCallbackListener<GoodsBean> listener) {
        api.createProduct(addressId, orderId, amount, useTicket, new ApiLogoutCallBack<ApiResponse<GoodsBean>>() {
            @Override
            public void onSuccess(ApiResponse<GoodsBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * page and status are forwarded, with no page size sent from here; the list is unpacked by
     * successHandlerList.
     */
    @Override
    public void getProductList(int page, int status, ActionLogoutCallbackListener<List<GoodsListBean>> listener) {
        api.getProductList(page, status, new ApiLogoutCallBack<ApiListResponse<List<GoodsListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GoodsListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * orderId is forwarded unchecked; the listener receives the Void result or a logout.
     */
    @Override
    public void confirmProduct(String orderId, ActionLogoutCallbackListener<Void> listener) {
        api.confirmProduct(orderId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Ticket list filtered by type and unpacked by successHandlerList; a missing data part becomes
     * a failure.
     */
    @Override
    public void getProductTicket(int type, ActionLogoutCallbackListener<List<TicketInfoBean>> listener) {
        api.getProductTicket(type, new ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<TicketInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same shape as getProductTicket, but the items are GoodsTicketInfoBean.
     */
    @Override
    public void getRetailTicket(int type, ActionLogoutCallbackListener<List<GoodsTicketInfoBean>> listener) {
        api.getRetailTicket(type, new ApiLogoutCallBack<ApiListResponse<List<GoodsTicketInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GoodsTicketInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Requests one FaqBean for the given type as data, whereas getTradeHelpUrl builds a page
     * address for a type.
     */
    @Override
    public void getAppFaq(int type, ActionLogoutCallbackListener<FaqBean> listener) {
        api.getAppFaq(type, new ApiLogoutCallBack<ApiResponse<FaqBean>>() {
            @Override
            public void onSuccess(ApiResponse<FaqBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * keyword and page are forwarded; a null or empty keyword is not rejected here.
     */
    @Override
    public void getShopGoodsList(String keyword, int page, ActionLogoutCallbackListener<List<ShopGoodsListBean>> listener) {
        api.getShopGoodsList(keyword, page, new ApiLogoutCallBack<ApiListResponse<List<ShopGoodsListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ShopGoodsListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the CreateShopProductBean unchanged and reports a Void result.
     */
    @Override
    public void createShopOrder(CreateShopProductBean shopProductBean, ActionLogoutCallbackListener<Void> listener) {
        api.createShopOrder(shopProductBean, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * page and status are forwarded, and the list result comes through successHandlerList.
     */
    @Override
    public void getShopOrderList(int page, int status, ActionLogoutCallbackListener<List<ShopOrderListBean>> listener) {
        api.getShopOrderList(page, status, new ApiLogoutCallBack<ApiListResponse<List<ShopOrderListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<ShopOrderListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * orderId and type are forwarded as given, with no local checks.
     */
    @Override
    public void confirmShopOrder(String orderId, int type, ActionLogoutCallbackListener<Void> listener) {
        api.confirmShopOrder(orderId, type, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One LuckNumBean from the response's data part, with logout forwarding.
     */
    @Override
    public void luckNum(ActionLogoutCallbackListener<LuckNumBean> listener) {
        api.luckNum(new ApiLogoutCallBack<ApiResponse<LuckNumBean>>() {
            @Override
            public void onSuccess(ApiResponse<LuckNumBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * num is forwarded as an int with no range check.
     */
    @Override
    public void luckPost(int num, ActionLogoutCallbackListener<LuckPostBean> listener) {
        api.luckPost(num, new ApiLogoutCallBack<ApiResponse<LuckPostBean>>() {
            @Override
            public void onSuccess(ApiResponse<LuckPostBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The caller picks the page size through pageCount here, unlike the methods that fix it with
     * PAGE_SIZE.
     */
    @Override
    public void luckLog(int page, int pageCount, ActionLogoutCallbackListener<List<LuckLogBean>> listener) {
        api.luckLog(page, pageCount, new ApiLogoutCallBack<ApiListResponse<List<LuckLogBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<LuckLogBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List of LuckReportBean through successHandlerList; missing data is a "-13000" failure.
     */
    @Override
    public void luck_profit(ActionLogoutCallbackListener<List<LuckReportBean>> listener) {
        api.luck_profit(new ApiLogoutCallBack<ApiListResponse<List<LuckReportBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<LuckReportBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One LuckDayBean from the response, or null when the response is null.
     */
    @Override
    public void luck_day(ActionLogoutCallbackListener<LuckDayBean> listener) {
        api.luck_day(new ApiLogoutCallBack<ApiResponse<LuckDayBean>>() {
            @Override
            public void onSuccess(ApiResponse<LuckDayBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One GuessNumberBean from the response, or null when the response is null.
     */
    @Override
    public void guessNumber(ActionLogoutCallbackListener<GuessNumberBean> listener) {
        api.guessNumber(new ApiLogoutCallBack<ApiResponse<GuessNumberBean>>() {
            @Override
            public void onSuccess(ApiResponse<GuessNumberBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The GuessPostBean is sent unchanged, with no local checks.
     */
    @Override
    public void guessPost(GuessPostBean bean, ActionLogoutCallbackListener<Void> listener) {
        api.guessPost(bean, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * type, page and pageCount are forwarded in that order; the caller sets the page size.
     */
    @Override
    public void guessLog(int type, int page, int pageCount, ActionLogoutCallbackListener<List<GuessLogBean>> listener) {
        api.guessLog(type, page, pageCount, new ApiLogoutCallBack<ApiListResponse<List<GuessLogBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GuessLogBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same argument order as guessLog, returning GuessCardBean items through successHandlerList.
     */
    @Override
    public void guessCardList(int type, int page, int pageCount, ActionLogoutCallbackListener<List<GuessCardBean>> listener) {
        api.guessCardList(type, page, pageCount, new ApiLogoutCallBack<ApiListResponse<List<GuessCardBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GuessCardBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * type is forwarded; the list result goes through successHandlerList.
     */
    @Override
    public void guessTopList(int type, ActionLogoutCallbackListener<List<GuessTopBean>> listener) {
        api.guessTopList(type, new ApiLogoutCallBack<ApiListResponse<List<GuessTopBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GuessTopBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List request without arguments, with logout forwarding.
     */
    @Override
    public void guessProfitList(ActionLogoutCallbackListener<List<GuessProfitBean>> listener) {
        api.guessProfitList(new ApiLogoutCallBack<ApiListResponse<List<GuessProfitBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<GuessProfitBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Each call makes a single request; nothing here repeats or schedules it.
     */
    @Override
    public void loopPushList(ActionLogoutCallbackListener<List<FreshListBean>> listener) {
        api.loopPushList(new ApiLogoutCallBack<ApiListResponse<List<FreshListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FreshListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * pushId is forwarded unchecked; the listener gets a Void result or a logout.
     */
    @Override
    public void uploadPushId(String pushId, ActionLogoutCallbackListener<Void> listener) {
        api.uploadPushId(pushId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Returns a list of HomeData, so a null data part is a failure, unlike getHotActivity, where a
     * null response gives onSuccess(null).
     */
    @Override
    public void advertSetting(final ActionCallbackListener<List<HomeData>> listener) {
        api.advertSetting(new ApiCallBack<ApiListResponse<List<HomeData>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<HomeData>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Sends the OppoPostBean through a plain ApiCallBack, so there is no logout path.
     */
    @Override
    public void uploadOppoPost(OppoPostBean bean, final ActionCallbackListener<Void> listener) {
        api.uploadOppoPost(bean, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same handling as uploadOppoPost for a VivoPostBean: success or failure only.
     */
    @Override
    public void uploadVivoPost(VivoPostBean bean, final ActionCallbackListener<Void> listener) {
        api.uploadVivoPost(bean, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same handling as uploadOppoPost for a MiPostBean.
     */
    @Override
    public void uploadMiPost(MiPostBean bean, final ActionCallbackListener<Void> listener) {
        api.uploadMiPost(bean, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same handling as uploadOppoPost for a UCPostBean.
     */
    @Override
    public void uploadUCPost(UCPostBean bean, final ActionCallbackListener<Void> listener) {
        api.uploadUCPost(bean, new ApiCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One TaskDataBean from the response's data part, with logout forwarding.
     */
    @Override
    public void getTaskList(final ActionLogoutCallbackListener<TaskDataBean> listener) {
        api.getTaskList(new ApiLogoutCallBack<ApiResponse<TaskDataBean>>() {
            @Override
            public void onSuccess(ApiResponse<TaskDataBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * taskId and addressId are forwarded unchecked; the TaskPostBean from the response reaches
     * onSuccess.
     */
    @Override
    public void postTaskById(String taskId, String addressId, final ActionLogoutCallbackListener<TaskPostBean> listener) {
        api.postTaskById(taskId, addressId, new ApiLogoutCallBack<ApiResponse<TaskPostBean>>() {
            @Override
            public void onSuccess(ApiResponse<TaskPostBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One SignListBean from the response, or null when the response is null.
     */
    @Override
    public void getSignList(final ActionLogoutCallbackListener<SignListBean> listener) {
        api.getSignList(new ApiLogoutCallBack<ApiResponse<SignListBean>>() {
            @Override
            public void onSuccess(ApiResponse<SignListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments; the SignPostBean from the response reaches onSuccess.
     */
    @Override
    public void postSign(final ActionLogoutCallbackListener<SignPostBean> listener) {
        api.postSign(new ApiLogoutCallBack<ApiResponse<SignPostBean>>() {
            @Override
            public void onSuccess(ApiResponse<SignPostBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * taskId is forwarded unchecked; the result is Void.
     */
    @Override
    public void postNewTaskById(String taskId, final ActionLogoutCallbackListener<Void> listener) {
        api.postNewTaskById(taskId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments besides the listener; the Void result, a failure or a logout is passed on.
     */
    @Override
    public void openKIndex(final ActionLogoutCallbackListener<Void> listener) {
        api.openKIndex(new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Same result type and handling as getTaskList, from a different Api method.
     */
    @Override
    public void getTaskListStat(final ActionLogoutCallbackListener<TaskDataBean> listener) {
        api.getTaskListStat(new ApiLogoutCallBack<ApiResponse<TaskDataBean>>() {
            @Override
            public void onSuccess(ApiResponse<TaskDataBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments besides the listener; the outcome goes through the shared handlers.
     */
    @Override
    public void cancelCode(final ActionLogoutCallbackListener<Void> listener) {
        api.cancelCode(new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * code is forwarded unchecked; success, failure and logout reach the matching listener
     * methods.
     */
    @Override
    public void cancelConfirm(String code, final ActionLogoutCallbackListener<Void> listener) {
        api.cancelConfirm(code, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }


    /**
     * Sends the FollowOrderRequestBean and delivers the list. The listener is a plain one with no
     * logout path.
     */
    @Override
    public void getFollowOrderList(FollowOrderRequestBean bean, final ActionCallbackListener<List<FollowOrderBean>> listener) {
        api.getFollowOrderList(bean, new ApiCallBack<ApiListResponse<List<FollowOrderBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FollowOrderBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List without arguments or a logout path; missing data is a "-13000" failure.
     */
    @Override
    public void getFollowGreatPeopleList(final ActionCallbackListener<List<FollowGreatPeople>> listener) {
        api.getFollowGreatPeopleList(new ApiCallBack<ApiListResponse<List<FollowGreatPeople>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FollowGreatPeople>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The listener type has an onLogout method, but the Api is given a plain ApiCallBack, so only
     * onSuccess and onFailure can be reached from this request.
     */
    @Override
    public void getFollowGreatPeopleInfo(String uid, final ActionLogoutCallbackListener<FollowGreatPeopleInfo> listener) {
        api.getFollowGreatPeopleInfo(uid, new ApiCallBack<ApiResponse<FollowGreatPeopleInfo>>() {
            @Override
            public void onSuccess(ApiResponse<FollowGreatPeopleInfo> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * userId and id are forwarded in that order; the list is unpacked by successHandlerList.
     */
    @Override
    public void getMyFollowList(String userId, String id, final ActionLogoutCallbackListener<List<FollowOrderBean>> listener) {
        api.getMyFollowList(userId, id,new ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FollowOrderBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * userId, id and status are forwarded; the list result comes through successHandlerList.
     */
    @Override
    public void getFollowOrderRecord(String userId, String id, int status, final ActionLogoutCallbackListener<List<FollowOrderBean>> listener) {
        api.getFollowOrderRecord(userId, id, status, new ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FollowOrderBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One CloseFollowBean from the response, with logout forwarding.
     */
    @Override
    public void closeFollow(final ActionLogoutCallbackListener<CloseFollowBean> listener) {
        api.closeFollow(new ApiLogoutCallBack<ApiResponse<CloseFollowBean>>() {
            @Override
            public void onSuccess(ApiResponse<CloseFollowBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List of HeaderBean with logout forwarding; missing data is a failure.
     */
    @Override
    public void getHeaderList(final ActionLogoutCallbackListener<List<HeaderBean>> listener) {
        api.getHeaderList(new ApiLogoutCallBack<ApiListResponse<List<HeaderBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<HeaderBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * headerId is forwarded unchecked; the result is Void.
     */
    @Override
    public void setUpdateHeader(String headerId, final ActionLogoutCallbackListener<Void> listener) {
        api.setUpdateHeader(headerId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One GetGoodsUrlBean from the response's data part, or null when the response is null.
     */
    @Override
    public void getGoodsUrl(final ActionLogoutCallbackListener<GetGoodsUrlBean> listener) {
        api.getGoodsUrl(new ApiLogoutCallBack<ApiResponse<GetGoodsUrlBean>>() {
            @Override
            public void onSuccess(ApiResponse<GetGoodsUrlBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One RedBoxNumListBean delivered through successHandler, so it arrives as a single object and
     * is not unpacked into a list here.
     */
    @Override
    public void redbox_num(final ActionLogoutCallbackListener<RedBoxNumListBean> listener) {
        api.redbox_num(new ApiLogoutCallBack<ApiResponse<RedBoxNumListBean>>() {
            @Override
            public void onSuccess(ApiResponse<RedBoxNumListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * cardId is an int here and is forwarded unchanged; the RedBoxPostBean reaches onSuccess.
     */
    @Override
    public void redbox_post(int cardId, final ActionLogoutCallbackListener<RedBoxPostBean> listener) {
        api.redbox_post(cardId, new ApiLogoutCallBack<ApiResponse<RedBoxPostBean>>() {
            @Override
            public void onSuccess(ApiResponse<RedBoxPostBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One RedBoxProfitListBean from the response, passed as a single object like redbox_num.
     */
    @Override
    public void redbox_profit(final ActionLogoutCallbackListener<RedBoxProfitListBean> listener) {
        api.redbox_profit(new ApiLogoutCallBack<ApiResponse<RedBoxProfitListBean>>() {
            @Override
            public void onSuccess(ApiResponse<RedBoxProfitListBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Notice list through successHandlerList, with no logout path.
     */
    @Override
    public void getNewNoticeList(final ActionCallbackListener<List<NewsNoticeBean>> listener) {
        api.getNewNoticeList(new ApiCallBack<ApiListResponse<List<NewsNoticeBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<NewsNoticeBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Only page is sent, with no page size from here; the messages arrive as a list.
     */
    @Override
    public void getMsgList(int page, final ActionLogoutCallbackListener<List<UserMessageBean>> listener) {
        api.getMsgList(page, new ApiLogoutCallBack<ApiListResponse<List<UserMessageBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<UserMessageBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * msgId is forwarded unchecked; the result is Void.
     */
    @Override
    public void editPushMsg(String msgId, final ActionLogoutCallbackListener<Void> listener) {
        api.editPushMsg(msgId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One TigerUserInfo from the response, or null for a null response.
     */
    @Override
    public void getTigerInfo(final ActionLogoutCallbackListener<TigerUserInfo> listener) {
        api.getTigerInfo(new ApiLogoutCallBack<ApiResponse<TigerUserInfo>>() {
            @Override
            public void onSuccess(ApiResponse<TigerUserInfo> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments; the TigerDrawBean from the response reaches onSuccess.
     */
    @Override
    public void tigerDraw(final ActionLogoutCallbackListener<TigerDrawBean> listener) {
        api.tigerDraw(new ApiLogoutCallBack<ApiResponse<TigerDrawBean>>() {
            @Override
            public void onSuccess(ApiResponse<TigerDrawBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List of TigerNewBean through successHandlerList, with logout forwarding.
     */
    @Override
    public void getTigerNew(final ActionLogoutCallbackListener<List<TigerNewBean>> listener) {
        api.getTigerNew(new ApiLogoutCallBack<ApiListResponse<List<TigerNewBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<TigerNewBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * List of DayBean with no logout path; missing data is a "-13000" failure.
     */
    @Override
    public void indexDay(final ActionCallbackListener<List<DayBean>> listener) {
        api.indexDay(new ApiCallBack<ApiListResponse<List<DayBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<DayBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

        });
    }

    /**
     * The Api returns a bare List<CalendarBean>, so success is posted here directly without
     * unwrapping, while failures still go through failedHandler.
     */
    @Override
    public void getCalendarData(String date, final ActionCallbackListener<List<CalendarBean>> listener) {
        api.getCalendarData(date, new ApiCallBack<List<CalendarBean>>() {
            @Override
            public void onSuccess(final List<CalendarBean> data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

        });
    }

    /**
     * The bare CalendarDetail is posted as received, whatever its value; failures use
     * failedHandler.
     */
    @Override
    public void getCalendarDetail(String id, final ActionCallbackListener<CalendarDetail> listener) {
        api.getCalendarDetail(id, new ApiCallBack<CalendarDetail>() {
            @Override
            public void onSuccess(final CalendarDetail data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

        });
    }

    /**
     * Same item type as getProfitBrocastList, but from a different Api method; missing data is a
     * failure.
     */
    @Override
    public void getProfitNewList(final ActionCallbackListener<List<SellOrderInfoBean>> listener) {
        api.getProfitNewList(new ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<SellOrderInfoBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One LuckyDetailBean from the response, with logout forwarding.
     */
    @Override
    public void getLuckyDetail(final ActionLogoutCallbackListener<LuckyDetailBean> listener) {
        api.getLuckyDetail(new ApiLogoutCallBack<ApiResponse<LuckyDetailBean>>() {
            @Override
            public void onSuccess(ApiResponse<LuckyDetailBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The FollowUserBean is sent unchanged; the result is Void.
     */
    @Override
    public void followUser(FollowUserBean bean, final ActionLogoutCallbackListener<Void> listener) {
        api.followUser(bean, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * type and page are forwarded, with no page size sent from here.
     */
    @Override
    public void followList(int type, int page, final ActionLogoutCallbackListener<List<FollowListBean>> listener) {
        api.followList(type, page, new ApiLogoutCallBack<ApiListResponse<List<FollowListBean>>>() {
            @Override
            public void onSuccess(ApiListResponse<List<FollowListBean>> response) {
                successHandlerList(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * No arguments. As with any ApiLogoutCallBack request, the Api may answer with onLogout
     * instead of success or failure.
     */
    @Override
    public void userLogOff(final ActionLogoutCallbackListener<Void> listener) {
        api.userLogOff(new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One TxLiveTokenBean from the response's data part, or null for a null response.
     */
    @Override
    public void getTxLiveToken(final ActionLogoutCallbackListener<TxLiveTokenBean> listener) {
        api.getTxLiveToken(new ApiLogoutCallBack<ApiResponse<TxLiveTokenBean>>() {
            @Override
            public void onSuccess(ApiResponse<TxLiveTokenBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * userName and certNo are forwarded unchecked; the VerificationBean reaches onSuccess.
     */
    @Override
    public void verification(String userName, String certNo, final ActionLogoutCallbackListener<VerificationBean> listener) {
        api.verification(userName,certNo, new ApiLogoutCallBack<ApiResponse<VerificationBean>>() {
            @Override
            public void onSuccess(ApiResponse<VerificationBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * All six strings are forwarded in parameter order, and the result is a VerificationBean, as
     * in verification.
     */
    @Override
    public void bindCardConfirm(String cardUserName, String certNo, String orderNo, String checkRest, String smsCode, String bindCardId,
                                final ActionLogoutCallbackListener<VerificationBean> listener) {
        api.bindCardConfirm(cardUserName, certNo, orderNo, checkRest, smsCode, bindCardId, new ApiLogoutCallBack<ApiResponse<VerificationBean>>() {
            @Override
            public void onSuccess(ApiResponse<VerificationBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * The two image strings are forwarded as given; the UserIdCardBean from the response reaches
     * onSuccess.
     */
    @Override
    public void uploadCert(String idcardImg, String idcardmImg, final ActionLogoutCallbackListener<UserIdCardBean> listener) {
        api.uploadCert(idcardImg, idcardmImg, new ApiLogoutCallBack<ApiResponse<UserIdCardBean>>() {
            @Override
            public void onSuccess(ApiResponse<UserIdCardBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * name and requestId are forwarded unchecked; the result is Void.
     */
    @Override
    public void uploadCertConfirm(String name, String requestId, final ActionLogoutCallbackListener<Void> listener) {
        api.uploadCertConfirm(name, requestId, new ApiLogoutCallBack<ApiResponse<Void>>() {
            @Override
            public void onSuccess(ApiResponse<Void> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Seven strings are forwarded in parameter order with none checked locally, unlike the card
     * number and name checks in bindCard.
     */
    @Override
    public void bankVerify(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String checkRest, String orderNo, final ActionLogoutCallbackListener<CardIdBean> listener) {
        api.bankVerify(bankCode, cardNo, cardUserName, certNo, phone, checkRest, orderNo, new ApiLogoutCallBack<ApiResponse<CardIdBean>>() {
            @Override
            public void onSuccess(ApiResponse<CardIdBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * One CgBankBean from the response, with logout forwarding.
     */
    @Override
    public void getCGBankInfo(final ActionLogoutCallbackListener<CgBankBean> listener) {
        api.getCGBankInfo(new ApiLogoutCallBack<ApiResponse<CgBankBean>>() {
            @Override
            public void onSuccess(ApiResponse<CgBankBean> response) {
                successHandler(response, listener);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                failedHandler(listener, errorCode, message);
            }

            @Override
            public void onLogout(String errorCode, String message) {
                logoutHandler(listener, errorCode, message);
            }
        });
    }

    /**
     * Decides success on the calling thread, before posting, by testing the response and its data
     * part. If either is null the listener gets a "-13000" failure with NULL_DATA_MSG. Otherwise
     * it gets getList() from the data part, which is passed on without its own check.
     */
    private void successHandlerList(final ApiListResponse data, final ActionCallbackListener listener) {
        if (data != null && data.getData() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // getList runs inside the Runnable, so the list is read when the Handler runs
                    // the task, not when the response arrived.
                    listener.onSuccess(data.getData().getList());
                }
            });
        } else {
            // failedHandler posts too, so both branches reach the listener on the Handler thread.
            failedHandler(listener, "-13000", NULL_DATA_MSG);
        }
    }

    /**
     * The overload for ActionLogoutCallbackListener has the same body; Java picks between them at
     * compile time from the listener argument's declared type.
     */
    private void successHandlerList(final ApiListResponse data, final ActionLogoutCallbackListener listener) {
        if (data != null && data.getData() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(data.getData().getList());
                }
            });
        } else {
            failedHandler(listener, "-13000", NULL_DATA_MSG);
        }
    }

    /**
     * Posts unconditionally: a null response becomes onSuccess(null), never a failure, so
     * single-object listeners must handle null. Raw types are used, so nothing here checks that
     * getData matches the listener's type parameter.
     */
    private void successHandler(final ApiResponse data, final ActionCallbackListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // getData is read on the Handler thread inside the Runnable, just before the
                    // listener call.
                    listener.onSuccess(data.getData());
                } else {
                    listener.onSuccess(null);
                }

            }
        });
    }

    /**
     * Same body as the ActionCallbackListener overload, chosen by the listener argument's declared
     * type.
     */
    private void successHandler(final ApiResponse data, final ActionLogoutCallbackListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onSuccess(data.getData());
                } else {
                    listener.onSuccess(null);
                }

            }
        });
    }

    /**
     * Passes the code and message unchanged. Local validation failures, missing list data and most
     * Api failures end here; the fx methods post theirs directly.
     */
    private void failedHandler(final ActionCallbackListener listener, final String errorCode, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Same for ActionLogoutCallbackListener; it only ever calls onFailure, never onLogout.
     */
    private void failedHandler(final ActionLogoutCallbackListener listener, final String errorCode, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * The only place onLogout is called, reached from the onLogout methods of the
     * ApiLogoutCallBack instances built in this class.
     */
    private void logoutHandler(final ActionLogoutCallbackListener listener, final String errorCode, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(errorCode, message);
            }
        });
    }

    @Override
    public void bindCard(String bankId, String branchBankId, String cardNo, String accountName,
                         String areaCode, String phone, String smsCode,
                         final ActionLogoutCallbackListener<CardIdBean> listener) {}

    /**
     * Base page size: 10 in getUserMoneyLog, getTicketList, getNewsList and getIntegralLog, 15 in
     * getHistoryOrderList (PAGE_SIZE + 5) and 20 in getExchangeLog (PAGE_SIZE * 2). Changing it
     * changes every one of these.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Number of tickets exchanged per exchangeTicket call, sent as num. Used only there.
     */
    private static final int EXCHANGE_NUM = 1;
}

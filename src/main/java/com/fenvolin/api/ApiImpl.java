/*
 * Implements the Api interface as a thin request layer over one shared OkHttpEngine. Most request
 * methods fill a parameter map, post it to a relative endpoint path, and turn the raw response
 * string into a typed ApiResponse or ApiListResponse with one Gson instance before calling the
 * caller's callback. Most failure handlers follow one of three patterns: a "-400" code re-posts
 * the same request with the same listener (methods taking ApiCallBack), goes to onLogout (methods
 * taking ApiLogoutCallBack), or every code is forwarded unchanged. Methods wrapped in try/catch
 * turn any exception thrown while the request is set up into code "-13000" with
 * TIME_OUT_EVENT_MSG. A few methods send full-URL GETs to external market and calendar hosts and
 * reshape the JSON before mapping it, while four image methods only delegate to an ImageLoader;
 * the K-line cache used by getKlineMap is the only state kept between calls.
 */
package com.fenvolin.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiImpl implements Api {

  /**
   * Shared HTTP engine from OkHttpEngine.getInstance. Every request here goes through its
   * postAsync, postKMap or getAsync: relative endpoint paths for backend calls and complete URLs
   * for the external feeds.
   */
  private OkHttpEngine mOkHttpEngine;

  /**
   * Loader created for this ApiImpl alone. displayImage, removeImage, clearImageMemory and
   * clearAllImage only forward to it and add no logic of their own.
   */
  private ImageLoader imageLoader;

  /**
   * One Gson reused by every success handler. Each handler builds its own TypeToken so that
   * generic wrappers such as ApiListResponse<List<X>> keep their element type at runtime, which a
   * plain Class argument would lose to erasure.
   */
  private Gson mGson;

  /**
   * Paired with the local code "-13000" in two cases: request setup throws inside a try block, or
   * an external-feed method cannot parse the returned body as the JSON it expects.
   */
  private static final String TIME_OUT_EVENT_MSG = "网络异常，请重试";
  /**
   * Held for DataUtils.getOAID in the register and login flows and for the K-line cache in
   * getKlineMap, both of which take a Context.
   */
  private Context mContext;

  /**
   * Builds every collaborator eagerly, so a usable Context must be passed in. The engine comes
   * from getInstance, while the ImageLoader and the Gson are new to this object.
   */
  public ApiImpl(Context mContext) {
    mOkHttpEngine = OkHttpEngine.getInstance(mContext);
    imageLoader = new ImageLoader(mContext);
    mGson = new Gson();
    this.mContext = mContext;
  }

  /**
   * The argument order changes on the way through: this method takes the view first, but the
   * loader call takes the url first, then the view, then the placeholder resource id.
   */
  @Override public void displayImage(ImageView iv, String url, int defaultImage) {
    imageLoader.displayImage(url, iv, defaultImage);
  }

  @Override public void removeImage(String url) {
    // Drops only the in-memory entry for this one url. clearImageMemory empties the whole memory
    // cache, and clearAllImage calls clearAllCache instead.
    imageLoader.removeMemory(url);
  }

  @Override public void clearImageMemory() {
    imageLoader.clearMemory();
  }

  @Override public void clearAllImage() {
    imageLoader.clearAllCache();
  }

  /**
   * 获取accessToken，失败时最多重试5次
   */
  @Override public void getAccessToken(final ApiCallBack<ApiResponse<Void>> callBack) {
    // Has its own retry rule in place of the -400 check used elsewhere: any failure code triggers
    // another post until the counter reaches 5, and only then is the failure forwarded.
    try {
      mOkHttpEngine.postAsync(null, "oauth/access_token", new ApiCallBack<String>() {
        // The counter is a field of the anonymous listener, so it is shared by every retry of this
        // one call and starts at zero again on the next getAccessToken. Trace: the first failure
        // sees count 0 and retries, and the failures at counts 1 to 4 retry too. The failure that
        // arrives with count 5 is forwarded, so there are six attempts in total.
        int count = 0;

        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<Void>>() {
          }.getType();
          // With Void as the data type, only the wrapper fields of the reply are filled. The
          // caller still receives the parsed wrapper, not null.
          ApiResponse<Void> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (count < 5) {
            count += 1;
            // Passing this reuses the same listener, and that is what carries count forward. A new
            // listener would reset count and lift the cap.
            mOkHttpEngine.postAsync(null, "oauth/access_token", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      // Only exceptions thrown while the first post is issued land here. The retries posted from
      // onFailure run outside this try.
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 检查版本是否更新
   */
  @Override public void updateVersion(String version, final ApiCallBack<ApiResponse<VersionBean>> callBack) {
    try {
      // The map is final so that the same instance can be sent again from inside the listener when
      // a retry is needed.
      final Map<String, Object> params = new HashMap<>();
      params.put("version", version);
      mOkHttpEngine.postAsync(params, "oauth/version", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<VersionBean>>() {
          }.getType();
          ApiResponse<VersionBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          // A "-400" reply posts the identical request again with this same listener. The cycle
          // ends only on success or on some other code, which is forwarded unchanged. errorCode
          // must be non-null because equals is called on it; the same holds for every failure
          // handler in this class that compares codes.
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "oauth/version", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      // Reached only if building the map or calling postAsync throws synchronously. The caller
      // then gets "-13000" with TIME_OUT_EVENT_MSG instead of seeing an exception.
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 系统登录
   */
  @Override public void indexLogin(final ApiCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Sends an empty map rather than null. The reply carries nothing the caller is given.
      mOkHttpEngine.postAsync(params, "goods/index_login", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // The body is never read. On success the caller always receives null, so it learns only
          // that the call completed.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "goods/index_login", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取IM账号
   */
  @Override public void getImAccount(final ApiCallBack<ApiResponse<IMBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty parameter map. The account data comes back as ApiResponse<IMBean>, and on -400 the
      // same empty request is simply posted again.
      mOkHttpEngine.postAsync(params, "user/add_im_user", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<IMBean>>() {
          }.getType();
          ApiResponse<IMBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/add_im_user", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 注册
   */
  @Override public void register(String phone, String verifyCode, String password, String pushId,
      final ApiCallBack<ApiResponse<UserInfoBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The phone number goes under the key mobile, the same key the code request and login use,
      // so the three calls line up on the server side.
      params.put("mobile", phone);
      params.put("code", verifyCode);
      // The password argument is sent under the key trade_password, whereas login sends its
      // password under the key password.
      params.put("trade_password", password);
      params.put("push_id", pushId);
      // The device identifier from DataUtils.getOAID is attached here as well as in login and
      // authOneKey, so each of the three entry points reports it.
      params.put("oaid", DataUtils.getOAID(mContext));
      mOkHttpEngine.postAsync(params, "user/sys_user_reg", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<UserInfoBean>>() {
          }.getType();
          ApiResponse<UserInfoBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          // Because the map is reused, a retried registration carries the same code, password and
          // push id as the first attempt.
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/sys_user_reg", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取注册验证码
   */
  @Override public void getRegisterCode(String phone, int type, final ApiCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("mobile", phone);
      // The int type is turned into text with + "", so 2 becomes "2". Other methods sometimes put
      // ints unconverted, so the wire form depends on the method.
      params.put("type", type + "");
      mOkHttpEngine.postAsync(params, "user/sys_reg_code", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Success is reported with null without reading the body, the same as every other
          // code-request method except withDrawCode and unBindCardSms.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/sys_reg_code", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 登录
   */
  @Override public void login(String phone, String password, String pushId,
      final ApiCallBack<ApiResponse<UserInfoBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("mobile", phone);
      // The password goes under the key password here, unlike register's trade_password, while
      // push_id and oaid are filled the same way.
      params.put("password", password);
      params.put("push_id", pushId);
      params.put("oaid", DataUtils.getOAID(mContext));
      mOkHttpEngine.postAsync(params, "user/sys_login", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<UserInfoBean>>() {
          }.getType();
          ApiResponse<UserInfoBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/sys_login", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 一键登录
   */
  @Override
  public void authOneKey(String accessToken, String pushId, final ApiCallBack<ApiResponse<UserInfoBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The token from the one-tap flow is posted under the camel-case key accessToken, while
      // push_id and oaid keep the snake case used elsewhere.
      params.put("accessToken", accessToken);
      params.put("push_id", pushId);
      params.put("oaid", DataUtils.getOAID(mContext));
      mOkHttpEngine.postAsync(params, "user_quick/quick_login", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<UserInfoBean>>() {
          }.getType();
          // Parsed into the same UserInfoBean wrapper that login and register return, so callers
          // can treat all three results alike.
          ApiResponse<UserInfoBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user_quick/quick_login", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 修改登录密码
   */
  @Override
  public void updatePassword(String newPassword, String oldPassword, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // New and old passwords travel as password and old_password, with no check here that they
      // differ.
      params.put("password", newPassword);
      params.put("old_password", oldPassword);
      mOkHttpEngine.postAsync(params, "user/edit_password", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          // Methods taking ApiLogoutCallBack do not retry on -400. They route it to onLogout so
          // the caller can treat it as an ended session, and every other code goes to onFailure.
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取忘记密码验证码
   */
  @Override
  public void resetPasswordCode(String mobile, int type, final ApiCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("mobile", mobile);
      // As in getRegisterCode, the int type is stringified, for example 1 becomes "1".
      params.put("type", type + "");
      mOkHttpEngine.postAsync(params, "user/sys_reset_password_code", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/sys_reset_password_code", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 忘记密码
   */
  @Override
  public void resetPassword(String mobile, String code, String newPassword, final ApiCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("mobile", mobile);
      params.put("code", code);
      // The new password is sent under password, the same key login reads, paired with the mobile
      // and the code from resetPasswordCode's flow.
      params.put("password", newPassword);
      mOkHttpEngine.postAsync(params, "user/sys_reset_password", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Success yields null, so the caller gets no session data and has to log in afterwards
          // to obtain one.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "user/sys_reset_password", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 修改昵称
   */
  @Override
  public void updateNickname(String nickname, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The nickname is sent as given; null or empty values are passed through without any check
      // here.
      params.put("nickname", nickname);
      mOkHttpEngine.postAsync(params, "user/edit_user_nickname", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Success yields null, so the caller has to update any nickname it shows on its own or
          // request the user data again.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取账户资金信息
   */
  @Override
  public void getAccount(String appId, final ApiLogoutCallBack<ApiResponse<AccountBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // An empty appId leaves the key out of the request entirely. A null appId throws here, and
      // the outer catch reports it as "-13000".
      if(!appId.isEmpty()){
        params.put("app_id", appId);
      }
      mOkHttpEngine.postAsync(params, "user/get_account", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<AccountBean>>() {
          }.getType();
          // The parsed AccountBean wrapper is passed straight on; a -400 here goes to onLogout
          // rather than being retried.
          ApiResponse<AccountBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取充值提现卡信息
   */
  @Override
  public void getBankCardList(final int channelId, final ApiLogoutCallBack<ApiResponse<UserBankCardBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // channelId is an int here and is put unconverted, while bindCard and unbindCard take it as
      // a String.
      params.put("channel_id", channelId);
      mOkHttpEngine.postAsync(params, "user/card_list", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<UserBankCardBean>>() {
          }.getType();
          ApiResponse<UserBankCardBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取绑卡银行卡列表
   */
  @Override public void getBanList(final ApiLogoutCallBack<ApiListResponse<List<BankListBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      mOkHttpEngine.postAsync(params, "user/bank_list", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // List endpoints are parsed with ApiListResponse, the wrapper used wherever the payload
          // is an array of records.
          Type type = new TypeToken<ApiListResponse<List<BankListBean>>>() {
          }.getType();
          ApiListResponse<List<BankListBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取城市列表
   */
  @Override public void getCityList(final ApiLogoutCallBack<ApiListResponse<List<ProvinceBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Although this is a goods path, failures follow the logout rule because the callback is an
      // ApiLogoutCallBack.
      mOkHttpEngine.postAsync(params, "goods/city_list", new ApiCallBack<String>(){
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<ProvinceBean>>>() {
          }.getType();
          ApiListResponse<List<ProvinceBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }
        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 绑卡信息
   */
  @Override
  public void bindCard(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String channelId,
      final ApiLogoutCallBack<ApiResponse<CardIdBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // All six values are Strings put as given. Null arguments become null map values, and how
      // those are written onto the wire is decided by OkHttpEngine.
      params.put("card_no", cardNo);
      params.put("card_user_name", cardUserName);
      params.put("bank_code", bankCode);
      params.put("cert_no", certNo);
      params.put("phone", phone);
      params.put("channel_id", channelId);
      mOkHttpEngine.postAsync(params, "user/bind_card", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<CardIdBean>>() {
          }.getType();
          ApiResponse<CardIdBean> result = mGson.fromJson(data, type);
          // The reply yields a CardIdBean, the same type bankVerify returns, which lets callers
          // handle both results alike.
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 验证银行卡信息
   */
  @Override
  public void bankVerify(String bankCode, String cardNo, String cardUserName, String certNo, String phone, String checkRest, String orderNo,
      final ApiLogoutCallBack<ApiResponse<CardIdBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("card_no", cardNo);
      params.put("card_user_name", cardUserName);
      params.put("bank_code", bankCode);
      params.put("cert_no", certNo);
      params.put("phone", phone);
      // check_rest and order_no are the two keys that set this call apart from bindCard; the other
      // five fields are filled the same way.
      params.put("check_rest", checkRest);
      params.put("order_no", orderNo);
      mOkHttpEngine.postAsync(params, "user/bank_verify", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<CardIdBean>>() {
          }.getType();
          ApiResponse<CardIdBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 解绑银行卡信息
   */
  @Override
  public void unbindCard(String cardId, String channelId, String smsCode, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The map carries channel_id and sms_code, both Strings, under the same key names that
      // withDraw uses.
      params.put("channel_id", channelId);
      params.put("sms_code", smsCode);
      mOkHttpEngine.postAsync(params, "user/unbind_card", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Success yields null, so no body field reaches the caller.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取是否实名认证
   */
  @Override public void getUserRameStatus(final ApiLogoutCallBack<ApiResponse<RealNameBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty request; the current status comes back in a RealNameBean.
      mOkHttpEngine.postAsync(params, "user/user_rame", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<RealNameBean>>() {
          }.getType();
          ApiResponse<RealNameBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 提交实名认证信息
   */
  @Override
  public void setUserRamne(String name, String idCard, final ApiLogoutCallBack<ApiResponse<RealNameBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The name and the id number are sent as given. The reply uses the same RealNameBean type as
      // getUserRameStatus, so a caller can refresh its state from either call.
      params.put("name", name);
      params.put("id_card", idCard);
      mOkHttpEngine.postAsync(params, "user/add_user_rame", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<RealNameBean>>() {
          }.getType();
          ApiResponse<RealNameBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 用户充值
   */
  @Override
  public void userRecharge(String code, final String amount, String cardNo, String cardUserName, String phone, String certNo,
      final ApiLogoutCallBack<ApiResponse<RechargeBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("code", code);
      // amount is a String passed through unchanged, so any formatting such as decimal places has
      // to be applied by the caller before this call.
      params.put("amount", amount);
      params.put("card_no", cardNo);
      params.put("card_user_name", cardUserName);
      params.put("phone", phone);
      params.put("cert_no", certNo);
      mOkHttpEngine.postAsync(params, "user/user_saving", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<RechargeBean>>() {
          }.getType();
          // RechargeBean is parsed and returned, unlike the withdraw calls, which report success
          // as null.
          ApiResponse<RechargeBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 用户提现
   */
  @Override
  public void userWithDraw(String amount, String cardId, String password, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("amount", amount);
      params.put("card_id", cardId);
      params.put("password", password);
      // Posts to the same user/user_withdraw path as withDraw, but with card_id and password
      // instead of channel_id and sms_code; the server tells the two apart by these keys.
      mOkHttpEngine.postAsync(params, "user/user_withdraw", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 用户提现（短信验证码）
   */
  @Override
  public void withDraw(String amount, String channelId, String smsCode, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("amount", amount);
      params.put("channel_id", channelId);
      params.put("sms_code", smsCode);
      // Same endpoint as userWithDraw, here identified by channel_id and confirmed with sms_code;
      // amount is again a String passed through.
      mOkHttpEngine.postAsync(params, "user/user_withdraw", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 提现验证码
   */

  @Override
  public void withDrawCode(final ApiLogoutCallBack<ApiResponse<SmsCode>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Unlike most code requests, the body is parsed and returned as ApiResponse<SmsCode> rather
      // than success being reported as null.
      mOkHttpEngine.postAsync(params, "user/withdraw_code", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<SmsCode>>() {
          }.getType();
          ApiResponse<SmsCode> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 解绑验证码
   */
  @Override
  public void unBindCardSms(final ApiLogoutCallBack<ApiResponse<SmsCode>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Like withDrawCode, the body is parsed into an SmsCode wrapper rather than discarded.
      mOkHttpEngine.postAsync(params, "user/unbind_card_sms", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<SmsCode>>() {
          }.getType();
          ApiResponse<SmsCode> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 资金流水
   */
  @Override public void getUserMoneyLog(int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<MoneyLogBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // type is fixed at "3" and is not a caller choice; only page and page_count vary. For
      // example page 2 with pageCount 20 sends type "3", page "2", page_count "20".
      params.put("type", "3");
      params.put("page", page + "");
      params.put("page_count", pageCount + "");
      mOkHttpEngine.postAsync(params, "user/money_log", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<MoneyLogBean>>>() {
          }.getType();
          ApiListResponse<List<MoneyLogBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取提现日志
   */
  @Override public void getUserWirhdrawLog(int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<WithdrawLogBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Paging values are stringified the same way as in getUserMoneyLog, but no type key is sent.
      params.put("page", page + "");
      params.put("page_count", pageCount + "");
      mOkHttpEngine.postAsync(params, "user/user_withdraw_log", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<WithdrawLogBean>>>() {
          }.getType();
          ApiListResponse<List<WithdrawLogBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取积分/用户卡/红包
   */
  @Override public void getTicketList(String type, int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // type is a String passed through as given, whereas page and page_count are stringified
      // ints.
      params.put("type", type);
      params.put("page", page + "");
      params.put("page_count", pageCount + "");
      mOkHttpEngine.postAsync(params, "user/user_ticket", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Inside the listener, type is the Gson Type local, which hides the method's String type
          // parameter; the parameter is used only above, when the map is filled.
          Type type = new TypeToken<ApiListResponse<List<TicketInfoBean>>>() {
          }.getType();
          ApiListResponse<List<TicketInfoBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 应用列表
   */
  @Override public void getAppList(final ApiCallBack<ApiListResponse<List<AppInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // A public list: on -400 it re-posts instead of logging out, since it takes a plain
      // ApiCallBack.
      mOkHttpEngine.postAsync(params, "index/app_list", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<AppInfoBean>>>() {
          }.getType();
          ApiListResponse<List<AppInfoBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/app_list", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 图片列表
   */
  @Override public void getImageList(String type, final ApiCallBack<ApiListResponse<List<ImageItemBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The type argument is passed through as given. The path is index/static_html, but the reply
      // is parsed as a list of ImageItemBean.
      params.put("type", type);
      mOkHttpEngine.postAsync(params, "index/static_html", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<ImageItemBean>>>() {
          }.getType();
          ApiListResponse<List<ImageItemBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/static_html", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 商品分组列表
   */
  @Override public void getProGroupList(String appId, final ApiCallBack<ApiListResponse<List<ProGroupBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // appId is put even when null or empty, unlike getAccount and getHoldOrderList, which each
      // leave the key out in one of those cases.
      params.put("app_id", appId);
      mOkHttpEngine.postAsync(params, "goods/goods_all_now", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<ProGroupBean>>>() {
          }.getType();
          ApiListResponse<List<ProGroupBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "goods/goods_all_now", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 商品详情
   */
  @Override
  public void getProGroupBean(String proCode, final ApiCallBack<ApiResponse<ProGroupBean>> callBack) {
    // No try/catch here, so an exception from building the map or from postAsync reaches the
    // caller directly instead of becoming "-13000".
    final Map<String, Object> params = new HashMap<>();
    params.put("pro_code", proCode);
    mOkHttpEngine.postAsync(params, "goods/goods_now", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<ProGroupBean>>() {
        }.getType();
        ApiResponse<ProGroupBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }
      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          // Same -400 re-post as the other public goods calls, reusing the map that holds
          // pro_code.
          mOkHttpEngine.postAsync(params, "goods/goods_now", this);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取盈利排行
   */
  @Override
  public void getProfitList(final ApiCallBack<ApiListResponse<List<ProfitItemBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty request; a list of ProfitItemBean is returned and -400 re-posts.
      mOkHttpEngine.postAsync(params, "index/yl_bang", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<ProfitItemBean>>>() {
          }.getType();
          ApiListResponse<List<ProfitItemBean>> result = mGson.fromJson(data, type);

          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/yl_bang", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取热门活动
   */
  @Override public void getHotActivity(final ApiCallBack<ApiResponse<HomeData>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      mOkHttpEngine.postAsync(params, "index/dice_in", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Parsed as a single HomeData, the same bean type advertSetting returns in list form.
          Type type = new TypeToken<ApiResponse<HomeData>>() {
          }.getType();
          ApiResponse<HomeData> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/dice_in", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取热门资讯
   */
  @Override public void getNewsList(int page, int pageCount, int hot,
      final ApiCallBack<ApiListResponse<List<NewsItemBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("page", page + "");
      params.put("page_count", pageCount + "");
      // The hot argument is sent under the key type. For example hot 1, page 2 and pageCount 20
      // give page "2", page_count "20", type "1".
      params.put("type", hot + "");
      mOkHttpEngine.postAsync(params, "index/news_list_all", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<NewsItemBean>>>() {
          }.getType();
          ApiListResponse<List<NewsItemBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/news_list_all", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取用户秒杀播报列表
   */
  @Override public void getProfitBrocastList(final ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty request; the result uses SellOrderInfoBean, the same record type getHistoryOrderList
      // returns.
      mOkHttpEngine.postAsync(params, "order/profit", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<SellOrderInfoBean>>>() {
          }.getType();
          ApiListResponse<List<SellOrderInfoBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "order/profit", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 从fx获取行情的id
   */
  @Override public void getMarketFromFx(String code, final ApiCallBack<FxGroupListBean> callBack) {
    // The host comes from the system property dinggou.backend when it is set, otherwise a fixed
    // market-data host. The same property name also overrides the calendar host in getCalendarData
    // and getCalendarDetail, so setting it redirects both feeds. code is appended without URL
    // encoding, and time, token and key are fixed query values.
    String url = System.getProperty("dinggou.backend", "http://htmmarket.fx678.com/") + "list.php?"
        + "excode="
        + code
        + "&time=1999999999&token=YOUR_FX678_TOKEN&key=YOUR_FX678_LIST_KEY";
    // A full-URL GET rather than a backend path, so neither the -400 retry nor the logout routing
    // applies; failures are forwarded as they come.
    mOkHttpEngine.getAsync(url, new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        try {
          // The feed returns a bare JSON array. It is wrapped as {"list": [...]} so that the array
          // sits under a list key when Gson maps the object onto FxGroupListBean.
          JSONArray jsonArray = new JSONArray(data);
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("list", jsonArray);
          FxGroupListBean listBean = mGson.fromJson(jsonObject.toString(), FxGroupListBean.class);
          callBack.onSuccess(listBean);
        } catch (JSONException e) {
          // A body that is not a JSON array is reported with the generic "-13000" code and message
          // rather than the raw text.
          callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 从fx获取单个商品的行情
   */
  @Override public void getFxPriceData(String market, String symbol, final ApiCallBack<ProGroupBean> callBack) {
    String encode = "";
    try {
      // The "|" separator between market and symbol is percent-encoded so it travels as one
      // query value. If UTF-8 is somehow unsupported, encode stays "" and market and symbol are
      // joined with nothing between them.
      encode = URLEncoder.encode ("|","utf-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // code is market, the encoded separator and symbol joined together. For market "A" and symbol
    // "B" the query carries code=A%7CB, since URLEncoder turns the bar into %7C.
    String url = System.getProperty("dinggou.backend", "http://htmmarket.fx678.com/") + "custom.php?"
        + "excode=custom&code="+ market + encode + symbol +"&time=1999999999&token=YOUR_FX678_TOKEN&key=YOUR_FX678_CUSTOM_KEY";
    mOkHttpEngine.getAsync(url, new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        try {
          // Plain substring replacement over the whole body renames the feed's field names before
          // parsing, for example {"High":"1.5","Sell":"1.4"} becomes
          // {"high_price":"1.5","latest_price":"1.4"}. Each replace runs over the output of the
          // previous one in the order written.
          String price = data.replace("High","high_price")
                             .replace("Low","lowwest_price")
                             .replace("Open","price_beginning")
                             .replace("LastClose","price_end_lastday")
                             .replace("Sell","latest_price")
                             .replace("QuoteTime","update_time");
          JSONArray jsonArray = new JSONArray(price);
          // Only the first array element is mapped onto ProGroupBean. An empty array makes get(0)
          // throw JSONException, which the catch reports as "-13000".
          callBack.onSuccess(mGson.fromJson(jsonArray.get(0).toString(), ProGroupBean.class));
        } catch (JSONException e) {
          callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        // Engine failures pass through unchanged; there is no retry for the external feed.
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 从fx获取商品的k线/分时
   */
  @Override public void getFxKLineData(String market, String symbol, String type,
      final ApiCallBack<KLineListBean> callBack) {
    String url;
    // The literal "minTime" selects the time.php endpoint and every other value selects kline.php,
    // while type is also sent as the type query value in both branches. A null type throws here,
    // outside any try, so the caller receives the exception.
    if (type.equals("minTime")) {
      url = System.getProperty("dinggou.backend", "http://htmmarket.fx678.com/") + "time.php?"
          + "excode="
          + market
          + "&code="
          + symbol
          + "&type="
          + type
          + "&time=1999999999&token=YOUR_FX678_TOKEN&key=YOUR_FX678_KLINE_KEY";
    } else {
      url = System.getProperty("dinggou.backend", "http://htmmarket.fx678.com/") + "kline.php?"
          + "excode="
          + market
          + "&code="
          + symbol
          + "&type="
          + type
          + "&time=1999999999&token=YOUR_FX678_TOKEN&key=YOUR_FX678_KLINE_KEY";
    }
    mOkHttpEngine.getAsync(url, new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        try {
          // replaceAll takes regular expressions, but these patterns have no metacharacters, so
          // each acts as a literal rename: {"UpdateTime":1,"Open":2} becomes {"time":1,"open":2}.
          String kLine = data.replaceAll("UpdateTime","time")
                             .replaceAll("Open","open")
                             .replaceAll("High","high")
                             .replaceAll("Low","low")
                             .replaceAll("Close","close");
          JSONArray jsonArray = new JSONArray(kLine);
          // Wrapped under a list key for the same reason as in getMarketFromFx, so that
          // KLineListBean is mapped from an object rather than a bare array.
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("list", jsonArray);
          KLineListBean listBean = mGson.fromJson(jsonObject.toString(), KLineListBean.class);
          callBack.onSuccess(listBean);
        } catch (JSONException e) {
          // Malformed or non-array bodies become "-13000", the same as the other feed methods.
          callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取k线数据，type为1时先回调缓存数据
   */
  @Override public void getKlineMap(String proCode, final int type, int page,
      final ApiCallBack<ApiResponse<KLineListBean>> callBack) {
    try {
      // The Type is built once up front because both the cache path and the network handler parse
      // the same wrapper type.
      final Type types = new TypeToken<ApiResponse<KLineListBean>>() {
      }.getType();
      // The cache key is the three values joined as text: proCode "XAU", type 1 and page 0 give
      // "XAU10".
      final String key = proCode + type + page;
      // Only type 1 uses the cache. When a cached string exists the callback fires at once from
      // it, and fires again when the network reply arrives, so a type 1 caller can receive two
      // onSuccess calls for one request.
      if (type == 1) {
        String cacheString =
            KDataCacheUtil.getInstance().getCacheDataByName(mContext, key);
        if (!TextUtils.isEmpty(cacheString)) {
          ApiResponse<KLineListBean> result = mGson.fromJson(cacheString, types);
          // Stamps the requested type onto the parsed data so the receiver can tell which chart
          // kind the payload belongs to. getData() must be non-null here; if it is not, the outer
          // catch turns the exception into "-13000".
          result.getData().type = type;
          callBack.onSuccess(result);
          // Logs the whole cached body at error level under the tag art whenever the cache is hit.
          Log.e("art", "通过缓存获取 " + key + "的数据" + cacheString);
        }
      }
      final Map<String, Object> params = new HashMap<>();
      params.put("pro_code", proCode);
      params.put("type", type + "");
      // page is put as an int while type is stringified, so the two travel in different forms.
      params.put("page", page);
      // The first attempt goes through postKMap rather than the postAsync used by most methods in
      // this class.
      mOkHttpEngine.postKMap(params, "goods/k_map", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          if (type == 1) {
            // The raw response text is stored before parsing and replaces the previous entry for
            // this key, so the next type 1 call with the same key starts from this reply.
            KDataCacheUtil.getInstance().putCacheDataByName(mContext, key, data);
          }
          ApiResponse<KLineListBean> result = mGson.fromJson(data, types);
          // Network results are stamped with the type as well, so cached and fresh payloads look
          // the same to the caller.
          result.getData().type = type;
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "goods/k_map", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override public void getKlineMapRand(String proCode, final int type,
      final ApiCallBack<ApiResponse<KLineListBean>> callBack) {
    try {
      // Same request shape as getKlineMap but with no page and no cache. Inside the listener the
      // Gson Type local named type hides the int type parameter, which is used only to fill the
      // map.
      final Map<String, Object> params = new HashMap<>();
      params.put("pro_code", proCode);
      params.put("type", type + "");
      mOkHttpEngine.postAsync(params, "goods/k_map_rand", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<KLineListBean>>() {
          }.getType();
          ApiResponse<KLineListBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "goods/k_map_rand", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取直播列表
   */
  @Override public void getLiveList(final ApiCallBack<ApiResponse<LiveListBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty request; the whole list arrives in one LiveListBean wrapper rather than an
      // ApiListResponse.
      mOkHttpEngine.postAsync(params, "index/direct_list", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<LiveListBean>>() {
          }.getType();
          ApiResponse<LiveListBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/direct_list", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 创建秒杀订单
   */
  @Override
  public void createOrder(OrderInfoBean orderInfo, final ApiLogoutCallBack<ApiResponse<CreateOrderResultBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Most numeric order fields are stringified with + "", so an int 100 becomes "100". goods_id
      // and is_first are put exactly as their getters return them.
      params.put("goods_id", orderInfo.getGoods_id());
      params.put("trade_type", orderInfo.getTrade_type() + "");
      params.put("amount", orderInfo.getAmount() + "");
      params.put("use_ticket", orderInfo.getUse_ticket() + "");
      params.put("target_profit", orderInfo.getTarget_profit() + "");
      params.put("stop_loss", orderInfo.getStop_loss() + "");
      params.put("deferred", orderInfo.getDeferred() + "");
      params.put("is_first",orderInfo.getIs_first());
      // follow_order_id is attached only when non-empty, so an order without one carries no such
      // key at all rather than an empty value.
      if(!TextUtils.isEmpty(orderInfo.getFollow_order_id())){
        params.put("follow_order_id", orderInfo.getFollow_order_id());
      }
      mOkHttpEngine.postAsync(params, "order/create_pro", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<CreateOrderResultBean>>() {
          }.getType();
          // The CreateOrderResultBean wrapper is returned; a -400 goes to onLogout, so an order is
          // never posted twice by this handler.
          ApiResponse<CreateOrderResultBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 秒杀订单
   */
  @Override public void sellOrder(String orderId, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Identified by order_id alone; success is reported as null without reading the body.
      params.put("order_id", orderId);
      mOkHttpEngine.postAsync(params, "order/manual_liqui", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 选择订单秒杀
   */
  @Override public void sellChooseOrder(List<String> orderIds, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The List object itself becomes the map value, not a joined string; how it is written onto
      // the wire is decided by OkHttpEngine.
      params.put("order_ids", orderIds);
      mOkHttpEngine.postAsync(params, "order/manual_liqui_all", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 持仓订单列表
   */
  @Override public void getHoldOrderList(String appId, final ApiLogoutCallBack<ApiListResponse<List<OrderInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Only a null appId is left out here, and an empty string is still sent, which is the
      // opposite of getAccount's handling.
      if(appId != null){
        params.put("app_id", appId);
      }
      mOkHttpEngine.postAsync(params, "order/user_no_manual_order",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiListResponse<List<OrderInfoBean>>>() {
              }.getType();
              ApiListResponse<List<OrderInfoBean>> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 修改订单信息
   */
  @Override
  public void editOrderInfo(String orderId, int targetProfit, int stopLoss, int deferred,
      ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // target_profit and stop_loss are stringified, so 50 and 20 are sent as "50" and "20".
      params.put("order_id", orderId);
      params.put("target_profit", targetProfit + "");
      params.put("stop_loss", stopLoss + "");
      mOkHttpEngine.postAsync(params, "order/set_order_price", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Success yields null; the caller has to fetch the order list again to see the new
          // values.
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取历史订单
   */
  @Override public void getHistoryOrderList(int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<SellOrderInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Paging values are sent as text, for example page 1 and pageCount 10 become "1" and "10".
      params.put("page_count", pageCount + "");
      params.put("page", page + "");
      mOkHttpEngine.postAsync(params, "order/order_list", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<SellOrderInfoBean>>>() {
          }.getType();
          ApiListResponse<List<SellOrderInfoBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取积分兑换的卡券列表
   */
  @Override public void getIntegralTicketList(final ApiCallBack<ApiListResponse<List<IntegralTicketBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Even though the path is under user, this call takes a plain ApiCallBack, so -400 re-posts
      // rather than logging out.
      mOkHttpEngine.postAsync(params, "user/integral_ticket_list",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiListResponse<List<IntegralTicketBean>>>() {
              }.getType();
              ApiListResponse<List<IntegralTicketBean>> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                mOkHttpEngine.postAsync(params, "user/integral_ticket_list", this);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 积分兑换活动卡券
   */
  @Override
  public void exchangeTicket(String money, int num, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // money is passed through as given and num is stringified, so num 3 becomes "3".
      params.put("money", money);
      params.put("num", num+ "");
      mOkHttpEngine.postAsync(params, "user/integral_ticket", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          callBack.onSuccess(null);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override public void getIntegralLog(int pageCount, int page, String month, int integralType,
      final ApiLogoutCallBack<ApiResponse<IntegralExpLogNewBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      params.put("page_count", pageCount + "");
      params.put("page", page + "");
      // month is also joined with "", so a null month is sent as the text "null" instead of being
      // left out.
      params.put("month", month + "");
      params.put("integral_type", integralType + "");
      mOkHttpEngine.postAsync(params, "user/integral_log",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiResponse<IntegralExpLogNewBean>>() {
              }.getType();
              // The log comes back as one IntegralExpLogNewBean wrapper, not as an ApiListResponse
              // list.
              ApiResponse<IntegralExpLogNewBean> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 积分卡券兑换日志
   */
  @Override
  public void getExchangeLog(int pageCount, int page, final ApiLogoutCallBack<ApiListResponse<List<IntegralExpLogBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Same paging form as getIntegralLog but without month or type; the records are
      // IntegralExpLogBean items.
      params.put("page_count", pageCount + "");
      params.put("page", page + "");
      mOkHttpEngine.postAsync(params, "user/exchange_log",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiListResponse<List<IntegralExpLogBean>>>() {
              }.getType();
              ApiListResponse<List<IntegralExpLogBean>> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override
  public void rechargeSetting(String appId, final ApiLogoutCallBack<ApiResponse<RechargeSettingBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // appId is put unconditionally, null included, and the reply is parsed into
      // RechargeSettingBean.
      params.put("app_id", appId);
      mOkHttpEngine.postAsync(params, "index/saving_setting_zj",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiResponse<RechargeSettingBean>>() {
              }.getType();
              ApiResponse<RechargeSettingBean> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override
  public void getImportantData(final ApiCallBack<ApiResponse<ImpDataBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Public data: -400 re-posts the empty request with the same listener.
      mOkHttpEngine.postAsync(params, "index/important_data",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiResponse<ImpDataBean>>() {
              }.getType();
              ApiResponse<ImpDataBean> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                mOkHttpEngine.postAsync(params, "index/important_data", this);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }


  /**
   * 投资学校列表
   */
  @Override
  public void getInvestSchoolList(final ApiCallBack<ApiListResponse<List<InvestSchoolGroupBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Same re-post rule; the result is a list of InvestSchoolGroupBean groups.
      mOkHttpEngine.postAsync(params, "index/new_user_ask", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<InvestSchoolGroupBean>>>() {
          }.getType();
          ApiListResponse<List<InvestSchoolGroupBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "index/new_user_ask", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 预埋设置
   */
  @Override
  public void getPrepayPriceDiff(final ApiCallBack<ApiResponse<PriceDiffMapBean>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Empty request under order, yet with ApiCallBack, so -400 re-posts rather than logging out.
      mOkHttpEngine.postAsync(params, "order/register_order_setting", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiResponse<PriceDiffMapBean>>() {
          }.getType();
          ApiResponse<PriceDiffMapBean> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "order/register_order_setting", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 创建预埋单
   */
  @Override
  public void prepayOrderApply(PrepayOrderItemBean bean, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // goods_id, amount and correct are put as their getters return them, and the rest are
      // stringified. The insertion order has no effect, since HashMap keeps no order.
      params.put("goods_id", bean.getGoods_id());
      params.put("amount", bean.getAmount());
      params.put("use_ticket", bean.getUse_ticket() + "");
      params.put("target_profit", bean.getTarget_profit() + "");
      params.put("stop_loss", bean.getStop_loss() + "");
      params.put("buy_data", bean.getBuy_data() + "");
      params.put("correct", bean.getCorrect());
      params.put("trade_type", bean.getTrade_type() + "");
      mOkHttpEngine.postAsync(params, "order/register_order", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          // Unlike createOrder's sibling calls that return null, success here parses the body into
          // ApiResponse<Void>, so the caller receives the wrapper.
          Type type = new TypeToken<ApiResponse<Void>>() {
          }.getType();
          ApiResponse<Void> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            callBack.onLogout(errorCode, errorMsg);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 获取预埋列表
   */
  @Override public void getPrepayList(int type, int page,
      final ApiLogoutCallBack<ApiListResponse<List<PrepayOrderItemBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Both type and page are stringified; there is no page_count key, unlike most paged calls.
      params.put("type", type + "");
      params.put("page", page + "");
      mOkHttpEngine.postAsync(params, "order/register_order_list",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiListResponse<List<PrepayOrderItemBean>>>() {
              }.getType();
              ApiListResponse<List<PrepayOrderItemBean>> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  /**
   * 修改预埋单信息
   */
  @Override
  public void editPrepayOrder(String orderId, String buyData, String correct,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // The order is identified by id here, not by order_id as in editOrderInfo, and buy_data and
      // correct are passed as given.
      params.put("id", orderId);
      params.put("buy_data", buyData);
      params.put("correct", correct);
      mOkHttpEngine.postAsync(params, "order/register_order_edit",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiResponse<Void>>() {
              }.getType();
              ApiResponse<Void> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override public void undoPrepayOrder(String id, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // Removal uses the same id key as editPrepayOrder, and the reply is parsed into a Void
      // wrapper.
      params.put("id", id);
      mOkHttpEngine.postAsync(params, "order/register_order_del",
          new ApiCallBack<String>() {
            @Override public void onSuccess(String data) {
              Type type = new TypeToken<ApiResponse<Void>>() {
              }.getType();
              ApiResponse<Void> result = mGson.fromJson(data, type);
              callBack.onSuccess(result);
            }

            @Override public void onFailure(String errorCode, String errorMsg) {
              if (errorCode.equals("-400")) {
                callBack.onLogout(errorCode, errorMsg);
              } else {
                callBack.onFailure(errorCode, errorMsg);
              }
            }
          });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }

  @Override public void sendTicket(final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    // No try/catch, so a synchronous exception from postAsync reaches the caller instead of
    // becoming "-13000"; the same holds for the methods below that lack a try.
    final Map<String, Object> params = new HashMap<>();
    mOkHttpEngine.postAsync(params, "user/reg_user_ticket",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            // Success yields null; the body is not read.
            callBack.onSuccess(null);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getGiftList(final ApiLogoutCallBack<ApiListResponse<List<BBSGiftBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; the list of BBSGiftBean is parsed from the reply.
    mOkHttpEngine.postAsync(params, "user/gift_list",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<BBSGiftBean>>>() {
            }.getType();
            ApiListResponse<List<BBSGiftBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void sendGift(String tid, String toUser, String giftId,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // tid, to_user and gift_id are all Strings put as given, and success yields null.
    params.put("tid", tid);
    params.put("to_user", toUser);
    params.put("gift_id", giftId);
    mOkHttpEngine.postAsync(params, "user/gift_post",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            callBack.onSuccess(null);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void redBoxCreate(String integral, String number,
      final ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // integral is sent as box_num and number as box_number, so the argument names and the keys do
    // not line up one to one.
    params.put("box_num", integral);
    params.put("box_number", number);
    mOkHttpEngine.postAsync(params, "user/redbox_create",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<RedBoxInfoBean>>() {
            }.getType();
            ApiResponse<RedBoxInfoBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void redBoxDelete(String rid, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Identified by rid; success yields null rather than a parsed wrapper.
    params.put("rid", rid);
    mOkHttpEngine.postAsync(params, "user/redbox_del",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            callBack.onSuccess(null);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void redBoxPost(String rid, final ApiLogoutCallBack<ApiResponse<RedBoxInfoBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("rid", rid);
    // Uses the same rid key as redBoxDelete and returns RedBoxInfoBean, the type redBoxCreate
    // returns.
    mOkHttpEngine.postAsync(params, "user/redbox_post",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<RedBoxInfoBean>>() {
            }.getType();
            ApiResponse<RedBoxInfoBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void indexActivity(final ApiCallBack<ApiListResponse<List<ActivityBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Public list with the -400 re-post rule, run without any try/catch.
    mOkHttpEngine.postAsync(params, "index/activity_list",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<ActivityBean>>>() {
            }.getType();
            ApiListResponse<List<ActivityBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              mOkHttpEngine.postAsync(params, "index/activity_list", this);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void indexNotice(final ApiCallBack<ApiResponse<NoticeBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Same re-post rule; a single NoticeBean is returned.
    mOkHttpEngine.postAsync(params, "index/notice",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<NoticeBean>>() {
            }.getType();
            ApiResponse<NoticeBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              mOkHttpEngine.postAsync(params, "index/notice", this);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void practiceUser(final ApiLogoutCallBack<ApiResponse<PracticeUserBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; the caller's practice state comes back as a PracticeUserBean.
    mOkHttpEngine.postAsync(params, "goods/practice_user",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<PracticeUserBean>>() {
            }.getType();
            ApiResponse<PracticeUserBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void practiceAdd(String proCode, String lossNum,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // pro_code and loss_num are Strings put as given.
    params.put("pro_code", proCode);
    params.put("loss_num", lossNum);
    mOkHttpEngine.postAsync(params, "goods/practice_add",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void practiceLog(int page, final ApiLogoutCallBack<ApiResponse<PracticeLogBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("page", String.valueOf(page));
    // The page size is fixed at "10", so callers choose only the page; page 3 sends page "3" and
    // page_count "10".
    params.put("page_count", "10");
    mOkHttpEngine.postAsync(params, "goods/practice_log",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<PracticeLogBean>>() {
            }.getType();
            ApiResponse<PracticeLogBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void practiceRank(int type,
      final ApiLogoutCallBack<ApiListResponse<List<PracticeRankBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // String.valueOf gives the same text as + "" for an int, so 3 becomes "3".
    params.put("type", String.valueOf(type));
    mOkHttpEngine.postAsync(params, "index/practice_bang",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<PracticeRankBean>>>() {
            }.getType();
            ApiListResponse<List<PracticeRankBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void userRechargeConfirm(String orderNo, String code,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Posts order_no and code to user/user_saving_confirm and parses the reply into
    // ApiResponse<Void>.
    params.put("order_no", orderNo);
    params.put("code", code);
    mOkHttpEngine.postAsync(params, "user/user_saving_confirm",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getAddressList(final ApiLogoutCallBack<ApiListResponse<List<AddressBean>>> callBack) {
    // Declared as HashMap rather than Map; it is handed to postAsync the same way.
    final HashMap<String, Object> params = new HashMap<>();
    mOkHttpEngine.postAsync(params, "user/address_list",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<AddressBean>>>() {
            }.getType();
            ApiListResponse<List<AddressBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void createEditAddress(AddressBean bean,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The path defaults to create. A non-empty id switches it to edit and adds the id to the map,
    // so bean.id null or "" creates a new address while "12" edits address 12.
    String url = "user/create_address";
    if (!TextUtils.isEmpty(bean.id)) {
      params.put("id", bean.id);
      url = "user/edit_address";
    }
    params.put("mobile", bean.mobile);
    params.put("address", bean.address);
    params.put("name", bean.name);
    // area_id travels under code and area_name under region; the other keys match the field names.
    params.put("code", bean.area_id);
    params.put("region", bean.area_name);
    // Whatever the type of is_default, String.valueOf sends it as text.
    params.put("is_default", String.valueOf(bean.is_default));
    mOkHttpEngine.postAsync(params, url,
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void deleteAddress(String id, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Deletion is identified by id alone.
    params.put("id", id);
    mOkHttpEngine.postAsync(params, "user/delete_address",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void defaultAddress(String id, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Uses the same id key as deleteAddress, at the default_address path.
    params.put("id", id);
    mOkHttpEngine.postAsync(params, "user/default_address",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void createProduct(String addressId, String orderId, int amount,
      int useTicket, final ApiLogoutCallBack<ApiResponse<GoodsBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("address_id", addressId);
    params.put("order_id", orderId);
    // amount and useTicket are stringified, while the two ids are Strings put as given.
    params.put("amount", String.valueOf(amount));
    params.put("use_ticket", String.valueOf(useTicket));
    mOkHttpEngine.postAsync(params, "order/create_product",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<GoodsBean>>() {
            }.getType();
            ApiResponse<GoodsBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getProductList(int page, int status,
      final ApiLogoutCallBack<ApiListResponse<List<GoodsListBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // page and status are stringified, for example status 1 becomes "1".
    params.put("page", String.valueOf(page));
    params.put("status", String.valueOf(status));
    mOkHttpEngine.postAsync(params, "order/product_order",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<GoodsListBean>>>() {
            }.getType();
            ApiListResponse<List<GoodsListBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void confirmProduct(String orderId,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // String.valueOf leaves a String unchanged, except that a null orderId becomes the text
    // "null".
    params.put("order_id", String.valueOf(orderId));
    mOkHttpEngine.postAsync(params, "order/confirm_product",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getProductTicket(int type,
      final ApiLogoutCallBack<ApiListResponse<List<TicketInfoBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // type is stringified; the reply uses TicketInfoBean, the same record type getTicketList
    // returns.
    params.put("type", String.valueOf(type));
    mOkHttpEngine.postAsync(params, "user/product_ticket",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<TicketInfoBean>>>() {
            }.getType();
            ApiListResponse<List<TicketInfoBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getRetailTicket(int type,
      final ApiLogoutCallBack<ApiListResponse<List<GoodsTicketInfoBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Same request shape as getProductTicket, but at the retail path with GoodsTicketInfoBean
    // records.
    params.put("type", String.valueOf(type));
    mOkHttpEngine.postAsync(params, "user/retail_ticket",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<GoodsTicketInfoBean>>>() {
            }.getType();
            ApiListResponse<List<GoodsTicketInfoBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getAppFaq(int type, final ApiLogoutCallBack<ApiResponse<FaqBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The type int is sent as text; a single FaqBean wraps the answer.
    params.put("type", String.valueOf(type));
    mOkHttpEngine.postAsync(params, "index/app_faq",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<FaqBean>>() {
            }.getType();
            ApiResponse<FaqBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override
  public void getShopGoodsList(String keyword, int page,
      final ApiLogoutCallBack<ApiListResponse<List<ShopGoodsListBean>>>callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("page", String.valueOf(page));
    // The key is keyWord in camel case, and a null keyword is put as a null value.
    params.put("keyWord",keyword);
    mOkHttpEngine.postAsync(params, "goods/retail_goods",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<ShopGoodsListBean>>>() {
            }.getType();
            ApiListResponse<List<ShopGoodsListBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void createShopOrder(CreateShopProductBean data,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("address_id", data.address_id);
    params.put("goods_id", data.goods_id);
    params.put("amount", String.valueOf(data.amount));
    // Only a 0 or 1 flag derived from ticket_id is sent: a null or empty ticket_id gives
    // use_ticket 0 and anything else gives 1. The flag is put as an Integer, not as text.
    if(TextUtils.isEmpty(data.ticket_id)){
      params.put("use_ticket", 0);
    }else {
      params.put("use_ticket", 1);
    }
    params.put("order_no", String.valueOf(data.order_no));
    mOkHttpEngine.postAsync(params, "order/create_retail",
        new ApiCallBack<String>() {
          // The listener's data parameter hides the method's CreateShopProductBean data, so inside
          // onSuccess data is the response string.
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void getShopOrderList(int page, int status,
      final ApiLogoutCallBack<ApiListResponse<List<ShopOrderListBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // page and status are stringified, the same form getProductList uses.
    params.put("page", String.valueOf(page));
    params.put("status", String.valueOf(status));
    mOkHttpEngine.postAsync(params, "order/retail_order",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<ShopOrderListBean>>>() {
            }.getType();
            ApiListResponse<List<ShopOrderListBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override public void confirmShopOrder(String orderId, int type,
                                         final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // type is put as an int and order_id as text, so the two travel in different forms.
    params.put("type",type);
    params.put("order_id", String.valueOf(orderId));
    mOkHttpEngine.postAsync(params, "order/confirm_retail",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<Void>>() {
                }.getType();
                ApiResponse<Void> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  /**
   * 获取幸运币信息
   */
  @Override public void luckNum(final ApiLogoutCallBack<ApiResponse<LuckNumBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; the coin state comes back as a LuckNumBean.
    mOkHttpEngine.postAsync(params, "user/luck_num",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<LuckNumBean>>() {
            }.getType();
            ApiResponse<LuckNumBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 幸运币兑奖
   */
  @Override public void luckPost(int num,
      final ApiLogoutCallBack<ApiResponse<LuckPostBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // num is stringified, so num 5 becomes "5".
    params.put("num",String.valueOf(num));
    mOkHttpEngine.postAsync(params, "user/luck_post",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<LuckPostBean>>() {
            }.getType();
            ApiResponse<LuckPostBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 幸运币兑奖记录
   */
  @Override public void luckLog(int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<LuckLogBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Paging values are stringified; the records are LuckLogBean items.
    params.put("page",String.valueOf(page));
    params.put("page_count",String.valueOf(pageCount));
    mOkHttpEngine.postAsync(params, "user/luck_log",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<LuckLogBean>>>() {
            }.getType();
            ApiListResponse<List<LuckLogBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 幸运币收益列表
   */
  @Override public void luck_profit(final ApiLogoutCallBack<ApiListResponse<List<LuckReportBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; a list of LuckReportBean is returned.
    mOkHttpEngine.postAsync(params, "user/luck_profit",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<LuckReportBean>>>() {
            }.getType();
            ApiListResponse<List<LuckReportBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 获取幸运币盈利次数
   */
  @Override public void luck_day(final ApiLogoutCallBack<ApiResponse<LuckDayBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The path is user/chun_day_user, and the reply maps onto LuckDayBean.
    mOkHttpEngine.postAsync(params, "user/chun_day_user",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<LuckDayBean>>() {
            }.getType();
            ApiResponse<LuckDayBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 猜一猜信息
   */
  @Override public void guessNumber(final ApiLogoutCallBack<ApiResponse<GuessNumberBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; the state comes back as a GuessNumberBean.
    mOkHttpEngine.postAsync(params, "user/guess_num",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<GuessNumberBean>>() {
            }.getType();
            ApiResponse<GuessNumberBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 猜一猜下单
   */
  @Override public void guessPost(GuessPostBean bean,
      final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // integral and pro_code are put as returned by the bean, while card_type and trade_type are
    // stringified.
    params.put("integral",bean.getIntegral());
    params.put("card_type",String.valueOf(bean.getCard_type()));
    params.put("pro_code",bean.getPro_code());
    params.put("trade_type",String.valueOf(bean.getTrade_type()));
    mOkHttpEngine.postAsync(params, "user/guess_post",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 猜一猜记录
   */
  @Override public void guessLog(int type, int page, int pageCount,
                                 final ApiLogoutCallBack<ApiListResponse<List<GuessLogBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // All three ints are stringified; the listener's Type local hides the int type parameter.
    params.put("type",String.valueOf(type));
    params.put("page",String.valueOf(page));
    params.put("page_count",String.valueOf(pageCount));
    mOkHttpEngine.postAsync(params, "user/guess_log",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiListResponse<List<GuessLogBean>>>() {
                }.getType();
                ApiListResponse<List<GuessLogBean>> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  /**
   * 猜一猜卡券
   */
  @Override public void guessCardList(int type, int page, int pageCount,
      final ApiLogoutCallBack<ApiListResponse<List<GuessCardBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Same three stringified keys as guessLog, at the card-list path.
    params.put("type",String.valueOf(type));
    params.put("page",String.valueOf(page));
    params.put("page_count",String.valueOf(pageCount));
    mOkHttpEngine.postAsync(params, "user/guess_card_list",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<GuessCardBean>>>() {
            }.getType();
            ApiListResponse<List<GuessCardBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 猜一猜排行榜单
   */
  @Override public void guessTopList(int type,
                                     final ApiLogoutCallBack<ApiListResponse<List<GuessTopBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // type is stringified; the listener's Type local hides it inside onSuccess.
    params.put("type",String.valueOf(type));
    mOkHttpEngine.postAsync(params, "user/guess_top",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiListResponse<List<GuessTopBean>>>() {
                }.getType();
                ApiListResponse<List<GuessTopBean>> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  /**
   * 猜一猜盈利
   */
  @Override public void guessProfitList(final ApiLogoutCallBack<ApiListResponse<List<GuessProfitBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; a list of GuessProfitBean is returned.
    mOkHttpEngine.postAsync(params, "user/guess_profit",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<GuessProfitBean>>>() {
            }.getType();
            ApiListResponse<List<GuessProfitBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 轮询评测列表
   */
  @Override public void loopPushList(final ApiLogoutCallBack<ApiListResponse<List<FreshListBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty request; a list of FreshListBean is returned.
    mOkHttpEngine.postAsync(params, "order/push_list",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<FreshListBean>>>() {
            }.getType();
            ApiListResponse<List<FreshListBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 获取广告列表
   */
  @Override public void advertSetting(final ApiCallBack<ApiListResponse<List<HomeData>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // No -400 branch here: every failure, -400 included, is forwarded to onFailure unchanged.
    mOkHttpEngine.postAsync(params, "index/gif_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<HomeData>>>() {
        }.getType();
        ApiListResponse<List<HomeData>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  @Override public void uploadPushId(String id, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The String id is sent under the key id.
    params.put("id",id);
    mOkHttpEngine.postAsync(params, "order/push_edit",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  /**
   * 上报OPPO信息
   */
  @Override public void uploadOppoPost(OppoPostBean bean, final ApiCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // mac and adId are always sent as empty strings; only imei, oldImei and dataType come from the
    // bean.
    params.put("imei", bean.imei);
    params.put("oldImei", bean.oldImei);
    params.put("mac", "");
    params.put("dataType", bean.dataType);
    params.put("adId", "");
    mOkHttpEngine.postAsync(params, "index/oppo_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        // Plain ApiCallBack with no -400 branch, so every failure is forwarded.
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 上报vivo信息
   */
  @Override public void uploadVivoPost(VivoPostBean bean, final ApiCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Only imei and type are taken from the bean.
    params.put("imei",bean.imei);
    params.put("type", bean.type);
    mOkHttpEngine.postAsync(params, "index/vivo_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 上报Mi信息
   */
  @Override public void uploadMiPost(MiPostBean bean, final ApiCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Same two keys as uploadVivoPost, at index/mi_post.
    params.put("imei",bean.imei);
    params.put("type", bean.type);
    mOkHttpEngine.postAsync(params, "index/mi_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 上报UC信息
   */
  @Override public void uploadUCPost(UCPostBean bean, final ApiCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Adds oaid and ua to the imei and type sent by the two methods above.
    params.put("imei",bean.imei);
    params.put("type", bean.type);
    params.put("oaid", bean.oaid);
    params.put("ua", bean.ua);
    mOkHttpEngine.postAsync(params, "index/uc_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取任务列表
   */
  @Override public void getTaskList(final ApiLogoutCallBack<ApiResponse<TaskDataBean>> callBack) {
    // Passes null as the parameter map, as getAccessToken does, instead of an empty HashMap.
    mOkHttpEngine.postAsync(null, "user/tasks_list_new", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<TaskDataBean>>() {
        }.getType();
        ApiResponse<TaskDataBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 提交任务ID
   */
  @Override public void postTaskById(String taskId, String addressId, final ApiLogoutCallBack<ApiResponse<TaskPostBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Sends the task id under id, with address_id alongside, and parses the reply into
    // TaskPostBean.
    params.put("id", taskId);
    params.put("address_id", addressId);
    mOkHttpEngine.postAsync(params, "user/tasks_post_new", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<TaskPostBean>>() {
        }.getType();
        ApiResponse<TaskPostBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取签到列表
   */
  @Override public void getSignList(final ApiLogoutCallBack<ApiResponse<SignListBean>> callBack) {
    // Null parameter map; the reply maps onto SignListBean.
    mOkHttpEngine.postAsync(null, "user/sign_click_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<SignListBean>>() {
        }.getType();
        ApiResponse<SignListBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 签到
   */
  @Override public void postSign(final ApiLogoutCallBack<ApiResponse<SignPostBean>> callBack) {
    // Null parameter map; the result of the action comes back as SignPostBean.
    mOkHttpEngine.postAsync(null, "user/sign_click_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<SignPostBean>>() {
        }.getType();
        ApiResponse<SignPostBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 提交任务ID
   */
  @Override public void postNewTaskById(String taskId, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The task id goes under id, and the reply is parsed into a Void wrapper rather than
    // TaskPostBean.
    params.put("id", taskId);
    mOkHttpEngine.postAsync(params, "user/new_tasks_post", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * K线是否打开
   */
  @Override public void openKIndex(final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    // Null parameter map; the reply is parsed into a Void wrapper.
    mOkHttpEngine.postAsync(null, "user/k_index_open", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取日常统计
   */
  @Override public void getTaskListStat(final ApiLogoutCallBack<ApiResponse<TaskDataBean>> callBack) {
    // Same TaskDataBean reply type as getTaskList, from a different path.
    mOkHttpEngine.postAsync(null, "user/tasks_list_stat", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<TaskDataBean>>() {
        }.getType();
        ApiResponse<TaskDataBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 注销获取验证码
   */
  @Override public void cancelCode(final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    // Null parameter map; the reply is parsed rather than discarded.
    mOkHttpEngine.postAsync(null, "user/cancel_code", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 注销确认
   */
  @Override public void cancelConfirm(String code, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Sends the code under code; -400 goes to onLogout like the other account calls.
    params.put("code", code);
    mOkHttpEngine.postAsync(params, "user/cancel_user", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 跟单订单列表
   */
  @Override public void getFollowOrderList(FollowOrderRequestBean bean,final ApiCallBack<ApiListResponse<List<FollowOrderBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // All nine request fields are copied from the bean as they are; null fields become null map
    // values rather than being skipped.
    params.put("order", bean.order);
    params.put("pro_code", bean.pro_code);
    params.put("id", bean.id);
    params.put("user_id", bean.user_id);
    params.put("level", bean.level);
    params.put("by", bean.by);
    params.put("status", bean.status);
    params.put("see_follow_user_id", bean.see_follow_user_id);
    params.put("follow_user_id", bean.follow_user_id);
    mOkHttpEngine.postAsync(params, "user/arena_order_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<FollowOrderBean>>>() {
        }.getType();
        ApiListResponse<List<FollowOrderBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        // No -400 branch; every failure goes straight to onFailure.
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取跟单大神列表
   */
  @Override
  public void getFollowGreatPeopleList(final ApiCallBack<ApiListResponse<List<FollowGreatPeople>>> callBack) {
    // Null parameter map, and failures are forwarded without inspection.
    mOkHttpEngine.postAsync(null, "user/arena_top_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<FollowGreatPeople>>>() {
        }.getType();
        ApiListResponse<List<FollowGreatPeople>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取达人信息
   */
  @Override
  public void getFollowGreatPeopleInfo(String uid, final ApiCallBack<ApiResponse<FollowGreatPeopleInfo>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // uid is sent under user_id.
    params.put("user_id", uid);
    mOkHttpEngine.postAsync(params, "user/arena_info", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<FollowGreatPeopleInfo>>() {
        }.getType();
        ApiResponse<FollowGreatPeopleInfo> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取跟单订单列表
   */
  @Override public void getMyFollowList(String userId, String id, final ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // user_id and id are Strings put as given, and -400 goes to onLogout.
    params.put("user_id", userId);
    params.put("id", id);
    mOkHttpEngine.postAsync(params, "order/my_follow_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<FollowOrderBean>>>() {
        }.getType();
        ApiListResponse<List<FollowOrderBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**获取那个达人历史所有订单*/
  @Override
  public void getFollowOrderRecord(String userId, String id, int status, final ApiLogoutCallBack<ApiListResponse<List<FollowOrderBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("id", id);
    // status is put as an int, unconverted, while user_id and id are Strings.
    params.put("status", status);
    mOkHttpEngine.postAsync(params, "order/great_people_order_close_unclose", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<FollowOrderBean>>>() {
        }.getType();
        ApiListResponse<List<FollowOrderBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 一键平仓
   */
  @Override public void closeFollow(final ApiLogoutCallBack<ApiResponse<CloseFollowBean>> callBack) {
    // Null parameter map; the reply maps onto CloseFollowBean.
    mOkHttpEngine.postAsync(null, "order/close_follow", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<CloseFollowBean>>() {
        }.getType();
        ApiResponse<CloseFollowBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取头像列表
   */
  @Override public void getHeaderList(final ApiLogoutCallBack<ApiListResponse<List<HeaderBean>>> callBack) {
    // Null parameter map; the reply is a list of HeaderBean.
    mOkHttpEngine.postAsync(null, "user/avatar_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<HeaderBean>>>() {
        }.getType();
        ApiListResponse<List<HeaderBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 设置头像
   */
  @Override public void setUpdateHeader(String headerId, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // headerId is sent under header_id.
    params.put("header_id", headerId);
    mOkHttpEngine.postAsync(params, "user/edit_user_avatar", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取商家URL
   */
  @Override public void getGoodsUrl(final ApiLogoutCallBack<ApiResponse<GetGoodsUrlBean>> callBack) {
    // Null parameter map; the reply maps onto GetGoodsUrlBean.
    mOkHttpEngine.postAsync(null, "user/url_replace", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<GetGoodsUrlBean>>() {
        }.getType();
        ApiResponse<GetGoodsUrlBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取红包数字列表
   */
  @Override public void redbox_num(final ApiLogoutCallBack<ApiResponse<RedBoxNumListBean>> callBack) {
    // Null parameter map; the reply is a RedBoxNumListBean wrapper rather than an ApiListResponse.
    mOkHttpEngine.postAsync(null, "user/redbox_num", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<RedBoxNumListBean>>() {
        }.getType();
        ApiResponse<RedBoxNumListBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 领取红包
   */
  @Override public void redbox_post(int cardId, final ApiLogoutCallBack<ApiResponse<RedBoxPostBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The int cardId is put unconverted under the key card_id.
    params.put("card_id", cardId);
    mOkHttpEngine.postAsync(params, "user/redbox_post_new", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<RedBoxPostBean>>() {
        }.getType();
        ApiResponse<RedBoxPostBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取红包盈利列表
   */
  @Override public void redbox_profit(final ApiLogoutCallBack<ApiResponse<RedBoxProfitListBean>> callBack) {
    // Null parameter map; the reply is a RedBoxProfitListBean wrapper.
    mOkHttpEngine.postAsync(null, "user/redbox_profit", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<RedBoxProfitListBean>>() {
        }.getType();
        ApiResponse<RedBoxProfitListBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  @Override
  public void getNewNoticeList(ApiCallBack<ApiListResponse<List<NewsNoticeBean>>> callBack) {
    // callBack is not declared final, which Java 8 and later accept because it is never
    // reassigned; failures are forwarded without a -400 branch.
    mOkHttpEngine.postAsync(null, "index/news_list_notice", new ApiCallBack<String>() {
      @Override
      public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<NewsNoticeBean>>>() {
        }.getType();
        ApiListResponse<List<NewsNoticeBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override
      public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取消息列表
   */
  @Override public void getMsgList(int page, final ApiLogoutCallBack<ApiListResponse<List<UserMessageBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // page is put as an int, unconverted, unlike the stringified pages elsewhere.
    params.put("page", page);
    mOkHttpEngine.postAsync(params, "user/msg_list", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<UserMessageBean>>>() {
        }.getType();
        ApiListResponse<List<UserMessageBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 单条读取
   */
  @Override public void editPushMsg(String msgId, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The message id is sent under id, and the reply is parsed into a Void wrapper.
    params.put("id", msgId);
    mOkHttpEngine.postAsync(params, "user/msg_edit", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取abc幸运奖励数据
   */
  @Override public void getTigerInfo(final ApiLogoutCallBack<ApiResponse<TigerUserInfo>> callBack) {
    // Null parameter map; the reply maps onto TigerUserInfo.
    mOkHttpEngine.postAsync(null, "user/user_lucky", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<TigerUserInfo>>() {
        }.getType();
        ApiResponse<TigerUserInfo> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 启动游戏
   */
  @Override public void tigerDraw(final ApiLogoutCallBack<ApiResponse<TigerDrawBean>> callBack) {
    // Null parameter map; the reply maps onto TigerDrawBean.
    mOkHttpEngine.postAsync(null, "user/use_lucky", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<TigerDrawBean>>() {
        }.getType();
        ApiResponse<TigerDrawBean> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * abc游戏数据
   */
  @Override public void getTigerNew(final ApiLogoutCallBack<ApiListResponse<List<TigerNewBean>>> callBack) {
    // Null parameter map; the reply is a list of TigerNewBean.
    mOkHttpEngine.postAsync(null, "user/lucky_new", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<TigerNewBean>>>() {
        }.getType();
        ApiListResponse<List<TigerNewBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 获取首页拼团列表
   */
  @Override
  public void indexDay(final ApiCallBack<ApiListResponse<List<DayBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Empty map, and failures are forwarded without a -400 branch.
    mOkHttpEngine.postAsync(params, "index/day", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiListResponse<List<DayBean>>>() {
        }.getType();
        ApiListResponse<List<DayBean>> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  /**
   * 获取财经日历数据
   */
  @Override public void getCalendarData(String date, final ApiCallBack<List<CalendarBean>> callBack) {
    // date is appended without encoding, and the host follows the same dinggou.backend property as
    // the market feeds.
    String url =  System.getProperty("dinggou.backend", "http://netease-api.jin10.com/") + "calendar?" + "date=" + date;
    mOkHttpEngine.getAsync(url, new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          // The infos member is turned back into text with toString and then parsed a second time
          // by Gson into a list; get throws JSONException when the key is absent.
          String s = jsonObject.get("infos").toString();
          Type type = new TypeToken<List<CalendarBean>>() {
          }.getType();
          List<CalendarBean> list = mGson.fromJson(s, type);
          callBack.onSuccess(list);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }

  @Override public void getCalendarDetail(String id, final ApiCallBack<CalendarDetail> callBack) {
    // id is appended without encoding to the calendarCate path.
    String url =  System.getProperty("dinggou.backend", "http://netease-api.jin10.com/") + "calendarCate?" + "id=" + id;
    mOkHttpEngine.getAsync(url, new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        try {
          JSONObject jsonObject = new JSONObject(data);
          String s = jsonObject.get("infos").toString();
          Type type = new TypeToken<List<CalendarDetail>>() {
          }.getType();
          List<CalendarDetail> list = mGson.fromJson(s, type);
          // Only the first element of infos is delivered.
          if (list != null && list.size() > 0) {
            CalendarDetail calendarDetail = list.get(0);
            callBack.onSuccess(calendarDetail);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        callBack.onFailure(errorCode, errorMsg);
      }
    });
  }
  /**
   * 获取用户秒杀播报列表
   */
  @Override public void getProfitNewList(final ApiCallBack<ApiListResponse<List<SellOrderInfoBean>>> callBack) {
    try {
      final Map<String, Object> params = new HashMap<>();
      // type is fixed at "0", and the first attempt goes to order/profit_new.
      params.put("type", "0");
      mOkHttpEngine.postAsync(params, "order/profit_new", new ApiCallBack<String>() {
        @Override public void onSuccess(String data) {
          Type type = new TypeToken<ApiListResponse<List<SellOrderInfoBean>>>() {
          }.getType();
          ApiListResponse<List<SellOrderInfoBean>> result = mGson.fromJson(data, type);
          callBack.onSuccess(result);
        }

        @Override public void onFailure(String errorCode, String errorMsg) {
          if (errorCode.equals("-400")) {
            mOkHttpEngine.postAsync(params, "order/profit", this);
          } else {
            callBack.onFailure(errorCode, errorMsg);
          }
        }
      });
    } catch (Exception e) {
      callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
      e.printStackTrace();
    }
  }
  /**
   * 获取幸运币信息
   */
  @Override public void getLuckyDetail(final ApiLogoutCallBack<ApiResponse<LuckyDetailBean>> callBack) {
    // Null parameter map; the reply maps onto LuckyDetailBean.
    mOkHttpEngine.postAsync(null, "user/pro_lucky_data",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<LuckyDetailBean>>() {
                }.getType();
                ApiResponse<LuckyDetailBean> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  /**
   * 关注用户
   */
  @Override
  public void followUser(FollowUserBean bean, final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // userId and type are taken from the bean and put as they are.
    params.put("user_id", bean.userId);
    params.put("type", bean.type);
    mOkHttpEngine.postAsync(params, "user/user_follow", new ApiCallBack<String>() {
      @Override public void onSuccess(String data) {
        Type type = new TypeToken<ApiResponse<Void>>() {
        }.getType();
        ApiResponse<Void> result = mGson.fromJson(data, type);
        callBack.onSuccess(result);
      }

      @Override public void onFailure(String errorCode, String errorMsg) {
        if (errorCode.equals("-400")) {
          callBack.onLogout(errorCode, errorMsg);
        } else {
          callBack.onFailure(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * 关注列表
   */
  @Override
  public void followList(int type, int page,
      final ApiLogoutCallBack<ApiListResponse<List<FollowListBean>>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // type and page are put as ints, unconverted.
    params.put("type", type);
    params.put("page", page);
    mOkHttpEngine.postAsync(params, "user/me_follow",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiListResponse<List<FollowListBean>>>() {
            }.getType();
            ApiListResponse<List<FollowListBean>> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }

          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override
  public void userLogOff(final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    // Null parameter map; the reply is parsed into a Void wrapper.
    mOkHttpEngine.postAsync(null, "user/logoff",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<Void>>() {
            }.getType();
            ApiResponse<Void> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }
          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override
  public void getTxLiveToken(final ApiLogoutCallBack<ApiResponse<TxLiveTokenBean>> callBack) {
    // Null parameter map; the reply maps onto TxLiveTokenBean.
    mOkHttpEngine.postAsync(null, "user/tx_sign",
        new ApiCallBack<String>() {
          @Override public void onSuccess(String data) {
            Type type = new TypeToken<ApiResponse<TxLiveTokenBean>>() {
            }.getType();
            ApiResponse<TxLiveTokenBean> result = mGson.fromJson(data, type);
            callBack.onSuccess(result);
          }
          @Override public void onFailure(String errorCode, String errorMsg) {
            if (errorCode.equals("-400")) {
              callBack.onLogout(errorCode, errorMsg);
            } else {
              callBack.onFailure(errorCode, errorMsg);
            }
          }
        });
  }

  @Override
  public void verification(String userName, String certNo,
                           final ApiLogoutCallBack<ApiResponse<VerificationBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // The name and the id number go under user_name and cert_no.
    params.put("user_name",userName);
    params.put("cert_no",certNo);
    mOkHttpEngine.postAsync(params, "user/verification",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<VerificationBean>>() {
                }.getType();
                ApiResponse<VerificationBean> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }
              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  @Override
  public void bindCardConfirm(String cardUserName, String certNo, String orderNo, String checkRest,
                              String smsCode, String bindCardId, final ApiLogoutCallBack<ApiResponse<VerificationBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // Six String fields are put as given, including bind_card_id and sms_code.
    params.put("card_user_name",cardUserName);
    params.put("check_rest",checkRest);
    params.put("order_no", orderNo);
    params.put("cert_no", certNo);
    params.put("sms_code", smsCode);
    params.put("bind_card_id", bindCardId);
    mOkHttpEngine.postAsync(params, "user/bind_card_confirm",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<VerificationBean>>() {
                }.getType();
                ApiResponse<VerificationBean> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  @Override
  public void uploadCert(String front, String back,
                         final ApiLogoutCallBack<ApiResponse<UserIdCardBean>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    // front and back are Strings passed as given under the same key names.
    params.put("front",front);
    params.put("back",back);
    mOkHttpEngine.postAsync(params, "user/upload_cert_ocr",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<UserIdCardBean>>() {
                }.getType();
                ApiResponse<UserIdCardBean> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  @Override
  public void uploadCertConfirm(String name, String requestId,
                                final ApiLogoutCallBack<ApiResponse<Void>> callBack) {
    final Map<String, Object> params = new HashMap<>();
    params.put("name",name);
    // The name and the id are sent under name and request_id.
    params.put("request_id",requestId);
    mOkHttpEngine.postAsync(params, "user/upload_cert_confirm",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<Void>>() {
                }.getType();
                ApiResponse<Void> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }
              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }

  @Override
  public void getCGBankInfo(final ApiLogoutCallBack<ApiResponse<CgBankBean>> callBack) {
    // Null parameter map; the reply maps onto CgBankBean.
    mOkHttpEngine.postAsync(null, "user/user_cuanguan",
            new ApiCallBack<String>() {
              @Override public void onSuccess(String data) {
                Type type = new TypeToken<ApiResponse<CgBankBean>>() {
                }.getType();
                ApiResponse<CgBankBean> result = mGson.fromJson(data, type);
                callBack.onSuccess(result);
              }

              @Override public void onFailure(String errorCode, String errorMsg) {
                if (errorCode.equals("-400")) {
                  callBack.onLogout(errorCode, errorMsg);
                } else {
                  callBack.onFailure(errorCode, errorMsg);
                }
              }
            });
  }
}

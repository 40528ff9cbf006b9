/*
 * Static facade over SharedPreferencesUtil that keeps session, device and configuration values
 * under fixed string keys. Each setter writes one key and its matching getter reads the same
 * literal, so a pair is linked only by that string, not by method names (setTaskId and
 * getTaskUserId share "new_task_id"). A few methods combine keys: setUserInfo and clearUser update
 * several together, getDeviceId builds and caches a device id from the stored uuid or the IMEI,
 * and getSign and getKMapSign hash fixed-order query strings built from stored values.
 */
package com.fenvolin.model;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Random;

public class DataUtils {
    /**
     * Prefix for per-ticket boolean keys: setAccountBean writes SP_TICKET_TIPS + code, so a ticket
     * with code "A1" lands under "sp_ticket_tipsA1" and any reader must build the same string. The
     * field is not final, so reassigning it changes the keys used on both sides.
     */
    public static String SP_TICKET_TIPS = "sp_ticket_tips";

    public static void setHost(Context context, String host) {
        SharedPreferencesUtil.getInstance(context).putString("host", host);
    }

    /**
     * With a non-null bean, copies reg_time to "sp_register_time" and each pro_ticket entry's
     * use_ticket to its prefixed key, then stores the whole bean under "account". A null bean
     * skips those copies, leaving any earlier register time and ticket keys in place, but still
     * reaches putObject and the XAGModule call; clearUser calls it this way.
     */
    public static void setAccountBean(Context context, AccountBean accountBean) {
        if (accountBean != null) {
            setStringSPByTag(context, "sp_register_time", accountBean.getReg_time());
            for (TicketTipsBean ticketTipsBean : accountBean.getPro_ticket()) {
                setBooleanSPByTag(context, SP_TICKET_TIPS + ticketTipsBean.code, ticketTipsBean.use_ticket);
            }
        }
        SharedPreferencesUtil.getInstance(context).putObject("account", accountBean);
        XAGModule.getInstance(context).setOpenUserXAG();
    }

    public static void setApiKMapHost(Context context, String host) {
        SharedPreferencesUtil.getInstance(context).putString("k_map_host", host);
    }

    public static void setCallBackHost(Context context, String host) {
        SharedPreferencesUtil.getInstance(context).putString("callback_host", host);
    }

    public static void setClientId(Context context, String id) {
        SharedPreferencesUtil.getInstance(context).putString("client_id", id);
    }

    /**
     * Stored under "sign" and appended with no separator to the text getSign hashes.
     */
    public static void setSignKey(Context context, String key) {
        SharedPreferencesUtil.getInstance(context).putString("sign", key);
    }

    public static void setToken(Context context, String userToken) {
        SharedPreferencesUtil.getInstance(context).putString("userToken", userToken);
    }

    public static void setAppId(Context context, String id) {
        SharedPreferencesUtil.getInstance(context).putString("appid", id);
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferencesUtil.getInstance(context).putString("userId", userId);
    }

    public static void setHeader(Context context, String header) {
        SharedPreferencesUtil.getInstance(context).putString("header", header);
    }
    public static void setNickName(Context context, String nick) {
        SharedPreferencesUtil.getInstance(context).putString("nick", nick);
    }

    public static void setUserLevel(Context context, int lv) {
        SharedPreferencesUtil.getInstance(context).putInt("lv", lv);
    }
    public static void setIM(Context context, String im) {
        SharedPreferencesUtil.getInstance(context).putString("im", im);
    }
    public static void setMobile(Context context, String mb) {
        SharedPreferencesUtil.getInstance(context).putString("mb", mb);
    }

    /**
     * Replaces the cached id that getDeviceId returns first; storing an empty string makes the
     * next getDeviceId call build a new one.
     */
    public static void setUUID(Context context, String uuid) {
        SharedPreferencesUtil.getInstance(context).putString("uuid", uuid);
    }
    public static void setOAID(Context context, String oaid) {
        SharedPreferencesUtil.getInstance(context).putString("oaid", oaid);
    }

    /**
     * Stored under "old"; besides isWelcomeShowed, getIMEI reads this flag and returns an empty
     * string until it is true, which in turn steers getDeviceId.
     */
    public static void setWelcomeShowed(Context context, boolean old) {
        SharedPreferencesUtil.getInstance(context).putBoolean("old", old);
    }

    public static void setRegister(Context context, boolean register) {
        SharedPreferencesUtil.getInstance(context).putBoolean("reg", register);
    }

    public static void setLogin(Context context, boolean userLogin) {
        SharedPreferencesUtil.getInstance(context).putBoolean("userLogin", userLogin);
    }

    public static void setHasNoviceTicket(Context context, boolean novice) {
        SharedPreferencesUtil.getInstance(context).putBoolean("novice", novice);
    }

    public static void setAvailableBalance(Context context, String availableBalance) {
        SharedPreferencesUtil.getInstance(context).putString("available_balance", availableBalance);
    }

    public static void setKDarkBgBg(Context context, boolean darkBg) {
        SharedPreferencesUtil.getInstance(context).putBoolean("k_bg", darkBg);
    }

    public static void setGuideBuy(Context context, boolean isGuideBuy) {
        SharedPreferencesUtil.getInstance(context).putBoolean("guide_buy", isGuideBuy);
    }

    public static void setFirstRecharge(Context context, boolean isFirstRecharge) {
        SharedPreferencesUtil.getInstance(context).putBoolean("first_recharge", isFirstRecharge);
    }

    public static void setRiskMessage(Context context, RiskMessage riskMessage){
        SharedPreferencesUtil.getInstance(context).putObject("risk_message", riskMessage);
    }

    public static void setHasRisk(Context context,boolean hasRisk) {
        SharedPreferencesUtil.getInstance(context).putBoolean("has_risk", hasRisk);
    }

    public static void setOppoStep(Context context,int step) {
        SharedPreferencesUtil.getInstance(context).putInt("oppo_step", step);
    }

    public static void setPushRemindTime(Context context,Long time) {
        SharedPreferencesUtil.getInstance(context).putLong("push_remind_time", time);
    }

    public static void setTaskId(Context context,String taskId) {
        SharedPreferencesUtil.getInstance(context).putString("new_task_id", taskId);
    }

    public static void setTaskShow(Context context,boolean taskShow) {
        SharedPreferencesUtil.getInstance(context).putBoolean("task_new", taskShow);
    }

    public static void setKIndexOpen(Context context,boolean kIndexOpen) {
        SharedPreferencesUtil.getInstance(context).putBoolean("k_index_open", kIndexOpen);
    }

    public static void setKIndexTips(Context context,boolean kIndexTips) {
        SharedPreferencesUtil.getInstance(context).putBoolean("k_index_tips", kIndexTips);
    }

    /**
     * The generic writers share one key space with the named accessors: setStringSPByTag(context,
     * "host", x) replaces what getHost returns, so a tag must not collide with a fixed key used in
     * this class.
     */
    public static void setStringSPByTag(Context context, String tag, String txt) {
        SharedPreferencesUtil.getInstance(context).putString(tag, txt);
    }

    public static void setIntSPByTag(Context context, String tag, int num) {
        SharedPreferencesUtil.getInstance(context).putInt(tag, num);
    }

    public static void setBooleanSPByTag(Context context, String tag, boolean bool) {
        SharedPreferencesUtil.getInstance(context).putBoolean(tag, bool);
    }

    public static void setObjectSPByTag(Context context, String tag, Serializable obj) {
        SharedPreferencesUtil.getInstance(context).putObject(tag, obj);
    }

    public static void setTempBindCardBean(Context context, TempBindCardBean bindCardBean) {
        SharedPreferencesUtil.getInstance(context).putObject("temp_bind_card_bean", bindCardBean);
    }
    public static void setAddressBean(Context context, AddressBean address) {
        SharedPreferencesUtil.getInstance(context).putObject("address_bean", address);
    }

    public static AccountBean getAccountBean(Context context) {
        return SharedPreferencesUtil.getInstance(context).getObject("account", AccountBean.class);
    }

    public static AddressBean getAddressBean(Context context) {
        return SharedPreferencesUtil.getInstance(context).getObject("address_bean", AddressBean.class);
    }
    public static TempBindCardBean getTempBindCardBean(Context context) {
        return SharedPreferencesUtil.getInstance(context).getObject("temp_bind_card_bean", TempBindCardBean.class);
    }

    /**
     * Takes a raw Class and returns Object, so the caller casts the result to the type it passed
     * in.
     */
    public static Object getObjectSPByTag(Context context, String tag, Class clazz) {
        return SharedPreferencesUtil.getInstance(context).getObject(tag, clazz);
    }
    public static int getIntSPByTag(Context context, String tag) {
        return SharedPreferencesUtil.getInstance(context).getInt(tag);
    }

    public static String getStringSPByTag(Context context, String tag) {
        return SharedPreferencesUtil.getInstance(context).getString(tag);
    }

    public static String getCallBackHost(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("callback_host");
    }

    public static String getApiKMapHost(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("k_map_host");
    }

    public static boolean getBooleanSPByTag(Context context, String bool) {
        return SharedPreferencesUtil.getInstance(context).getBoolean(bool);
    }
    public static String getHeader(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("header");
    }
    public static boolean getKIndexTips(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("k_index_tips");
    }
    public static boolean getKIndexOpen(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("k_index_open");
    }
    public static boolean isTaskShow(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("task_new");
    }

    public static String getTaskUserId(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("new_task_id");
    }

    public static long getPushRemindTime(Context context) {
        return SharedPreferencesUtil.getInstance(context).getLong("push_remind_time");
    }

    public static int getOppoStep(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt("oppo_step");
    }

    public static boolean isFirstRecharge(Context context){
        return SharedPreferencesUtil.getInstance(context).getBoolean("first_recharge");
    }

    public static boolean getHasRisk(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("has_risk");
    }

    public static RiskMessage getRiskMessage(Context context){
        return SharedPreferencesUtil.getInstance(context).getObject("risk_message",RiskMessage.class);
    }

    public static boolean getGuideBuy(Context context){
        return SharedPreferencesUtil.getInstance(context).getBoolean("guide_buy");
    }

    public static String getHost(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("host");
    }

    public static String getClientId(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("client_id");
    }

    public static String getSignKey(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("sign");
    }

    public static String getToken(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("userToken");
    }

    /**
     * An empty stored value maps to "1", and getKMapSign signs with this defaulted value.
     * isEmpty() is called directly, so this needs getString to return a non-null value for a
     * missing key.
     */
    public static String getAppId(Context context) {
        String appid = SharedPreferencesUtil.getInstance(context).getString("appid");
        return appid.isEmpty() ? "1" : appid;
    }

    /**
     * Empty maps to "0", the same value clearUser writes, so a logged-out user and a never-set id
     * both read as "0".
     */
    public static String getUserId(Context context) {
        String userId = SharedPreferencesUtil.getInstance(context).getString("userId");
        return userId.isEmpty() ? "0" : userId;
    }
    public static String getNickName(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("nick");
    }

    public static int getUserLevel(Context context) {
        return SharedPreferencesUtil.getInstance(context).getInt("lv");
    }
    public static String getIM(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("im");
    }
    public static String getMobile(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("mb");
    }

    public static String getUUID(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("uuid");
    }
    public static String getOAID(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString("oaid");
    }

    public static boolean isWelcomeShowed(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("old");
    }

    public static boolean isRegister(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("reg");
    }

    public static boolean isLogin(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("userLogin");
    }

    public static boolean isHasNoviceTicket(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("novice");
    }

    /**
     * Compares with "".equals rather than isEmpty, so an empty value becomes "0" while a null one
     * is returned as null.
     */
    public static String getAvailableBalance(Context context) {
        String availableBalance = SharedPreferencesUtil.getInstance(context).getString("available_balance");
        if ("".equals(availableBalance)){
            availableBalance="0";
        }
        return availableBalance;
    }

    public static boolean isKDarkBg(Context context){
        return SharedPreferencesUtil.getInstance(context).getBoolean("k_bg");
    }


    /**
     * bean must be non-null. User id, token, mobile and nickname are written first. When getSns()
     * is present, its token, id and header go to BBSUtils, and a non-empty sns nickname replaces
     * the one just stored: nickname "Ann" with sns nick "Bo" stores "Bo", while an sns nick of ""
     * keeps "Ann". Without sns data the BBSUtils keys keep their previous values.
     */
    public static void setUserInfo(Context context, UserInfoBean bean) {
        setUserId(context, bean.getUser_id());
        setToken(context, bean.getToken());
        setMobile(context, bean.getMobile());
        setNickName(context, bean.getNickname());
        if (bean.getSns() != null) {
            BBSUtils.setKey(context, bean.getSns().getToken());
            BBSUtils.setUserId(context, bean.getSns().getSns_id());
            BBSUtils.setHeader(context, bean.getSns().getHeader_img());
            if (!TextUtils.isEmpty(bean.getSns().getNick_name()))
                setNickName(context, bean.getSns().getNick_name());
        }
    }

    /**
     * Resets login, novice, risk and profile keys; userId becomes "0", matching getUserId's
     * default. The account bean is cleared last through setAccountBean(null), which also runs the
     * XAGModule call. Keys such as uuid, host, client_id, sign, lv and header are not touched, so
     * they survive logout.
     */
    public static void clearUser(Context context) {
        setHasNoviceTicket(context, false);
        setLogin(context, false);
        setUserId(context, "0");                              //userId
        setToken(context, "");                                //token
        setNickName(context, "");
        setMobile(context, "");
        setIM(context, "");
        BBSUtils.clearUser(context);                        //bbs用户信息
        setHasRisk(context,false);
        setAccountBean(context,null);
    }

    /**
     * Returns the cached "uuid" when it is non-empty. Otherwise it tries getIMEI, and if that is
     * empty or contains "0000", builds a fallback from the current time and two random ints in
     * 0..99998, each followed by the literal "10000": time 123 with draws 42 and 7 gives
     * "123-4210000-710000". The result is stored with setUUID, so later calls return it unchanged
     * even if an IMEI becomes readable afterwards.
     */
    public static String getDeviceId(Context context) {
        String uuid = getUUID(context);
        if (!"".equals(uuid)) {
            return uuid;
        }
        uuid = getIMEI(context);
        // The "0000" test matches anywhere in the string, not only an all-zero value; "35000001"
        // is rejected too.
        if (TextUtils.isEmpty(uuid) || uuid.contains("0000")) {
            long time = System.currentTimeMillis();
            uuid = time + "-" + new Random().nextInt(99999) + "10000-"
                    + new Random().nextInt(99999) + "10000";
        }
        setUUID(context, uuid);
        return uuid;
    }

    /**
     * Joins client_id, code (the passed millis), grant_type and uuid in that fixed order, appends
     * the sign key with no separator, and lowercases what Utils.md5 returns. With client id "7",
     * time 1000, device id "u" and key "k", the hashed text is
     * "client_id=7&code=1000&grant_type=authorization_code&uuid=uk". Calling getDeviceId here may
     * create and persist a uuid as a side effect.
     */
    public static String getSign(Context context, long currentTimeMillis) {
        String baseStr = "client_id=" + getClientId(context) + "&code=" + currentTimeMillis + "&grant_type=authorization_code&uuid=" + getDeviceId(context) + getSignKey(context);
        return Utils.md5(baseStr).toLowerCase();
    }

    /**
     * Unlike getSign, the key goes in as a named key= parameter, and the app id comes from
     * getAppId, so an unset one signs as "1". Timestamp 5, version "2" and key "k" hash
     * "app_id=1&timestamp=5&version=2&key=k".
     */
    public static String getKMapSign(Context context, long timestamp,String version,String key) {
        String baseStr = "app_id=" + getAppId(context) + "&timestamp="+timestamp+"&version="+version+"&key="+key;
        return Utils.md5(baseStr).toLowerCase();
    }

    /**
     * Returns an empty string without touching TelephonyManager until isWelcomeShowed is true.
     * Otherwise getImei is invoked reflectively for slots 0 and 1, and only a non-empty slot 0
     * value is returned. An empty slot 0, a missing method, or any exception from either
     * invocation all yield an empty string.
     */
    public static String getIMEI(Context context) {

        Log.e("art","getIMEI。。。");
        if (!isWelcomeShowed(context)) {
            Log.e("art","first return");
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId1 = "";
        String deviceId2 = "";
        try {
            // getImei(int slot) is looked up by reflection
            Method method = tm.getClass().getMethod("getImei", int.class);
            // invoke returns Object, cast to String; a null return leaves deviceId1 null, which
            // TextUtils.isEmpty treats as empty.
            deviceId1 = (String) method.invoke(tm, 0);
            deviceId2 = (String) method.invoke(tm, 1);
            if(!TextUtils.isEmpty(deviceId1))
                return deviceId1;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return "";
    }
}

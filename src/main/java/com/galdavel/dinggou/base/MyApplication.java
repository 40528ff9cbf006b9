/*
 * Acts as the app-wide singleton that configures shared libraries at start-up and holds the caches
 * that screens read: the list of apps, the product groups for them, and live prices. At start-up
 * it either loads the app list right away (logged in) or first gets an access token and then loads
 * it. A null-listener app-list load chains into a product-group load, which on success starts the
 * TCP price client. Each new TCP payload reaches setTcpJson, is parsed into mPriceMap and
 * announced by broadcast, and refreshProPrice then copies those prices into the cached groups. It
 * also tracks a list of temporary activities so they can be finished together.
 */
package com.galdavel.dinggou.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bun.miitmdid.core.JLibrary;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.CrashHandler;
import com.galdavel.dinggou.utils.UpdateVersionUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.core.AppActionImpl;
import com.fenvolin.core.BBSAppAction;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.ClientBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.PushMessage;
import com.fenvolin.model.XAGModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends Application {

    private static MyApplication mApplication;
    public static final String GO_LOGIN_ACTION = "Jli_login_action";
    public static final String GO_TO_HOME_ACTION = "Jli_go_to_home_action";
    public static final String GO_TO_HOME_REGISTER = "Jli_register";
    public static final String GO_TO_HOME_MY_DOT = "Jli_my_home_dot";
    public static final String GO_TO_HOME_WELFATE_DOT = "Jli_welfare_home_dot";
    public static final String GO_TO_CREATE_ORDER_ACTION = "Jli_go_to_create_order_action";
    public static final String GO_TO_PREPAY_ORDER_ACTION = "Jli_go_to_prepay_order_action";
    public static final String GO_TO_NEW_TEACHER = "Jli_go_to_new_teacher";
    public static final String GO_TO_REFRESH_ACCOUNT = "Jli_refresh_account";
    public static final String GO_TO_ORDER_ACTION = "Jli_go_to_order_action";
    public static final String GO_TO_LOGOUT = "Jli_go_to_logout_action";
    public static final String GO_TO_PAGE = "Jli_go_to_home_page";
    public static final String GUIDE_NOVICE_TICKET_ACTION = "Jli_guide_novice_ticket_action";
    public static final String DISABLE_USER_ACTION = "Jli_disable_user_action";
    public static final String TCP_PRICE_CHANGE_ACTION = "Jli_tcp_price_change_action";
    public static final String GO_TO_MY = "Jli_go_to_my";
    public static final String GO_TO_BBS = "Jli_go_to_bbs";
    public static final String GO_TO_PUSH_MESSAGE = "Jli_push_action";
    public static final String GO_TO_MAIN_WELFARE = "Jli_go_to_main_welfare_action";
    public static final String APP_ID_ZHONG_JIN = "4";
    public static final String APP_ID_AI_TAO = "5";
    /** The price server that pushes live prices (host:port); the system property dinggou.prices replaces it. */
    public static final String PRICE_SERVER = "price.shop.example:8282";

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created later gets this
        // classic header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.screen_bg, R.color.text_gray);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    /**
     * Shared mutable index with no owner here; any screen may read or write it.
     */
    public static int M_GOODS_POSITION = 0;


    /**
     * Stays null until onCreate builds it, so showImageByUrl must not run before the Application
     * has been created.
     */
    public static RequestOptions mImageOptions;


    private Context mResumeContext;


    /**
     * Holds strong references to activities until they are removed or cleared; every mutation goes
     * through the synchronized methods below.
     */
    private volatile ArrayList<Activity> mTempActivity = new ArrayList<>();
    private Intent tcpIntent = new Intent(TCP_PRICE_CHANGE_ACTION);


    public static String LIVE_VERSION = "";
    public static String LIVE_LICENSE = "";
    public static String LIVE_USER_ID = "";
    public static String LIVE_WBAPPID = "";
    public static String LIVE_SIGN_TICKET = "";
    public static String LIVE_NONCE_TICKET = "";
    public static String LIVE_ORDER_NO = "";
    public static String LIVE_NONCE = "";


    public static MyApplication getApplication() {
        return mApplication;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication() returns this instance to any code reached from the rest of
        // onCreate.
        mApplication = this;
        JLibrary.InitEntry(this);
        CrashHandler.getInstance().init(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, intentFilter);
        LogUtil.isShowingLog = false;

        DataUtils.setHost(this, System.getProperty("dinggou.backend", "https://api.shop.example/"));
        DataUtils.setApiKMapHost(this, System.getProperty("dinggou.backend", "http://map.shop.example/"));

        //设置接口的client_id 和 sign_key
        setClientSignKey();


        appAction = new AppActionImpl(this);
        // A logged-in user skips registration and the welcome screen and loads the app list at
        // once; otherwise an access token is fetched first and its success handler loads the list.
        if (DataUtils.isLogin(this)) {
            DataUtils.setRegister(this, true);
            DataUtils.setWelcomeShowed(this, true);
            // The null listener makes a successful load chain straight into getProGroupList for
            // the first app.
            getAppList(null);
        } else {
            getAccessToken();
        }

        mImageOptions = RequestOptions.centerCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false);


    }


    private RequestOptions mRoundOptions;
    /**
     * Builds new options on each call and overwrites mRoundOptions, so the field only holds the
     * result of the latest call. The transform applies CenterCrop, then RoundedCorners with the
     * given radius.
     */
    public RequestOptions getImageRoundOptions(int radius) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        mRoundOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(radius));
        return mRoundOptions;
    }

    public void showImageRoundOptions(Context context, String url, ImageView image, int radius) {
        Glide.with(context).load(url).apply(getImageRoundOptions(radius)).into(image);
    }

    public void showImageByUrl(Context context, String url, ImageView image) {
        Glide.with(context).load(url).apply(mImageOptions).into(image);
    }


    private void setClientSignKey() {
        //获取应用程序信息，包括meta-data对象

        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //这里获取到当前的渠道
        String client = applicationInfo.metaData.getString("UMENG_CHANNEL");

        Log.e("art", client);
        ClientBean clientBean = ClientUtil.getInstance().getClientBean(client);
        // If the channel has no matching ClientBean, no client id or sign key is stored.
        if (clientBean != null) {
            DataUtils.setClientId(this, String.valueOf(clientBean.client_id));
            DataUtils.setSignKey(this, clientBean.sign_key);
            Log.e("art", clientBean.client_id + "");
        }
    }


    /**
     * Finds the entry whose pid equals this process's pid. It returns null if the system gives no
     * list or no entry matches. On any exception it returns the package name instead.
     */
    private String getProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pInfo = activityManager.getRunningAppProcesses();
            if (pInfo == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : pInfo) {
                if (info.pid == android.os.Process.myPid()) {
                    if (info.processName != null) {
                        return info.processName;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "com.galdavel.dinggou";
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN means every screen of the app has gone to the background, so it is marked as
        // not resumed.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isAppResume = false;
        }
    }


    /**
     * Registered in onCreate only for ACTION_SCREEN_OFF, so it only clears the resumed flag when
     * the screen turns off.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    isAppResume = false;
                    break;
            }
        }
    }

    private MyReceiver myReceiver;


    private AppAction appAction;
    private BBSAppAction bbsAppAction;


    public void getAccessToken() {
        // If the request fails, nothing is loaded and no retry happens here.
        appAction.getAccessToken(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                getAppList(null);
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Stays empty until the first successful fetch. While it has items, getAppList answers from it
     * without asking the server again.
     */
    private List<AppInfoBean> mAppList = new ArrayList<>();
    /**
     * "0" is the id formatGroupList treats as "all apps"; the first fetched app replaces it.
     */
    private String mAppId = "0", mAppName = "";

    public void getAppList(ActionCallbackListener<List<AppInfoBean>> listener) {
        // A cached list is returned synchronously. An empty cache starts an asynchronous fetch,
        // and the listener is called later from its callback.
        if (mAppList == null || mAppList.isEmpty()) {
            appAction.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
                @Override
                public void onSuccess(List<AppInfoBean> data) {
                    // An empty server reply counts as a failure with empty error strings, and the
                    // cache is left as it was.
                    if (data == null || data.isEmpty()) {
                        if (listener != null) {
                            listener.onFailure("", "");
                        }
                    } else {
                        mAppList.clear();
                        mAppList.addAll(data);
                        // The first app in the server's order becomes the current app and is
                        // persisted through DataUtils.
                        mAppId = mAppList.get(0).getApp_id();
                        mAppName = mAppList.get(0).getName();
                        DataUtils.setAppId(MyApplication.this, mAppId);
                        if (listener != null) {
                            listener.onSuccess(data);
                        } else {
                            getProGroupList(mAppId, false, null);
                        }
                    }
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    if (listener != null) {
                        listener.onFailure(errorEvent, message);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onSuccess(mAppList);
            }
        }
    }

    /**
     * Both this method and getAllProGroupList use the current mAppId and never force a refresh, so
     * they return cached groups when some exist.
     */
    public void getCurrentProGroupList(ActionCallbackListener<List<ProGroupBean>> listener) {
        getProGroupList(mAppId, false, listener);
    }

    public void getAllProGroupList(ActionCallbackListener<List<ProGroupBean>> listener) {
        getProGroupList(mAppId, false, listener);
    }

    private List<ProGroupBean> mGroupList = new ArrayList<>();

    public void refreshGroupList() {
        getProGroupList(mAppId, true, null);
    }

    public void getProGroupList(final String appId, boolean isRefresh, ActionCallbackListener<List<ProGroupBean>> listener) {
        // Fetches when a refresh is asked for or nothing is cached. getAppList is called first
        // because the app list decides which groups are kept and in what order.
        if (isRefresh || mGroupList.isEmpty()) {
            getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
                @Override
                public void onSuccess(final List<AppInfoBean> appList) {
                    appAction.getProGroupList(appId, new ActionCallbackListener<List<ProGroupBean>>() {
                        @Override
                        public void onSuccess(List<ProGroupBean> data) {
                            // Groups are kept only if their app_id matches a fetched app, and they
                            // are ordered by the app list. For example, apps [5, 4] and groups
                            // [A(app 4), B(app 5)] give [B, A]; a group for app 7 is dropped.
                            mGroupList.clear();
                            for (AppInfoBean bean1 : appList) {
                                for (ProGroupBean bean2 : data) {
                                    if (bean2.getApp_id().equals(bean1.getApp_id())) {
                                        if (bean2.getGoods_list().size() > 0) {
                                            ProInfoItemBean itemBean = bean2.getGoods_list().get(0);
                                            // Pre-selects the first goods item of each group so a
                                            // selection exists before the user picks one.
                                            itemBean.setChecked(true);
                                        }
                                        mGroupList.add(bean2);
                                    }
                                }
                            }
                            // Starts the live price feed once the groups are known; the system
                            // property dinggou.prices replaces the default address.
                            TcpPriceClient.start(System.getProperty("dinggou.prices", PRICE_SERVER));
                            if (listener != null) {
                                listener.onSuccess(formatGroupList(appId));
                            }
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {
                            if (listener != null) {
                                listener.onFailure(errorEvent, message);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    if (listener != null) {
                        listener.onFailure(errorEvent, message);
                    }
                }
            });
        } else {
            // Cache path: prices from the latest TCP payload are copied into the cached groups
            // before they are returned.
            refreshProPrice();
            if (listener != null) {
                listener.onSuccess(formatGroupList(appId));
            }
        }
    }

    /**
     * appId "0" returns the live cached list itself, so callers that change it also change the
     * cache. Any other id returns a new filtered list passed through XAGModule; for example groups
     * from apps [4, 5, 4] with appId "4" give two groups.
     */
    public List<ProGroupBean> formatGroupList(String appId) {
        if (appId.equals("0")) {
            return mGroupList;
        } else {
            List<ProGroupBean> finalList = new ArrayList<>();
            for (ProGroupBean bean : mGroupList) {
                if (bean.getApp_id().equals(appId)) {
                    finalList.add(bean);
                }
            }
            return XAGModule.getInstance(getApplication()).changeProGroupList(finalList);
        }
    }


    /**
     * Matches prices to groups by pro_code. Groups with no entry in mPriceMap keep their old
     * values, and each group has its own try, so one failure does not stop the loop.
     */
    public void refreshProPrice() {
        for (ProGroupBean bean : mGroupList) {
            if (bean == null) {
                continue;
            }
            try {
                LatestProPriceBean priceBean = mPriceMap.get(bean.getPro_code());
                if (priceBean != null) {
                    bean.setLatest_price(priceBean.getLatest_price());
                    bean.setPrice_beginning(priceBean.getPrice_beginning());
                    bean.setPrice_end_lastday(priceBean.getPrice_end_lastday());
                    bean.setHigh_price(priceBean.getHigh_price());
                    bean.setLowwest_price(priceBean.getLowwest_price());
                    bean.setDuring_type(priceBean.getDuring_type());
                    bean.setUpdate_time(priceBean.getUpdate_time());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each array element is parsed into a price bean keyed by its "pc" code. A later element with
     * the same code replaces an earlier one, and entries from older payloads stay until replaced.
     * Missing numeric keys become NaN from optDouble or 0 from optInt. An exception stops parsing,
     * but entries added before it stay in the map.
     */
    public void setPriceMap() {//接收TCP数据
        try {
            if (!mTcpJson.equals("")) {
                JSONArray array = new JSONArray(mTcpJson);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = new JSONObject(array.getString(i));
                    LatestProPriceBean priceBean = new LatestProPriceBean();
                    priceBean.setLatest_price(jsonObject.optDouble("d"));
                    priceBean.setPrice_beginning(jsonObject.optDouble("b"));
                    priceBean.setPrice_end_lastday(jsonObject.optDouble("la"));
                    priceBean.setHigh_price(jsonObject.optDouble("h"));
                    priceBean.setLowwest_price(jsonObject.optDouble("lw"));
                    priceBean.setDuring_type(jsonObject.optInt("dt"));
                    priceBean.setUpdate_time(jsonObject.optString("t"));
                    priceBean.setPro_code(jsonObject.optString("pc"));
                    priceBean.setApp_id(jsonObject.optString("a"));
                    mPriceMap.put(priceBean.getPro_code(), priceBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Map<String, LatestProPriceBean> mPriceMap = new HashMap<>();

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, LatestProPriceBean> getPriceMap() {
        return mPriceMap;
    }

    /**
     * ======================= 临时activity的管理 =============================
     */

    public synchronized void addTempActivityInBackStack(Activity activity) {
        mTempActivity.add(activity);
    }

    public synchronized void removeTempActivityInBackStack(Activity activity) {
        mTempActivity.remove(activity);
    }

    public synchronized void clearTempActivityInBackStack() {
        Iterator<Activity> iterator = mTempActivity.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
        mTempActivity.clear();
    }

    /**
     * Finishes every tracked activity whose class name differs from cls, then keeps only the last
     * tracked instance of cls. For example, [A, B1, C, B2] with cls B finishes A and C and leaves
     * [B2]. B1 is dropped from tracking but not finished. Names are compared exactly, so
     * subclasses of cls count as different. A null cls does nothing.
     */
    public synchronized void clearTempActivityInBackStack(Class<?> cls) {
        if (cls != null) {
            Iterator<Activity> iterator = mTempActivity.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.getClass().getName().equals(cls.getName())) {
                    activity.finish();
                }
            }
            Activity lastActivity = null;
            iterator = mTempActivity.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().getName().equals(cls.getName())) {
                    lastActivity = activity;
                }
            }
            mTempActivity.clear();
            // If no instance of cls was tracked, the list is left empty.
            if (lastActivity != null) {
                // The lock is already held here; Java monitors are reentrant, so this synchronized
                // call does not block.
                addTempActivityInBackStack(lastActivity);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load on platforms without native multidex.
        MultiDex.install(this);
    }

    public AppAction getAppAction() {
        return appAction;
    }

    public BBSAppAction getBBSAppAction() {
        return bbsAppAction;
    }


    public String getAppName() {
        return mAppName;
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * Looks up the name of the new id in the cached app list, and the last match wins. If no app
     * matches, mAppName keeps its previous value while mAppId still changes.
     */
    public void setAppId(String appId) {
        mAppId = appId;
        for (AppInfoBean bean : mAppList) {
            if (bean.getApp_id().equals(mAppId)) {
                mAppName = bean.getName();
            }
        }
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * Starts true. Screen-off and UI_HIDDEN set it to false; only setAppResume sets it to true
     * again.
     */
    private boolean isAppResume = true;

    public boolean isAppResume() {
        return isAppResume;
    }

    public void setAppResume(boolean appResume) {
        isAppResume = appResume;
    }


    public boolean isPushMsgReceived = false;
    public boolean isAppRunning = false;
    public PushMessage pushMessage;


    /**
     * Holds the raw text of the last payload, so a payload equal to the previous one is neither
     * parsed nor broadcast again.
     */
    private String mTcpJson = "";//缓存最近的数据，防止发送的是重复的广播

    public void setTcpJson(String tcpJson) {
        LogUtil.d("TCP=====" + tcpJson);

        if (!tcpJson.equals(this.mTcpJson)) {
            this.mTcpJson = tcpJson;
            setPriceMap();
            if (tcpIntent == null) {
                tcpIntent = new Intent(TCP_PRICE_CHANGE_ACTION);
            }
            // The broadcast carries no extras; receivers have to read the new prices through
            // getPriceMap or refreshed groups.
            sendBroadcast(tcpIntent);

        }
    }


    public Context getResumeContext() {
        return mResumeContext;
    }

    public void setResumeContext(Context context) {
        mResumeContext = context;
    }

    public boolean isGroupEmpty() {
        return mGroupList.isEmpty();
    }

    public boolean isAppEmpty() {
        return mAppList.isEmpty();
    }

    /**
     * Returns the first cached group with this code, or null when none matches.
     */
    public ProGroupBean getProGroupBeanByCode(String pro_code) {
        for (ProGroupBean bean : mGroupList) {
            if (bean.getPro_code().equals(pro_code)) {
                return bean;
            }
        }
        return null;
    }


    public List<HomeData> mHomeDataList;

    public void setAdvertSetting(List<HomeData> settingList) {
        mHomeDataList = settingList;
    }

    /**
     * Returns the first entry whose type matches. It returns null if no settings have been set or
     * none match.
     */
    public HomeData getAdvertSetting(int type) {
        if (mHomeDataList != null) {
            for (HomeData homeData : mHomeDataList) {
                if (type == homeData.getType()) {
                    return homeData;
                }
            }
        }
        return null;
    }


    public void clearCache(){
    }

    /**
     * Builds an UpdateVersionUtil for the given url and shows its download dialog, using the
     * Application as context.
     */
    public void dowloadApk(String url) {
        UpdateVersionUtil versionUtil = new UpdateVersionUtil(MyApplication.this, url);
        versionUtil.showDownloadDialog();
    }

}

/*
 * Sends the app's HTTP requests through one shared OkHttp client and reports each outcome to an
 * ApiCallBack, either as a success string or as a code and message. Each entry point first checks
 * connectivity. It then builds a JSON or multipart body that wraps the caller's parameters with
 * identity fields and a signature read from DataUtils or BBSUtils, prefixes the path with a stored
 * host and enqueues the call, so results arrive on OkHttp's worker thread. postAsync and postKMap
 * unwrap a "ret"/"response" envelope and, on certain status codes, hand off to getAccessToken.
 * getAccessToken in turn calls postAsync for the token path and retries it a bounded number of
 * times. The bbs and upload paths read a "Code"/"Message" envelope instead, and clear stored user
 * data on selected codes.
 */
package com.fenvolin.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.model.BBSUtils;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.NetCheck;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  okhttp实现
 */
public class OkHttpEngine {

    /**
     * Built once in the constructor with 30-second connect and read timeouts; every request method
     * enqueues on it, so they share its dispatcher and connection pool.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Context from the first getInstance call; used for connectivity checks, stored credentials,
     * package info and assets.
     */
    private Context mContext;
    /**
     * Used only by getAccessToken to parse the token response.
     */
    private Gson mGson;
    /**
     * Created lazily; once set, getInstance returns it no matter which context later callers pass.
     */
    private static OkHttpEngine mInstance;
    private static final String JSON = "application/json; charset=utf-8";
    /**
     * Paired with code "-11000" whenever the connectivity check fails, before any request is
     * built.
     */
    private static final String NO_NETWORK_MSG = "请检查网络";
    /**
     * Paired with "-13000" for transport failures and caught exceptions, and with "-400" after a
     * token refresh.
     */
    private static final String TIME_OUT_EVENT_MSG = "网络异常，请重试";
    /**
     * Public and non-final, so it can be changed elsewhere; bbsPostAsync and upLoadImage read it
     * on every request.
     */
    public static String APP_ID = "10003";
    /**
     * 30 * 1000 = 30000 milliseconds, used for both connect and read timeouts here and in
     * setCertificate.
     */
    private static final int TIME_OUT = 30 * 1000;

    private OkHttpEngine(Context context) {
        mContext = context;
        mOkHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
        mGson = new Gson();
    }

    /**
     * The null test outside the lock skips synchronization once the instance exists; the second
     * test inside the lock stops two threads that both saw null from each building one.
     */
    public static OkHttpEngine getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OkHttpEngine.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpEngine(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取版本
     *
     * @return 版本
     */
    private String getVersion() {
        // If the package lookup throws, "Fail" is what goes into the "version" field and into the
        // k-map signature.
        String versionName = "Fail";
        try {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * get请求
     */
    void getAsync(String url, final ApiCallBack<String> callBack) {
        // Unlike the POST methods, the url is used as given with no host prefix, and the raw body
        // text goes to onSuccess without envelope parsing.
        if (!NetCheck.isNetConnected(mContext)) {
            callBack.onFailure("-11000", NO_NETWORK_MSG);
            return;
        }
        LogUtil.d("url = " + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Callback methods run on an OkHttp dispatcher thread, not on the caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every IOException, whether a timeout or a refused connection, is reported with
                // the same code and message.
                callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    LogUtil.d("url = " + url + " ====response = " + result);
                    callBack.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * post异步请求
     */
    void postAsync(Map<String, Object> paramsMap, String url, final ApiCallBack<String> callBack) {
        if (!NetCheck.isNetConnected(mContext)) {
            callBack.onFailure("-11000", NO_NETWORK_MSG);
            return;
        }
        // Two body shapes. For every path except oauth/access_token, the caller's params go under
        // "data" beside identity fields. For the token path, fixed fields are sent instead: a
        // millisecond timestamp as "code" plus its signature.
        JSONObject json = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        // Milliseconds here, while postKMap and bbsPostAsync use seconds. The same reading is sent
        // as "code" and passed to DataUtils.getSign, so both must come from this one value.
        long timestamp = System.currentTimeMillis();
        try {
            // Compared before the host is prepended, so callers pass the bare path; getAccessToken
            // depends on this exact string.
            if (!url.equals("oauth/access_token")) {
                String appId = DataUtils.getAppId(mContext);
                if (paramsMap != null) {
                    for (String key : paramsMap.keySet()) {
                        // List values are copied element by element into a JSONArray.
                        if (paramsMap.get(key) instanceof List) {
                            ArrayList list = (ArrayList) paramsMap.get(key);
                            JSONArray objList = new JSONArray();
                            for (Object o : list) {
                                objList.put(o);
                            }
                            jsonParams.put(key, objList);
                        } else {
                            jsonParams.put(key, paramsMap.get(key));
                        }
                        // An "app_id" entry both stays in "data" and replaces the stored app id in
                        // the top-level field; its value must be a String for this cast.
                        if (key.equals("app_id")) {
                            appId = (String) paramsMap.get(key);
                        }
                    }
                }
                json.put("client_id", DataUtils.getClientId(mContext));
                json.put("token", DataUtils.getToken(mContext));
                json.put("user_id", DataUtils.getUserId(mContext));
                json.put("uuid", DataUtils.getDeviceId(mContext));
                json.put("oaid", DataUtils.getOAID(mContext));
                json.put("app_id", appId);
                json.put("version", getVersion());
                json.put("data", jsonParams);
            } else {
                json.put("client_id", DataUtils.getClientId(mContext));
                json.put("code", String.valueOf(timestamp));
                json.put("oaid", DataUtils.getOAID(mContext));
                json.put("grant_type", "authorization_code");
                json.put("uuid", DataUtils.getDeviceId(mContext));
                json.put("sign", DataUtils.getSign(mContext, timestamp));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(JSON), String.valueOf(json));

        // Only these two exact paths go to the k-map host, e.g. "goods/k_map" becomes
        // getApiKMapHost() + "goods/k_map"; every other path uses getHost().
        if (url.equals("goods/k_map") || url.equals("goods/map_new")) {
            url = DataUtils.getApiKMapHost(mContext) + url;
        } else {
            url = DataUtils.getHost(mContext) + url;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        LogUtil.d("url = " + url + " ====json = " + json.toString());
        // Copied into a final local because url was reassigned above, and the anonymous callback
        // can only capture effectively final variables.
        final String finalUrl = url;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    if (finalUrl.contains("goods_all_now")) {
                        LogUtil.d("url = " + finalUrl + " ====response = " + result);
                    } else {
                        LogUtil.d("url = " + finalUrl + " ====response = " + result);
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "ret" is missing, which the outer catch turns into
                    // "-13000". On success only the "response" object is passed on, not the whole
                    // envelope.
                    String ret = jsonObject.getString("ret");
                    if (ret.equals("0")) {
                        String obj = jsonObject.getJSONObject("response").toString();
                        callBack.onSuccess(obj);
                    } else {
                        String statusCode = "";
                        try {
                            // optJSONObject returns null when "data" is absent or not an object,
                            // leaving statusCode empty. A missing "status_code" throws, is caught
                            // here and also leaves it empty.
                            JSONObject error = jsonObject.getJSONObject("response").optJSONObject("data");
                            if (error != null) {
                                statusCode = error.getString("status_code");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty status falls back to "-12000", so callers always get a
                        // non-empty code.
                        if (statusCode == null || statusCode.isEmpty()) {
                            statusCode = "-12000";
                        }
                        // For these five codes the original request is not resent; a token refresh
                        // starts and the caller later gets "-400" or "-13000" from getAccessToken
                        // instead of the server message. The endsWith check stops a failing token
                        // request from starting another refresh. Example: status_code "401" on
                        // "user/info" calls getAccessToken, while "401" on oauth/access_token
                        // reaches onFailure("401", message).
                        if (!finalUrl.endsWith("oauth/access_token") && (statusCode.equals("400") || statusCode.equals("401") ||
                                statusCode.equals("402") || statusCode.equals("403") || statusCode.equals("500"))) {
                            getAccessToken(callBack);
                        } else {
                            // getString throws when "message" is missing; the outer catch then
                            // reports "-13000".
                            String msg = jsonObject.getJSONObject("response").getString("message");
                            callBack.onFailure(statusCode, msg);
                        }
                    }
                } catch (Exception e) {
                    // Catches parsing errors and also anything thrown inside callBack.onSuccess,
                    // in which case the callback then also receives onFailure.
                    e.printStackTrace();
                    callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
                }
            }
        });
    }


    /**
     * postKMap异步请求
     */
    void postKMap(Map<String, Object> paramsMap, String url, final ApiCallBack<String> callBack) {
        if (!NetCheck.isNetConnected(mContext)) {
            callBack.onFailure("-11000", NO_NETWORK_MSG);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        // Seconds since the epoch, cast to int; the same value goes into "timestamp" and into the
        // signature.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        try {
            if (paramsMap != null) {
                for (String key : paramsMap.keySet()) {
                    if (paramsMap.get(key) instanceof List) {
                        ArrayList list = (ArrayList) paramsMap.get(key);
                        JSONArray objList = new JSONArray();
                        for (Object o : list) {
                            objList.put(o);
                        }
                        jsonParams.put(key, objList);
                    } else {
                        jsonParams.put(key, paramsMap.get(key));
                    }
                }
            }
            // Integer.valueOf sends app_id as a JSON number here, while postAsync sends a string.
            // A non-numeric stored id throws NumberFormatException, which the JSONException catch
            // does not handle, so it escapes this method.
            jsonObject.put("app_id", Integer.valueOf(DataUtils.getAppId(mContext)));
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("version", getVersion());
            // The signature is computed from the same timestamp and version values placed in the
            // body above.
            jsonObject.put("sign", DataUtils.getKMapSign(mContext, timestamp, getVersion(), "KMAP_SIGN_SECRET_PLACEHOLDER"));
            jsonObject.put("data", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(JSON), String.valueOf(jsonObject));

        if (url.equals("goods/k_map") || url.equals("goods/map_new")) {
            url = DataUtils.getApiKMapHost(mContext) + url;
        } else {
            url = DataUtils.getHost(mContext) + url;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        LogUtil.d("url = " + url + " ====json = " + jsonObject.toString());
        final String finalUrl = url;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    LogUtil.d("url = " + finalUrl + " ====response = " + result);
                    JSONObject object = new JSONObject(result);
                    String ret = object.getString("ret");
                    if (ret.equals("0")) {
                        String obj = object.getJSONObject("response").toString();
                        callBack.onSuccess(obj);
                    } else {
                        String statusCode = "";
                        try {
                            JSONObject error = object.getJSONObject("response").optJSONObject("data");
                            if (error != null) {
                                statusCode = error.getString("status_code");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (statusCode == null || statusCode.isEmpty()) {
                            statusCode = "-12000";
                        }
                        // No path check guards this branch, unlike postAsync; any of these codes
                        // starts getAccessToken.
                        if (statusCode.equals("400") || statusCode.equals("401") ||
                                statusCode.equals("402") || statusCode.equals("403") || statusCode.equals("500")) {
                            getAccessToken(callBack);
                        } else {
                            String msg = object.getJSONObject("response").getString("message");
                            callBack.onFailure(statusCode, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
                }
            }
        });
    }

    /**
     * Refreshes the stored token by sending the token-path body through postAsync. It always ends
     * by calling onFailure on the original callback, never onSuccess.
     */
    private void getAccessToken(final ApiCallBack<String> callBack) {
        try {
            postAsync(null, "oauth/access_token", new ApiCallBack<String>() {
                // The same anonymous instance is passed back to postAsync on each failure, so
                // count persists across attempts: the first request plus up to five retries, six
                // in total, then "-13000".
                private int count = 0;

                @Override
                public void onSuccess(String responses) {
                    // TypeToken keeps the generic type ApiResponse<Void> for Gson; responses is
                    // the "response" object that postAsync already unwrapped.
                    Type type = new TypeToken<ApiResponse<Void>>() {
                    }.getType();
                    ApiResponse apiResponse = mGson.fromJson(responses, type);
                    // Resets the stored user id to "0" and saves the new token. The original
                    // caller then gets "-400" rather than the result of its request, which is not
                    // resent here.
                    DataUtils.setUserId(mContext, "0");
                    DataUtils.setToken(mContext, apiResponse.getToken());
                    callBack.onFailure("-400", TIME_OUT_EVENT_MSG);
                }

                @Override
                public void onFailure(String code, String message) {
                    // Every failure of the token request counts toward the limit, including
                    // "-11000" for no network. Refresh codes do not recurse, because postAsync
                    // skips the refresh for the token path and routes them here.
                    if (count < 5) {
                        count++;
                        postAsync(null, "oauth/access_token", this);
                    } else {
                        callBack.onFailure("-13000", "token获取失败");
                    }
                }
            });
        } catch (Exception e) {
            // Covers only exceptions thrown while building and enqueuing the first token request;
            // later failures arrive through onFailure above.
            callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            e.printStackTrace();
        }
    }

    /**
     * bbsPost
     */
    void bbsPostAsync(Map<String, Object> paramsMap, String url, final ApiCallBack<String> callBack) {
        if (!NetCheck.isNetConnected(mContext)) {
            callBack.onFailure("-11000", NO_NETWORK_MSG);
            return;
        }
        JSONObject json = new JSONObject();
        // Stays null when paramsMap is null; putting null into an org.json JSONObject removes the
        // key, so "data" is left out of the body.
        JSONObject jsonParams = null;
        try {

            if (paramsMap != null) {
                jsonParams = new JSONObject();
                for (String key : paramsMap.keySet()) {
                    // Unlike postAsync, List values are put as they are, without conversion to
                    // JSONArray.
                    jsonParams.put(key, paramsMap.get(key));
                }
            }
            // Seconds; both "timestamp" and the BBSUtils signature use this value.
            long timestamp = System.currentTimeMillis() / 1000;
            json.put("app_id", APP_ID);
            json.put("user_id", BBSUtils.getUserId(mContext));
            json.put("timestamp", timestamp);
            json.put("sign", BBSUtils.getSign(mContext, timestamp));
            json.put("data", jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(JSON), String.valueOf(json));

        // Always the BBS host; there is no k-map routing here.
        url = BBSUtils.getHost(mContext) + url;

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        LogUtil.d("url = " + url + " ====json = " + json.toString());
        final String finalUrl = url;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    LogUtil.d("url = " + finalUrl + " ====response = " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // optString returns "" when "Code" is missing, which becomes "-12000" below.
                    // On success the whole body is passed on, not a sub-object.
                    String code = jsonObject.optString("Code");
                    if (code.equals("0")) {
                        callBack.onSuccess(result);
                    } else {
                        if (code.isEmpty()) {
                            code = "-12000";
                        }
                        // On these codes the stored token and user id are cleared along with the
                        // BBS user data, so later main-API requests go out with an empty token; no
                        // refresh is attempted.
                        if (code.equals("207") || code.equals("208") ||
                                code.equals("401") || code.equals("402") || code.equals("403")) {
                            DataUtils.setUserId(mContext, "0");
                            DataUtils.setToken(mContext, "");
                            BBSUtils.clearUser(mContext);
                        }
                        // getString throws when "Message" is missing, so the caller then gets
                        // "-13000" instead of the server code.
                        String msg = jsonObject.getString("Message");
                        callBack.onFailure(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
                }
            }
        });
    }

    /**
     * 上传图片
     */
    void upLoadImage(String url, List<File> filesList, final ApiCallBack<String> callBack) {
        if (!NetCheck.isNetConnected(mContext)) {
            callBack.onFailure("-11000", NO_NETWORK_MSG);
            return;
        }
        // A null list fails at once with the generic code; an empty list still sends a request
        // carrying only the signing fields.
        if (filesList == null) {
            callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // For a two-file list, index 0 becomes the "front" part and index 1 the "back" part, both
        // typed image/jpg and named after the file.
        for (int i = 0; i < filesList.size(); i++) {
            if (i == 0) {
                builder.addFormDataPart("front", filesList.get(0).getName(),
                        RequestBody.create(MediaType.parse("image/jpg"), filesList.get(0)));
            } else {
                builder.addFormDataPart("back", filesList.get(1).getName(),
                        RequestBody.create(MediaType.parse("image/jpg"), filesList.get(1)));
            }

        }
        // Seconds are passed to DataUtils.getSign here, while postAsync's token request passes
        // milliseconds to the same method.
        long timeStamp = System.currentTimeMillis() / 1000;
        builder.addFormDataPart("app_id", APP_ID);
        builder.addFormDataPart("user_id", String.valueOf(DataUtils.getUserId(mContext)));
        builder.addFormDataPart("timestamp", String.valueOf(timeStamp));
        builder.addFormDataPart("sign", DataUtils.getSign(mContext, timeStamp));
        // Main host without k-map routing; the response is read with the "Code"/"Message"
        // envelope, the same as bbsPostAsync.
        url = DataUtils.getHost(mContext) + url;
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        final String finalUrl = url;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    LogUtil.d("url = " + finalUrl + " ====response = " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("Code");
                    if (code.equals("0")) {
                        callBack.onSuccess(result);
                    } else {
                        if (code.isEmpty()) {
                            code = "-12000";
                        }
                        // Same codes and same clearing as in bbsPostAsync.
                        if (code.equals("207") || code.equals("208") ||
                                code.equals("401") || code.equals("402") || code.equals("403")) {
                            BBSUtils.clearUser(mContext);
                            DataUtils.setUserId(mContext, "0");
                            DataUtils.setToken(mContext, "");
                        }
                        String msg = jsonObject.getString("Message");
                        callBack.onFailure(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure("-13000", TIME_OUT_EVENT_MSG);
                }
            }
        });
    }

    /**
     * 证书设置
     */
    public OkHttpClient setCertificate() {
        // Returns a separate client; it is not assigned to mOkHttpClient, so the request methods
        // above keep using the constructor's client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty key store so that entries can be added.
            trustStore.load(null);
            // The certificate read from this asset becomes the only trusted entry, so servers must
            // present a chain that ends at it.
            InputStream ca = mContext.getAssets().open("fenghuang.crt");
            Certificate certificate = cf.generateCertificate(ca);
            // A single entry under alias "0"; the alias has no other use here.
            trustStore.setCertificateEntry(Integer.toString(0), certificate);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());
            // Hostname checking is handed to the platform default verifier, so only the trust
            // anchors differ from a default client.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }
}

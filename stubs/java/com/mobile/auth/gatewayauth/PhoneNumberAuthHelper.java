// Stand-in for the Aliyun number auth (号码认证) Android SDK 2.12.x (com.mobile.auth.gatewayauth),
// which no registry serves. One-key sign-in needs a carrier network and the real SDK, so this one
// is never available: the environment check and the token request both report a failure (never
// "600000" success, never "700000" user cancel) to the listener, posted on the main thread, and
// the app goes on to its password login. No authorization page is ever shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static final String UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"本机号码一键登录不可用\"}";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context,
            TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.setAuthListener(listener);
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    /**
     * The secret is dropped here; the SDK needs it to authorise the app before a check or token
     * request can succeed.
     */
    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int serviceType) {
        reportUnavailable();
    }

    /**
     * The timeout is ignored and the failure is posted at once; the SDK waits for the carrier up
     * to that many milliseconds.
     */
    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    /** The listener is read when the report is delivered, so one cleared by then hears nothing. */
    private void reportUnavailable() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTokenFailed(UNAVAILABLE);
                }
            }
        });
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }
}

/*
 * Works like ApiCallBack but adds a third outcome, onLogout, for replies that end the session.
 */
package com.fenvolin.api;

/**
 * Callback of an Api call that needs a login; onLogout reports that the session has ended.
 */
public interface ApiLogoutCallBack<T> {

    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);

    /**
     * 重新登录
     */
    void onLogout(String errorCode, String errorMsg);
}

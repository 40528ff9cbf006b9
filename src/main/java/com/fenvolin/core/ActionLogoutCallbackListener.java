/*
 * Like ActionCallbackListener, but with a third path for when the user must log in again.
 */
package com.fenvolin.core;

public interface ActionLogoutCallbackListener<T> {

    void onSuccess(T data);

    void onFailure(String errorEvent, String message);

    /**
     * 重新登录
     */
    void onLogout(String errorCode, String errorEvent);
}

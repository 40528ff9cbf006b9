package com.galdavel.dinggou.module.order;

import com.fenvolin.core.ActionLogoutCallbackListener;
import com.galdavel.dinggou.Backend;

/** Takes what a data-layer call hands its listener; get() waits for it and fails on a failure. */
public class Reply<T> implements ActionLogoutCallbackListener<T> {
    private boolean mDone;
    private T mData;
    private String mError;

    @Override
    public void onSuccess(T data) {
        mData = data;
        mDone = true;
    }

    @Override
    public void onFailure(String code, String message) {
        mError = message;
        mDone = true;
    }

    @Override
    public void onLogout(String code, String message) {
        mError = "logout";
        mDone = true;
    }

    public T get() {
        Backend.waitFor(() -> mDone);
        if (mError != null) {
            throw new AssertionError(mError);
        }
        return mData;
    }
}

/*
 * Generic result callback: a success passes the parsed payload, and a failure passes a code and
 * message instead.
 */
package com.fenvolin.api;

/**
 * Result callback of an Api or engine call; exactly one of the two methods is called per request.
 */
public interface ApiCallBack<T> {

    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}

/*
 * Receives an action's outcome: the result data, or an error code with a message.
 */
package com.fenvolin.core;

public interface ActionCallbackListener<T> {

    void onSuccess(T data);

    void onFailure(String errorEvent, String message);
}

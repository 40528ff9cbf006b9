/*
 * Holds a single-object reply: the payload of type T plus the token string sent with it. Both stay
 * null until their setters run.
 */
package com.fenvolin.api;

/**
 * The "response" object of a reply: {"data": T, "token": "..."}.
 */
public class ApiResponse<T> {

    private T data;
    private String token;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.fenvolin.model;

/**
 * Item of LiveListBean.list; the client reads none of its keys.
 */
public class LiveInfoBean {
}

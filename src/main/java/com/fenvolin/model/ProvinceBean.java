package com.fenvolin.model;

/**
 * Reply item of goods/city_list; the client reads none of its keys.
 */
public class ProvinceBean {
}

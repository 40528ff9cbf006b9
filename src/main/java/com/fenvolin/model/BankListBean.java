package com.fenvolin.model;

public class BankListBean {
    public String bank;
    public String name;
}

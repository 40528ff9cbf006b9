/*
 * Serializable holder of five public string fields for bank card details, with no behaviour or
 * validation.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class CgBankBean implements Serializable {
    public String card_user_name;    //持卡人
    public String from_account;      //银行卡卡号
    public String inter_bank_no;     //银行code
    public String account_place;
    public String to_account;
}

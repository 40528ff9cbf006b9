/*
 * Read-only view of the user's account reply: balances, identity, level, counts and ticket lists.
 * There are no setters or constructor, so the fields can only be filled reflectively. An absent
 * key leaves its field at 0, false or null. Being Serializable, it can be handed to another screen
 * in an Intent or Bundle.
 */
package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

public class AccountBean implements Serializable {
    private int auth_flag;
    /**
     * Money amounts come as text, so parse them before using ArithUtil, and expect null when the
     * key is absent.
     */
    private String available_balance;
    private int bank_flag;
    private String can_withdraw_balance;
    private String cert_name;
    private String cert_no;
    private double discount;
    /**
     * Read through isEmpty_password; false is also what an absent key gives.
     */
    private boolean empty_password;
    private int experience;
    private String first_pay;
    /**
     * The three lists stay null, not empty, when their keys are absent, so check before iterating.
     */
    private List<NoviceGoodsBean> first_pay_goods;
    private String header;
    private int integral;
    private boolean is_great_people;
    /**
     * level, level_min and level_max are separate ints; nothing here relates one to another.
     */
    private int level;
    private int level_max;
    private int level_min;
    private String mobile;
    private String money_sum;
    private int msg_count;
    private int no_use_ticket_count;
    private int order_up_count;
    private List<TicketTipsBean> pro_ticket;
    private String pro_ticket_money_sum;
    private String reg_time;
    private List<UserTicketBean> ticket;

    public int getAuth_flag() {
        return auth_flag;
    }

    public String getAvailable_balance() {
        return available_balance;
    }

    public int getBank_flag() {
        return bank_flag;
    }

    public String getCan_withdraw_balance() {
        return can_withdraw_balance;
    }

    public String getCert_name() {
        return cert_name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public double getDiscount() {
        return discount;
    }

    public boolean isEmpty_password() {
        return empty_password;
    }

    public int getExperience() {
        return experience;
    }

    public String getFirst_pay() {
        return first_pay;
    }

    public List<NoviceGoodsBean> getFirst_pay_goods() {
        return first_pay_goods;
    }

    public String getHeader() {
        return header;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isIs_great_people() {
        return is_great_people;
    }

    public int getLevel() {
        return level;
    }

    public int getLevel_max() {
        return level_max;
    }

    public int getLevel_min() {
        return level_min;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney_sum() {
        return money_sum;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public int getNo_use_ticket_count() {
        return no_use_ticket_count;
    }

    public int getOrder_up_count() {
        return order_up_count;
    }

    public List<TicketTipsBean> getPro_ticket() {
        return pro_ticket;
    }

    public String getPro_ticket_money_sum() {
        return pro_ticket_money_sum;
    }

    public String getReg_time() {
        return reg_time;
    }

    public List<UserTicketBean> getTicket() {
        return ticket;
    }
}

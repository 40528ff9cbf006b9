package com.fenvolin.model;

import java.io.Serializable;

/**
 * 新的气泡任务
 */

public class RedBoxNumBean implements Serializable {
    /**
     * A bubble task card.
     */
    public String id;
    public int user_click; // 0 不是气泡
    public String day;
    public int card_num; //	末位卡号
    public int card_id; //	任务ID
    public long time; //	有效期时间(如果是气泡可以直接翻牌的时候则当前时间戳)
    public int status; // 0 没有现金红包卡  1 有现金红包卡  3 气泡任务卡
    /**
     * end_num and open_time only have meaning when status == 3.
     */
    public int end_num; //  8  气泡任务总个数(当 status == 3 时有用)
    public long open_time; //	开奖时间(当 status == 3 时有用)
}

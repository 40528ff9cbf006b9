package com.fenvolin.model;

import java.io.Serializable;

// {
//      "id" : "",
//      "user_id" : "",
//      "card_id" : "",
//      "integral_num" : "" , //	积分金额
//      "header_img" : "",
//      "nick_name" : "", //	获得者昵称
//      "add_time" : 12311111111 //	获得时间
// }
public class RedBoxProfitBean implements Serializable {
    /**
     * The ids and the points amount are strings, while add_time is numeric.
     */
    public String id;
    public String user_id;
    public String card_id;
    public String integral_num;
    public String header_img;
    public String nick_name;
    public long add_time;
}

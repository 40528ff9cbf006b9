package com.fenvolin.model;

import java.io.Serializable;
import java.util.List;

// {
//      "list" : [
//          {
//              "id" : "",
//              "user_id" : "",
//              "card_id" : "",
//              "integral_num" : "" , //	积分金额
//              "header_img" : "",
//              "nick_name" : "", //	获得者昵称
//              "add_time" : 12311111111 //	获得时间
//          }
//       ]
// }
public class RedBoxProfitListBean implements Serializable {
    /**
     * Wraps the profit list under the "list" key, matching the sample above.
     */
    public List<RedBoxProfitBean> list;
}

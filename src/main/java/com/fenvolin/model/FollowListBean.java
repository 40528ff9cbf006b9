/*
 * Serializable public fields for a user entry; is_follow starts true for every new instance.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FollowListBean implements Serializable {

    public String user_id;
    public String nickname;
    public String header_img;
    public String win_lv;
    //关注状态----true表示关注
    public boolean is_follow=true;


}

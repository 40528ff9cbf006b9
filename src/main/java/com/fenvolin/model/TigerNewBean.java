/*
 * Serializable record of one user's entry, where all four fields are Strings.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class TigerNewBean implements Serializable {

//"        "user_id": "11",
//                "integral_num": "16",
//                "lucky_num": "6659",
    public String user_id;
    /**
     * Numeric values such as "16" stay as text here.
     */
    public String integral_num;
    public String lucky_num;
    public String nickname;
}

/*
 * Serializable record of a send entry with ids, a send type, content, an amount, a status, an
 * error count, and add and send times as longs.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FreshListBean implements Serializable {

    public String id;
    public String user_id;
    public int send_type;
    public String content;
    public String amount;
    public long add_time;
    public long send_time;
    public int status;
    public int error_num;

}

/*
 * Holds a response code string and a use_ticket flag as public fields.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class TicketTipsBean implements Serializable {
    public String code;
    public boolean use_ticket;
    //{"code":"200","use_ticket":true,"msg":"n"}
}

/*
 * Read-only card record with card_id and card_no, both null when absent; Serializable for passing
 * between screens.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class BankCardBean implements Serializable {
    private String card_id;
    private String card_no;

    public String getCard_id() {
        return card_id;
    }

    public String getCard_no() {
        return card_no;
    }
}

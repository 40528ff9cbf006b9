/*
 * Holds a single bind_card_id string from a reply, or null when absent.
 */
package com.fenvolin.model;

public class CardIdBean {
    public String bind_card_id;
}

/*
 * Serializable pair of an int money value and a content string.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class FaqBean implements Serializable {

    public int money;
    public String content;
}

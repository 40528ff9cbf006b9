/*
 * Public-field pair of bank and name, Serializable for passing between screens.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class BankListBean implements Serializable {
    public String bank;
    public String name;
}

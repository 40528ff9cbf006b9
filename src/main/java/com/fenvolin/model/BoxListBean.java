/*
 * Public-field item with an id and an int status, Serializable for passing between screens.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class BoxListBean implements Serializable {
    public String id;
    public int status;
}

/*
 * Public-field address record, Serializable so it can travel in an Intent; is_default is an int,
 * not a boolean.
 */
package com.fenvolin.model;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String area_id;
    public String area_name;
    public String region;
    public String address;
    public String code;
    public int is_default;
}

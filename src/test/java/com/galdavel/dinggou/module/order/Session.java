/*
 * Builds a user ready to order: it logs in by mobile, tops up the balance on the backend, saves
 * one address and returns the user id from the login.
 */
package com.galdavel.dinggou.module.order;

import com.fenvolin.model.AddressBean;
import com.galdavel.dinggou.Backend;

/** Logged-in users for the mall's tests. */
public final class Session {

    private Session() {
    }

    /** A logged-in user with a balance and a default address, saved as the address screen saves it. */
    public static String shopper(String mobile, String balance) {
        String userId = Backend.logIn(mobile).getUser_id();
        Backend.start().addBalance(mobile, balance);
        AddressBean address = new AddressBean();
        address.name = "王五";
        address.mobile = mobile;
        address.address = "杭州市西湖区文三路1号";
        address.area_name = "浙江省";
        // Marked default so the order and pickup forms fill it in; their tests wait for this
        // address's name to appear.
        address.is_default = 1;
        Backend.<Void>call(r -> Backend.app().createEditAddress(address, r));
        return userId;
    }
}

package com.galdavel.dinggou.module.order;

import com.fenvolin.core.AppAction;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.DataUtils;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.base.MyApplication;

import org.robolectric.RuntimeEnvironment;

/** Logged-in users for the mall's tests. */
public final class Session {

    private Session() {
    }

    /**
     * Backend.logIn once the app's own start has stored its first token, which would else replace
     * the user's; returns the user id.
     */
    public static String logIn(String mobile) {
        Backend.waitFor(() -> !DataUtils.getToken(RuntimeEnvironment.getApplication()).isEmpty());
        return Backend.logIn(mobile).getUser_id();
    }

    /** A logged-in user with a balance and a default address, saved as the address screen saves it. */
    public static String shopper(String mobile, String balance) {
        String userId = logIn(mobile);
        Backend.start().addBalance(mobile, balance);
        AddressBean address = new AddressBean();
        address.name = "王五";
        address.mobile = mobile;
        address.address = "杭州市西湖区文三路1号";
        address.area_name = "浙江省";
        address.is_default = 1;
        Reply<Void> saved = new Reply<>();
        app().createEditAddress(address, saved);
        saved.get();
        return userId;
    }

    public static AppAction app() {
        return MyApplication.getApplication().getAppAction();
    }
}

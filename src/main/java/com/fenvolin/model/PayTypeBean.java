/*
 * Read-only payment method with text code, title, icon and tag, int type, status and
 * need_verification codes, and a list of money values as text.
 */
package com.fenvolin.model;

import java.util.List;

public class PayTypeBean {
    private String code;
    private String title;
    private String icon;
    private String tag;
    private int type;
    private int status;
    private int need_verification;
    /**
     * money is null, not empty, when the key is absent, so check before iterating.
     */
    private List<String> money;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getNeed_verification() {
        return need_verification;
    }

    public List<String> getMoney() {
        return money;
    }
}

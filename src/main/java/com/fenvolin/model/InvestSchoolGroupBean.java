/*
 * Titled group of InvestSchoolItemBean entries; item stays null, not empty, when the reply has no
 * such key.
 */
package com.fenvolin.model;

import java.util.List;

public class InvestSchoolGroupBean {
    private String title;
    private List<InvestSchoolItemBean> item;

    public String getTitle() {
        return title;
    }

    public List<InvestSchoolItemBean> getItem() {
        return item;
    }
}

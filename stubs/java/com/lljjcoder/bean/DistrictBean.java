// Stand-in for CityPickerView 4.x (com.lljjcoder), which no registry serves. A district.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

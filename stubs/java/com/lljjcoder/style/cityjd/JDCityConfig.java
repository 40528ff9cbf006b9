// Stand-in for CityPickerView 4.x (com.lljjcoder), which no registry serves. What the
// picker asks for; only picking down to the district is called for.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public enum ShowType {
        PRO_CITY_DIS
    }

    private ShowType mShowType = ShowType.PRO_CITY_DIS;

    private JDCityConfig() {
    }

    public void setShowType(ShowType showType) {
        mShowType = showType;
    }

    public static class Builder {

        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}

// Stand-in for CityPickerView 4.x (com.lljjcoder), which no registry serves. A dialog that picks a
// province, then a city, then a district from a small area list shipped here, and hands the three
// to the caller's listener; cancelling at any step tells the listener so.
package com.lljjcoder.style.cityjd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {

    /** Each row: a province, then its cities as "city id 城市:区,区,...". */
    private static final String[][] AREAS = {
            {"北京市", "110100 北京市:东城区,西城区,朝阳区,海淀区"},
            {"上海市", "310100 上海市:黄浦区,徐汇区,浦东新区"},
            {"江苏省", "320100 南京市:玄武区,鼓楼区", "320500 苏州市:姑苏区,吴中区"},
            {"浙江省", "330100 杭州市:上城区,西湖区,滨江区", "330200 宁波市:海曙区,江北区,鄞州区"},
            {"广东省", "440100 广州市:越秀区,海珠区,天河区", "440300 深圳市:福田区,南山区,宝安区"},
    };

    private Activity mActivity;
    private JDCityConfig mConfig;
    private OnCityItemClickListener mListener;

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Kept but never read, so the picker always goes down to a district, whatever the config says;
     * the library's config can stop the pick at the city (its show type) and sets the look of its
     * popup.
     */
    public void setConfig(JDCityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        final List<ProvinceBean> provinces = areas();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        showList("选择省份", names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showCities(provinces.get(which));
            }
        });
    }

    private void showCities(final ProvinceBean province) {
        final List<CityBean> cities = province.getCityList();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        showList(province.getName(), names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDistricts(province, cities.get(which));
            }
        });
    }

    private void showDistricts(final ProvinceBean province, final CityBean city) {
        final List<DistrictBean> districts = city.getDistrictList();
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        showList(province.getName() + city.getName(), names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onSelected(province, city, districts.get(which));
                }
            }
        });
    }

    private void showList(String title, String[] names, DialogInterface.OnClickListener onPick) {
        new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setItems(names, onPick)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    private void cancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    private static List<ProvinceBean> areas() {
        List<ProvinceBean> provinces = new ArrayList<>();
        for (String[] row : AREAS) {
            List<CityBean> cities = new ArrayList<>();
            for (int i = 1; i < row.length; i++) {
                String[] idAndRest = row[i].split(" ", 2);
                String[] nameAndDistricts = idAndRest[1].split(":");
                List<DistrictBean> districts = new ArrayList<>();
                for (String district : nameAndDistricts[1].split(",")) {
                    districts.add(new DistrictBean(district));
                }
                cities.add(new CityBean(idAndRest[0], nameAndDistricts[0], districts));
            }
            provinces.add(new ProvinceBean(row[0], cities));
        }
        return provinces;
    }
}

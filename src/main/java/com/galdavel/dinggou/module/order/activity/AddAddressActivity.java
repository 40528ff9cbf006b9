/*
 * Adds a new delivery address, or edits and deletes an existing one, depending on whether the
 * intent's address_model carries a non-empty id. A province–city–district picker fills the code,
 * region and detail fields. Submitting copies the form into the address bean and sends it with
 * createEditAddress. When the default box is checked, a second request marks the address as
 * default; for a new address, its id is first looked up in the address list. The loading indicator
 * started on submit stays up across these chained requests and is cleared by whichever callback
 * ends the chain.
 */
package com.galdavel.dinggou.module.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyEditText;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.AddressBean;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.util.List;

/**
 *添加和编辑地址界面
 */

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_right, tv_city;
    private MyEditText met_name, met_mobile, met_code, met_address;
    private RelativeLayout rl_city;
    private CheckBox cb_default;
    private Button btn_submit;
    private AddressBean mAddressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen is opened to add a new address.
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("address_model");
        initData();
    }

    private void initData() {
        // Edit mode needs both a bean and a non-empty id; only then is tv_right shown, which is
        // the only way to reach delete and its use of mAddressBean.id.
        if (mAddressBean != null && !TextUtils.isEmpty(mAddressBean.id)) {
            met_name.setText(mAddressBean.name);
            met_mobile.setText(mAddressBean.mobile);
            met_code.setText(mAddressBean.code);
            String address = mAddressBean.address;
            met_address.setText(address);
            tv_city.setText(mAddressBean.region);
            // is_default is an int flag where 1 means default, matching the 1/0 written back in
            // createAddress.
            cb_default.setChecked(mAddressBean.is_default == 1);
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_address;
    }

    @Override
    protected void findViews() {
        tv_right = findViewById(R.id.tv_right);
        rl_city = findViewById(R.id.rl_city);
        tv_city = findViewById(R.id.tv_city);
        met_name = findViewById(R.id.met_name);
        met_mobile = findViewById(R.id.met_mobile);
        met_code = findViewById(R.id.met_code);
        met_address = findViewById(R.id.met_address);
        cb_default = findViewById(R.id.cb_default);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListeners() {
        tv_right.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks FastClickUtil reports as too quick, so submit or delete cannot fire twice
        // in a row.
        if (FastClickUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_right:
                delete();
                break;
            case R.id.rl_city:
                showAddressPickerPop();
                break;
            case R.id.btn_submit:
                createAddress();
                break;
            case R.id.met_address:
                if (TextUtils.isEmpty(met_address.getText())) {
                    showAddressPickerPop();
                }
                break;
        }
    }

    /**
     * Reachable only in edit mode because tv_right is hidden otherwise; on success it leaves the
     * screen.
     */
    private void delete() {
        loading();
        mAppAction.deleteAddress(mAddressBean.id, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                cancelLoading();
                ToastUtil.showToast(mContext, "删除成功");
                backActivity();
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
                cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                // On logout the activity's logout handling runs first, then the loading indicator
                // is cleared.
                onLogoutStatus();
                cancelLoading();
            }
        });
    }

    public void createAddress() {
        String name = met_name.getText();
        String mobile = met_mobile.getText();
        String code = met_code.getText();
        String address = met_address.getText();
        String city = tv_city.getText().toString();
        int isDefault;
        if (cb_default.isChecked()) {
            isDefault = 1;
        } else {
            isDefault = 0;
        }
        // Only name, mobile and detail address are checked; the code and region text are sent as
        // they are, even if empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, "请确保信息填写完毕");
            return;
        }
        // In add mode a fresh bean is created and its id is not set here, which later sends the
        // default step down the address-list lookup.
        if (mAddressBean == null) {
            mAddressBean = new AddressBean();
        }
        mAddressBean.name = name;
        mAddressBean.mobile = mobile;
        // met_code holds the city id written by the picker, sent as area_id; tv_city holds the
        // province name, sent as area_name.
        mAddressBean.area_id = (code);
        mAddressBean.address = address;
        mAddressBean.area_name = (city);
        mAddressBean.is_default = isDefault;
        loading();
        mAppAction.createEditAddress(mAddressBean, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //添加成功的时候如果是默认地址，需要调一次设为默认地址的接口
                if (mAddressBean.is_default == 1) {
                    // A newly added address has no id yet, so it is fetched from the list first;
                    // an edited address already has one.
                    if (TextUtils.isEmpty(mAddressBean.id)) {
                        getAddressList();
                    } else {
                        setDefaultAddress(mAddressBean.id);
                    }
                } else {
                    cancelLoading();
                    ToastUtil.showToast(mContext, "添加成功");
                    backActivity();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
                cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
                cancelLoading();
            }
        });
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        mAppAction.getAddressList(new ActionLogoutCallbackListener<List<AddressBean>>() {
            @Override
            public void onSuccess(List<AddressBean> addressBeans) {
                // Takes the last entry as the address just created; with a null or empty list the
                // default step is skipped and the screen stays open with no success toast.
                if (addressBeans != null && addressBeans.size() > 0) {
                    AddressBean bean = addressBeans.get(addressBeans.size() - 1);
                    String id = bean.id;
                    setDefaultAddress(id);
                } else {
                    cancelLoading();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
                cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
                cancelLoading();
            }
        });

    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddress(String id) {
        // Last request in the default chain; for default addresses the success toast and leaving
        // the screen happen only here.
        mAppAction.defaultAddress(id, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                cancelLoading();
                ToastUtil.showToast(mContext, "添加成功");
                backActivity();
            }

            @Override
            public void onFailure(String s, String s1) {
                ToastUtil.showToast(mContext, s1);
                cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                onLogoutStatus();
                cancelLoading();
            }
        });
    }

    private void showAddressPickerPop() {
        // The keyboard tied to tv_city's window is hidden before the picker opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv_city.getWindowToken(), 0); //强制隐藏键盘
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        // PRO_CITY_DIS asks for province, city and district levels, all three of which onSelected
        // reads.
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Overwrites any typed detail address with the joined names, e.g. Guangdong +
                // Shenzhen + Nanshan gives GuangdongShenzhenNanshan, while tv_city gets the
                // province name alone.
                String proName = province.getName();
                met_code.setText(city.getId());
                tv_city.setText(proName);
                String stringBuilder = proName + city.getName()
                        + district.getName();
                met_address.setText(stringBuilder);
            }

            @Override
            public void onCancel() {
            }
        });
        cityPicker.showCityPicker();
    }
}

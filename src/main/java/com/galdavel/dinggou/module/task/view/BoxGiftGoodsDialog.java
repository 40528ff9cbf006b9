/*
 * Lets the user claim a free goods item from a task box. setTaskListBean fills the product image,
 * name and success text, and setAddress fills the shipping row and enables the confirm button.
 * Tapping the address row asks the DialogListener to supply an address, and confirm asks it to
 * submit the claim without closing the dialog. After a successful claim the caller calls
 * getGoodSuccess, which swaps the claim panel ll_box for the success panel ll_box_success, whose
 * button then closes the dialog.
 */
package com.galdavel.dinggou.module.task.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.TaskListBean;

public class BoxGiftGoodsDialog extends MyDialog implements View.OnClickListener {

    private TextView tv_title, tv_confirm_text, tv_goods_name, tv_address, tv_goods_desc;
    private TextView tv_get_submit;
    private Button bt_submit, bt_cancel, bt_get_submit;
    private ImageView iv_goods_img;
    private LinearLayout ll_address_info, ll_box, ll_box_success;

    private View rootView;
    private AddressBean mAddressBean;


    public interface DialogListener {
        void onClickSubmit();

        void onClickGetAddress();
    }

    private DialogListener mListener;

    /**
     * Only this constructor sets mListener; with the three-argument one, confirm and the address
     * row do nothing.
     */
    public BoxGiftGoodsDialog(Context context, DialogListener listener) {
        this(context, true, Gravity.CENTER);
        mListener = listener;
    }

    public BoxGiftGoodsDialog(Context context, boolean canCancel, int gravity) {
        super(context, canCancel, gravity);
        init(context);

    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_task_gift_box, null);
        setContentView(rootView);

        iv_goods_img = rootView.findViewById(R.id.iv_goods_img);
        tv_goods_name = rootView.findViewById(R.id.tv_goods_name);
        tv_confirm_text = rootView.findViewById(R.id.tv_confirm_text);
        bt_submit = rootView.findViewById(R.id.bt_submit);
        bt_cancel = rootView.findViewById(R.id.bt_cancel);
        bt_get_submit = rootView.findViewById(R.id.bt_get_submit);

        ll_box = rootView.findViewById(R.id.ll_box);
        ll_box_success = rootView.findViewById(R.id.ll_box_success);
        ll_address_info = rootView.findViewById(R.id.ll_address_info);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_address = rootView.findViewById(R.id.tv_address);
        tv_goods_desc = rootView.findViewById(R.id.tv_goods_desc);

        tv_goods_desc = rootView.findViewById(R.id.tv_goods_desc);

        ll_address_info.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        bt_get_submit.setOnClickListener(this);


        // The consent text is set once here, so it reads the same for every item shown.
        tv_confirm_text.setText("点击\"确认领取\"即表示同意领取该商品");
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // Confirm leaves the dialog open so the caller can switch to the success panel via
                // getGoodSuccess or keep the claim panel for another try.
                if (mListener != null) mListener.onClickSubmit();
                break;
            case R.id.bt_cancel:
                dismiss();

                break;
            case R.id.bt_get_submit:
                dismiss();
                break;
            case R.id.ll_address_info:
                if (mListener != null) mListener.onClickGetAddress();
                break;
        }
    }

    /**
     * A null bean clears the stored address but returns before touching the views, so the last
     * shown address and the button state stay as they were.
     */
    public void setAddress(AddressBean addressBean) {
        mAddressBean = addressBean;
        if (mAddressBean == null) return;
        tv_title.setText(mAddressBean.name + " " + mAddressBean.mobile);
        tv_address.setText(mAddressBean.address);
        tv_address.setVisibility(View.VISIBLE);
        // Confirm is only enabled here, so unless the layout already enables it, a claim can be
        // submitted only after an address has been set.
        bt_submit.setEnabled(true);
    }

    public void getGoodSuccess() {
        ll_box.setVisibility(View.GONE);
        ll_box_success.setVisibility(View.VISIBLE);
    }

    public void setTaskListBean(TaskListBean listBean) {
        // When the product image URL is empty the whole method returns, so the name and success
        // text are left unset too.
        if (listBean == null || TextUtils.isEmpty(listBean.product_img))
            return;
        MyApplication.getApplication().showImageByUrl(mContext, listBean.product_img, iv_goods_img);
        tv_goods_name.setText(listBean.product_name);
        tv_goods_desc.setText("\"" + listBean.product_name + "\"已经领取成功\n我们将在30个工作日内为您发货\n请耐心等待。");
    }
}

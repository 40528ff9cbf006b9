/*
 * Dialog announcing a user level-up: init fills in the discount text and picks a level image and a
 * title image from two parallel arrays. Each of the three clickable elements dismisses the dialog,
 * two of them after routing to another screen. It cannot be cancelled by the back key or an
 * outside touch, so those elements are the only way to close it.
 */
package com.galdavel.dinggou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.FormatUtil;

public class UserLevelUpDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;
    private ImageView iv_level;
    private ImageView iv_level_name;
    private TextView tv_go_check_rights;
    private TextView tv_discount_remark;
    private TextView tv_discount_value;
    private Button bt_dialog_confirm;

    private Context mContext;

    /**
     * Parallel six-entry arrays indexed by level minus 2, covering levels 2 through 7.
     */
    private int[] levels;
    private int[] levelTitles;

    public UserLevelUpDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        levels = new int[]{R.mipmap.img_level_up_2, R.mipmap.img_level_up_3, R.mipmap.img_level_up_4,
                R.mipmap.img_level_up_5, R.mipmap.img_level_up_6, R.mipmap.img_level_up_7};
        levelTitles = new int[]{R.mipmap.img_level_title_2, R.mipmap.img_level_title_3, R.mipmap.img_level_title_4,
                R.mipmap.img_level_title_5, R.mipmap.img_level_title_6, R.mipmap.img_level_title_7};
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_level_up, null);
        findViews(view);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void findViews(View view) {
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_level = (ImageView) view.findViewById(R.id.iv_level);
        iv_level_name = (ImageView) view.findViewById(R.id.tv_level_name);
        tv_go_check_rights = (TextView) view.findViewById(R.id.tv_go_check_rights);
        tv_discount_remark = (TextView) view.findViewById(R.id.tv_discount_remark);
        tv_discount_value = (TextView) view.findViewById(R.id.tv_discount_value);
        bt_dialog_confirm = (Button) view.findViewById(R.id.bt_dialog_confirm);
        bt_dialog_confirm.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_go_check_rights.setOnClickListener(this);
    }

    /**
     * Level must be 2 to 7: level 4 gives index 2 and so img_level_up_4 and img_level_title_4,
     * while a level outside that range indexes past the arrays and throws.
     */
    public void init(CreateOrderResultBean orderResultBean) {
        int level = orderResultBean.getLevel();
        double discountValue = orderResultBean.getLevel_discount();
        tv_discount_remark.setText("你可以享受兑换商品");
        tv_discount_value.setText(FormatUtil.formatDouble2(discountValue));
        // 图片数组从等级2开始
        iv_level_name.setImageResource(levelTitles[level - 2]);
        iv_level.setImageResource(levels[level - 2]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_go_check_rights:
                // Both routing branches cast the context to BaseActivity, so the dialog must be
                // created with one; routing happens before dismiss.
                RouteUtil.toUserCenterActivity((BaseActivity) mContext);
                dismiss();
                break;
            case R.id.bt_dialog_confirm:
                RouteUtil.toWelfareActivity((BaseActivity) mContext);
                dismiss();
                break;
        }
    }
}

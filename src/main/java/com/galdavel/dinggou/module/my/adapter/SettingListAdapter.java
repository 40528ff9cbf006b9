/*
 * Shows MenuBean rows as settings entries, with an icon, name, description and a tip shown only
 * when flagged. It uses a single layout and a holder that tags itself onto its row.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.MenuBean;

import java.util.List;

/**
 * 菜单
 */
public class SettingListAdapter extends CommonAdapter<MenuBean> {
    /**
     * Set by setChecked; it starts at 0.
     */
    private int mPosition = 0;

    public SettingListAdapter(Context context, List list) {
        super(context, list);
    }


    /**
     * A null argument leaves the current data untouched; otherwise the list reference is stored
     * and every row is redrawn.
     */
    public void setMenuList(List<MenuBean> datas) {
        if (datas != null) {
            mDatas = datas;
            notifyDataSetChanged();
        }
    }

    public void setChecked(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // One layout, item_setting_layout, serves all rows; the holder's constructor tags the
            // view, so the else branch can read it back.
            convertView = mInflater.inflate(R.layout.item_setting_layout, parent, false);
            viewHolder = new ViewHolder(convertView);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_menu;
        private TextView tv_tips,tv_menu_name,tv_menu_desc;

        public ViewHolder(View view) {
            view.setTag(this);
            iv_menu = view.findViewById(R.id.iv_menu);
            tv_tips = view.findViewById(R.id.tv_tips);
            tv_menu_name = view.findViewById(R.id.tv_menu_name);
            tv_menu_desc = view.findViewById(R.id.tv_menu_desc);
        }

        void setData(final int position) {
            MenuBean bean = mDatas.get(position);
            // bean.id must be a drawable resource id, because it is passed to setImageResource.
            iv_menu.setImageResource(bean.id);
            if (bean.isShowTips){
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(bean.tips);
            }else {
                tv_tips.setVisibility(View.GONE);
                tv_tips.setText("");
            }
            tv_menu_name.setText(bean.name);
            tv_menu_desc.setText(bean.desc);
        }
    }
}

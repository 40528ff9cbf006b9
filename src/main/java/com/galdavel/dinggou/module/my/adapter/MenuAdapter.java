/*
 * Shows MenuBean rows with an icon, name, description and an optional tip, in either a small-icon
 * or a regular layout. setMenuList swaps the backing list, and both setMenuList and setChecked
 * trigger a full redraw.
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
public class MenuAdapter extends CommonAdapter<MenuBean> {
    /**
     * Stored by setChecked; it starts at 0.
     */
    private int mPosition = 0;
    private boolean isSmallIcon;

    /**
     * The raw List is handed to CommonAdapter; isSmallIcon fixes the row layout for the life of
     * this adapter.
     */
    public MenuAdapter(Context context, List list, boolean isSmallIcon) {
        super(context, list);
        this.isSmallIcon = isSmallIcon;
    }


    /**
     * A null list is ignored and the current rows stay; otherwise the given list itself becomes
     * the backing data.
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
            // The layout is chosen only when a row is first inflated; recycled rows keep the
            // layout they already have.
            if (isSmallIcon) {
                convertView = mInflater.inflate(R.layout.item_menu_small_layout, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.item_menu_layout, parent, false);
            }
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
            // bean.id is used as a drawable resource id, so it must name a valid drawable.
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

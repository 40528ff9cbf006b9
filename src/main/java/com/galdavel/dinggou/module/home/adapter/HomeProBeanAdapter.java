/*
 * Lists position groups in a collapsible list. getCount shows at most two rows until
 * setOpenAll(true) expands it to the full list. setDataList swaps the backing list and refreshes.
 * Each row is a ProdNewHomeView that renders its bean. The row's ll_content container gets a click
 * listener that routes to the main order screen, while setData sets that container to GONE.
 * ViewHolders are kept in row tags for reuse.
 */
package com.galdavel.dinggou.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.ProdNewHomeView;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

/**
 * @desc 首页：持仓
 */
public class HomeProBeanAdapter extends CommonAdapter<ProGroupBean> {

    /**
     * Taken from the application object at construction, so the context's application must be a
     * MyApplication or the cast fails.
     */
    private AppAction mAppAction;
    /**
     * False by default, so the list starts collapsed.
     */
    private boolean isOpen;

    public HomeProBeanAdapter(Context ctx, List list) {
        super(ctx, list);
        mAppAction = ((MyApplication) mContext.getApplicationContext()).getAppAction();
    }


    public void setOpenAll(boolean open) {
        this.isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * With 5 groups collapsed this returns 2, with 1 group it returns 1, expanded it returns 5,
     * and a null list gives 0.
     */
    @Override
    public int getCount() {
        if (mDatas != null) {
            if (isOpen) {
                return mDatas.size();
            }
            if (mDatas.size() >= 2) {
                return 2;
            } else {
                return mDatas.size();
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_prod_view, parent, false);
            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to that list appear after the
     * next refresh.
     */
    public void setDataList(List<ProGroupBean> mProdGroup) {
        mDatas = mProdGroup;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private ProdNewHomeView ptv_view;
        private TextView tv_order_number;
        private View v_line;
        private LinearLayout ll_content;

        public ViewHolder(View convertView) {
            convertView.setTag(this);
            ptv_view = convertView.findViewById(R.id.ptv_view);
            v_line = convertView.findViewById(R.id.v_line);
            ll_content = convertView.findViewById(R.id.ll_content);
            tv_order_number = convertView.findViewById(R.id.tv_order_number);
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the adapter's context to be a BaseActivity.
                    RouteUtil.toMainOrderActivity((BaseActivity) mContext);
                }
            });
        }

        void setData(int position) {
            if (mDatas != null && mDatas.size() > 0) {
                // The divider is hidden only for the last item of the whole list, not the last
                // visible row: collapsed with 5 groups, row 1 still shows its line.
                if (position == mDatas.size() - 1) {
                    v_line.setVisibility(View.GONE);
                } else {
                    v_line.setVisibility(View.VISIBLE);
                }
                ptv_view.setVisibility(View.VISIBLE);
                ll_content.setVisibility(View.GONE);
                ProGroupBean bean = mDatas.get(position);
                ptv_view.setText(bean);
            }
        }
    }
}

/*
 * Binds a list of articles that each have an image, a title and a description. An adapter-wide
 * switch shows either the image alone or the text block. Each row's holder is its own click
 * listener and passes the item it last bound to the supplied listener. Images are loaded with
 * Glide.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.InvestSchoolItemBean;

public class InvestSchoolAdapter extends CommonAdapter<InvestSchoolItemBean> {
    private InvestSchoolListener mListener;
    private AppAction appAction;
    private boolean isShowImageOnly;

    public InvestSchoolAdapter(Context context, InvestSchoolListener listener) {
        super(context);
        this.mListener = listener;
        // Casts the application context, so this adapter works only when the application class is
        // MyApplication; any other class throws ClassCastException.
        appAction = ((MyApplication) context.getApplicationContext()).getAppAction();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_invest_school_new, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }


    /**
     * Keeps the item from the most recent setData call, so a click on a recycled row reports the
     * item it currently shows.
     */
    class ItemViewHolder implements View.OnClickListener {
        private View rl_parent;
        private ImageView iv_content_img, iv_image;
        private RelativeLayout rl_content;
        private TextView tv_title, tv_content;
        private InvestSchoolItemBean itemBean;

        ItemViewHolder(View view) {
            rl_parent = view.findViewById(R.id.rl_parent);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            iv_content_img = (ImageView) view.findViewById(R.id.iv_content_img);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            rl_parent.setOnClickListener(this);
        }

        private void setData(int position) {
            itemBean = getItem(position);
            if (itemBean != null) {
                // The same image is loaded into both image views on every bind, whatever the mode,
                // so the mode only decides which one is visible.
                Glide.with(mContext).load(itemBean.getImg()).apply(MyApplication.mImageOptions).into(iv_image);
                Glide.with(mContext).load(itemBean.getImg()).apply(MyApplication.mImageOptions).into(iv_content_img);
                tv_title.setText(itemBean.getTitle());
                tv_content.setText(itemBean.getDesc());
            }
            // Visibility is applied even when the item is null, so every row follows the current
            // mode.
            if (isShowImageOnly) {
                iv_content_img.setVisibility(View.VISIBLE);
                rl_content.setVisibility(View.GONE);
            } else {
                iv_content_img.setVisibility(View.GONE);
                rl_content.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // itemBean is null if getItem returned null for this row, and it is passed on as null.
            if (mListener != null) {
                mListener.onClickItem(itemBean);
            }
        }
    }

    public interface InvestSchoolListener {
        void onClickItem(InvestSchoolItemBean itemBean);
    }

    public void setShowImageOnly(boolean showImageOnly) {
        isShowImageOnly = showImageOnly;
        // Rebinds the visible rows so they all switch mode at once.
        notifyDataSetChanged();
    }
}

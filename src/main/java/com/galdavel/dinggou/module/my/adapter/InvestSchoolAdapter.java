/*
 * Lists InvestSchoolItemBean entries as image, title and description rows, reusing row views
 * through a tagged holder. Each holder remembers the item it last bound, and a tap on the row
 * parent hands that item to an optional listener.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.InvestSchoolItemBean;

/**
 * 定购学院
 */
public class InvestSchoolAdapter extends CommonAdapter<InvestSchoolItemBean> {
    private InvestSchoolListener mListener;
    /**
     * Requires the application context to be MyApplication, because the cast in the constructor
     * throws otherwise.
     */
    private AppAction appAction;
    public InvestSchoolAdapter(Context context,InvestSchoolListener listener) {
        super(context);
        mListener = listener;
        appAction = ((MyApplication) context.getApplicationContext()).getAppAction();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_invest_school_new,parent,false);
            itemViewHolder =  new ItemViewHolder(convertView);
            // Unlike the other adapters, the holder is tagged here rather than in its constructor;
            // later rebinds depend on this tag.
            convertView.setTag(itemViewHolder);
        }else{
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.setData(position);
        return convertView;
    }

    public interface InvestSchoolListener {
        void onClickItem(InvestSchoolItemBean item);
    }


    class ItemViewHolder implements View.OnClickListener {
        private View rl_parent;
        private ImageView iv_image;
        private TextView tv_title,tv_content;
        /**
         * Replaced on every bind, so a tap on a recycled row reports the item it currently shows.
         */
        private InvestSchoolItemBean itemBean;

        ItemViewHolder(View view) {
            rl_parent = view.findViewById(R.id.rl_parent);
            iv_image = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            rl_parent.setOnClickListener(this);
        }

        private void setData(final int position) {
            itemBean = getItem(position);
            // When getItem returns null, itemBean becomes null and the views keep the content of
            // whatever item the row showed before.
            if (itemBean != null){
                Glide.with(mContext).load(itemBean.getImg()).apply(MyApplication.mImageOptions).into(iv_image);
                tv_title.setText(itemBean.getTitle());
                tv_content.setText(itemBean.getDesc());

            }
        }

        @Override
        public void onClick(View view) {
              // A missing listener turns the tap into a no-op; the item passed on can be null if
              // the last bind found no item.
              if (mListener!=null)
                  mListener.onClickItem(itemBean);
        }
    }

}

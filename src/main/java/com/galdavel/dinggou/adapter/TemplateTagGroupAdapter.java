/*
 * Shows a list of tag groups, each as a title over a row of radio buttons built from that group's
 * tags, and stores the user's pick for each group in the group bean itself. setDataSource gives
 * the first group a default pick before handing the list to the base adapter. Each getView rebinds
 * a ViewHolder, which rebuilds the buttons and listens for checks. getCheckedTags reads the picks
 * straight from the beans, so it reflects every check made since the data was set.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.TemplateTagGroupBean;
import com.fenvolin.model.TemplateTagItemBean;

import java.util.List;

public class TemplateTagGroupAdapter extends CommonAdapter<TemplateTagGroupBean> {


    public TemplateTagGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_template_tag, parent, false);
            holder.findViews(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.setData(getItem(position));

        return view;
    }


    @Override
    public void setDataSource(List<TemplateTagGroupBean> dataSource) {
        try {
            if (dataSource != null && !dataSource.isEmpty()) {
                // Only the first group gets this default, which is the id of its first tag. If
                // that group has no tags, get(0) throws; the exception is caught and logged, and
                // the group stays at -1.
                if (dataSource.get(0).getCheckedTag() == -1)//-1 表示未设置选中标签,则状态默认为第一个
                    dataSource.get(0).setCheckedTag(dataSource.get(0).getTagdata().get(0).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even after a caught failure above, so the list is always handed on to the base
        // adapter.
        super.setDataSource(dataSource);
    }

    //返回被选中的标签
    public String getCheckedTags() {
        StringBuilder stringBuilder = new StringBuilder();
        // Groups left at -1 are skipped. With picks 3, -1 and 7 the loop builds "3,7," and the
        // trim below returns "3,7"; with no picks the result is an empty string.
        for (int i = 0; i < getCount(); i++) {
            int tagid = getItem(i).getCheckedTag();
            if (tagid != -1) {
                stringBuilder.append(tagid);
                stringBuilder.append(",");
            }
        }
        //将最后一个,去掉
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        private TextView tv_title;
        private RadioGroup rg_tags_group;
        /**
         * This is the bean currently bound, and onCheckedChanged writes each new pick into it.
         */
        private TemplateTagGroupBean groupBean;

        void findViews(View view) {
            tv_title = view.findViewById(R.id.tv_title);
            rg_tags_group = view.findViewById(R.id.rg_tags_group);
        }

        void setData(TemplateTagGroupBean groupBean) {
            this.groupBean = groupBean;
            tv_title.setText(groupBean.getPlatetagsdata().getTaggroupname());

            // A recycled row still holds the previous group's buttons, so they are removed before
            // this group's tags are added.
            rg_tags_group.removeAllViews();
            List<TemplateTagItemBean> tagsBeans = groupBean.getTagdata();
            for (int i = 0; i < tagsBeans.size(); i++) {
                addRadioButton(tagsBeans.get(i));
            }
        }


        private void addRadioButton(TemplateTagItemBean tagsBean) {
            RadioButton radioButton = new RadioButton(mContext);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, (int) mContext.getResources().getDimension(R.dimen.dp10), 0);
            radioButton.setLayoutParams(layoutParams);

            radioButton.setPadding((int) mContext.getResources().getDimension(R.dimen.dp5), 0, (int) mContext.getResources().getDimension(R.dimen.dp5), 0);
            radioButton.setButtonDrawable(null);
            // The "结算价" test runs first, so a name containing both markers gets the green
            // background; all three branches set the same text color list.
            if (tagsBean.getName().contains("结算价")) {
                radioButton.setBackgroundResource(R.drawable.radio_lt_green_selector);
                radioButton.setTextColor(ContextCompat.getColorStateList(mContext, R.color.radio_textcolor_white_gray_selector));
            } else if (tagsBean.getName().contains("现价")) {
                radioButton.setBackgroundResource(R.drawable.radio_lt_red_selector);
                radioButton.setTextColor(ContextCompat.getColorStateList(mContext, R.color.radio_textcolor_white_gray_selector));
            } else {
                radioButton.setBackgroundResource(R.drawable.radio_lt_blue_selector);
                radioButton.setTextColor(ContextCompat.getColorStateList(mContext, R.color.radio_textcolor_white_gray_selector));
            }
            // getDimension already returns pixels, which is why the unit is COMPLEX_UNIT_PX rather
            // than sp.
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp12));
            radioButton.setText(tagsBean.getName());
            radioButton.setTag(tagsBean);
            // The listener is attached before the check below, so that check also fires
            // onCheckedChanged and writes the same id back to the bean.
            radioButton.setOnCheckedChangeListener(this);
            rg_tags_group.addView(radioButton);
            // The check comes after addView because RadioGroup gives a generated id to a child
            // that has none when the child is added; before that, getId() has no usable value.
            if (tagsBean.getId() == groupBean.getCheckedTag())
                rg_tags_group.check(radioButton.getId());
        }

        //设置模板选中
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button acts and the one being unchecked is ignored, so each
            // group bean holds a single picked id.
            if (isChecked) {
                TemplateTagItemBean tagsBean = (TemplateTagItemBean) buttonView.getTag();
                groupBean.setCheckedTag(tagsBean.getId());
            }
        }
    }
}

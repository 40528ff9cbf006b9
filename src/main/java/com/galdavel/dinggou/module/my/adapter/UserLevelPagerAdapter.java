/*
 * Shows one page for each of seven user levels, comparing each page's level with the account level
 * read once at construction. Each page gets a level-specific background, name image and medal from
 * MedalUtils, plus a status line based on that comparison.
 */
package com.galdavel.dinggou.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.utils.MedalUtils;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ProInfoItemBean;

import java.util.List;

/**
 * 用户等级
 */
public class UserLevelPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ProInfoItemBean> mList ;
    private String mDesc;
    private int mUserLevel;

    public UserLevelPagerAdapter(Context context){
        mContext = context;
        // The account level is read only here, so a level change after construction shows up only
        // on a new adapter.
        mUserLevel = DataUtils.getAccountBean(context).getLevel();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Looks for an existing child in the container whose view id equals the position, and
        // inflates a new page when none is found.
        View itemView = container.findViewById(position);
        if (itemView==null){
            itemView  = View.inflate(mContext, R.layout.item_user_level, null);
        }
        RelativeLayout rl_user_bg = itemView.findViewById(R.id.rl_user_bg);
        ImageView iv_level_name = itemView.findViewById(R.id.iv_level_name);
        ImageView iv_medal = itemView.findViewById(R.id.iv_medal);
        TextView tv_level_desc = itemView.findViewById(R.id.tv_level_desc);
        String finalDesc = "";
        // Positions 0–6 map to levels 1–7.
        int level = position + 1;
        // For example, with mUserLevel 3: level 4 shows the experience still needed, levels 5–7
        // show not yet unlocked (暂未解锁), and levels 1–3 show reached (已达成该等级).
        if (level > mUserLevel) { //高于自己等级
            if (level == mUserLevel + 1) { //下一等级显示升级所需经验
                finalDesc = MedalUtils.getExperienceString(DataUtils.getAccountBean(mContext));
            } else {
                finalDesc = "暂未解锁";
            }
        } else { //已满足等级
            finalDesc = "已达成该等级";
        }
        MedalUtils.setUserCenterLevelMedalBackGround(level, rl_user_bg);
        MedalUtils.setUserImageName(level, iv_level_name);
        MedalUtils.setUserCenterLevelMedal(level, iv_medal);
        tv_level_desc.setText(finalDesc);
        itemView.setTag(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at seven pages, one per level, whatever the user's level.
        return 7;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }
}

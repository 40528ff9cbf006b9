/*
 * Maps a numeric membership level to images, backgrounds, text colors, display names and
 * experience text, and picks a random win or loss face image. Levels 1 to 6 each get their own
 * entry, and any value of 7 or more shares the top entry. For values below 1, the view setters
 * leave the view unchanged, while getTextColor and getUserLevelName fall back to their lowest
 * entry. getExperienceString builds its top-level message from getUserLevelName. The two face
 * lists are static and are filled on first use.
 */
package com.galdavel.dinggou.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorRes;

import com.galdavel.dinggou.R;
import com.fenvolin.model.AccountBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MedalUtils {
    //勋章setImageResource

    /**
     *
     * @param res 弹窗勋章
     */
    public static void setUserCenterLevelMedal(int res, ImageView view) {
        // Each of levels 1 to 6 selects its own image, and 7, 8 or higher all show img_level_up_7.
        // A value of 0 or below matches no branch, so the view keeps whatever image it already
        // had.
        if (res == 1) {
            view.setImageResource(R.mipmap.img_level_up_1);
        } else if (res == 2) {
            view.setImageResource(R.mipmap.img_level_up_2);
        } else if (res == 3) {
            view.setImageResource(R.mipmap.img_level_up_3);
        } else if (res == 4) {
            view.setImageResource(R.mipmap.img_level_up_4);
        } else if (res == 5) {
            view.setImageResource(R.mipmap.img_level_up_5);
        } else if (res == 6) {
            view.setImageResource(R.mipmap.img_level_up_6);
        } else if (res >= 7) {
            view.setImageResource(R.mipmap.img_level_up_7);
        }
    }

    /**
     *
     * @param res 标签
     */
    public static void setUserCenterLevelTag(int res, ImageView view) {
        // Uses the same tiers as the medal: 1 to 6 individually, 7 and above share tag_7, and 0 or
        // below leaves the view untouched.
        if (res == 1) {
            view.setImageResource(R.mipmap.img_level_tag_1);
        } else if (res == 2) {
            view.setImageResource(R.mipmap.img_level_tag_2);
        } else if (res == 3) {
            view.setImageResource(R.mipmap.img_level_tag_3);
        } else if (res == 4) {
            view.setImageResource(R.mipmap.img_level_tag_4);
        } else if (res == 5) {
            view.setImageResource(R.mipmap.img_level_tag_5);
        } else if (res == 6) {
            view.setImageResource(R.mipmap.img_level_tag_6);
        } else if (res >= 7) {
            view.setImageResource(R.mipmap.img_level_tag_7);
        }
    }

    /**
     * 背景
     */
    public static void setUserCenterLevelMedalBackGround(int res, View view) {
        // Sets a background rather than an image source, so this works on any View. The tiers are
        // the same as the other setters.
        if (res == 1) {
            view.setBackgroundResource(R.mipmap.img_level_bg_1);
        } else if (res == 2) {
            view.setBackgroundResource(R.mipmap.img_level_bg_2);
        } else if (res == 3) {
            view.setBackgroundResource(R.mipmap.img_level_bg_3);
        } else if (res == 4) {
            view.setBackgroundResource(R.mipmap.img_level_bg_4);
        } else if (res == 5) {
            view.setBackgroundResource(R.mipmap.img_level_bg_5);
        } else if (res == 6) {
            view.setBackgroundResource(R.mipmap.img_level_bg_6);
        } else if (res >= 7) {
            view.setBackgroundResource(R.mipmap.img_level_bg_7);
        }
    }

    /**
     * 等级名称图片
     */
    public static void setUserImageName(int res, ImageView view) {
        // Same tiers, with 7 and above sharing name_07. Non-positive levels leave the previous
        // image in place.
        if (res == 1) {
            view.setImageResource(R.mipmap.icon_vip_name_01);
        } else if (res == 2) {
            view.setImageResource(R.mipmap.icon_vip_name_02);
        } else if (res == 3) {
            view.setImageResource(R.mipmap.icon_vip_name_03);
        } else if (res == 4) {
            view.setImageResource(R.mipmap.icon_vip_name_04);
        } else if (res == 5) {
            view.setImageResource(R.mipmap.icon_vip_name_05);
        } else if (res == 6) {
            view.setImageResource(R.mipmap.icon_vip_name_06);
        } else if (res >= 7) {
            view.setImageResource(R.mipmap.icon_vip_name_07);
        }
    }


    /**
     * 下一等级所需经验
     */
    public static String getExperienceString(AccountBean bean){
        // The cutoff is level 6 here as in getExperienceLog, so only levels above 6 show
        // the top-level name.
        if (bean.getLevel() > 6){
            // For example, level 7 or level 9 both give "您已经是最高的黑钻会员", because getUserLevelName
            // maps every value of 7 or more to that name.
            return "您已经是最高的"+getUserLevelName(bean.getLevel());
        }else {
            // The remaining points are level_max minus experience. For example, level_max 500 and
            // experience 320 give "还需180积分解锁".
            return "还需"+(bean.getLevel_max()-bean.getExperience())+"积分解锁";
        }
    }

    /**
     * 经验值相关
     */
    public static String getExperienceLog(AccountBean bean){
        if (bean.getLevel() > 6){
            return "恭喜你，已达到满级！";
        }else {
            // For example, experience 320 and level_max 500 give "经验值 320/500".
            return "经验值 "+bean.getExperience()+"/" + bean.getLevel_max();
        }
    }

    /**
     * These hold mipmap ids, are shared by every call and are built lazily by getFaceByType. Each
     * list holds six entries once filled.
     */
    private static List<Integer> mWinFace,mLossFace ;
    /**
     * 图片 0 中奖 其他 没中
     */
    public static int getFaceByType(int type) {
        if (type == 0) {
            // Rebuilds when the list is null or empty, so the first call fills it and later calls
            // reuse it.
            if (mWinFace == null || mWinFace.size() <= 0) {
                mWinFace = new ArrayList<>();
                mWinFace.add(R.mipmap.img_w1);
                mWinFace.add(R.mipmap.img_w2);
                mWinFace.add(R.mipmap.img_w3);
                mWinFace.add(R.mipmap.img_w4);
                mWinFace.add(R.mipmap.img_w5);
                mWinFace.add(R.mipmap.img_w6);
            }
            // A fresh Random is created per call, and nextInt(6) yields an index from 0 to 5, so
            // each of the six images can be returned.
            int index = new Random().nextInt(mWinFace.size());
            return mWinFace.get(index);
        } else {
            if (mLossFace == null || mLossFace.size() <= 0) {
                mLossFace = new ArrayList<>();
                mLossFace.add(R.mipmap.img_f1);
                mLossFace.add(R.mipmap.img_f2);
                mLossFace.add(R.mipmap.img_f3);
                mLossFace.add(R.mipmap.img_f4);
                mLossFace.add(R.mipmap.img_f5);
                mLossFace.add(R.mipmap.img_f6);
            }
            int index = new Random().nextInt(mLossFace.size());
            return mLossFace.get(index);
        }
    }

    /**
     * 颜色
     */
    public static @ColorRes
    int getTextColor(int res ) {
        // Color uses only five tiers, unlike the seven-tier image setters: any value of 5 or above
        // is diamond. Non-positive input reaches the bronze fallback at the end.
        if (res == 1) {
           return R.color.color_text_bronze;
        } else if (res == 2) {
            return R.color.color_text_silver;
        } else if (res == 3) {
            return R.color.color_text_gold;
        } else if (res == 4) {
            return R.color.color_text_platinum;
        } else if (res >= 5) {
            return R.color.color_text_diamond;
        }
        return R.color.color_text_bronze;
    }


    /**
     * Values 1 to 6 get distinct names, and 7 and above share the top name. Zero or negative input
     * returns the level 1 name through the fallback at the end.
     */
    public static String getUserLevelName(int res){
        if (res == 1) {
            return "大众会员";
        } else if (res == 2) {
            return "青铜会员";
        } else if (res == 3) {
            return "白银会员";
        } else if (res == 4) {
            return "黄金会员";
        } else if (res == 5) {
            return "铂金会员";
        } else if (res == 6) {
            return "钻石会员";
        } else if (res >= 7) {
            return "黑钻会员";
        }
        return "大众会员";
    }

}

/*
 * Title bar that inflates a fixed layout into itself, configures icons, texts, colours, bottom
 * line and status-bar padding from XML attributes, and forwards clicks to an optional
 * TitleBarListener. The child views are looked up and wired before attributes are applied, since
 * attribute handling writes into them. Setters let a screen change title, background, right icon
 * and right text visibility afterwards.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private TextView tv_right;
    private TextView tv_left;
    private View view;
    private View rl_panel;
    private View title_bottom_line;
    private Context mContext;

    private boolean isTopPadding = true;
    private boolean showBottomLine = false;
    private TitleBarListener mListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the lookups below search it.
        view = LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        findViews(view);
        initData(attrs);
    }

    private void findViews(View view) {
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        rl_panel = (View) view.findViewById(R.id.rl_panel);
        title_bottom_line = (View) view.findViewById(R.id.title_bottom_line);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    private void initData(AttributeSet attrs) {

        // Attributes are read by styleable index; icons, texts and title colour default to null or
        // 0, which leaves the matching views untouched below.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        Drawable left_drawable = typedArray.getDrawable(1);
        Drawable right_drawable = typedArray.getDrawable(2);
        int titleBackgroudColor = typedArray.getColor(0, ContextCompat.getColor(mContext, R.color.white));
        String title = typedArray.getString(7);
        String rightText = typedArray.getString(4);
        String leftText = typedArray.getString(3);
        int titleTextColor = typedArray.getColor(8, 0);
        int rightTextColor = typedArray.getColor(5, ContextCompat.getColor(mContext, R.color.color_gray_03));
        isTopPadding = typedArray.getBoolean(9, true);
        showBottomLine = typedArray.getBoolean(6, false);
        // On API 19 and above the panel is padded at the top by the status-bar height, taken from
        // the system dimension when found, else 30dp rounded, e.g. 30 × 3.0 + 0.5 → 90px at
        // density 3.
        if (Build.VERSION.SDK_INT >= 19 && isTopPadding == true) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
            }
            rl_panel.setPadding(0, statusBarHeight, 0, 0);
        }
        rl_panel.setBackgroundColor(titleBackgroudColor);

        // Optional parts are only made visible when set; otherwise their visibility stays as the
        // inflated layout defines it.
        if (left_drawable != null) {
            iv_left.setImageDrawable(left_drawable);
            iv_left.setVisibility(View.VISIBLE);
        }

        if (right_drawable != null) {
            iv_right.setImageDrawable(right_drawable);
            iv_right.setVisibility(View.VISIBLE);
        }

        if (title != null)
            tv_title.setText(title);

        if (rightText != null) {
            tv_right.setText(rightText);
            tv_right.setVisibility(View.VISIBLE);

        }

        if (leftText != null) {
            tv_left.setText(leftText);
            tv_left.setVisibility(View.VISIBLE);
        }

        // A colour of 0 counts as unset, so a fully transparent title colour is ignored; the right
        // text colour defaults to a gray resource and so is normally applied.
        if (titleTextColor != 0) {
            tv_title.setTextColor(titleTextColor);
        }
        if (rightTextColor != 0) {
            tv_right.setTextColor(rightTextColor);
        }

        if (showBottomLine) {
            title_bottom_line.setVisibility(VISIBLE);
        } else {
            title_bottom_line.setVisibility(GONE);
        }

        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // The back icon calls onLeftClick only when a listener exists and onClickBack
                // returns false; otherwise it calls backActivity, which requires the context to be
                // a BaseActivity.
                if (mListener != null && !mListener.onClickBack()) {
                    mListener.onLeftClick();
                } else {
                    ((BaseActivity) mContext).backActivity();
                }
                break;
            // Right icon and right text both report onRightClick; without a listener these clicks
            // do nothing.
            case R.id.iv_right:
                if (mListener != null)
                    mListener.onRightClick();
                break;
            case R.id.tv_right:
                if (mListener != null)
                    mListener.onRightClick();
                break;
            case R.id.tv_left:
                if (mListener != null)
                    mListener.onLeftClick();
                break;
        }
    }

    public void setTitle(String str) {
        tv_title.setText(str);
    }

    public interface TitleBarListener {
        void onLeftClick();

        void onRightClick();

        boolean onClickBack();
    }

    public void setTitleBarListener(TitleBarListener listener) {
        mListener = listener;
    }

    /**
     * Loads the image from a URL into the left icon with the shared options from MyApplication,
     * without changing the icon's visibility.
     */
    public void setImage(String imgUrl) {
        Glide.with(mContext).load(imgUrl).apply(MyApplication.mImageOptions).into(iv_left);

    }

    /**
     * Takes a colour resource id, not a colour value, unlike the XML attribute.
     */
    public void setTitleBackgroud(int color) {
        rl_panel.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * A resource id of 0 hides the right icon instead of loading a drawable.
     */
    public void setTitleRtImage(int resId) {
        if (resId != 0) {
            Drawable icon = ContextCompat.getDrawable(getContext(), resId);
            iv_right.setImageDrawable(icon);
            iv_right.setVisibility(VISIBLE);
        } else {
            iv_right.setVisibility(GONE);
        }
    }

    public void setTitleRightVisible(int visible){
        tv_right.setVisibility(visible);
    }


}

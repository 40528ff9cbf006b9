/*
 * Builds a home screen as one RecyclerView with eight rows. Rows 0 to 6 each have a fixed section
 * type equal to their position: header, banner, hot products, menu, animated advert, important
 * data and profit square. Row 7 holds a list that switches between followed orders, shop goods and
 * a calendar. The host pushes data through the public setters, which store it in adapter fields
 * and notify the matching position. Each holder reads those shared fields again in its setData
 * during bind and reports taps through HomeListener. The list mode in mChooseProfit and the
 * request in mFollowOrderRequestBean are shared adapter state that the row-7 holder both reads and
 * writes, and setFollowRequestBean must be called before its sort and filter controls are used.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.home.adapter.EconomicsAdapter;
import com.galdavel.dinggou.module.home.adapter.HomeDayAdapter;
import com.galdavel.dinggou.module.home.adapter.HomeProBeanAdapter;
import com.galdavel.dinggou.module.order.adapter.FollowOrderRVAdapter;
import com.galdavel.dinggou.module.order.view.CreateOrderModule;
import com.galdavel.dinggou.module.order.view.LevelPopupWindow;
import com.galdavel.dinggou.module.order.view.ProGroupBeanPopupWindow;
import com.galdavel.dinggou.utils.FastClickUtil;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.CustomTextView;
import com.galdavel.dinggou.view.ImageCycleView;
import com.galdavel.dinggou.view.MarqueeTextView;
import com.galdavel.dinggou.view.MyGridView;
import com.galdavel.dinggou.view.ProdOnlyView;
import com.galdavel.dinggou.view.RollingTextAdapter;
import com.galdavel.dinggou.view.TextViewSwitcher;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CalendarBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.DayBean;
import com.fenvolin.model.FollowOrderBean;
import com.fenvolin.model.FollowOrderRequestBean;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.ImpDataBean;
import com.fenvolin.model.LuckyDetailBean;
import com.fenvolin.model.NewsItemBean;
import com.fenvolin.model.NewsNoticeBean;
import com.fenvolin.model.NoticeBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProfitItemBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.Utils;
import com.fenvolin.model.XAGModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The context passed to the constructor must be a BaseActivity, because it is cast once here and
 * later used to open screens and popups and to trigger the logged-out flow.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private BaseActivity mActivity;
    private ArrayList<ImageItemBean> mImageList = new ArrayList<>();
    private List<ProfitItemBean> profitList = new ArrayList<>();
    private List<ProGroupBean> mHotProList = new ArrayList<>();
    private List<FollowOrderBean> mFollowOrderList = new ArrayList<>();
    private List<NewsItemBean> mDatas = new ArrayList<>();
    private List<SellOrderInfoBean> profitSquareList = new ArrayList<>();
    private List<NewsNoticeBean> newsNoticeBeanList = new ArrayList<>();
    private List<DayBean> mDayList = new ArrayList<>();
    private List<CalendarBean> mCalendarList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private List<ShopGoodsListBean> mHomeGoodsList = new ArrayList<>();
    /**
     * Set to true by setImageList. Like the other flags below, it is adapter-wide and shared by
     * every holder.
     */
    private boolean isRefreshBannerImage = true;
    private boolean isRefreshRolling = true;
    /**
     * Tells the important-data holder to start a new countdown on its next bind. setImportantData
     * sets it, and the holder clears it once the timer has started, so rebinding for other reasons
     * keeps the running countdown.
     */
    private boolean isResetTimer = false;
    /**
     * Selects what row 7 shows: 0 is followed orders, 1 is shop goods and 2 is the calendar. The
     * row-7 holder's radio group writes it, and that holder's setData reads it on every bind.
     */
    private int mChooseProfit = 0;
    private NoticeBean mNoticeBean;
    private ImageItemBean mHotActivityInfo;
    /**
     * Shared with the host through setFollowRequestBean. Row 7's sort and filter handlers change
     * its fields in place and pass the same instance back through onChangeFollowRequestBean, so it
     * must not be null when those controls are tapped.
     */
    private FollowOrderRequestBean mFollowOrderRequestBean;//关注单排序
    private HomeListener mHomeListener;
    private ImpDataBean impDataBean;
    private AppAction mAppAction;
    private LuckyDetailBean mLuckyBean;
    private ViewGroup mParent;

    /**
     * Each section constant is both its position and its view type. getItemViewType returns the
     * position unchanged for rows below FRONT_FIXED_ITEM_COUNT, so these values must stay distinct
     * and run from 0 to 6.
     */
    private final int HEADER_INDEX = 0;
    private final int GIF_INDEX = 4;
    private final int PROBEAN_INDEX = 2;
    private final int MENU_INDEX = 3;
    private final int ADVERT_INDEX = 1;
    private final int IMPORTANT_INDEX = 5;
    private final int PROFIT_SQUARE = 6;
    /**
     * This has two jobs: it is the number of fixed rows before the list, and it is also the view
     * type and position of the single list row. That is why onCreateViewHolder matches it as a
     * case and the setters notify it.
     */
    private final int FRONT_FIXED_ITEM_COUNT = 7;

    private MyApplication myApplication;

    /**
     * Caches the inflater, the application object and its AppAction once, so the holders never
     * look them up again. The cast fails if the context is not a BaseActivity whose application is
     * MyApplication.
     */
    public HomeAdapter(Context context, HomeListener mHomeListener) {
        this.mContext = context;
        this.mActivity = (BaseActivity) context;
        layoutInflater = LayoutInflater.from(mContext);
        this.mHomeListener = mHomeListener;
        myApplication = (MyApplication) mContext.getApplicationContext();
        mAppAction = ((MyApplication) mContext.getApplicationContext()).getAppAction();
    }

    /**
     * Inflates one layout per view type. Only the values 0 to 7 come from getItemViewType, so
     * every type that is actually requested reaches a case. The parent is kept in mParent on each
     * call.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mParent = parent;
        switch (viewType) {
            case HEADER_INDEX:
                return new HeadViewHolder(layoutInflater.inflate(R.layout.item_new_home_type_head, parent, false));
            case ADVERT_INDEX:
                return new AdvertViewHolder(layoutInflater.inflate(R.layout.item_home_advert, parent, false));
            case PROBEAN_INDEX:
                return new HotProViewHolder(layoutInflater.inflate(R.layout.item_home_type_hot_pro, parent, false));
            case MENU_INDEX:
                return new MenuViewHolder(layoutInflater.inflate(R.layout.item_home_type_menu, parent, false));
            case GIF_INDEX:
                return new GifViewHolder(layoutInflater.inflate(R.layout.item_home_type_gif, parent, false));
            case IMPORTANT_INDEX:
                return new ImportantDataViewHolder(layoutInflater.inflate(R.layout.item_home_type_important_data, parent, false));
            case PROFIT_SQUARE:
                return new ProfitSquareViewHolder(layoutInflater.inflate(R.layout.item_home_square_list, parent, false));
            case FRONT_FIXED_ITEM_COUNT:
                return new MessageListViewHolder(layoutInflater.inflate(R.layout.item_home_type_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on the position. The setters notify with a
        // payload, but this two-argument overload ignores payloads, so every notify rebinds the
        // whole section. Only the list row receives an index, its position minus 7, which is 0 for
        // its one row.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).setData();
        } else if (holder instanceof HotProViewHolder) {
            ((HotProViewHolder) holder).setData();
        } else if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).setData();
        } else if (holder instanceof AdvertViewHolder) {
            ((AdvertViewHolder) holder).setData();
        } else if (holder instanceof ImportantDataViewHolder) {
            ((ImportantDataViewHolder) holder).setData();
        } else if (holder instanceof GifViewHolder) {
            ((GifViewHolder) holder).setData();
        } else if (holder instanceof ProfitSquareViewHolder) {
            ((ProfitSquareViewHolder) holder).setData();
        } else if (holder instanceof MessageListViewHolder) {
            ((MessageListViewHolder) holder).setData(position - FRONT_FIXED_ITEM_COUNT);
        }
    }

    /**
     * Header row. It shows the greeting and login prompt, the message dot, the rolling news
     * notices and a first-recharge badge with an expiry countdown text. Its taps go to the
     * listener, apart from the name tap, which starts the logged-out flow on the activity when the
     * user is not logged in.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            ImageCycleView.ImageCycleViewListener {
        private LinearLayout ll_customer_service;
        private View ll_message;
        private TextView tv_app_name;
        private LinearLayout ll_sign;
        private ImageView tv_sign;
        private View iv_message_dot;
        private ImageView iv_come_register;
        private RelativeLayout rl_newer_recharge;
        private TextView tv_over_time;
        private RelativeLayout rl_notice;
        private TextViewSwitcher ts_notice;

        HeadViewHolder(View itemView) {
            super(itemView);
            ll_customer_service = itemView.findViewById(R.id.ll_customer_service);
            ll_message = itemView.findViewById(R.id.ll_message);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            ll_sign = itemView.findViewById(R.id.ll_sign);
            tv_sign = itemView.findViewById(R.id.tv_sign);

            iv_message_dot = itemView.findViewById(R.id.iv_message_dot);
            iv_come_register = itemView.findViewById(R.id.iv_come_register);
            rl_newer_recharge = itemView.findViewById(R.id.rl_newer_recharge);
            tv_over_time = itemView.findViewById(R.id.tv_over_time);
            rl_notice = itemView.findViewById(R.id.rl_notice);
            ts_notice = itemView.findViewById(R.id.ts_notice);
            ll_customer_service.setOnClickListener(this);
            ll_sign.setOnClickListener(this);
            ll_message.setOnClickListener(this);
            rl_newer_recharge.setOnClickListener(this);
            iv_come_register.setOnClickListener(this);
            tv_app_name.setOnClickListener(this);
        }

        /**
         * Rebuilt from stored state on every bind. Visibility is set explicitly in both branches
         * of each check, because a recycled view can still carry the previous state.
         */
        private void setData() {
            Glide.with(mContext).load(R.mipmap.img_home_title_red_packet)
                    .apply(MyApplication.mImageOptions).into(tv_sign);
            Glide.with(mContext).load(R.mipmap.gif_home_first_recharge_tips_unlogin)
                    .apply(MyApplication.mImageOptions).into(iv_come_register);
            // The message dot follows the stored boolean under the tag sp_has_message, and this is
            // read again on each bind rather than cached.
            if (DataUtils.getBooleanSPByTag(mContext, "sp_has_message")) {
                iv_message_dot.setVisibility(View.VISIBLE);
            } else {
                iv_message_dot.setVisibility(View.GONE);
            }

            if (newsNoticeBeanList != null && newsNoticeBeanList.size() > 0) {
                rl_notice.setVisibility(View.VISIBLE);
                //公告轮播
                final List<NewsNoticeBean> list = newsNoticeBeanList;
                // The rolling adapter captures the list reference held at bind time.
                // setNewsNoticeList replaces the field rather than filling it, so the notices and
                // the click handler stay tied to the same list until the next bind builds a new
                // adapter.
                ts_notice.setAdapter(new RollingTextAdapter() {

                    @Override
                    public int getCount() {
                        return list.size() > 0 ? list.size() : 0;
                    }

                    @Override
                    public View getView(Context context, View convertView, int position) {
                        convertView = View.inflate(context, R.layout.item_notice_scroll, null);
                        MarqueeTextView it_tv = convertView.findViewById(R.id.it_tv);
                        it_tv.setText(list.get(position).title);
                        return convertView;
                    }
                });
                ts_notice.setOnItemClickListener(new TextViewSwitcher.OnItemClickListener() {

                    @Override
                    public void onClick(int position) {
                        String url = mAppAction.getNewsInfoUrl(list.get(position).id, 1);
                        RouteUtil.toWebViewActivity(mActivity, url);
                    }
                });
                // With one notice there is nothing to rotate, so flipping starts only when there
                // are at least two notices.
                if (list.size() > 1) {
                    ts_notice.startFlipping();
                }
            } else {
                rl_notice.setVisibility(View.GONE);
            }

            // Logged-in users see the recharge banner instead of the register image. Inside that
            // branch, the banner is hidden again when the first-recharge check is false.
            if (DataUtils.isLogin(mContext)) {
                rl_newer_recharge.setVisibility(View.VISIBLE);
                iv_come_register.setVisibility(View.GONE);
                if (DataUtils.isFirstRecharge(mContext)) {
                    rl_newer_recharge.setBackgroundResource(R.mipmap.img_home_first_recharge_tips);
                    // The expiry text appears only when a registration time is stored. The stored
                    // value must be a numeric string, because Long.valueOf throws on anything else
                    // and nothing here catches it.
                    if (!TextUtils.isEmpty(DataUtils.getStringSPByTag(mContext, "sp_register_time"))) {
                        rl_newer_recharge.setVisibility(View.VISIBLE);
                        // The stored value is in seconds, so it is scaled to milliseconds and ten
                        // days is added. The ten days fit in an int: 10*24*60*60*1000 =
                        // 864,000,000. For example, a stored value of 100 gives 100,000 +
                        // 864,000,000 = 864,100,000 ms. The time left is that figure minus the
                        // current time and can be negative once the window has passed.
                        long openTime = Long.valueOf(DataUtils.getStringSPByTag(mContext, "sp_register_time")) * 1000 + 10 * 24 * 60 * 60 * 1000;
                        long needTime = openTime - System.currentTimeMillis();
                        tv_over_time.setText(FormatUtil.secondToDay(needTime) + "后过期");
                        tv_over_time.setVisibility(View.VISIBLE);
                    }
                } else {
                    rl_newer_recharge.setVisibility(View.GONE);
                    tv_over_time.setVisibility(View.GONE);
                }
                tv_app_name.setText("你好，" + DataUtils.getNickName(mContext));
            } else {
                tv_app_name.setText("Hi，请登录");
                rl_newer_recharge.setVisibility(View.GONE);
                tv_over_time.setVisibility(View.GONE);
                iv_come_register.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Every tap first goes through FastClickUtil, so repeated taps in quick succession are
         * dropped before any listener call is made.
         */
        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.ll_customer_service:
                    mHomeListener.onClickCustomService();
                    break;
                case R.id.ll_message:
                    mHomeListener.onClickMessage();
                    break;
                case R.id.ll_sign://推荐红包
                    mHomeListener.onClickSign();
                    break;
                case R.id.rl_newer_recharge:
                case R.id.iv_come_register:
                    mHomeListener.onClickRecharge();
                    break;
                // Tapping the greeting does something only when the user is logged out. It then
                // asks the hosting BaseActivity to enter its logged-out state.
                case R.id.tv_app_name:
                    if (!DataUtils.isLogin(mContext)) {
                        ((BaseActivity) mContext).onLogoutStatus();
                    }
                    break;
            }
        }

        /**
         * Part of the ImageCycleView listener contract. The header itself never registers with an
         * ImageCycleView in setData.
         */
        @Override
        public void displayImage(String url, ImageView imageView) {
            Glide.with(mContext).load(url).apply(MyApplication.mImageOptions).into(imageView);
        }

        @Override
        public void onImageClick(ImageItemBean info, int position, View imageView) {
            mHomeListener.onClickBanner(info.getUrl());
        }
    }

    /**
     * Menu row. It holds the shortcut tiles, badges for unused tickets and a pending first
     * recharge, and a lucky-item panel filled from stored data.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rl_recharge, rl_tzxt, rl_flzq, rl_zxkf, rl_cjrl, rl_follow;
        private ImageView iv_recharge, iv_wait_get,iv_follow_new;
        private RelativeLayout rl_luck_layout;
        //有未使用的券时提示
        private ImageView iv_un_use;
        private LinearLayout ll_lucky_content;
        private TextView tv_join_us, tv_pro_name;

        MenuViewHolder(View itemView) {
            super(itemView);
            iv_recharge = itemView.findViewById(R.id.iv_recharge);
            iv_wait_get = itemView.findViewById(R.id.iv_wait_get);
            iv_un_use = itemView.findViewById(R.id.iv_un_use);
            iv_follow_new=itemView.findViewById(R.id.iv_follow_new);
            rl_tzxt = itemView.findViewById(R.id.rl_tzxt);//投资学堂
            rl_recharge = itemView.findViewById(R.id.rl_recharge);//充值
            rl_flzq = itemView.findViewById(R.id.rl_flzq);//福利专区
            rl_zxkf = itemView.findViewById(R.id.rl_zxkf);//在线客服
            rl_cjrl = itemView.findViewById(R.id.rl_cjrl);
            rl_follow = itemView.findViewById(R.id.rl_follow);//跟单入口
            rl_luck_layout = itemView.findViewById(R.id.rl_luck_layout);
            ll_lucky_content = itemView.findViewById(R.id.ll_lucky_content);
            tv_join_us = itemView.findViewById(R.id.tv_join_us);
            tv_pro_name = itemView.findViewById(R.id.tv_pro_name);
            rl_tzxt.setOnClickListener(this);
            rl_flzq.setOnClickListener(this);
            rl_recharge.setOnClickListener(this);
            rl_zxkf.setOnClickListener(this);
            rl_cjrl.setOnClickListener(this);
            rl_follow.setOnClickListener(this);
            rl_luck_layout.setOnClickListener(this);
        }

        /**
         * 设置菜单数据
         */
        private void setData() {
            // XAGModule decides whether the follow-order tile is hidden, and this is applied again
            // on each bind.
            XAGModule.getInstance(mContext).setViewVisible(rl_follow,View.GONE);
            Glide.with(mContext).load(R.mipmap.gif_first_recharge).apply(MyApplication.mImageOptions).into(iv_recharge);
            // The unused-ticket badge needs all three conditions: the user is logged in, an
            // account is stored, and its no-use ticket count is above zero. If the account is
            // null, the badge is hidden rather than failing.
            AccountBean accountBean = DataUtils.getAccountBean(mContext);
            if (DataUtils.isLogin(mContext) && accountBean != null && accountBean.getNo_use_ticket_count() > 0) {
                iv_un_use.setVisibility(View.VISIBLE);
            } else {
                iv_un_use.setVisibility(View.GONE);
            }

            if (DataUtils.isLogin(mContext) && DataUtils.isFirstRecharge(mContext)) {
                iv_wait_get.setVisibility(View.VISIBLE);
            } else {
                iv_wait_get.setVisibility(View.GONE);
            }
            // The lucky panel reads the object stored under sp_lucky_item, not any adapter field.
            // A missing object or an empty pro_name falls back to the join-us text.
            LuckyDetailBean luckyBean = (LuckyDetailBean) DataUtils.getObjectSPByTag(mContext, "sp_lucky_item", LuckyDetailBean.class);
            if (luckyBean == null || TextUtils.isEmpty(luckyBean.pro_name)) {
                tv_join_us.setVisibility(View.VISIBLE);
                ll_lucky_content.setVisibility(View.GONE);
            } else {
                tv_join_us.setVisibility(View.GONE);
                ll_lucky_content.setVisibility(View.VISIBLE);
                tv_pro_name.setText(luckyBean.pro_name);
            }
        }

        /**
         * Each tile maps to a single listener callback, after the shared fast-click guard.
         */
        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.rl_luck_layout:
                    mHomeListener.onClickLuckyDay();
                    break;
                case R.id.rl_tzxt://投资学堂
                    mHomeListener.onClickInvestSchool();
                    break;
                case R.id.rl_recharge://充值
                    mHomeListener.onClickRecharge();
                    break;
                case R.id.rl_flzq://福利专区
                    mHomeListener.onClickWelfare();
                    break;
                case R.id.rl_zxkf://在线客服
                    mHomeListener.onClickCustomService();
                    break;
                case R.id.rl_cjrl:
                    mHomeListener.onClickCJRL();
                    break;
                case R.id.rl_follow://跟单
                    mHomeListener.onClickFollowOrder();
                    break;
            }
        }
    }

    /**
     * Advert row. It shows the image of the application's advert setting with index 1 and hides
     * itself when there is no image.
     */
    private class GifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_gif;
        /**
         * Kept from the last bind so that a tap reports the same HomeData object that is on
         * screen.
         */
        private HomeData mData;

        GifViewHolder(View itemView) {
            super(itemView);
            iv_gif = itemView.findViewById(R.id.iv_gif);
            iv_gif.setOnClickListener(this);
        }

        /**
         * The setting is fetched from the application again on every bind. A null setting or an
         * empty image URL hides the view, and the click handler then does nothing if mData is
         * null.
         */
        private void setData() {
            mData = ((MyApplication) mContext.getApplicationContext()).getAdvertSetting(1);
            if (mData == null || TextUtils.isEmpty(mData.getImg())) {
                iv_gif.setVisibility(View.GONE);
            } else {
                iv_gif.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(mData.getImg()).apply(MyApplication.mImageOptions).into(iv_gif);
            }
        }

        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (v.getId() == R.id.iv_gif && mData != null) {
                mHomeListener.onClickGifAdvert(mData);
            }
        }
    }

    /**
     * Banner row. It feeds mImageList into an ImageCycleView and sends banner taps to
     * onClickBanner with the tapped item's URL.
     */
    private class AdvertViewHolder extends RecyclerView.ViewHolder implements ImageCycleView.ImageCycleViewListener {
        private ImageCycleView icv_image;

        public AdvertViewHolder(View itemView) {
            super(itemView);
            icv_image = itemView.findViewById(R.id.icv_image);

        }

        /**
         * The whole view is hidden when the list is empty, so an empty banner takes no space.
         */
        private void setData() {
            if (mImageList.size() > 0) {
                icv_image.setImageResources(mImageList, this);
                icv_image.setVisibility(View.VISIBLE);
            } else {
                icv_image.setVisibility(View.GONE);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Banner images are cached in full, centre-cropped and given 18 px rounded corners; the
            // crop goes into the transform too, since a transform replaces centerCrop's.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
            //设置图片圆角角度
            RoundedCorners roundedCorners = new RoundedCorners(18);
            //通过RequestOptions扩展功能
            requestOptions = requestOptions.transform(new CenterCrop(), roundedCorners);

            Glide.with(mContext).load(imageURL).apply(requestOptions).into(imageView);
        }

        @Override
        public void onImageClick(ImageItemBean info, int postion, View imageView) {
            mHomeListener.onClickBanner(info.getUrl());
        }

    }

    /**
     * The list row at position 7. It owns one inner RecyclerView whose adapter and layout manager
     * change with mChooseProfit, a day grid for calendar mode, and the sort and filter bar with
     * its two popups for followed-orders mode.
     */
    private class MessageListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            RadioGroup.OnCheckedChangeListener, ProGroupBeanPopupWindow.ProGroupListener,
            LevelPopupWindow.LevelPopupListener {
        private RecyclerView rv_list;
        private MyGridView gv_day;
        private LinearLayout ll_day;
        private LinearLayout ll_choose_product, ll_choose_level;
        private RadioGroup rg_group;
        private RadioButton rb_follow_order;
        private RelativeLayout rl_choose;
        private TextView tv_all, tv_money, tv_follow_check_more, tv_choose_product, tv_disk, tv_level_name;

        /**
         * The child adapters are cached per holder and reused across binds, with two exceptions:
         * the economics adapter is built again on each calendar bind, and the day adapter is built
         * again when the day list reference changes.
         */
        private HomeGoodsAdapter mGoodsAdapter;
        private ProfitAdapter profitAdapter;
        private FollowOrderRVAdapter mFollowRVAdapter;
        private EconomicsAdapter mEconomicsAdapter;
        /**
         * Holds the list produced by XAGModule from mHomeGoodsList on the latest bind. The goods
         * click handler reads from this list, so positions match what the goods adapter was last
         * given.
         */
        private List<ShopGoodsListBean> mChangeGoodsList;
        private MessageHomeAdapter messageHomeAdapter;
        private ProGroupBeanPopupWindow chooseWindow;
        private LevelPopupWindow chooseLevelWindow;

        public MessageListViewHolder(View itemView) {
            super(itemView);
            rv_list = itemView.findViewById(R.id.rv_list);
            // Vertical scrolling is turned off, so the inner list lays out all its rows and the
            // outer home list does all the scrolling. Nested scrolling and focus are disabled for
            // the same reason.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            rv_list.setLayoutManager(linearLayoutManager);
            rv_list.setHasFixedSize(true);
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setFocusable(false);


            rb_follow_order = itemView.findViewById(R.id.rb_follow_order);
            ll_choose_product = itemView.findViewById(R.id.ll_choose_product);
            rg_group = itemView.findViewById(R.id.rg_group);
            rg_group.setOnCheckedChangeListener(this);
            gv_day = itemView.findViewById(R.id.gv_day);
            rl_choose = itemView.findViewById(R.id.rl_choose);
            tv_all = itemView.findViewById(R.id.tv_all);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_follow_check_more = itemView.findViewById(R.id.tv_follow_check_more);
            tv_choose_product = itemView.findViewById(R.id.tv_choose_product);
            tv_disk = itemView.findViewById(R.id.tv_disk);
            tv_level_name = itemView.findViewById(R.id.tv_level_name);
            tv_all.setOnClickListener(this);
            tv_money.setOnClickListener(this);
            ll_choose_product.setOnClickListener(this);
            tv_follow_check_more.setOnClickListener(this);
            tv_level_name.setOnClickListener(this);
        }

        /**
         * Rebuilt on every bind and driven entirely by mChooseProfit. Any exception is caught and
         * printed, so a failure leaves this row as far as it got instead of stopping the bind.
         */
        public void setData(int postion) {
            try {
                // The follow-order radio button is hidden or shown through XAGModule on each bind,
                // just like the menu tile.
                XAGModule.getInstance(mContext).setViewVisible(rb_follow_order,View.GONE);
                mChangeGoodsList = XAGModule.getInstance(mContext).changeShopGoodsList(mHomeGoodsList);
                if (mChooseProfit == 1) {//商城
                    rl_choose.setVisibility(View.GONE);
                    gv_day.setVisibility(View.GONE);
                    tv_disk.setVisibility(View.GONE);
                    // Goods mode creates its adapter once and later only swaps in the new list.
                    // The click handler reads mChangeGoodsList, which is reassigned above before
                    // the adapter receives it.
                    if (mGoodsAdapter == null) {
                        mGoodsAdapter = new HomeGoodsAdapter(mContext, mChangeGoodsList);
                        mGoodsAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(List data, View view, int position, long id) {
                                mHomeListener.onClickBuyGoods(mChangeGoodsList.get(position));
                            }
                        });
                    } else {
                        mGoodsAdapter.setData(mChangeGoodsList);
                    }

                    // A two-column grid that does not scroll, so the goods are laid out in full
                    // inside the outer list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rv_list.setLayoutManager(gridLayoutManager);
                    rv_list.setAdapter(mGoodsAdapter);
                } else {
                    // Both non-goods modes use a non-scrolling linear layout. A new manager is
                    // created here because goods mode may have installed the grid.
                    tv_disk.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rv_list.setLayoutManager(linearLayoutManager);
                }
                // Follow mode creates its adapter once, over mFollowOrderList. setFollowOrderList
                // clears and refills that same list object, so the cached adapter sees new orders
                // after the rebind.
                if (mChooseProfit == 0) {//关注订单
                    if (mFollowRVAdapter == null) {
                        mFollowRVAdapter = new FollowOrderRVAdapter(mContext, mFollowOrderList, new FollowOrderRVAdapter.FollowOrderListener() {
                            @Override
                            public void onClickDetail(String user_id) {
                                RouteUtil.toFollowOrderUserActivity(mActivity, user_id);
                            }

                            @Override
                            public void onClickFollow(int position) { //复制跟单
                                // Copying an order looks up the product by its code. The listener
                                // is told about the product even when the lookup returns null, and
                                // an order is created only for a product that was found.
                                FollowOrderBean itemData = mFollowOrderList.get(position);
                                        ProGroupBean proGroupBean = myApplication.getProGroupBeanByCode(itemData.pro_code);
                                        mHomeListener.onClickFollowGroupBean(proGroupBean);
                                        if (proGroupBean != null) {
                                            CreateOrderModule.getInstance().createOrder(mActivity, itemData.trade_type, itemData.id, proGroupBean, itemData.unit_price);
                                        } else {
                                            ToastUtil.showToast(mActivity, "未获取的产品信息");
                                        }
                                    }

                            @Override
                            public void onClickGoKLine(int position) { //K线图
                                // The K-line screen is opened with whatever the lookup returns,
                                // including null when the code is unknown.
                                FollowOrderBean itemData = mFollowOrderList.get(position);
                                        ProGroupBean proGroupBean = myApplication.getProGroupBeanByCode(itemData.pro_code);
                                        RouteUtil.toMarketActivity(mActivity, proGroupBean);
                                    }

                            @Override
                            public void onClickToBBS(int position) {
                                // Opens the community screen for the product name taken from the
                                // tapped order.
                                FollowOrderBean itemData = mFollowOrderList.get(position);
                                        RouteUtil.toMainSnsActivity(mActivity, itemData.pro_name);
                                    }

                            @Override
                            public void onClickToFollowUser(int position) {
                                // Every row by the same user is marked as followed and has its
                                // follower count raised, and the list is redrawn before the
                                // request is sent. For example, three rows from one user each go
                                // from false to true and each count goes up by one.
                                FollowOrderBean itemData = mFollowOrderList.get(position);
                                        for (FollowOrderBean data : mFollowOrderList) {
                                            if (data.user_id.equals(itemData.user_id)) {
                                                data.is_user_follow = true;
                                                data.follow_me_count++;
                                            }
                                        }
                                        mFollowRVAdapter.notifyDataSetChanged();
                                        FollowUserBean followUserBean = new FollowUserBean();
                                        followUserBean.type = 1;
                                        followUserBean.userId = itemData.user_id;
                                        // The local change is already made when this runs. The
                                        // callbacks only show the result or hand a logout code to
                                        // the activity and do not touch the rows.
                                        mAppAction.followUser(followUserBean, new ActionLogoutCallbackListener<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        ToastUtil.showToast(mContext, "已关注");
                                    }

                                    @Override
                                    public void onFailure(String code, String errMsg) {
                                        ToastUtil.showToast(mContext, errMsg);
                                    }

                                    @Override
                                    public void onLogout(String code, String errMsg) {
                                        mActivity.onLogoutStatus();
                                    }
                                });
                            }
                        });
                    }
                    // Follow mode shows the sort and filter bar and hides the disk text and the
                    // day grid that other modes may have left visible.
                    rl_choose.setVisibility(View.VISIBLE);
                    tv_disk.setVisibility(View.GONE);
                    gv_day.setVisibility(View.GONE);
                    rv_list.setAdapter(mFollowRVAdapter);
                } else if (mChooseProfit == 2) {//日历
                    tv_disk.setVisibility(View.GONE);
                    rl_choose.setVisibility(View.GONE);
                    gv_day.setVisibility(View.VISIBLE);
                    // The day grid is built again whenever addDayList has replaced mDayList, so
                    // it always shows the current list.
                    if (gv_day.getAdapter() == null || ((HomeDayAdapter) gv_day.getAdapter()).getList() != mDayList) {
                        final HomeDayAdapter homeDayAdapter = new HomeDayAdapter(mContext, mDayList);
                        gv_day.setAdapter(homeDayAdapter);
                        gv_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                homeDayAdapter.setPosition(position);
                                mHomeListener.onClickDay(mDayList.get(position));
                            }
                        });
                    }
                    // Calendar mode builds a new economics adapter on each bind over the current
                    // mCalendarList reference. That reference is whatever addEconomicsList last
                    // assigned.
                    mEconomicsAdapter = new EconomicsAdapter(mContext, mCalendarList);
                    mEconomicsAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(List data, View view, int position, long id) {
                            mHomeListener.onClickCalendar(mCalendarList.get(position));
                        }
                    });
                    rv_list.setAdapter(mEconomicsAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Handles the sort and filter bar. Every branch that changes the request updates the same
         * shared mFollowOrderRequestBean and then passes it to the listener.
         */
        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.tv_follow_check_more:
                    RouteUtil.toFollowOrderCenterActivity(mActivity);
                    break;
                case R.id.tv_level_name:
                    // Each popup is created on first use and reused afterwards, and it drops down
                    // beneath the sort and filter bar rl_choose.
                    if (chooseLevelWindow == null) {
                        chooseLevelWindow = new LevelPopupWindow(mActivity, this);
                    }
                    int[] location = new int[2];
                    rl_choose.getLocationOnScreen(location);
                    chooseLevelWindow.showAsDropDown(rl_choose);
                    break;
                case R.id.ll_choose_product:
                    if (chooseWindow == null) {
                        chooseWindow = new ProGroupBeanPopupWindow(mActivity, this);
                    }
                    int[] location2 = new int[2];
                    rl_choose.getLocationOnScreen(location2);
                    chooseWindow.showAsDropDown(rl_choose);
                    break;
                case R.id.tv_all:
                    // The reset sets the order to trade_deposit and clears the id, product code,
                    // level and week rate. Both popups are reset if they exist, and
                    // changeStatus(0) returns every label to its default text and colour.
                    mFollowOrderRequestBean.order = "trade_deposit";
                    mFollowOrderRequestBean.id = "";
                    mFollowOrderRequestBean.week_rate_num = 0;
                    mFollowOrderRequestBean.pro_code = "";
                    mFollowOrderRequestBean.level = 0;
                    if (chooseWindow != null) {
                        chooseWindow.resetChoose();
                    }
                    if (chooseLevelWindow != null) {
                        chooseLevelWindow.resetChoose();
                    }
                    changeStatus(0);
                    mHomeListener.onChangeFollowRequestBean(mFollowOrderRequestBean);
                    break;
                case R.id.tv_money:
                    // This control clears only the order and id and leaves any product or level
                    // filter that is already chosen.
                    mFollowOrderRequestBean.order = "";
                    mFollowOrderRequestBean.id = "";
                    changeStatus(1);
                    mHomeListener.onChangeFollowRequestBean(mFollowOrderRequestBean);
            }
        }

        /**
         * Bolds the radio child whose index equals key and un-bolds the rest. It is called with
         * mChooseProfit, so the group's child order must follow the mode values: follow at 0,
         * goods at 1 and calendar at 2. Every child must be a RadioButton, or the cast fails.
         */
        public void setTextStyle(int key) {
            //选中项加粗
            for (int i = 0; i < rg_group.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rg_group.getChildAt(i);//获得每一个RadioButton;
                if (key == i) {
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置粗体
                    continue;
                }
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消粗体
            }
        }

        /**
         * Maps the checked button to a mode value: follow to 0, calendar to 2 and goods to 1. An
         * unknown id leaves the previous mode in place. The new mode changes this row only on its
         * next bind.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_follow_order:
                    mChooseProfit = 0;
                    break;
                case R.id.rb_cjrl:
                    mChooseProfit = 2;
                    break;
                case R.id.rb_goods_mail:
                    mChooseProfit = 1;
            }
            setTextStyle(mChooseProfit);
            mHomeListener.onClickListType(mChooseProfit);
        }

        /**
         * Recolours the bar for one state. Type 1 highlights money, type 2 highlights level, type
         * 3 highlights product, and any other value resets everything, labels included. Types 1 to
         * 3 only mute the all label, so a product and a level can both stay highlighted.
         */
        private void changeStatus(int type) {
            if (type == 1) {
                tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            } else if (type == 2) {
                tv_level_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                tv_level_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_follow_arrow_blue_down, 0);
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            } else if (type == 3) {
                tv_choose_product.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                tv_choose_product.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_follow_arrow_blue_down, 0);
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            } else {
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_07));
                tv_money.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
                tv_choose_product.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
                tv_choose_product.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_follow_arrow_gray_down, 0);
                tv_level_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
                tv_level_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_follow_arrow_gray_down, 0);
                tv_choose_product.setText("品种");
                tv_level_name.setText("等级");
            }
        }

        /**
         * The code must match a known product, because the label is read straight from the lookup
         * result with no null check.
         */
        @Override
        public void onClickProduct(String code) {
            mFollowOrderRequestBean.pro_code = code;
            changeStatus(3);
            tv_choose_product.setText(myApplication.getProGroupBeanByCode(code).getPro_name());
            mHomeListener.onChangeFollowRequestBean(mFollowOrderRequestBean);
        }

        /**
         * Stores the level code in the shared request, highlights and relabels the level control,
         * and reports the changed request.
         */
        @Override
        public void onClickLevel(String levelName, int levelCode) {
            mFollowOrderRequestBean.level = levelCode;
            changeStatus(2);
            tv_level_name.setText(levelName);
            mHomeListener.onChangeFollowRequestBean(mFollowOrderRequestBean);
        }

    }

    /**
     * Hot products row. It shows the products either as an expandable grid or, when XAGModule is
     * not open, as a single horizontal card for the first product.
     */
    private class HotProViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ProdOnlyView ptv_view;
        private MyGridView mgv_pro;
        private HomeProBeanAdapter adapter;
        /**
         * Together with the null check on adapter, this makes sure the grid adapter and its click
         * handler are created once per holder. Later binds only pass in the list again.
         */
        private boolean isInit = false;
        private LinearLayout ll_pro_bean_new;
        private RelativeLayout ll_horizontal;
        private TextView tv_order_up, tv_order_down;
        private ImageView iv_home_open;
        private boolean isOpen;
        private View view_bottom_line;

        HotProViewHolder(View itemView) {
            super(itemView);
            mgv_pro = itemView.findViewById(R.id.mgv_pro);
            ptv_view = itemView.findViewById(R.id.ptv_view);
            ll_horizontal = itemView.findViewById(R.id.ll_horizontal);
            view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
            tv_order_up = itemView.findViewById(R.id.tv_order_up_number);
            tv_order_down = itemView.findViewById(R.id.tv_order_down_number);
            iv_home_open = itemView.findViewById(R.id.iv_home_open);
            iv_home_open.setOnClickListener(this);
        }

        private void setData() {
            // The grid adapter is built over mHotProList itself. setHotProList refills that list
            // in place, so the first adapter stays tied to current data, and later binds also call
            // setDataList.
            if (adapter == null && !isInit) {
                isInit = true;
                adapter = new HomeProBeanAdapter(mContext, mHotProList);
                mgv_pro.setAdapter(adapter);
                mgv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mHotProList == null || mHotProList.size() <= 0) {
                            ToastUtil.showToast(mContext, "加载商品失败，请重启应用");
                            return;
                        }
                        // A tap at an index equal to the list size falls past the last product and
                        // is ignored, so get never runs past the end.
                        if (position != mHotProList.size()) {
                            ProGroupBean proGroupBean = mHotProList.get(position);
                            mHomeListener.onClickHotPro(proGroupBean);
                        }
                    }
                });
            } else if (adapter != null) {
                adapter.setDataList(mHotProList);
            } else {
                isInit = false;
            }

            // XAGModule chooses the layout. Open shows the grid. Otherwise, when there is at least
            // one product, the first one fills the horizontal card with its up and down
            // percentages from its trend data.
            if (XAGModule.getInstance(mContext).isXAGOpen()) {
                ll_horizontal.setVisibility(View.GONE);
                mgv_pro.setVisibility(View.VISIBLE);
            } else {
                if (mHotProList != null && mHotProList.size() > 0) {
                    ll_horizontal.setVisibility(View.VISIBLE);
                    ll_horizontal.setOnClickListener(this);
                    ProGroupBean proGroupBean = mHotProList.get(0);
                    ptv_view.setText(proGroupBean);
                    mgv_pro.setVisibility(View.GONE);
                    tv_order_up.setText(proGroupBean.getTread().getZ_l() + "%");
                    tv_order_down.setText(proGroupBean.getTread().getD_l() + "%");
                }
            }
            // The expand arrow and the bottom line appear only with more than two products, since
            // at two or fewer there is nothing more to reveal.
            if (mHotProList != null && mHotProList.size() > 2) {
                iv_home_open.setVisibility(View.VISIBLE);
                view_bottom_line.setVisibility(View.VISIBLE);
            } else {
                iv_home_open.setVisibility(View.GONE);
                view_bottom_line.setVisibility(View.GONE);
            }
        }

        /**
         * There is no fast-click guard here. The product cases index 0 and 1 directly, while the
         * card case checks for an empty list first.
         */
        @Override
        public void onClick(View v) {
            ProGroupBean proGroupBean;
            switch (v.getId()) {
                case R.id.pro_bean_01://第一个产品
                case R.id.rl_pro_01://第一个产品
                    proGroupBean = mHotProList.get(0);
                    mHomeListener.onClickHotPro(proGroupBean);
                    break;
                case R.id.pro_bean_02://第二个产品
                case R.id.rl_pro_02://第二个产品
                    proGroupBean = mHotProList.get(1);
                    mHomeListener.onClickHotPro(proGroupBean);
                    break;
                case R.id.iv_home_open:
                    // The flag flips the arrow icon and tells the grid adapter to show all
                    // products or fall back to its collapsed view.
                    isOpen = !isOpen;
                    if (isOpen) {
                        iv_home_open.setImageResource(R.mipmap.icon_home_arrow_close);
                    } else {
                        iv_home_open.setImageResource(R.mipmap.icon_home_arrow_open);

                    }
                    adapter.setOpenAll(isOpen);
                    break;
                case R.id.ll_horizontal:
                    if (mHotProList != null && mHotProList.size() > 0) {
                        proGroupBean = mHotProList.get(0);
                        mHomeListener.onClickHotPro(proGroupBean);
                    }
                    break;
            }
        }
    }

    /**
     * Important-data row. It shows a release's title, time and values, then either a live
     * countdown to the release or a result label whose colour and icon depend on the goods status.
     */
    private class ImportantDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rl_border, ll_timer;
        private TextView tv_title, tv_time, tv_value, tv_result;
        private TextView tv_hour_ten, tv_hour, tv_minute_ten, tv_minute, tv_seconds_ten, tv_seconds;
        /**
         * The countdown belongs to this holder and is replaced on each restart. The timer
         * callbacks check that they still belong to the timer stored here before they touch the
         * views.
         */
        private TimeCount timeCount;

        ImportantDataViewHolder(View itemView) {
            super(itemView);
            rl_border = itemView.findViewById(R.id.rl_border);
            ll_timer = itemView.findViewById(R.id.ll_timer);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_result = itemView.findViewById(R.id.tv_result);
            tv_hour_ten = itemView.findViewById(R.id.tv_hour_ten);
            tv_hour = itemView.findViewById(R.id.tv_hour);
            tv_minute_ten = itemView.findViewById(R.id.tv_minute_ten);
            tv_minute = itemView.findViewById(R.id.tv_minute);
            tv_seconds_ten = itemView.findViewById(R.id.tv_seconds_ten);
            tv_seconds = itemView.findViewById(R.id.tv_seconds);

            rl_border.setOnClickListener(this);
            tv_result.setOnClickListener(this);
            rl_border.setFocusable(false);
        }

        /**
         * The section is shown only for data with show_type 1. end_time is the number of seconds
         * left, and a positive value means the release is still pending.
         */
        private void setData() {
            if (impDataBean != null && impDataBean.getShow_type() == 1) {
                tv_title.setText(impDataBean.getTitle());
                tv_time.setText(String.format("公布时间　%s", Utils.getWeekData(impDataBean.getEnd_time_unix() * 1000)));
                tv_value.setText(String.format("前值：%s　| 预测：%s |　实际：%s", impDataBean.getFront_val(),
                        impDataBean.getForecast_val(), impDataBean.getActual_val()));
                if (impDataBean.getEnd_time() > 0) {
                    // The timer starts only when setImportantData asked for a reset. A plain
                    // rebind keeps the running countdown instead of restarting it from a value
                    // that is already out of date.
                    if (isResetTimer) {
                        startTimer();
                        isResetTimer = false;
                    }
                } else {
                    // With no time left, a running timer is ended through finishTimeCount.
                    // Otherwise, when no timer exists, the result label is drawn here.
                    if (timeCount != null) {
                        timeCount.finishTimeCount();
                    } else {
                        setResult();
                    }
                }
                rl_border.setVisibility(View.VISIBLE);
            } else {
                rl_border.setVisibility(View.GONE);
            }
        }

        /**
         * Ends any running timer first, so only one countdown ever drives these views.
         */
        private void startTimer() {
            if (timeCount != null) {
                timeCount.finishTimeCount();
            }
            // end_time is in seconds, and TimeCount receives milliseconds with a one-second tick.
            // For example, 3725 seconds becomes 3,725,000 ms.
            long countTime = impDataBean.getEnd_time() * 1000;
            timeCount = new TimeCount(countTime, 1000) {
                // Captures this timer's identity when it is created. Later callbacks compare it
                // with the current field, so a timer that has been replaced can no longer update
                // the views.
                private final int HASH_CODE = this.hashCode();

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick writes the remaining seconds back into impDataBean, which lets
                    // setImportantData compare against the live value later.
                    if (timeCount != null && HASH_CODE == timeCount.hashCode()) {
                        impDataBean.setEnd_time(millisUntilFinished / 1000);
                        // Splits the seconds into digits. For 3725 seconds, hour = 3725/60/60 = 1,
                        // minute = 3725%3600/60 = 125/60 = 2 and seconds = 3725%60 = 5, so the six
                        // labels read 0 1 0 2 0 5.
                        long hour = impDataBean.getEnd_time() / 60 / 60;
                        long minute = impDataBean.getEnd_time() % 3600 / 60;
                        long seconds = impDataBean.getEnd_time() % 60;
                        String hour_ten = String.valueOf(hour / 10);
                        String hour_g = String.valueOf(hour % 10);
                        String minute_ten = String.valueOf(minute / 10);
                        String minute_g = String.valueOf(minute % 10);
                        String seconds_ten = String.valueOf(seconds / 10);
                        String seconds_g = String.valueOf(seconds % 10);
                        tv_hour_ten.setText(hour_ten);
                        tv_hour.setText(hour_g);
                        tv_minute_ten.setText(minute_ten);
                        tv_minute.setText(minute_g);
                        tv_seconds_ten.setText(seconds_ten);
                        tv_seconds.setText(seconds_g);
                    }
                }

                @Override
                public void onFinish() {
                    if (timeCount != null && HASH_CODE == timeCount.hashCode()) {
                        // The last tick can leave 1 second stored, so a value of 1 or less counts
                        // as finished. The time is then set to 0 and the result is shown.
                        if (impDataBean.getEnd_time() <= 1) {
                            impDataBean.setEnd_time(0);
                            setResult();
                        }
                    }
                }
            };
            timeCount.start();
            ll_timer.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.GONE);
        }

        /**
         * Swaps the countdown for the result label. Statuses 1 to 3 show the pushed text in red,
         * green or the main colour with a border. Status 4 shows the text with a refresh icon, and
         * any other status shows the text 待公布.
         */
        private void setResult() {
            ll_timer.setVisibility(View.GONE);
            tv_result.setVisibility(View.VISIBLE);
            switch (impDataBean.getGoods_status()) {
                case 1:
                    setColor(R.color.buy_red, impDataBean.getPush_text(), 0, R.drawable.border_important_empty_bg);
                    break;
                case 2:
                    setColor(R.color.buy_green, impDataBean.getPush_text(), 0, R.drawable.border_important_empty_bg);
                    break;
                case 3:
                    setColor(R.color.text_main, impDataBean.getPush_text(), 0, R.drawable.border_important_empty_bg);
                    break;
                // Status 4 is the case where tapping the label asks for a refresh instead of
                // opening the data link, as the click handler below shows.
                case 4:
                    setColor(R.color.text_main, impDataBean.getPush_text(), R.mipmap.icon_refresh, 0);
                    break;
                default:
                    setColor(R.color.text_main, "待公布", R.mipmap.icon_refresh, 0);
                    break;
            }
        }

        /**
         * Sets the colour, the text and an optional icon on the right, where 0 means no icon. A
         * nonzero drawableId selects the bordered background, and 0 gives a transparent one.
         */
        private void setColor(int color, String result, int imageId, int drawableId) {
            tv_result.setTextColor(ContextCompat.getColor(mContext, color));
            tv_result.setText(result);
            tv_result.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
            if (drawableId != 0) {
                tv_result.setBackgroundResource(R.drawable.border_important_empty_bg);
            } else {
                tv_result.setBackgroundResource(R.color.transparent);
            }
        }

        /**
         * Both targets open the data link with its title. The one exception is the result label in
         * status 4, which asks the host to refresh. Every tap reads impDataBean directly.
         */
        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.rl_border:
                    mHomeListener.onClickImportantData(impDataBean.getLink(), impDataBean.getTitle());
                    break;
                case R.id.tv_result:
                    if (impDataBean.getGoods_status() == 4) {
                        mHomeListener.onClickRefresh();
                    } else {
                        mHomeListener.onClickImportantData(impDataBean.getLink(), impDataBean.getTitle());
                    }
                    break;
            }
        }
    }

    /**
     * Profit-square row. It rotates recent sell orders with the buyer's name, avatar, the first
     * character of the product name, the holding time, the profit and the profit rate.
     */
    private class ProfitSquareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout ll_profit;
        private TextViewSwitcher ts_notice;

        public ProfitSquareViewHolder(View itemView) {
            super(itemView);
            ll_profit = itemView.findViewById(R.id.ll_profit);
            ts_notice = itemView.findViewById(R.id.ts_notice);
            ll_profit.setOnClickListener(this);
        }

        /**
         * Hidden when the list is empty. With two or more orders the switcher starts flipping, and
         * a single order stays still.
         */
        public void setData() {
            if (profitSquareList != null && profitSquareList.size() > 0) {
                ll_profit.setVisibility(View.VISIBLE);
                ts_notice.setAdapter(new RollingTextAdapter() {

                    @Override
                    public int getCount() {
                        return profitSquareList.size() > 0 ? profitSquareList.size() : 0;
                    }

                    @Override
                    public View getView(Context context, View convertView, int position) {
                        convertView = View.inflate(context, R.layout.item_home_notice_scroll, null);
                        TextView tv_describe = convertView.findViewById(R.id.tv_describe);
                        TextView tv_name = convertView.findViewById(R.id.tv_name);
                        CustomTextView tv_rate_number = convertView.findViewById(R.id.tv_rate_number);
                        CustomTextView tv_win_money = convertView.findViewById(R.id.tv_win_money);
                        ImageView iv_header = convertView.findViewById(R.id.iv_header);
                        SellOrderInfoBean itemData = profitSquareList.get(position);
                        // The product name must be non-empty, because substring(0, 1) takes its
                        // first character. The holding time comes from the build and liquidation
                        // timestamps.
                        String describe = "订购「" + itemData.getPro_name().substring(0, 1) + "」商品 用时 | " + FormatUtil
                                .dateToStamp(itemData.getBuild_time_unix(), itemData.getLiqui_time_unix());
                        tv_name.setText(itemData.getNick_name());
                        // The rate is profit divided by stake, where the stake is unit price times
                        // amount. For example, a price of 10 and an amount of 5 give a stake of
                        // 50, and a pro_loss of "12.5" gives 0.25, then 25 before formatting. A
                        // stake of 0 leaves the rate at 0, so no division by zero happens.
                        double mul = ArithUtil.mul(itemData.getUnit_price(), itemData.getAmount());
                        double rate = 0;
                        if (mul != 0) {
                            rate = ArithUtil.div(Double.valueOf(itemData.getPro_loss()), mul);
                            rate = ArithUtil.mul(rate, 100);
                        }
                        tv_rate_number.setText(ArithUtil.format(rate) + "%");
                        // pro_loss is a string parsed with Double.valueOf, so a value that is not
                        // a number throws at bind time.
                        tv_win_money.setText(ArithUtil.format(Double.valueOf(itemData.getPro_loss())));
                        tv_describe.setText(describe);
                        Glide.with(mContext).load(itemData.getHeader_img()).apply(MyApplication.mImageOptions).into(iv_header);
                        return convertView;
                    }
                });
                if (profitSquareList.size() > 1) {
                    ts_notice.startFlipping();
                }
            } else {
                ll_profit.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            if (v.getId() == R.id.ll_profit) {
                mHomeListener.onClickProfitSquare();
            }
        }

    }

    /**
     * The incoming images are copied into the adapter's own list, so later changes to the caller's
     * list do not affect it. Only the banner row is rebound.
     */
    public void setImageList(ArrayList<ImageItemBean> imageList) {
        isRefreshBannerImage = true;
        mImageList.clear();
        mImageList.addAll(imageList);
        notifyItemChanged(ADVERT_INDEX, true);
    }

    /**
     * Copies the goods and rebinds the list row. In goods mode, XAGModule turns them into
     * mChangeGoodsList during that bind.
     */
    public void setHomeGoodsList(List<ShopGoodsListBean> goodsList) {
        mHomeGoodsList.clear();
        mHomeGoodsList.addAll(goodsList);
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Replaces the stored profits without notifying any position. Here the list feeds only
     * isProfitEmpty.
     */
    public void setProfitList(List<ProfitItemBean> profitList) {
        isRefreshRolling = true;
        this.profitList.clear();
        this.profitList.addAll(profitList);
    }

    /**
     * Stores the notice and rebinds the header.
     */
    public void setNotice(NoticeBean noticeBean) {
        mNoticeBean = noticeBean;
        notifyItemChanged(HEADER_INDEX, true);
    }

    /**
     * Replaces the reference instead of copying, so the header shows the caller's list object on
     * its next bind.
     */
    public void setNewsNoticeList(List<NewsNoticeBean> list) {
        this.newsNoticeBeanList = list;
        notifyItemChanged(HEADER_INDEX, true);
    }

    /**
     * Refills the same list object that the hot products grid adapter was built over, then rebinds
     * that row.
     */
    public void setHotProList(List<ProGroupBean> proList) {
        mHotProList.clear();
        mHotProList.addAll(proList);
        notifyItemChanged(PROBEAN_INDEX, true);
    }

    /**
     * Only rebinds the advert row. That holder fetches its advert setting from the application
     * itself.
     */
    public void setMenuGif() {
        notifyItemChanged(GIF_INDEX, true);
    }


    /**
     * Throws on an out-of-range index. Unlike getItem, this does not catch the error.
     */
    public ProGroupBean getHotPro(int position) {
        return mHotProList.get(position);
    }

    /**
     * Restarts the countdown only on the first data or when the new remaining time differs from
     * the old one by more than 10 seconds. For example, old 300 and new 305 keep 300 and the
     * running timer, while new 320 triggers a reset.
     */
    public void setImportantData(ImpDataBean impData) {
        long mBeforeTime = 0;
        if (impDataBean != null) {
            mBeforeTime = impDataBean.getEnd_time();
        }
        // The old value is read from the bean before it is replaced. Because the timer writes
        // every tick into that bean, the comparison uses the live countdown.
        isResetTimer = impDataBean == null || Math.abs(impData.getEnd_time() - mBeforeTime) > 10;
        impDataBean = impData;
        // Within the tolerance, the new bean inherits the old remaining time, so the displayed
        // countdown does not jump to the server's value.
        if (!isResetTimer) {
            impDataBean.setEnd_time(mBeforeTime);
        }
        notifyItemChanged(IMPORTANT_INDEX, true);
    }

    /**
     * The news list feeds getItem and isNewsEmpty. The list row is rebound even though its modes
     * do not read this list.
     */
    public void setNewsList(List<NewsItemBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Appends instead of replacing, so repeated calls add to what is already stored.
     */
    public void addNewsList(List<NewsItemBean> list) {
        mDatas.addAll(list);
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Copies the orders into the adapter's list, which the profit-square rotating adapter reads
     * directly, then rebinds that row.
     */
    public void setProfitSquareList(List<SellOrderInfoBean> profitSquareList) {
        isRefreshRolling = true;
        this.profitSquareList.clear();
        this.profitSquareList.addAll(profitSquareList);
        notifyItemChanged(PROFIT_SQUARE, true);
    }

    /**
     * Replaces the reference rather than copying. The day grid is rebuilt with the new list on its
     * next bind.
     */
    public void addDayList(List<DayBean> list) {
        mDayList = list;
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Replaces the reference. The next calendar bind builds a new economics adapter over it.
     */
    public void addEconomicsList(List<CalendarBean> list) {
        mCalendarList = list;
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Refills in place, so the cached follow adapter, which was built over mFollowOrderList, sees
     * the new orders when the row rebinds.
     */
    public void setFollowOrderList(List<FollowOrderBean> list) {
        mFollowOrderList.clear();
        mFollowOrderList.addAll(list);
        notifyItemChanged(FRONT_FIXED_ITEM_COUNT, true);
    }

    /**
     * Returns null instead of throwing when the position is outside the news list.
     */
    public NewsItemBean getItem(int position) {
        try {
            return mDatas.get(position);
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        return null;
    }

    /**
     * The four checks below report whether each stored list is empty, for the host's use.
     */
    public boolean isBannerEmpty() {
        return mImageList.isEmpty();
    }

    public boolean isProfitSquareEmpty() {
        return profitSquareList.isEmpty();
    }

    public boolean isProfitEmpty() {
        return profitList.isEmpty();
    }

    public boolean isNewsEmpty() {
        return mDatas.isEmpty();
    }

    /**
     * Positions 0 to 6 are their own types, and any later position maps to the list type 7. For
     * example, 3 gives the menu and 7 gives the list.
     */
    @Override
    public int getItemViewType(int position) {
        return position < FRONT_FIXED_ITEM_COUNT ? position : FRONT_FIXED_ITEM_COUNT;
    }

    /**
     * Rebinds the menu and hot products rows. The menu's lucky panel reads the stored
     * sp_lucky_item value during its bind.
     */
    public void setLuckyBean(LuckyDetailBean luckyBean) {
        notifyItemChanged(MENU_INDEX, true);
        notifyItemChanged(PROBEAN_INDEX, true);
    }

    /**
     * Must be called before any sort or filter tap in the list row, because those handlers write
     * into this instance.
     */
    public void setFollowRequestBean(FollowOrderRequestBean followOrderRequestBean) {
        mFollowOrderRequestBean = followOrderRequestBean;
    }

    /**
     * Always eight rows: the seven fixed sections plus the single list row.
     */
    @Override
    public int getItemCount() {
        return FRONT_FIXED_ITEM_COUNT + 1;
    }

    /**
     * Callbacks that the host implements. Each holder turns taps into calls here, and several of
     * them pass the data shown in the tapped row.
     */
    public interface HomeListener {
        void onClickHotPro(ProGroupBean proGroupBean);

        //公告
        void onClickNotice();

        //榜单
        void onClickProfit();

        //每日热销购买
        void onClickBuyGoods(ShopGoodsListBean itemGoods);

        //点击重要数据
        void onClickImportantData(String url, String title);

        //点击消息
        void onClickMessage();

        //点击跟单器
        void onClickFollowOrder();

        //消息列表 相关图标
        void onClickListType(int type);

        //点击刷新最新重要数据
        void onClickRefresh();

        //点击投资学堂
        void onClickInvestSchool();

        //点击充值
        void onClickRecharge();

        //点击福利专区
        void onClickWelfare();

        //网页 banner点击事件
        void onClickBanner(String url);

        //点击在线客服
        void onClickCustomService();

        /**
         * Called from the menu tile rl_cjrl.
         */
        void onClickCJRL();

        void onClickSign();

        void onClickShopMall();

        void onClickNewsItem(NewsItemBean item);

        void onClickTask();//任务

        /**
         * Receives the tapped day from the current mDayList; the grid also marks that cell as
         * selected.
         */
        void onClickDay(DayBean dayBean);//日历

        /**
         * Receives the tapped entry from the current mCalendarList.
         */
        void onClickCalendar(CalendarBean calendarBean);//日历

        /**
         * Receives the HomeData that the advert row showed when it was last bound.
         */
        void onClickGifAdvert(HomeData homeData);

        void onClickLuckyDay();

        void onClickNewTeacher();

        void onClickProfitSquare();

        void onClickHotActivity();

        /**
         * Always receives the shared request instance after the list row has changed its fields.
         */
        void onChangeFollowRequestBean(FollowOrderRequestBean followOrderRequestBean);

        /**
         * Called when the user copies a followed order, before the order is created. The product
         * passed here is null when its code was not found.
         */
        void onClickFollowGroupBean(ProGroupBean proGroupBean);//点击跟单

    }
}

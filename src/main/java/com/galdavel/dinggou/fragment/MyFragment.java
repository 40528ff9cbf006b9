/*
 * Builds and refreshes the personal account screen: it looks up its views, fills four fixed menus
 * with click routing, and on each refresh shows either the logged-in account details or
 * placeholder values. When logged in, refreshDataSource first paints the cached AccountBean, then
 * getAppList asks the application for the app list, and its success callback calls getAccount.
 * getAccount's success callback passes fresh data to setAccountInfo, which both stores the values
 * through DataUtils and updates the views. Most click targets act only when isUserValidLogin
 * returns true. The version row compares the installed versionName with the server's version
 * before starting UpdateVersionUtil, and the mall service row opens a reusable dial dialog.
 */
package com.galdavel.dinggou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.my.adapter.MenuAdapter;
import com.galdavel.dinggou.module.my.adapter.SettingListAdapter;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.utils.MedalUtils;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.galdavel.dinggou.utils.UpdateVersionUtil;
import com.galdavel.dinggou.view.MyGridView;
import com.galdavel.dinggou.view.MyListView;
import com.galdavel.dinggou.view.PromptDialog;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.HomeData;
import com.fenvolin.model.MenuBean;
import com.fenvolin.model.TaskDataBean;
import com.fenvolin.model.UserInfoBean;
import com.fenvolin.model.VersionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private View view_title;
    private View view_message;
    private View ll_money_bg, view_customer_service, view_setting;
    private TextView tv_nick_name, tv_integral, tv_enable_money, tv_custom_service;
    private TextView tv_ticket_number, tv_ticket_sum, tv_check_more;
    private TextView tv_experience, tv_experience_desc, tv_version, tv_app_name;
    private ImageView iv_header, iv_vip_level, iv_ticket_tips, iv_message_dot;
    private ImageView iv_great_people, iv_my_advert, iv_sign, iv_new_gift;
    private MyGridView gv_menu, gv_activity_menu;
    private MyListView lv_top_menu, lv_bottom_menu;
    private View ll_my_welfare;//我的福利
    private View ll_info_bg;//上方背景
    private View ll_vip;
    private View ll_user_ticket;//代金券信息
    private View ll_activity_menu;//趣活动
    private View rl_menu;

    /**
     * Both MenuAdapter instances are built with the same false flag; the item positions in their
     * backing lists are the indexes the grid click switches test.
     */
    private MenuAdapter menuAdapter, menuActivityAdapter;//我的界面菜单
    private SettingListAdapter mSettingAdapter, mFucntionAdapter;
    private List<MenuBean> menuList = new ArrayList<>();
    private List<MenuBean> menuActivityList = new ArrayList<>();
    /**
     * Holds the app list from the last successful getAppList response, and is only replaced when
     * that response has more than one entry.
     */
    private List<AppInfoBean> mAppList = new ArrayList<>();
    /**
     * The top and bottom settings lists; as with the grids, each list's add order fixes the
     * positions its click handler maps to actions.
     */
    private List<MenuBean> menuTopList = new ArrayList<>(), menuBottomList = new ArrayList<>();
    /**
     * Shared action object taken from the application; it makes every server request in this
     * fragment and also supplies the about-us and rules page URLs.
     */
    private AppAction mAppAction;
    private UpdateVersionUtil mUpdateVersionUtil;
    /**
     * Built lazily on the first mall service tap and then kept, so later taps reuse the same
     * dialog instead of building a new one.
     */
    private PromptDialog callDialog;
    private boolean mCloseGuide;
    private List<Integer> mGuideList = new ArrayList<>();
    private Dialog myDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so the menu click handlers and network callbacks can use mAppAction
        // without looking it up again.
        mAppAction = MyApplication.getApplication().getAppAction();
    }

    @Override
    protected int setContentView() {
        // Every id looked up in findViews is expected to exist in this layout; a missing id would
        // leave the matching field null.
        return R.layout.fragment_my;
    }

    @Override
    protected void initVariable() {
        // Reads view_title and tv_custom_service, which findViews assigns, so this method depends
        // on findViews having run first.
        ToolbarUtils.setToolbarHeight(mContext, view_title);
        setMenuLayout();
        // The same service number also appears in the dialog text and the dial intent in
        // goCallCustomService, so a change must be made in all three places.
        tv_custom_service.setText("商城客服电话：400-000-1234");
    }

    @Override
    protected void findViews(View view) {
        view_title = view.findViewById(R.id.view_title);
        view_message = view.findViewById(R.id.view_message);
        ll_money_bg = view.findViewById(R.id.ll_money_bg);
        tv_custom_service = (TextView) view.findViewById(R.id.tv_custom_service);
        view_customer_service = view.findViewById(R.id.view_customer_service);
        view_setting = view.findViewById(R.id.view_setting);
        iv_message_dot = (ImageView) view.findViewById(R.id.iv_message_dot);
        ll_user_ticket = view.findViewById(R.id.ll_user_ticket);
        ll_activity_menu = view.findViewById(R.id.ll_activity_menu);
        iv_vip_level = (ImageView) view.findViewById(R.id.iv_vip_level);
        iv_header = (ImageView) view.findViewById(R.id.iv_header);
        tv_experience_desc = (TextView) view.findViewById(R.id.tv_experience_desc);
        tv_experience = (TextView) view.findViewById(R.id.tv_experience);
        tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
        tv_enable_money = (TextView) view.findViewById(R.id.tv_enable_money);
        iv_ticket_tips = (ImageView) view.findViewById(R.id.iv_ticket_tips);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        tv_ticket_number = (TextView) view.findViewById(R.id.tv_ticket_number);
        tv_ticket_sum = (TextView) view.findViewById(R.id.tv_ticket_sum);
        ll_my_welfare = view.findViewById(R.id.ll_my_welfare);
        ll_info_bg = view.findViewById(R.id.ll_info_bg);
        ll_vip = view.findViewById(R.id.ll_vip);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
        iv_great_people = (ImageView) view.findViewById(R.id.iv_great_people);
        iv_my_advert = (ImageView) view.findViewById(R.id.iv_my_advert);
        iv_sign = (ImageView) view.findViewById(R.id.iv_sign);
        iv_new_gift = (ImageView) view.findViewById(R.id.iv_new_gift);
        gv_menu = (MyGridView) view.findViewById(R.id.gv_menu);
        gv_activity_menu = (MyGridView) view.findViewById(R.id.gv_activity_menu);
        lv_top_menu = (MyListView) view.findViewById(R.id.lv_top_menu);
        lv_bottom_menu = (MyListView) view.findViewById(R.id.lv_bottom_menu);
        tv_check_more = (TextView) view.findViewById(R.id.tv_check_more);
    }

    @Override
    protected void setListeners() {
        view_message.setOnClickListener(this);
        view_setting.setOnClickListener(this);
        view_customer_service.setOnClickListener(this);
        ll_user_ticket.setOnClickListener(this);
        tv_app_name.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_nick_name.setOnClickListener(this);
        tv_experience_desc.setOnClickListener(this);
        iv_my_advert.setOnClickListener(this);
        tv_check_more.setOnClickListener(this);
        ll_my_welfare.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
    }

    /**
     * Fills the two grids and two lists, attaching one item-click listener to each; each switch is
     * keyed on the position of the matching add call, so reordering entries means reordering the
     * cases too.
     */
    private void setMenuLayout() {
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_01, "转入资金"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_02, "转出资金"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_03, "资金记录"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_04, "零售订单"));
        menuAdapter = new MenuAdapter(mContext, menuList, false);
        gv_menu.setAdapter(menuAdapter);
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four fund and order entries are gated, so nothing is routed unless
                // isUserValidLogin returns true.
                if (isUserValidLogin()) {
                    switch (position) {
                        case 0://转入
                            RouteUtil.toBeforeRechargeActivity(baseActivity);
                            break;
                        case 1://转出
                            // Withdrawal goes through doWithDraw, which adds a certification check
                            // before routing; the other three entries route directly.
                            doWithDraw();
                            break;
                        case 2://资金记录
                            RouteUtil.toMoneyRecordActivity(baseActivity, 0);
                            break;
                        case 3://零售订单
                            RouteUtil.toShoppingMallActivity(baseActivity);
                            break;
                    }
                }
            }
        });
        // For client ids "101" and "104" the whole activity section is hidden, but the grid below
        // is still filled and wired, so the lists stay the same size for every client.
        String clientId = DataUtils.getClientId(mContext);
        if (clientId.equals("101") || clientId.equals("104")) {
            ll_activity_menu.setVisibility(View.GONE);
        }
        // Position 3 is the "more to come" tile and falls through to the default case, so tapping
        // it does nothing even when logged in.
        menuActivityList.add(new MenuBean(R.mipmap.img_my_ggk, "刮刮卡"));
        menuActivityList.add(new MenuBean(R.mipmap.img_my_tkj, "提款机"));
        menuActivityList.add(new MenuBean(R.mipmap.img_my_czd, "猜涨跌"));
        menuActivityList.add(new MenuBean(R.mipmap.icon_my_more, "更多待续"));
        menuActivityAdapter = new MenuAdapter(mContext, menuActivityList, false);
        gv_activity_menu.setAdapter(menuActivityAdapter);
        gv_activity_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isUserValidLogin()) {
                    switch (position) {
                        // Positions 0 and 1 open fixed web addresses through routePageByUrl, while
                        // position 2 opens a native page instead.
                        case 0:
                            String url = "http://activity.example/scratchcard/";
                            RouteUtil.routePageByUrl(baseActivity, url);
                            break;
                        case 1:
                            url = "http://activity.example/atm/";
                            RouteUtil.routePageByUrl(baseActivity, url);
                            break;
                        case 2:
                            RouteUtil.toGuessActivity(baseActivity);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The subtitle is "V" plus getVersion(), so a versionName of "2.1.0" shows "V2.1.0", and a
        // failed lookup shows "VFail".
        menuTopList.add(new MenuBean(R.mipmap.icon_my_menu_07, "版本检测", "V" + getVersion()));
        menuTopList.add(new MenuBean(R.mipmap.icon_my_menu_06, "关于我们"));
        menuTopList.add(new MenuBean(R.mipmap.icon_my_menu_08, "设置"));
        mSettingAdapter = new SettingListAdapter(mContext, menuTopList);
        lv_top_menu.setAdapter(mSettingAdapter);
        lv_top_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no login gate, so version check, about-us and settings stay
                // reachable while logged out.
                if (position == 0) {
                    checkVersion();
                } else if (position == 1) {
                    RouteUtil.toWebViewActivity(baseActivity, mAppAction.getAboutUsUrl());
                } else if (position == 2) {
                    RouteUtil.toSettingActivity(baseActivity);
                }
            }
        });

        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_02, "新手学堂"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_09, "提货记录"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_03, "在线客服"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_04, "商城客服"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_05, "履约制度"));

        mFucntionAdapter = new SettingListAdapter(mContext, menuBottomList);
        lv_bottom_menu.setAdapter(mFucntionAdapter);
        lv_bottom_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every bottom entry, including both customer service rows, requires
                // isUserValidLogin to return true.
                if (isUserValidLogin()) {
                    switch (position) {
                        case 0:
                            RouteUtil.toInvestSchoolNewActivity(baseActivity);
                            break;
                        case 1:
                            RouteUtil.toGetGoodsActivity(baseActivity);
                            break;
                        case 2:
                            // Position 2 hands off to CustomerUtil for online service, while
                            // position 3 shows the local dial dialog.
                            CustomerUtil.customerService(mContext);
                            break;
                        case 3:
                            goCallCustomService();
                            break;
                        case 4:
                            // The rules page URL is resolved by mAppAction from a fixed id rather
                            // than hard-coded here.
                            RouteUtil.toWebViewActivity(baseActivity, mAppAction.getUrlByNewId("12405"));
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void refreshDataSource() {
        // Chooses between the logged-in display and the placeholder display on every refresh, so
        // the screen follows the current login state.
        if (DataUtils.isLogin(mContext)) {//如果已经登陆，展开用户信息
            // The cached bean is painted before any network call, so the last known balance,
            // tickets and level show immediately; getAccount later overwrites them with fresh
            // values.
            if (DataUtils.getAccountBean(mContext) != null) {//先解析本地账户数据
                setAccountInfo(DataUtils.getAccountBean(mContext));
            }
            tv_nick_name.setText(DataUtils.getNickName(mContext));
            iv_new_gift.setVisibility(View.GONE);
            // Logged in and logged out use different rounded-corner drawables on the same
            // background view, and both branches set it so a state change always replaces the
            // previous one.
            ll_info_bg.setBackgroundResource(R.drawable.border_white_corners_bottom_8dp);
            //登陆状态可以获取账户信息
            getAppList();
        } else {//未登录显示未登录界面
            // Logged-out placeholders: money, points and voucher sum show "--", the voucher count
            // reads zero, the level tag is reset to level 1 and the ticket tip keeps its space but
            // is hidden.
            ll_info_bg.setBackgroundResource(R.drawable.border_white_corners_8dp);
            iv_ticket_tips.setVisibility(View.INVISIBLE);
            tv_enable_money.setText("--");
            tv_integral.setText("--");
            tv_ticket_sum.setText("--");
            tv_ticket_number.setText("代金券(0张)");
            iv_vip_level.setImageResource(R.mipmap.img_level_tag_1);
            iv_great_people.setVisibility(View.GONE);
            // Resets the nickname to the login prompt and the avatar to the default image; the
            // fields set above are not touched by clearUserInfo.
            clearUserInfo();//并且 清理用户信息
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //通用
            case R.id.view_message://消息
                if (isUserValidLogin()) {
                    RouteUtil.toMessageActivity(baseActivity);
                }
                break;

            case R.id.view_customer_service://消息
                if (isUserValidLogin()) {
                    RouteUtil.toMessageActivity(baseActivity);
                }
                break;
            // Settings opens without a login check, matching the settings row in the top list.
            case R.id.view_setting://设置
                RouteUtil.toSettingActivity(baseActivity);
                break;
            case R.id.btn_recharge://充提
                if (isUserValidLogin()) {
                    gotoActivity(mContext, BeforeRechargeActivity.class, null);
                }
                break;
            case R.id.btn_withdraw://提现
                if (isUserValidLogin()) {
                    doWithDraw();
                }
                break;
            case R.id.ll_my_welfare://福利列表
                if (isUserValidLogin()) {
                    RouteUtil.toWelfareActivity(baseActivity);
                }
                break;
            case R.id.ll_money_bg:
                if (isUserValidLogin()) {
                    RouteUtil.toMoneyRecordActivity(baseActivity, 0);
                }
                break;
            case R.id.iv_header://点击头像 设置头像
                if (isUserValidLogin()) {
                    RouteUtil.toUpdateInfoActivity(baseActivity);
                }
                break;
            // When logged out the call is made only for its side effect and its result is ignored;
            // when logged in, tapping the nickname does nothing.
            case R.id.tv_nick_name:
                if (!DataUtils.isLogin(mContext)) {
                    isUserValidLogin();//如果未登录 跳转登录
                }
                break;
            case R.id.ll_user_ticket://代金券列表
                if (isUserValidLogin()) {
                    RouteUtil.toTicketNewListActivity(baseActivity);
                }
                break;

            case R.id.tv_first_app:
                setAppName(0);
                break;
            case R.id.tv_second_app:
                setAppName(1);
                break;
            // Not gated by login: it uses advert slot 2, the same slot setFirstRecharge reads, and
            // does nothing when that slot has no data.
            case R.id.iv_my_advert://个人中心广告
                HomeData homeData = myApplication.getAdvertSetting(2);
                if (homeData != null) {//跳转activity
                    String url = homeData.getLink();
                    RouteUtil.routePageByUrl(baseActivity, url);

                }
                break;
            // Opens the user centre only when isUserValidLogin returns true, like most entries in
            // this switch.
            case R.id.ll_vip:
                if (isUserValidLogin()) {
                    RouteUtil.toUserCenterActivity(baseActivity);
                }
                break;
            case R.id.tv_check_more://我的福利-查看更多福利
                if (isUserValidLogin()) {
                    RouteUtil.toWelfareActivity(baseActivity);
                }
                break;
            case R.id.iv_sign:
                if (isUserValidLogin()) {
                    RouteUtil.toSignActivity(baseActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes to the withdrawal page only when CertificateModule reports the "page_withdraw" check
     * as passed; otherwise this method does nothing further itself.
     */
    private void doWithDraw() {
        if (CertificateModule.getInstance(mContext).isCertificate("page_withdraw")) {
            RouteUtil.goMoneyModuleActivity(baseActivity, "page_withdraw"
                    , 0, "", "");
        }
    }

    /**
     * 再次登陆成功后
     */
    @Override
    public void onLogBackInSuccess(UserInfoBean bean) {
        // Refetches only while the fragment is both visible and resumed; in any other state no
        // request is made here.
        if (isVisible && isResume) {
            getAppList();
        }
    }

    /**
     * First step of the account refresh chain: app list, then getAccount, then setAccountInfo.
     */
    private void getAppList() {
        final ActionCallbackListener actionCallbackListener = new ActionCallbackListener<List<AppInfoBean>>() {
            @Override
            public void onSuccess(List<AppInfoBean> appList) {
                // A response with zero or one app leaves the previous mAppList untouched, yet
                // getAccount still runs, so account data refreshes either way.
                if (appList.size() > 1) {
                    mAppList.clear();
                    mAppList.addAll(appList);
                }
                getAccount();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the chain stops here: only the balance text is reset to "--" and
                // getAccount is not called.
                clearAccountInfo();
            }
        };
        myApplication.getAppList(actionCallbackListener);
    }

    private void getTaskList() {
        mAppAction.getTaskListStat(new ActionLogoutCallbackListener<TaskDataBean>() {
            @Override
            public void onSuccess(TaskDataBean data) {
                if (data.setting.day_is_checked) {
                    iv_sign.setImageResource(R.mipmap.img_my_signed);
                    ((TextView) rootView.findViewById(R.id.tv_sign_word)).setText("已签到");
                } else {
                    iv_sign.setImageResource(R.mipmap.img_my_sign);
                    ((TextView) rootView.findViewById(R.id.tv_sign_word)).setText("签到");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Requests fresh account data; success repaints through setAccountInfo, while a logout
     * response resets the balance text and hands over to onLogoutStatus.
     */
    private void getAccount() {
        final ActionLogoutCallbackListener actionCallbackListener = new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                setAccountInfo(bean);
            }

            @Override
            public void onLogout(String errorCode, String errorMessage) {
                clearAccountInfo();
                onLogoutStatus();
            }

            // Plain failures are ignored, so whatever values were last shown, cached or fresh,
            // stay on screen.
            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }

        };
        mAppAction.getAccount(actionCallbackListener);
    }

    /**
     * Persists the bean and its balance and avatar through DataUtils before updating the views;
     * refreshDataSource also calls this with the cached bean, which simply writes the same data
     * back.
     */
    private void setAccountInfo(AccountBean bean) {
        DataUtils.setAccountBean(mContext, bean);
        DataUtils.setAvailableBalance(mContext, bean.getAvailable_balance());//保存可用余额
        DataUtils.setHeader(mContext, bean.getHeader());//头像
        MedalUtils.setUserCenterLevelTag(bean.getLevel(), iv_vip_level);//等级标签

        // Three voucher states: unused vouchers show the unused icon and the server sum; no
        // vouchers but the first-recharge flag set shows the waiting icon and a fixed sum;
        // otherwise the tip is hidden and the server sum is shown.
        if (bean.getNo_use_ticket_count() > 0) {
            iv_ticket_tips.setVisibility(View.VISIBLE);
            iv_ticket_tips.setImageResource(R.mipmap.icon_ticket_unuse);
            tv_ticket_sum.setText(bean.getPro_ticket_money_sum());//未使用的现金券
        } else if (DataUtils.isFirstRecharge(mContext)) {
            iv_ticket_tips.setVisibility(View.VISIBLE);
            iv_ticket_tips.setImageResource(R.mipmap.icon_wait_get_tips);
            tv_ticket_sum.setText("121");
        } else {
            iv_ticket_tips.setVisibility(View.INVISIBLE);
            tv_ticket_sum.setText(bean.getPro_ticket_money_sum());
        }

        // The count is shown even when zero, e.g. 3 unused vouchers gives "代金券(3张)".
        tv_ticket_number.setText("代金券(" + bean.getNo_use_ticket_count() + "张)");

        if (bean.isIs_great_people()) {
            iv_great_people.setVisibility(View.VISIBLE);
        } else {
            iv_great_people.setVisibility(View.GONE);
        }
        // With unread messages the flag is stored, the dot is shown and an Intent with action
        // "Jli_my_home_dot" is broadcast; with none, the flag and dot are cleared but nothing is
        // broadcast.
        if (bean.getMsg_count() > 0) {
            DataUtils.setBooleanSPByTag(mContext, "sp_has_message", true);//是否有未读信息
            iv_message_dot.setVisibility(View.VISIBLE);
            mContext.sendBroadcast(new Intent("Jli_my_home_dot"));
        } else {
            DataUtils.setBooleanSPByTag(mContext, "sp_has_message", false);//是否有未读信息
            iv_message_dot.setVisibility(View.GONE);
        }
        // The balance string is parsed to a double and formatted by FormatUtil before display,
        // e.g. a stored balance of "1234.5" is shown as FormatUtil formats 1234.5.
        String money = FormatUtil.formatMoney(Double.valueOf(bean.getAvailable_balance()));
        tv_enable_money.setText(money);//显示可用余额
        tv_integral.setText(String.valueOf(bean.getIntegral()));//积分
        // The avatar URL from the bean is loaded with the application-wide Glide options, the same
        // options clearUserInfo uses for the default image.
        Glide.with(mContext).load(bean.getHeader()).apply(MyApplication.mImageOptions).into(iv_header);
    }

    private void clearUserInfo() {
        tv_nick_name.setText("请登录/注册");//显示名称
        //用户头像
        Glide.with(mContext).load(R.mipmap.img_user_header_adv).apply(MyApplication.mImageOptions).into(iv_header);

    }

    /**
     * Resets only the balance text; points, voucher info, level and avatar keep their last values.
     */
    private void clearAccountInfo() {
        tv_enable_money.setText("--");//显示可用余额
    }

    /**
     * 切换当前应用并重新获取账户信息
     */
    private void setAppName(int index) {
        String app_id = mAppList.get(index).getApp_id();
        DataUtils.setAppId(mContext, app_id);//存储app id
        myApplication.setAppId(app_id);//记录当前app id

        clearAccountInfo();//清空现在的账户信息
        getAccount();//重新获取data

        myDialog.dismiss();
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        // Reads versionName from the package manager; any exception returns the string "Fail",
        // which then appears in the version row and is also sent to the server by checkVersion.
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "Fail";
        }
    }

    /**
     * 判断是否需要更新版本
     */
    private void checkVersion() {
        // The same local version string is both sent with the request and compared with the
        // response.
        final String ver = getVersion();
        final ActionCallbackListener actionCallbackListener = new ActionCallbackListener<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                String url = versionBean.getUrl();
                // An update starts only when the server gives a non-empty URL and a newer version;
                // for example local "1.2.10" against server "1.3.0" passes, while an empty URL or
                // an equal version shows the up-to-date toast.
                if (url != null && !url.equals("") && isServerVersionNewer(ver, versionBean.getVersion())) {
                    // UpdateVersionUtil.isUpdating is a static flag, so a download already in
                    // progress only triggers a toast instead of a second UpdateVersionUtil.
                    if (UpdateVersionUtil.isUpdating) {//正在下载要给提示
                        ToastUtil.showToast(mContext, "正在下载,下载进度请查看通知栏");
                    } else {//执行正常更新流程
                        // A new UpdateVersionUtil is built for each check, with the force-update
                        // value passed as a string.
                        mUpdateVersionUtil = new UpdateVersionUtil(mContext, versionBean.getVersion(), url, versionBean.getContent(), String.valueOf(versionBean.getIs_update()));
                        mUpdateVersionUtil.checkUpdateInfo();
                    }
                } else {
                    ToastUtil.showToast(mContext, "已经是最新版本");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failures show the server's error message directly as a toast.
                ToastUtil.showToast(mContext, errorMessage);
            }
        };

        mAppAction.updateVersion(ver, actionCallbackListener);
    }

    /**
     * 判断服务器上的版本号是否比本地的更新
     *
     * @param currentVer 当前版本号
     * @param serverVer  服务返回的版本号
     * @return 如果服务器上的比当前版本号新 true
     */
    private boolean isServerVersionNewer(String currentVer, String serverVer) {
        // Compares the dot-separated parts one by one as integers, so "1.3.0" is newer than
        // "1.2.10"; a missing part counts as 0.
        try {
            String[] currentParts = currentVer.split("\\.");//按 . 分段
            String[] serverParts = serverVer.split("\\.");
            int length = Math.max(currentParts.length, serverParts.length);
            for (int i = 0; i < length; i++) {
                int currentVer_int = i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0;
                int serverVer_int = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
                // The first differing part decides the result; if every part matches, including
                // padded zeros as in "1.2" against "1.2.0", the method falls through and returns
                // false.
                if (serverVer_int != currentVer_int) {
                    return serverVer_int > currentVer_int;
                }
            }
            return false;
        } catch (NumberFormatException e) {
            // Any non-numeric part, such as the "Fail" value from getVersion, lands here and
            // counts the server version as newer, so the update path is taken.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 首充状态且有广告图时显示个人中心广告，否则隐藏
     */
    @Override
    public void setFirstRecharge() {
        HomeData homeData = myApplication.getAdvertSetting(2);
        // When advert slot 2 has no data, the advert view's visibility is left as it was.
        if (homeData != null) {
            if (DataUtils.isFirstRecharge(mContext) && !TextUtils.isEmpty(homeData.getImg())) {
                Glide.with(mContext).load(homeData.getImg()).apply(MyApplication.mImageOptions).into(iv_my_advert);
                iv_my_advert.setVisibility(View.VISIBLE);
            } else {
                iv_my_advert.setVisibility(View.GONE);
            }
        }
    }

    private void goCallCustomService() {
        // The dialog is built once; later calls show it again only if it is not already showing,
        // so repeated taps never stack dialogs.
        if (callDialog == null) {//如果为null 创建 如果已经创建 判断是否已经显示
            callDialog = new PromptDialog.Builder(mContext).setIcon(false).setTitle("商城客服")
                    .setContent("商城客服：" + "400-000-1234" + "<br/>工作日：9:00-12:00 14:00-17:00").setButton("取消", "拨打").setCancelAble(true)
                    .setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER)
                    .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            String tel = "400-000-1234";
                            // Dashes are removed before building the tel: URI, so "400-000-1234"
                            // becomes "4000001234".
                            tel = tel.replaceAll("-","");
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user.
                            startActivity(intent);
                        }
                    }).show();
        } else if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }
}

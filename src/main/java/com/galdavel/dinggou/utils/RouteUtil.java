package com.galdavel.dinggou.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdavel.dinggou.activity.AuthOneKeyActivity;
import com.galdavel.dinggou.activity.BankListActivity;
import com.galdavel.dinggou.activity.BeforeRechargeActivity;
import com.galdavel.dinggou.activity.FindBackPwdActivity;
import com.galdavel.dinggou.activity.FollowListActivity;
import com.galdavel.dinggou.activity.InvestSchoolActivity;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.MarketNewActivity;
import com.galdavel.dinggou.activity.MoneyRecordActivity;
import com.galdavel.dinggou.activity.PrepayOrderRecordActivity;
import com.galdavel.dinggou.activity.SettingActivity;
import com.galdavel.dinggou.activity.TicketListActivity;
import com.galdavel.dinggou.activity.UpdateInfoActivity;
import com.galdavel.dinggou.activity.UpdateUserNameActivity;
import com.galdavel.dinggou.activity.UserCenterActivity;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.activity.WelfareActivity;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.active.ui.activity.GuessNewActivity;
import com.galdavel.dinggou.module.active.ui.activity.RedBoxRainActivity;
import com.galdavel.dinggou.module.home.ui.activity.CalendarDetailActivity;
import com.galdavel.dinggou.module.home.ui.activity.ProfitSquareActivity;
import com.galdavel.dinggou.module.my.ui.activity.BindAlipayWithDrawActivity;
import com.galdavel.dinggou.module.my.ui.activity.BindCardCertificateActivity;
import com.galdavel.dinggou.module.my.ui.activity.BindCardWithDrawActivity;
import com.galdavel.dinggou.module.my.ui.activity.CancelActivity;
import com.galdavel.dinggou.module.my.ui.activity.CertificateActivity;
import com.galdavel.dinggou.module.my.ui.activity.CertificateIdCardActivity;
import com.galdavel.dinggou.module.my.ui.activity.DepositActivity;
import com.galdavel.dinggou.module.my.ui.activity.LoginRegisterActivity;
import com.galdavel.dinggou.module.my.ui.activity.MessageActivity;
import com.galdavel.dinggou.module.my.ui.activity.RechargeActivity;
import com.galdavel.dinggou.module.my.ui.activity.RechargeHasCardActivity;
import com.galdavel.dinggou.module.my.ui.activity.TicketNewListActivity;
import com.galdavel.dinggou.module.my.ui.activity.UpdateHeaderListActivity;
import com.galdavel.dinggou.module.my.ui.activity.WithDrawActivity;
import com.galdavel.dinggou.module.my.view.CertificateModule;
import com.galdavel.dinggou.module.order.activity.AddAddressActivity;
import com.galdavel.dinggou.module.order.activity.AddGoodsOrderActivity;
import com.galdavel.dinggou.module.order.activity.AddressListActivity;
import com.galdavel.dinggou.module.order.activity.CreateProductActivity;
import com.galdavel.dinggou.module.order.activity.FollowOrderCenterActivity;
import com.galdavel.dinggou.module.order.activity.FollowOrderUserActivity;
import com.galdavel.dinggou.module.order.activity.GetGoodsActivity;
import com.galdavel.dinggou.module.order.activity.GetGoodsDetailActivity;
import com.galdavel.dinggou.module.order.activity.GoodsImageDetailActivity;
import com.galdavel.dinggou.module.order.activity.GoodsTicketListActivity;
import com.galdavel.dinggou.module.order.activity.HomeAddGoodsOrderActivity;
import com.galdavel.dinggou.module.order.activity.ImageDetailActivity;
import com.galdavel.dinggou.module.order.activity.MyFollowOrderActivity;
import com.galdavel.dinggou.module.order.activity.OrderDetailActivity;
import com.galdavel.dinggou.module.order.activity.RetailTicketListActivity;
import com.galdavel.dinggou.module.order.activity.ShopGoodsInfoActivity;
import com.galdavel.dinggou.module.order.activity.ShoppingMallActivity;
import com.galdavel.dinggou.module.sobot.SobotMainActivity;
import com.galdavel.dinggou.module.task.ui.activity.NewQuestionActivity;
import com.galdavel.dinggou.module.task.ui.activity.SignActivity;
import com.galdavel.dinggou.module.task.ui.activity.TaskActivity;
import com.galdavel.dinggou.module.txLive.FaceVerifyDemoActivity;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AddressBean;
import com.fenvolin.model.CalendarDetail;
import com.fenvolin.model.CreateProductBean;
import com.fenvolin.model.CreateShopProductBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.GetGoodsUrlBean;
import com.fenvolin.model.GoodsListBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.ShopGoodsListBean;
import com.fenvolin.model.ShopOrderListBean;
import com.fenvolin.model.UserBankCardBean;

/**
 * Holds no instance state; every member is static, so the only data shared with the target screens
 * are the key and request-code constants below.
 */
public class RouteUtil {

    /**
     * Extra keys shared with the destination screens. A receiver must read the same key with a
     * matching getter to get the value back: putSerializable here pairs with getSerializable,
     * putString with getString, and putInt with getInt.
     */
    public static final String BUNDLE_USER_BANK_MODEL = "user_bank_model";
    public static final String BUNDLE_PAGE_NAME = "page_name";
    public static final String BUNDLE_HOME_GOODS_MODEL = "home_goods_model";
    public static final String BUNDLE_GOODS_LIST_MODEL = "goods_list_model";
    public static final String BUNDLE_SHOP_GOODS_LIST_MODEL = "shop_goods_list_model";
    public static final String BUNDLE_SHOP_ORDER_LIST_MODEL = "shop_order_list_model";
    public static final String BUNDLE_BANK_MODEL = "bank_model";
    public static final String BUNDLE_BEAN_MODEL = "bean";
    public static final String BUNDLE_CALENDAR_MODEL = "calendar_model";
    public static final String BUNDLE_PAGE = "to_page";
    public static final String BUNDLE_PREPAY_MONEY = "prepay_money";
    public static final String BUNDLE_ADDRESS = "address_model";
    public static final String BUNDLE_ORDER_MODEL = "order_info_model";
    public static final String BUNDLE_SELL_ORDER_MODEL = "sell_order_info_model";
    public static final String BUNDLE_ORDER_NUMBER = "order_number";
    public static final String BUNDLE_TAG_NAME = "tag_name";
    public static final String BUNDLE_RECHARGE_MONEY = "recharge_money";
    public static final String BUNDLE_RECHARGE_CODE = "recharge_code";
    public static final String BUNDLE_RECHARGE_TYPE = "recharge_type";
    public static final String BUNDLE_LIVE_RESULT = "live_result";
    public static final String BUNDLE_LIVE_IS_SUCCESS = "live_result_success";
    public static final String BUNDLE_TODAY_SIGNED = "today_sign";
    public static final String BUNDLE_GUIDE_TRADE = "isGuideTrade";
    public static final String BUNDLE_CREATE_PRODUCT = "create_product_model";
    public static final String BUNDLE_CREATE_SHOP_PRODUCT = "create_shop_product_model";
    public static final String BUNDLE_SHOW_CG_BANK_CHANNEL = "cg_bank_channel";
    public static final String BUNDLE_GOODS_IMAGE = "goods_image";
    /**
     * Request codes for startActivityForResult, which the caller's onActivityResult uses to tell
     * results apart, so the values must stay distinct. REQUEST_LOGIN is fixed inside
     * toLoginRegisterActivity, while goBankListActivity, toAddressListActivity and
     * toFaceVerifyActivity take their code from the caller.
     */
    public static final int REQUEST_LOGIN = 1000;
    public static final int REQUEST_BANK_LIST = 1001;
    public static final int REQUEST_UNBIND_CARD = 1002;
    public static final int REQUEST_ADDRESS_LIST = 1003;
    public static final int REQUEST_LIVE_REQUEST = 1010;
    public static final String BUNDLE_MONEY_RECORD_TYPE = "money_record_type";
    public static final String BUNDLE_USER_ID = "user_id";

    public static final String BUNDLE_LOGIN_REGISTER_TYPE = "login_register_type";

    /**
     * Page identifiers compared with equals in goMoneyModuleActivity; routePageByUrl also passes
     * PAGE_WITHDRAW to CertificateModule.isCertificate.
     */
    public static final String PAGE_RECHARGE = "page_recharge";
    public static final String PAGE_WITHDRAW = "page_withdraw";
    public static final String PAGE_SHOP_ORDER = "page_shop_order";
    public static final String PAGE_GOODS = "page_goods";

    /**
     * 去往 提现 充值界面
     *
     * @param mActivity
     * @param page
     */
    public static void goMoneyModuleActivity(final BaseActivity mActivity, final String page, final double money, final String code, final String type) {
        AppAction mAction = MyApplication.getApplication().getAppAction();
        // Shows the loading indicator before the asynchronous request. Each of the three callbacks
        // calls cancelLoading first, so the indicator is dismissed whatever the outcome.
        mActivity.loading();
        // For withdraw, the card list is always requested with type 2 and code is ignored. For any
        // other page, code is parsed as the type, so it must be an integer string, or parseInt
        // throws NumberFormatException before the request is sent. For example, routePageByUrl
        // passes code "" with PAGE_WITHDRAW, and that works because the empty code is never
        // parsed.
        mAction.getBankCardList(Integer.parseInt(PAGE_WITHDRAW.equals(page) ? "2" : code), new ActionLogoutCallbackListener<UserBankCardBean>() {
            @Override
            public void onSuccess(UserBankCardBean userBankCardBean) {
                mActivity.cancelLoading();
                // The withdraw screen gets the fetched bean. If the current screen is one of the
                // two certificate screens, it is then finished, which removes it from the back
                // stack.
                if (PAGE_WITHDRAW.equals(page)) {
                    RouteUtil.goWithDrawActivity(mActivity, userBankCardBean);
                    if (mActivity instanceof CertificateActivity) {
                        mActivity.finish();
                    }
                    if (mActivity instanceof CertificateIdCardActivity) {
                        mActivity.finish();
                    }
                } else if (PAGE_RECHARGE.equals(page)) {
                    // With no card, meaning a null bean or an empty card_no, the user goes to
                    // RechargeActivity; otherwise to RechargeHasCardActivity. Both get the same
                    // four extras. A page that is neither PAGE_WITHDRAW nor PAGE_RECHARGE only
                    // dismisses the loading and opens nothing.
                    if (userBankCardBean == null || TextUtils.isEmpty(userBankCardBean.card_no)){
                        RouteUtil.goRechargeActivity(mActivity, userBankCardBean, money, code, type);
                    }else {
                        RouteUtil.goRechargeHasCardActivity(mActivity, userBankCardBean, money, code, type);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // On failure both strings are ignored and no screen opens; the only effect is
                // hiding the indicator.
                mActivity.cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                // The indicator is hidden before onLogoutStatus runs, so it is already gone when
                // the activity's logout handling starts.
                mActivity.cancelLoading();
                mActivity.onLogoutStatus();
            }
        });
    }

    /**
     * 去往商品行情
     *
     * @param mActivity
     */
    public static void toGoodsMarket(final BaseActivity mActivity) {
        // Same loading pattern as goMoneyModuleActivity: loading before the request, cancelLoading
        // in every callback.
        AppAction mAction = MyApplication.getApplication().getAppAction();
        mActivity.loading();
        mAction.getGoodsUrl(new ActionLogoutCallbackListener<GetGoodsUrlBean>() {
            @Override
            public void onSuccess(GetGoodsUrlBean getGoodsUrlBean) {
                mActivity.cancelLoading();
                // The fetched url goes straight to toWebViewActivity, not through routePageByUrl,
                // so no token is added even when the url is on the app's own host.
                toWebViewActivity(mActivity, getGoodsUrlBean.url);
            }

            @Override
            public void onFailure(String s, String s1) {
                mActivity.cancelLoading();
            }

            @Override
            public void onLogout(String s, String s1) {
                mActivity.cancelLoading();
                mActivity.onLogoutStatus();
            }
        });
    }

    /**
     * The three binding screens below open with a null bundle, so they get no extras.
     */
    public static void toWithdrawBindCardActivity(BaseActivity activity) {
        activity.gotoActivity(activity, BindCardWithDrawActivity.class, null);
    }

    public static void toBindCardCertificateActivity(BaseActivity activity) {
        activity.gotoActivity(activity, BindCardCertificateActivity.class, null);
    }

    public static void toWithdrawBindAlipayActivity(BaseActivity activity) {
        activity.gotoActivity(activity, BindAlipayWithDrawActivity.class, null);
    }

    /**
     * Started for a result, so the caller gets the answer in onActivityResult under whatever
     * requestCode it passed, for example REQUEST_BANK_LIST.
     */
    public static void goBankListActivity(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, BankListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The bean is stored as given; when goMoneyModuleActivity passes a null bean, the withdraw
     * screen gets a null extra under BUNDLE_USER_BANK_MODEL.
     */
    public static void goWithDrawActivity(BaseActivity activity, UserBankCardBean userBankCardBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_USER_BANK_MODEL, userBankCardBean);
        activity.gotoActivity(activity, WithDrawActivity.class, bundle);
    }

    /**
     * Sends the bank bean, amount, code and type under the BUNDLE_USER_BANK_MODEL and
     * BUNDLE_RECHARGE_ keys. putSerializable boxes money into a Double. The bean may be null here,
     * since this is the no-card branch of goMoneyModuleActivity.
     */
    public static void goRechargeActivity(BaseActivity activity, UserBankCardBean userBankCardBean, double money, String code, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_USER_BANK_MODEL, userBankCardBean);
        bundle.putSerializable(BUNDLE_RECHARGE_MONEY, money);
        bundle.putSerializable(BUNDLE_RECHARGE_CODE, code);
        bundle.putSerializable(BUNDLE_RECHARGE_TYPE, type);
        activity.gotoActivity(activity, RechargeActivity.class, bundle);
    }

    /**
     * Puts the same extras under the same keys as goRechargeActivity; only the target differs, so
     * the two must change together to keep both screens reading the same data.
     */
    public static void goRechargeHasCardActivity(BaseActivity activity, UserBankCardBean userBankCardBean, double money, String code, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_USER_BANK_MODEL, userBankCardBean);
        bundle.putSerializable(BUNDLE_RECHARGE_MONEY, money);
        bundle.putSerializable(BUNDLE_RECHARGE_CODE, code);
        bundle.putSerializable(BUNDLE_RECHARGE_TYPE, type);
        activity.gotoActivity(activity, RechargeHasCardActivity.class, bundle);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the task.
     * The "Jli_go_to_home_action" broadcast that follows can tell the main screen to show its home
     * page.
     */
    public static void toMainActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("Jli_go_to_home_action"));
    }

    /**
     * Unlike the one-argument overload, this opens MainActivity through gotoActivity without
     * setting CLEAR_TOP. It then broadcasts "Jli_go_to_home_page" with page under BUNDLE_PAGE. The
     * broadcast intent is built first, but only its action and the extra added afterwards are
     * sent.
     */
    public static void toMainActivity(BaseActivity activity, String page) {
        Intent intent = new Intent("Jli_go_to_home_page");
        activity.gotoActivity(activity, MainActivity.class, null);
        intent.putExtra(BUNDLE_PAGE, page);
        activity.sendBroadcast(intent);
    }


    public static void toBeforeRechargeActivity(BaseActivity activity) {
        activity.gotoActivity(activity, BeforeRechargeActivity.class, null);
    }

    public static void toBeforeRechargeActivity(BaseActivity activity, boolean showCgBank) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHOW_CG_BANK_CHANNEL, showCgBank);
        activity.gotoActivity(activity, BeforeRechargeActivity.class, bundle);
    }

    public static void toPrepayOrderRecordActivity(BaseActivity activity) {
        activity.gotoActivity(activity, PrepayOrderRecordActivity.class, null);
    }

    /**
     * The bean is stored as passed, null included.
     */
    public static void toAddAddressActivity(BaseActivity activity, AddressBean addressBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ADDRESS, addressBean);
        activity.gotoActivity(activity, AddAddressActivity.class, bundle);
    }


    /**
     * Started for a result under the caller's requestCode, for example REQUEST_ADDRESS_LIST, so
     * the caller's onActivityResult gets the outcome.
     */
    public static void toAddressListActivity(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void toAddGoodsOrderActivity(BaseActivity activity, OrderInfoBean orderInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ORDER_MODEL, orderInfoBean);
        activity.gotoActivity(activity, AddGoodsOrderActivity.class, bundle);
    }

    /**
     * Both overloads open CreateProductActivity but use different keys, BUNDLE_CREATE_PRODUCT here
     * and BUNDLE_CREATE_SHOP_PRODUCT below. Which key is present is the only thing that tells the
     * two cases apart in the shared bundle.
     */
    public static void toConfirmProductActivity(BaseActivity activity, CreateProductBean createProductBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CREATE_PRODUCT, createProductBean);
        activity.gotoActivity(activity, CreateProductActivity.class, bundle);
    }

    public static void toConfirmProductActivity(BaseActivity activity, CreateShopProductBean createShopProductBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CREATE_SHOP_PRODUCT, createShopProductBean);
        activity.gotoActivity(activity, CreateProductActivity.class, bundle);
    }


    public static void toGetGoodsActivity(BaseActivity activity) {
        activity.gotoActivity(activity, GetGoodsActivity.class, null);
    }

    public static void toGoodsTicketListActivity(BaseActivity activity) {
        activity.gotoActivity(activity, GoodsTicketListActivity.class, null);
    }

    public static void toRetailTicketListActivity(BaseActivity activity) {
        activity.gotoActivity(activity, RetailTicketListActivity.class, null);
    }

    public static void toShoppingMallActivity(BaseActivity activity) {
        activity.gotoActivity(activity, ShoppingMallActivity.class, null);
    }

    /**
     * type is boxed to an Integer by putSerializable. The screen is started with REQUEST_LOGIN, so
     * the caller's onActivityResult sees request code 1000.
     */
    public static void toLoginRegisterActivity(BaseActivity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_LOGIN_REGISTER_TYPE, type);
        Intent intent = new Intent(activity, LoginRegisterActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }


    /**
     * page is stored as a String under BUNDLE_PAGE; the no-argument overload above sends no bundle
     * at all.
     */
    public static void toShoppingMallActivity(BaseActivity activity, String page) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PAGE, page);
        activity.gotoActivity(activity, ShoppingMallActivity.class, bundle);
    }

    /**
     * Both overloads open GetGoodsDetailActivity and differ only in key: BUNDLE_GOODS_LIST_MODEL
     * here and BUNDLE_SHOP_ORDER_LIST_MODEL below.
     */
    public static void toGoodsDetailActivity(BaseActivity activity, GoodsListBean goodsListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_GOODS_LIST_MODEL, goodsListBean);
        activity.gotoActivity(activity, GetGoodsDetailActivity.class, bundle);
    }

    public static void toGoodsDetailActivity(BaseActivity activity, ShopOrderListBean shopOrderListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHOP_ORDER_LIST_MODEL, shopOrderListBean);
        activity.gotoActivity(activity, GetGoodsDetailActivity.class, bundle);
    }

    /**
     * Uses BUNDLE_HOME_GOODS_MODEL for a ShopGoodsListBean, the same key that
     * toHomeAddGoodsOrderActivity and toShopOrderActivity use. toShopGoodsInfoActivity stores the
     * same bean type under BUNDLE_SHOP_GOODS_LIST_MODEL instead.
     */
    public static void toGoodsImageDetailActivity(BaseActivity activity, ShopGoodsListBean goodsListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_HOME_GOODS_MODEL, goodsListBean);
        activity.gotoActivity(activity, GoodsImageDetailActivity.class, bundle);
    }

    /**
     * Both overloads open OrderDetailActivity: BUNDLE_ORDER_MODEL carries an OrderInfoBean and
     * BUNDLE_SELL_ORDER_MODEL a SellOrderInfoBean.
     */
    public static void toOrderDetailActivity(BaseActivity activity, OrderInfoBean orderInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ORDER_MODEL, orderInfoBean);
        activity.gotoActivity(activity, OrderDetailActivity.class, bundle);
    }

    public static void toOrderDetailActivity(BaseActivity activity, SellOrderInfoBean sellOrderInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SELL_ORDER_MODEL, sellOrderInfoBean);
        activity.gotoActivity(activity, OrderDetailActivity.class, bundle);
    }

    /**
     * Passes the goods bean and the order bean to HomeAddGoodsOrderActivity.
     */
    public static void toHomeAddGoodsOrderActivity(BaseActivity activity, ShopGoodsListBean goodsBean, OrderInfoBean orderBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_HOME_GOODS_MODEL, goodsBean);
        bundle.putSerializable(BUNDLE_ORDER_MODEL, orderBean);
        bundle.putSerializable(BUNDLE_ORDER_NUMBER, orderBean);
        activity.gotoActivity(activity, HomeAddGoodsOrderActivity.class, bundle);
    }

    /**
     * Opens the same HomeAddGoodsOrderActivity as toHomeAddGoodsOrderActivity, but with only the
     * goods bean, so the order keys are absent.
     */
    public static void toShopOrderActivity(BaseActivity activity, ShopGoodsListBean goodsListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_HOME_GOODS_MODEL, goodsListBean);
        activity.gotoActivity(activity, HomeAddGoodsOrderActivity.class, bundle);
    }

    public static void toShopGoodsInfoActivity(BaseActivity activity, ShopGoodsListBean goodsListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_SHOP_GOODS_LIST_MODEL, goodsListBean);
        activity.gotoActivity(activity, ShopGoodsInfoActivity.class, bundle);
    }

    /**
     * The url goes under the literal key "url" rather than a constant; toImageDetailActivity uses
     * the same literal, so a rename must be made in the receivers too.
     */
    public static void toWebViewActivity(BaseActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        activity.gotoActivity(activity, WebViewActivity.class, bundle);
    }

    public static void toImageDetailActivity(BaseActivity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        activity.gotoActivity(activity, ImageDetailActivity.class, bundle);
    }

    public static void toAuthOneKeyActivity(BaseActivity activity) {
        activity.gotoActivity(activity, AuthOneKeyActivity.class, null);
    }


    public static void toGuessActivity(BaseActivity activity) {
        activity.gotoActivity(activity, GuessNewActivity.class, null);
    }

    public static void toWelfareActivity(BaseActivity activity) {
        activity.gotoActivity(activity, WelfareActivity.class, null);
    }

    public static void toTaskActivity(BaseActivity activity) {
        activity.gotoActivity(activity, TaskActivity.class, null);
    }

    public static void toSignActivity(BaseActivity activity) {
        activity.gotoActivity(activity, SignActivity.class, null);
    }

    public static void toNewQuestionActivity(BaseActivity activity) {
        activity.gotoActivity(activity, NewQuestionActivity.class, null);
    }

    /**
     * Opens the same CancelActivity as toCancelActivity further down.
     */
    public static void toLogoutProvisionActivity(BaseActivity activity) {
        activity.gotoActivity(activity, CancelActivity.class, null);
    }

    public static void toMainTradeActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("Jli_go_to_create_order_action"));
    }

    /**
     * Broadcasts "Jli_go_to_order_action" after bringing MainActivity forward with CLEAR_TOP.
     */
    public static void toMainOrderActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("Jli_go_to_order_action"));
    }

    /**
     * Same action as the one-argument overload, plus proCode under the literal key "pro_code";
     * that key is absent when the other overload is used.
     */
    public static void toMainTradeActivity(BaseActivity activity, String proCode) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        Intent intent1 = new Intent("Jli_go_to_create_order_action");
        intent1.putExtra("pro_code", proCode);
        activity.sendBroadcast(intent1);
    }

    /**
     * Broadcasts "Jli_go_to_main_welfare_action". toWelfareActivity opens the separate
     * WelfareActivity instead.
     */
    public static void toMainWelfareActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("Jli_go_to_main_welfare_action"));
    }

    public static void toMainUserActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.sendBroadcast(new Intent("Jli_go_to_my"));
    }

    /**
     * tagName travels on the "Jli_go_to_bbs" broadcast under BUNDLE_TAG_NAME, not on the activity
     * intent; routePageByUrl passes an empty tag.
     */
    public static void toMainSnsActivity(BaseActivity activity, String tagName) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        Intent intent1 = new Intent("Jli_go_to_bbs");
        intent1.putExtra(BUNDLE_TAG_NAME, tagName);
        activity.sendBroadcast(intent1);
    }

    /**
     * This and several methods below build the Intent and call startActivity directly instead of
     * going through gotoActivity.
     */
    public static void toFollowOrderCenterActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, FollowOrderCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * userId is put as a String extra under BUNDLE_USER_ID.
     */
    public static void toFollowOrderUserActivity(BaseActivity activity, String userId) {
        Intent intent = new Intent(activity, FollowOrderUserActivity.class);
        intent.putExtra(BUNDLE_USER_ID, userId);
        activity.startActivity(intent);
    }

    public static void toMyFollowOrderActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MyFollowOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Intent.putExtra chooses its overload from the static type, so this compiles only because
     * ProGroupBean is Serializable or Parcelable. The bean goes under BUNDLE_BEAN_MODEL.
     */
    public static void toMarketActivity(BaseActivity activity, ProGroupBean proGroupBean) {
        Intent intent = new Intent(activity, MarketNewActivity.class);
        intent.putExtra(BUNDLE_BEAN_MODEL, proGroupBean);
        activity.startActivity(intent);
    }

    /**
     * Adds isGuideTrade under BUNDLE_GUIDE_TRADE; the overload without it leaves the key absent.
     */
    public static void toMarketActivity(BaseActivity activity, ProGroupBean proGroupBean, boolean isGuideTrade) {
        Intent intent = new Intent(activity, MarketNewActivity.class);
        intent.putExtra(BUNDLE_BEAN_MODEL, proGroupBean);
        intent.putExtra(BUNDLE_GUIDE_TRADE, isGuideTrade);
        activity.startActivity(intent);
    }

    public static void toTicketNewListActivity(BaseActivity activity) {
        activity.gotoActivity(activity, TicketNewListActivity.class, null);
    }

    public static void toTicketListActivity(BaseActivity activity) {
        activity.gotoActivity(activity, TicketListActivity.class, null);
    }

    public static void toProfitSquareActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, ProfitSquareActivity.class);
        activity.startActivity(intent);
    }

    public static void toRedBoxRainActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, RedBoxRainActivity.class);
        activity.startActivity(intent);
    }

    public static void toMessageActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    public static void toGGKActivity(BaseActivity activity) {
        String url = "http://games.example/scratchcard/";
        routePageByUrl(activity, url);
    }


    public static void toInvestSchoolNewActivity(BaseActivity activity) {
        activity.gotoActivity(activity, InvestSchoolActivity.class, null);
    }

    public static void toCancelActivity(BaseActivity activity) {
        activity.gotoActivity(activity, CancelActivity.class, null);
    }

    public static void toFollowListActivity(BaseActivity activity) {
        activity.gotoActivity(activity, FollowListActivity.class, null);
    }

    /**
     * address goes under the literal key "address".
     */
    public static void toSobotMainActivity(BaseActivity activity, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        activity.gotoActivity(activity, SobotMainActivity.class, bundle);
    }

    /**
     * The CalendarDetail goes straight onto the intent under BUNDLE_CALENDAR_MODEL, with no
     * separate Bundle.
     */
    public static void toCalendarDetailActivity(BaseActivity activity, CalendarDetail calendarDetail) {
        Intent intent = new Intent(activity, CalendarDetailActivity.class);
        intent.putExtra(BUNDLE_CALENDAR_MODEL, calendarDetail);
        activity.startActivity(intent);
    }

    /**
     *
     * @param activity
     * @param url
     * @return url 为空时返回 false，否则返回 true
     */
    public static boolean routePageByUrl(BaseActivity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.equals("app://toQuestion")) {
            // 去问答
            if (activity.isUserValidLogin()){
                toNewQuestionActivity(activity);
            }
        } else if (url.equals("app://toGuess")) {
            // 去竞猜
            if (activity.isUserValidLogin()){
                toGuessActivity(activity);
            }
        } else if (url.equals("app://toSaving")) {
            // 去充值
            if (activity.isUserValidLogin()){
                toBeforeRechargeActivity(activity);
            }
        } else if (url.equals("app://toSavingCG")) {
            // 去充值，显示 CG 银行通道
            if (activity.isUserValidLogin()){
                toBeforeRechargeActivity(activity, true);
            }
        } else if (url.equals("app://toTasks")) {
            // 去做任务
            if (activity.isUserValidLogin()){
                toTaskActivity(activity);
            }
        } else if (url.equals("app://toRedboxNew")) {
            // 去红包雨
            if (activity.isUserValidLogin()){
                toRedBoxRainActivity(activity);
            }
        } else if (url.equals("app://toWithdraw")) {
            // 去提现
            if (activity.isUserValidLogin()){
                // Withdraw also needs CertificateModule.isCertificate(PAGE_WITHDRAW). The 0, ""
                // and "" arguments go unused, because goMoneyModuleActivity requests type 2 for
                // withdraw and never reads money or type on that path.
                if (CertificateModule.getInstance(activity).isCertificate(PAGE_WITHDRAW)) {
                    goMoneyModuleActivity(activity, PAGE_WITHDRAW, 0, "", "");
                }
            }
        } else if (url.equals("app://toOrder")) {
            // 去交易
            toMainTradeActivity(activity);
        } else if (url.equals("app://toSns")) {
            // 去话题
            toMainSnsActivity(activity, "");
        } else if (url.equals("app://toUser")) {
            // 去我的
            toMainUserActivity(activity);
        } else if (url.equals("app://toWelfare")) {
            // 去福利
            toWelfareActivity(activity);
        } else if (url.equals("app://toFollowOrder")) {
            // 去跟单中心
            toFollowOrderCenterActivity(activity);
        } else if (url.equals("app://toTicket")) {
            // 去券列表
            toTicketNewListActivity(activity);
        } else if (url.equals("app://toShare")) {
            // 分享不做跳转
        } else {
            // 跳转到网页，只有本应用服务器的网页带上 token
            String mUrl;
            // Only urls starting with the app's host get the token. Example with host H and token
            // T: H+"/a" becomes H+"/a?token=T", and H+"/a?b=1" becomes H+"/a?b=1&token=T". Any
            // other url is opened unchanged. The token is appended as returned, without URL
            // encoding.
            if (!url.startsWith(DataUtils.getHost(activity))) {
                mUrl = url;
            } else if (url.contains("?")) {
                mUrl = url + "&token=" + DataUtils.getToken(activity);
            } else {
                mUrl = url + "?token=" + DataUtils.getToken(activity);
            }
            toWebViewActivity(activity, mUrl);
        }
        return true;
    }

    public static void toSettingActivity(BaseActivity activity) {
        activity.gotoActivity(activity, SettingActivity.class, null);
    }

    public static void toFindBackPwdActivity(BaseActivity activity) {
        activity.gotoActivity(activity, FindBackPwdActivity.class, null);
    }

    public static void toUserCenterActivity(BaseActivity activity) {
        activity.gotoActivity(activity, UserCenterActivity.class, null);
    }

    public static void toUpdateInfoActivity(BaseActivity activity) {
        activity.gotoActivity(activity, UpdateInfoActivity.class, null);
    }

    public static void toUpdateHeaderActivity(BaseActivity activity) {
        activity.gotoActivity(activity, UpdateHeaderListActivity.class, null);
    }

    public static void toUpdateUserNameActivity(BaseActivity activity) {
        activity.gotoActivity(activity, UpdateUserNameActivity.class, null);
    }

    public static void toDepositActivity(BaseActivity activity) {
        activity.gotoActivity(activity, DepositActivity.class, null);
    }

    /**
     * type is stored with putInt, so a receiver reading with getInt gets 0 if the key is missing.
     */
    public static void toMoneyRecordActivity(BaseActivity activity, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_MONEY_RECORD_TYPE, type);
        activity.gotoActivity(activity, MoneyRecordActivity.class, bundle);
    }

    /**
     * name and cert go under literal keys, and the request code comes from the caller, so the
     * caller's onActivityResult must check that same code.
     */
    public static void toFaceVerifyActivity(BaseActivity activity, String name, String cert, int code) {
        Intent intent = new Intent(activity, FaceVerifyDemoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("cert", cert);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, code);
    }

    /**
     * pageName goes under BUNDLE_PAGE_NAME. goMoneyModuleActivity finishes CertificateActivity and
     * CertificateIdCardActivity when it opens the withdraw screen from either of them.
     */
    public static void toCertificateActivity(BaseActivity activity, String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PAGE_NAME, pageName);
        activity.gotoActivity(activity, CertificateActivity.class, bundle);
    }

    /**
     * Same key as toCertificateActivity; only the target screen differs.
     */
    public static void toCertificateIdCardActivity(BaseActivity activity, String pageName) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PAGE_NAME, pageName);
        activity.gotoActivity(activity, CertificateIdCardActivity.class, bundle);
    }

}

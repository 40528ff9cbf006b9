package com.galdavel.dinggou.module.order;

import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.fenvolin.model.UserInfoBean;
import com.galdavel.dinggou.Backend;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.FastClickUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.BackendStandIn;

/** Trading steps through the app's own data layer, for tests that need orders to be there first. */
public final class Trades {
    private Trades() {
    }

    /** Waits for a logged-in call; its failure or logout fails the test. */
    public static class Reply<T> implements ActionLogoutCallbackListener<T> {
        private final AtomicReference<Object[]> mResult = new AtomicReference<>();

        @Override
        public void onSuccess(T data) {
            mResult.set(new Object[]{data});
        }

        @Override
        public void onFailure(String code, String message) {
            mResult.set(new Object[]{null, message});
        }

        @Override
        public void onLogout(String code, String message) {
            mResult.set(new Object[]{null, "logout"});
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Backend.waitFor(() -> mResult.get() != null);
            if (mResult.get().length > 1) {
                throw new AssertionError(mResult.get()[1]);
            }
            return (T) mResult.get()[0];
        }
    }

    /**
     * Logs in as Backend.logIn does, once the app's start has its anonymous token: a start token
     * landing after the login would replace the user's session.
     */
    public static UserInfoBean logIn(String mobile) {
        MyApplication app = MyApplication.getApplication();
        Backend.waitFor(() -> !app.isAppEmpty());
        return Backend.logIn(mobile);
    }

    public static AppAction appAction() {
        return MyApplication.getApplication().getAppAction();
    }

    /** Opens an order as the order dialog does; returns its id. */
    public static String buy(String goodsId, int tradeType, int amount, int target, int stop, int deferred) {
        OrderInfoBean order = new OrderInfoBean();
        order.setGoods_id(goodsId);
        order.setTrade_type(tradeType);
        order.setAmount(amount);
        order.setTarget_profit(target);
        order.setStop_loss(stop);
        order.setDeferred(deferred);
        order.setIs_first("0");
        Reply<CreateOrderResultBean> reply = new Reply<>();
        appAction().createOrder(order, reply);
        return reply.get().getOrder_id();
    }

    /** Places a prepay order as PrepayActivity does. */
    public static void prepay(String goodsId, int tradeType, double price, String correct) {
        PrepayOrderItemBean item = new PrepayOrderItemBean();
        item.setGoods_id(goodsId);
        item.setTrade_type(tradeType);
        item.setAmount("1");
        item.setTarget_profit(50);
        item.setStop_loss(50);
        item.setBuy_data(price);
        item.setCorrect(correct);
        Reply<Void> reply = new Reply<>();
        appAction().prepayOrderApply(item, reply);
        reply.get();
    }

    /**
     * Opens an order of 白银条100g that the stand-in closes at its take-profit of 10 points once its
     * clock is moved on by the time returned (stop-loss at the largest, 100, so only the take-profit
     * comes first): bought in the way the price goes first by 12 points.
     */
    public static long winningOrder(BackendStandIn server) {
        long now = System.currentTimeMillis();
        double start = server.price("XAGUSD", now);
        long then = now;
        while (Math.abs(server.price("XAGUSD", then) - start) < 12) {
            then += 1000;
        }
        buy("101", server.price("XAGUSD", then) > start ? 1 : 2, 1, 10, 100, 1);
        long passed = then - now + 5000;
        server.passTime(passed);
        return passed;
    }

    public static List<OrderInfoBean> holding() {
        Reply<List<OrderInfoBean>> reply = new Reply<>();
        appAction().getHoldOrderList(reply);
        return reply.get();
    }

    public static List<SellOrderInfoBean> history() {
        Reply<List<SellOrderInfoBean>> reply = new Reply<>();
        appAction().getHistoryOrderList(1, reply);
        return reply.get();
    }

    /** FastClickUtil keeps its last click across tests, while Robolectric's clock starts again each test. */
    public static void forgetLastClick() throws Exception {
        Field last = FastClickUtil.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}

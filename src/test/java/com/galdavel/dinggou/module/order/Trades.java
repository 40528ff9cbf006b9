/*
 * Drives trading through the app's API calls rather than its screens, so tests can set up held
 * orders, closed orders, prepays and follows and then read the lists back. Each call goes through
 * Backend.call and acts for whoever logged in last, so a test must log the right user in before it
 * calls these.
 */
package com.galdavel.dinggou.module.order;

import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.FollowListBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.PrepayOrderItemBean;
import com.fenvolin.model.SellOrderInfoBean;
import com.galdavel.dinggou.Backend;

import java.util.List;

import stub.server.BackendStandIn;

/** Trading steps through the app's own data layer, for tests that need orders to be there first. */
public final class Trades {
    private Trades() {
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
        // The new order's id comes from the result bean; the follow tests compare it with a copy's
        // follow_order_id.
        return Backend.<CreateOrderResultBean>call(r -> Backend.app().createOrder(order, r)).getOrder_id();
    }

    /** Places a prepay order as PrepayActivity does. */
    public static void prepay(String goodsId, int tradeType, double price, String correct) {
        PrepayOrderItemBean item = new PrepayOrderItemBean();
        item.setGoods_id(goodsId);
        item.setTrade_type(tradeType);
        // Amount, take-profit and stop-loss are fixed here; only the goods, direction, price and
        // correct flag vary per call.
        item.setAmount("1");
        item.setTarget_profit(50);
        item.setStop_loss(50);
        item.setBuy_data(price);
        item.setCorrect(correct);
        Backend.<Void>call(r -> Backend.app().prepayOrderApply(item, r));
    }

    /**
     * Opens an order of 白银条100g that the stand-in closes at its take-profit of 10 points, and moves
     * the stand-in's clock on until it has (stop-loss at the largest, 100, so only the take-profit
     * comes first): bought in the way the price goes first by 12 points.
     */
    public static void winningOrder(BackendStandIn server) {
        // Scans the price path from now in one-second steps until it is at least 12 points from
        // the start. Example: start 1500, first reading of 1512 at step 40 gives then = now + 40
        // s, trade type 1 because the price rose, and a clock move of 45 s, the extra 5 s being
        // margin past the point where the take-profit is hit.
        long now = System.currentTimeMillis();
        double start = server.price("XAGUSD", now);
        long then = now;
        while (Math.abs(server.price("XAGUSD", then) - start) < 12) {
            then += 1000;
        }
        // The direction is read at the instant the scan stopped: type 1 when the price has risen,
        // 2 when it has fallen.
        buy("101", server.price("XAGUSD", then) > start ? 1 : 2, 1, 10, 100, 1);
        Backend.passTime(then - now + 5000);
    }

    /**
     * Only page 1 of each list is read, here and in the readers below.
     */
    public static List<OrderInfoBean> holding() {
        return Backend.call(r -> Backend.app().getHoldOrderList(r));
    }

    public static List<SellOrderInfoBean> history() {
        return Backend.call(r -> Backend.app().getHistoryOrderList(1, r));
    }

    public static List<PrepayOrderItemBean> prepays(int type) {
        return Backend.call(r -> Backend.app().getPrepayList(type, 1, r));
    }

    /** The users the logged-in user follows. */
    public static List<FollowListBean> following() {
        return Backend.call(r -> Backend.app().followList(1, 1, r));
    }
}

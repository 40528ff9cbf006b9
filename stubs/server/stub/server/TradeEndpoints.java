/*
 * Stand-in for the backend's trading calls: orders bought up or down at the market's current
 * price, sold by hand or closed when the price reaches take-profit or stop-loss, deferred over
 * night for a daily fee or settled at the day's end; prepay (appointment) orders that open an order
 * once the price comes within their range; and the copy-trading square built from every user's
 * orders (arena list, trader info, follows, profit broadcast). Profit follows the app's own rule
 * (OrderFragment.setProfitAndLoss): the price move in points (x the group's multiple, as the app
 * counts them), capped at take-profit and floored at stop-loss, times k_amount and amount. Money:
 * the deposit (unit_price x amount) is taken when an order opens; deposit - service fee
 * (trade_free x amount) + profit comes back when it closes. An order with use_ticket 1 is paid by
 * a voucher (MoneyEndpoints) instead: one piece, no deposit, no fee, no loss (OrderFragment:
 * "亏的时候代金券不亏"), only the gain comes to the balance.
 * The novice order (is_first "1") is the voucher order a newly registered user places on the
 * novice goods; its result waits in order/push_list once it has closed, with another voucher for
 * its goods when it gained nothing.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stub.server.BackendStandIn.Call;
import stub.server.BackendStandIn.Failure;
import stub.server.BackendStandIn.User;

final class TradeEndpoints {

    private static final long SECOND = 1000L;
    private static final long DAY = 24 * 3600 * SECOND;
    private static final int PAGE_SIZE = 10;
    /** Colours of the products in a trader's pie chart. */
    private static final String[] COLORS = {"#5AD8A6", "#5B8FF9", "#F6BD16", "#E8684A"};

    /** One order: open until liquiType is set. */
    private static final class Order {
        String id;
        User user;
        JsonObject group;
        JsonObject goods;
        int tradeType;
        int amount;
        int targetProfit;
        int stopLoss;
        int deferred;
        String isFirst;
        /** Paid by a voucher: the novice voucher when isFirst is "1". */
        boolean useTicket;
        String followOrderId;
        double buildPrice;
        long buildTime;
        /** The price was watched up to this time (ms). */
        long checked;
        double liquiPrice;
        long liquiTime;
        /** 0 open; 1 stop-loss, 2 by hand, 3 take-profit, 5 settled at the day's end. */
        int liquiType;
        BigDecimal proLoss = BigDecimal.ZERO;
        BigDecimal deferredMoney = new BigDecimal("0.00");
        final ArrayList<String> deferredDays = new ArrayList<>();
    }

    /** One prepay order: status 1 waiting, 2 ordered, 3 failed, 4 expired, 5 cancelled. */
    private static final class Prepay {
        String id;
        JsonObject group;
        JsonObject goods;
        int tradeType;
        int amount;
        boolean useTicket;
        int targetProfit;
        int stopLoss;
        double buyData;
        int correct;
        int status = 1;
        String remark = "";
        long startTime;
        long checked;
        long endTime;
        double runPrice;
    }

    private final BackendStandIn mServer;
    private final Map<String, JsonObject[]> mGoods = new HashMap<>();
    private final JsonObject mCorrect;
    private final Map<String, List<Order>> mOrders = new LinkedHashMap<>();
    private final Map<String, List<Prepay>> mPrepays = new HashMap<>();
    /** user id → FreshListBean of the user's closed novice order, handed out once by order/push_list. */
    private final Map<String, List<JsonObject>> mPushes = new HashMap<>();
    /** user id → ids of the users they follow. */
    private final Map<String, Set<String>> mFollows = new HashMap<>();
    private int mNextId = 1000001;

    TradeEndpoints(BackendStandIn server) {
        mServer = server;
        for (JsonElement e : server.content().getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            for (JsonElement goods : group.getAsJsonArray("goods_list")) {
                mGoods.put(goods.getAsJsonObject().get("goods_id").getAsString(), new JsonObject[]{group, goods.getAsJsonObject()});
            }
        }
        mCorrect = server.content().getAsJsonObject("prepay_correct");
        server.handle("order/create_pro", this::createOrder);
        server.handle("order/manual_liqui", this::sell);
        server.handle("order/manual_liqui_all", this::sellAll);
        server.handle("order/user_no_manual_order", this::holdOrders);
        server.handle("order/set_order_price", this::editOrder);
        server.handle("order/order_list", this::history);
        server.handle("order/profit", call -> profits());
        server.handle("order/profit_new", call -> profits());
        server.handle("order/register_order_setting", call -> prepaySetting());
        server.handle("order/register_order", this::prepay);
        server.handle("order/register_order_list", this::prepayList);
        server.handle("order/register_order_edit", this::editPrepay);
        server.handle("order/register_order_del", this::undoPrepay);
        server.handle("user/arena_order_list", this::arena);
        server.handle("user/arena_info", this::traderInfo);
        server.handle("user/user_follow", this::follow);
        server.handle("user/me_follow", this::followList);
        server.handle("order/push_list", this::pushList);
    }

    /** The user's orders still open, for the account's order count; the market is followed up to now first. */
    int openCount(User user) {
        settle();
        int count = 0;
        for (Order order : orders(user.userId)) {
            count += order.liquiType == 0 ? 1 : 0;
        }
        return count;
    }

    // ---- orders --------------------------------------------------------------------------------

    private JsonObject createOrder(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        JsonObject[] goods = goods(call.str("goods_id"));
        Order order = new Order();
        order.user = user;
        order.group = goods[0];
        order.goods = goods[1];
        order.tradeType = tradeType(call);
        order.amount = positive(call.str("amount"), "请选择订购数量");
        order.useTicket = "1".equals(call.str("use_ticket"));
        order.isFirst = call.str("is_first").isEmpty() ? "0" : call.str("is_first");
        if ("1".equals(order.isFirst)) {
            checkNovice(user, order);
        } else if (order.useTicket) {
            checkVoucher(user, goods[1], order.amount);
        }
        String limits = order.useTicket ? "ticket_" : "";
        order.targetProfit = inRange(call.str("target_profit"), goods[1], limits + "target_profit");
        order.stopLoss = inRange(call.str("stop_loss"), goods[1], limits + "stop_loss");
        order.deferred = !order.useTicket && "1".equals(call.str("deferred")) ? 1 : 0;
        order.followOrderId = call.str("follow_order_id");
        if (!order.followOrderId.isEmpty()) {
            Order followed = find(order.followOrderId, null);
            if (followed == null || followed.liquiType != 0) {
                throw new Failure(BackendStandIn.REFUSED, "该订单已结束，无法跟买");
            }
        }
        open(order, mServer.now());
        JsonObject integral = new JsonObject();
        integral.addProperty("app_id", order.group.get("app_id").getAsInt());
        integral.addProperty("user_id", Integer.parseInt(user.userId));
        integral.addProperty("integral_num", String.valueOf(Math.round(fee(order).doubleValue() * 5)));
        integral.addProperty("type", 1);
        integral.addProperty("add_time", order.buildTime / SECOND);
        integral.addProperty("remark", "订购" + order.goods.get("product_name").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("order_id", order.id);
        result.addProperty("build_price", order.buildPrice);
        result.addProperty("level", level(user));
        result.addProperty("level_discount", 0);
        result.add("integral", integral);
        return BackendStandIn.ok(result);
    }

    /** Opens an order at the price of the time: takes the deposit, gives points and experience. */
    private void open(Order order, long time) throws Failure {
        if (order.group.get("during_type").getAsInt() != 1) {
            throw new Failure(BackendStandIn.REFUSED, "当前品种未开市");
        }
        if ("1".equals(order.isFirst)) {
            order.user.novice = false;
        } else if (order.useTicket) {
            mServer.money().useTicket(order.user, order.goods.get("unit_price").getAsBigDecimal());
        }
        BigDecimal deposit = deposit(order);
        if (order.user.balance.compareTo(deposit) < 0) {
            throw new Failure(BackendStandIn.REFUSED, "余额不足，请先充值");
        }
        order.user.balance = order.user.balance.subtract(deposit);
        BigDecimal fee = fee(order);
        order.user.addIntegral((int) Math.round(fee.doubleValue() * 5), "订购" + order.goods.get("product_name").getAsString(), time);
        order.user.experience += fee.multiply(BigDecimal.valueOf(100)).intValue();
        order.id = String.valueOf(mNextId++);
        order.buildTime = time;
        order.checked = time;
        order.buildPrice = price(order.group, time);
        orders(order.user.userId).add(order);
    }

    private JsonObject sell(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        close(openOrder(user, call.str("order_id")), mServer.now(), 2);
        return BackendStandIn.done();
    }

    private JsonObject sellAll(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        List<Order> chosen = new ArrayList<>();
        JsonElement ids = call.data.get("order_ids");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            Order order = openOrder(user, id.getAsString());
            if (!chosen.contains(order)) {
                chosen.add(order);
            }
        }
        if (chosen.isEmpty()) {
            throw new Failure(BackendStandIn.REFUSED, "请选择要退订的订单");
        }
        for (Order order : chosen) {
            close(order, mServer.now(), 2);
        }
        return BackendStandIn.done();
    }

    private JsonObject holdOrders(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        String appId = call.str("app_id");
        JsonArray list = new JsonArray();
        List<Order> orders = new ArrayList<>(orders(user.userId));
        orders.sort(Comparator.comparingLong((Order o) -> o.buildTime).reversed());
        for (Order order : orders) {
            if (order.liquiType == 0 && (appId.isEmpty() || appId.equals(order.group.get("app_id").getAsString()))) {
                list.add(holdBean(order));
            }
        }
        return BackendStandIn.list(list);
    }

    private JsonObject editOrder(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        Order order = openOrder(user, call.str("order_id"));
        String limits = order.useTicket ? "ticket_" : "";
        int target = inRange(call.str("target_profit"), order.goods, limits + "target_profit");
        int stop = inRange(call.str("stop_loss"), order.goods, limits + "stop_loss");
        order.targetProfit = target;
        order.stopLoss = stop;
        int reached = reached(order, price(order.group, mServer.now()));
        if (reached != 0) {
            close(order, mServer.now(), reached);
        }
        return BackendStandIn.done();
    }

    private JsonObject history(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        List<Order> closed = new ArrayList<>();
        for (Order order : orders(user.userId)) {
            if (order.liquiType != 0) {
                closed.add(order);
            }
        }
        closed.sort(Comparator.comparingLong((Order o) -> o.liquiTime).reversed());
        int size = number(call.str("page_count"), 15);
        int page = Math.max(number(call.str("page"), 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, closed.size()); i++) {
            list.add(sellBean(closed.get(i)));
        }
        return BackendStandIn.list(list);
    }

    /** The profit broadcast: the latest orders that closed with a profit, of every user. */
    private JsonObject profits() {
        settle();
        List<Order> won = new ArrayList<>();
        for (List<Order> orders : mOrders.values()) {
            for (Order order : orders) {
                if (order.liquiType != 0 && order.proLoss.signum() > 0) {
                    won.add(order);
                }
            }
        }
        won.sort(Comparator.comparingLong((Order o) -> o.liquiTime).reversed());
        JsonArray list = new JsonArray();
        for (Order order : won.subList(0, Math.min(20, won.size()))) {
            list.add(sellBean(order));
        }
        return BackendStandIn.list(list);
    }

    private Order openOrder(User user, String orderId) throws Failure {
        Order order = find(orderId, user);
        if (order == null || order.liquiType != 0) {
            throw new Failure(BackendStandIn.REFUSED, "订单不存在或已退订");
        }
        return order;
    }

    /** An order by id, of the user or (user null) of anyone. */
    private Order find(String orderId, User user) {
        for (Map.Entry<String, List<Order>> e : mOrders.entrySet()) {
            if (user == null || user.userId.equals(e.getKey())) {
                for (Order order : e.getValue()) {
                    if (order.id.equals(orderId)) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    private List<Order> orders(String userId) {
        return mOrders.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    // ---- the market moves: prepay orders come in, orders close ---------------------------------

    /** Follows the price from where each waiting prepay order and open order was last watched up to now. */
    private void settle() {
        long now = mServer.now();
        for (Map.Entry<String, List<Prepay>> e : mPrepays.entrySet()) {
            for (Prepay prepay : e.getValue()) {
                if (prepay.status == 1) {
                    watch(mServer.userById(e.getKey()), prepay, now);
                }
            }
        }
        for (List<Order> orders : mOrders.values()) {
            for (Order order : orders) {
                if (order.liquiType == 0) {
                    watch(order, now);
                }
            }
        }
    }

    /** Second by second: the day's end (fee or settlement), then take-profit / stop-loss. */
    private void watch(Order order, long now) {
        long nextDay = dayStart(order.checked) + DAY;
        for (long t = order.checked + SECOND; t <= now; t += SECOND) {
            order.checked = t;
            if (t >= nextDay) {
                if (order.deferred != 1) {
                    close(order, nextDay, 5);
                    return;
                }
                BigDecimal fee = fee(order);
                order.user.balance = order.user.balance.subtract(fee);
                order.deferredMoney = order.deferredMoney.add(fee);
                order.deferredDays.add(BackendStandIn.format("yyyy-MM-dd", nextDay - DAY));
                nextDay = dayStart(t) + DAY;
            }
            int reached = reached(order, price(order.group, t));
            if (reached != 0) {
                close(order, t, reached);
                return;
            }
        }
    }

    /** 3 when the move in points reaches take-profit, 1 when it reaches stop-loss, else 0. */
    private static int reached(Order order, double price) {
        BigDecimal move = move(order, price);
        if (order.targetProfit != 0 && move.compareTo(BigDecimal.valueOf(order.targetProfit)) >= 0) {
            return 3;
        }
        return move.compareTo(BigDecimal.valueOf(-stop(order))) <= 0 ? 1 : 0;
    }

    /** The move in points, as the app counts them: price move x the group's multiple. */
    private static BigDecimal move(Order order, double price) {
        BigDecimal move = BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(order.buildPrice))
                .multiply(order.group.get("multiple").getAsBigDecimal());
        return order.tradeType == 1 ? move : move.negate();
    }

    /** The stop-loss in points; none set means the goods' largest. */
    private static int stop(Order order) {
        return order.stopLoss != 0 ? order.stopLoss : order.goods.get("max_stop_loss").getAsInt();
    }

    /** Profit at a price: the move in points capped at take-profit and floored at stop-loss, x k_amount x amount. */
    private static BigDecimal profit(Order order, double price) {
        BigDecimal move = move(order, price);
        if (order.targetProfit != 0) {
            move = move.min(BigDecimal.valueOf(order.targetProfit));
        }
        move = move.max(BigDecimal.valueOf(order.useTicket ? 0 : -stop(order)));
        return move.multiply(order.goods.get("k_amount").getAsBigDecimal())
                .multiply(BigDecimal.valueOf(order.amount))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** Closes an order at the price of the time: deposit - fee + profit back to the balance. */
    private void close(Order order, long time, int type) {
        order.liquiPrice = price(order.group, time);
        order.liquiTime = time;
        order.liquiType = type;
        order.proLoss = profit(order, order.liquiPrice);
        order.user.balance = order.user.balance.add(deposit(order)).subtract(fee(order)).add(order.proLoss);
        if ("1".equals(order.isFirst)) {
            noviceResult(order);
        }
    }

    /**
     * The closed novice order's result for order/push_list (FreshListBean, as FirstPayDialog reads
     * it): send_type 1 with the gain in amount; else send_type 2 and another voucher for its goods.
     */
    private void noviceResult(Order order) {
        boolean gained = order.proLoss.signum() > 0;
        JsonObject push = new JsonObject();
        push.addProperty("id", order.id);
        push.addProperty("user_id", order.user.userId);
        push.addProperty("send_type", gained ? 1 : 2);
        push.addProperty("content", gained ? "您的「新手券」订单已增益" : "您的「新手券」订单未增益，再送您一张代金券");
        push.addProperty("amount", order.proLoss.toPlainString());
        push.addProperty("add_time", order.liquiTime / SECOND);
        push.addProperty("send_time", 0);
        push.addProperty("status", 0);
        push.addProperty("error_num", 0);
        mPushes.computeIfAbsent(order.user.userId, id -> new ArrayList<>()).add(push);
        if (!gained) {
            mServer.money().giveTicket(order.user, order.goods.get("unit_price").getAsBigDecimal(),
                    mServer.content().get("ticket_days").getAsLong());
        }
    }

    /** order/push_list: the user's results not handed out yet, each once (status 1 once sent). */
    private JsonObject pushList(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        JsonArray list = new JsonArray();
        for (JsonObject push : mPushes.getOrDefault(user.userId, new ArrayList<>())) {
            if (push.get("status").getAsInt() == 0) {
                push.addProperty("send_time", mServer.now() / SECOND);
                list.add(push.deepCopy());
                push.addProperty("status", 1);
            }
        }
        return BackendStandIn.list(list);
    }

    private void watch(User user, Prepay prepay, long now) {
        double last = price(prepay.group, prepay.checked);
        BigDecimal range = BigDecimal.valueOf(prepay.correct).divide(prepay.group.get("multiple").getAsBigDecimal(), 6, RoundingMode.HALF_UP);
        long nextDay = dayStart(prepay.checked) + DAY;
        for (long t = prepay.checked + SECOND; t <= now; t += SECOND) {
            prepay.checked = t;
            if (t >= nextDay) {
                end(prepay, 4, "", t);
                return;
            }
            double price = price(prepay.group, t);
            boolean crossed = (last - prepay.buyData) * (price - prepay.buyData) <= 0;
            last = price;
            if (crossed || BigDecimal.valueOf(price - prepay.buyData).abs().compareTo(range) <= 0) {
                Order order = new Order();
                order.user = user;
                order.group = prepay.group;
                order.goods = prepay.goods;
                order.tradeType = prepay.tradeType;
                order.amount = prepay.amount;
                order.useTicket = prepay.useTicket;
                order.targetProfit = prepay.targetProfit;
                order.stopLoss = prepay.stopLoss;
                order.deferred = prepay.useTicket ? 0 : 1;
                order.isFirst = "0";
                order.followOrderId = "";
                try {
                    open(order, t);
                    prepay.runPrice = order.buildPrice;
                    end(prepay, 2, "", t);
                } catch (Failure f) {
                    end(prepay, 3, f.getMessage(), t);
                }
                return;
            }
        }
    }

    private static void end(Prepay prepay, int status, String remark, long time) {
        prepay.status = status;
        prepay.remark = remark;
        prepay.endTime = time;
    }

    // ---- prepay orders -------------------------------------------------------------------------

    private JsonObject prepaySetting() {
        JsonObject map = new JsonObject();
        for (String goodsId : mGoods.keySet()) {
            map.add(goodsId, mCorrect);
        }
        JsonObject data = new JsonObject();
        data.add("list", map);
        return BackendStandIn.ok(data);
    }

    private JsonObject prepay(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        JsonObject[] goods = goods(call.str("goods_id"));
        Prepay prepay = new Prepay();
        prepay.group = goods[0];
        prepay.goods = goods[1];
        prepay.tradeType = tradeType(call);
        prepay.amount = positive(call.str("amount"), "请选择订购数量");
        prepay.useTicket = "1".equals(call.str("use_ticket"));
        if (prepay.useTicket) {
            checkVoucher(user, goods[1], prepay.amount);
        }
        String limits = prepay.useTicket ? "ticket_" : "";
        prepay.targetProfit = inRange(call.str("target_profit"), goods[1], limits + "target_profit");
        prepay.stopLoss = inRange(call.str("stop_loss"), goods[1], limits + "stop_loss");
        setPrice(prepay, call);
        prepay.id = String.valueOf(mNextId++);
        prepay.startTime = mServer.now();
        prepay.checked = prepay.startTime;
        mPrepays.computeIfAbsent(user.userId, id -> new ArrayList<>()).add(prepay);
        return BackendStandIn.done();
    }

    /** buy_data and correct of a request: a price above 0 and a range within the setting. */
    private void setPrice(Prepay prepay, Call call) throws Failure {
        double buyData;
        try {
            buyData = Double.parseDouble(call.str("buy_data"));
        } catch (NumberFormatException e) {
            buyData = 0;
        }
        if (buyData <= 0) {
            throw new Failure(BackendStandIn.REFUSED, "请输入预约下单价格");
        }
        int correct = number(call.str("correct"), -1);
        if (correct < mCorrect.get("min").getAsInt() || correct > mCorrect.get("max").getAsInt()) {
            throw new Failure(BackendStandIn.REFUSED, "请设置" + mCorrect.get("min") + "～" + mCorrect.get("max") + "的误差范围");
        }
        prepay.buyData = buyData;
        prepay.correct = correct;
    }

    /** type 2: the waiting prepay orders; type 1: the ended ones, newest first. */
    private JsonObject prepayList(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        boolean waiting = "2".equals(call.str("type"));
        List<Prepay> chosen = new ArrayList<>();
        for (Prepay prepay : mPrepays.getOrDefault(user.userId, new ArrayList<>())) {
            if ((prepay.status == 1) == waiting) {
                chosen.add(0, prepay);
            }
        }
        int page = Math.max(number(call.str("page"), 1), 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, chosen.size()); i++) {
            list.add(prepayBean(chosen.get(i)));
        }
        return BackendStandIn.list(list);
    }

    private JsonObject editPrepay(Call call) throws Failure {
        setPrice(waitingPrepay(call), call);
        return BackendStandIn.done();
    }

    private JsonObject undoPrepay(Call call) throws Failure {
        end(waitingPrepay(call), 5, "", mServer.now());
        return BackendStandIn.done();
    }

    private Prepay waitingPrepay(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        for (Prepay prepay : mPrepays.getOrDefault(user.userId, new ArrayList<>())) {
            if (prepay.id.equals(call.str("id")) && prepay.status == 1) {
                return prepay;
            }
        }
        throw new Failure(BackendStandIn.REFUSED, "预约单不存在或已结束");
    }

    // ---- copy trading --------------------------------------------------------------------------

    /**
     * The arena: orders of every user, open ones by default (status 1 open, 2 closed, 0 all);
     * user_id: that user's orders that follow another; follow_user_id: that trader's orders;
     * see_follow_user_id: orders of the users they follow. Filters pro_code and level; order
     * "trade_deposit" sorts by deposit, else newest first; id is the cursor of the last row shown.
     */
    private JsonObject arena(Call call) {
        settle();
        User caller = caller(call);
        int status = number(call.str("status"), 1);
        String userId = call.str("user_id");
        String traderId = call.str("follow_user_id");
        String seer = call.str("see_follow_user_id");
        int level = number(call.str("level"), 0);
        List<Order> chosen = new ArrayList<>();
        for (List<Order> orders : mOrders.values()) {
            for (Order order : orders) {
                boolean open = order.liquiType == 0;
                if ((status == 1 && !open) || (status == 2 && open)
                        || (!userId.isEmpty() && !(userId.equals(order.user.userId) && !order.followOrderId.isEmpty()))
                        || (!traderId.isEmpty() && !traderId.equals(order.user.userId))
                        || (!seer.isEmpty() && !mFollows.getOrDefault(seer, new LinkedHashSet<>()).contains(order.user.userId))
                        || (!call.str("pro_code").isEmpty() && !call.str("pro_code").equals(order.group.get("pro_code").getAsString()))
                        || (level > 0 && level != level(order.user))) {
                    continue;
                }
                chosen.add(order);
            }
        }
        Comparator<Order> newest = Comparator.comparingInt((Order o) -> Integer.parseInt(o.id)).reversed();
        chosen.sort("trade_deposit".equals(call.str("order"))
                ? Comparator.comparing(TradeEndpoints::deposit).reversed().thenComparing(newest) : newest);
        int from = 0;
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.get(i).id.equals(call.str("id"))) {
                from = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        for (Order order : chosen.subList(from, Math.min(from + PAGE_SIZE, chosen.size()))) {
            list.add(arenaBean(order, caller));
        }
        return BackendStandIn.list(list);
    }

    private JsonObject traderInfo(Call call) throws Failure {
        settle();
        User trader = mServer.userById(call.str("user_id"));
        if (trader == null) {
            throw new Failure(BackendStandIn.REFUSED, "用户不存在");
        }
        User caller = caller(call);
        int[] week = wins(trader, null, true);
        int[] all = wins(trader, null, false);
        BigDecimal deposits = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        BigDecimal won = BigDecimal.ZERO;
        int followed = 0;
        Set<String> codes = new LinkedHashSet<>();
        for (Order order : orders(trader.userId)) {
            deposits = deposits.add(deposit(order));
            profit = profit.add(order.proLoss);
            won = won.add(order.proLoss.max(BigDecimal.ZERO));
            followed += follows(order);
            codes.add(order.group.get("pro_code").getAsString());
        }
        JsonObject info = new JsonObject();
        info.addProperty("nickname", trader.nickname);
        info.addProperty("header_img", header());
        info.addProperty("level", level(trader));
        info.addProperty("me_follow_count", mFollows.getOrDefault(trader.userId, new LinkedHashSet<>()).size());
        info.addProperty("follow_me_count", fans(trader));
        info.addProperty("is_user_follow", caller != null && following(caller, trader));
        info.addProperty("order_count", all[0]);
        info.addProperty("win_count", all[1]);
        info.addProperty("win_lv", String.valueOf(rate(week)));
        info.addProperty("week_order_rate", rate(week));
        info.addProperty("follow_order_count", String.valueOf(followed));
        info.addProperty("follow_num", followed);
        info.addProperty("trade_deposit_sum", deposits);
        info.addProperty("pro_loss_sum", profit);
        info.addProperty("win_money", won);
        String profitRate = deposits.signum() == 0 ? "0" : profit.multiply(BigDecimal.valueOf(100))
                .divide(deposits, 2, RoundingMode.HALF_UP).toPlainString();
        info.addProperty("pro_loss_lv", profitRate);
        info.addProperty("me_pro_loss_lv", profitRate);
        JsonArray products = new JsonArray();
        for (String code : codes) {
            int[] codeWeek = wins(trader, code, true);
            int[] codeAll = wins(trader, code, false);
            JsonObject product = new JsonObject();
            product.addProperty("pro_code", code);
            product.addProperty("goods_name", code);
            product.addProperty("order_count", codeWeek[0]);
            product.addProperty("win_count", codeWeek[1]);
            product.addProperty("total_trade_num", codeAll[0]);
            product.addProperty("total_trade_win_num", codeAll[1]);
            product.addProperty("color", COLORS[products.size() % COLORS.length]);
            products.add(product);
        }
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("pro_list", products);
        data.add("top_data", new JsonArray());
        return BackendStandIn.ok(data);
    }

    /** type 1 follows the user, 2 stops following. */
    private JsonObject follow(Call call) throws Failure {
        User user = mServer.user(call);
        User other = mServer.userById(call.str("user_id"));
        if (other == null) {
            throw new Failure(BackendStandIn.REFUSED, "用户不存在");
        }
        if (other == user) {
            throw new Failure(BackendStandIn.REFUSED, "不能关注自己");
        }
        Set<String> follows = mFollows.computeIfAbsent(user.userId, id -> new LinkedHashSet<>());
        if ("2".equals(call.str("type"))) {
            follows.remove(other.userId);
        } else {
            follows.add(other.userId);
        }
        return BackendStandIn.done();
    }

    /** type 1: the users I follow; type 2: the users following me. */
    private JsonObject followList(Call call) throws Failure {
        User user = mServer.user(call);
        settle();
        List<String> ids = new ArrayList<>();
        if ("2".equals(call.str("type"))) {
            for (Map.Entry<String, Set<String>> e : mFollows.entrySet()) {
                if (e.getValue().contains(user.userId)) {
                    ids.add(e.getKey());
                }
            }
        } else {
            ids.addAll(mFollows.getOrDefault(user.userId, new LinkedHashSet<>()));
        }
        int page = Math.max(number(call.str("page"), 1), 1);
        JsonArray list = new JsonArray();
        for (String id : ids.subList(Math.min((page - 1) * PAGE_SIZE, ids.size()), Math.min(page * PAGE_SIZE, ids.size()))) {
            User other = mServer.userById(id);
            JsonObject bean = new JsonObject();
            bean.addProperty("user_id", id);
            bean.addProperty("nickname", other.nickname);
            bean.addProperty("header_img", header());
            bean.addProperty("win_lv", String.valueOf(rate(wins(other, null, true))));
            bean.addProperty("is_follow", following(user, other));
            list.add(bean);
        }
        return BackendStandIn.list(list);
    }

    /** The caller of a call that may come logged out, or null. */
    private User caller(Call call) {
        try {
            return mServer.user(call);
        } catch (Failure f) {
            return null;
        }
    }

    private boolean following(User user, User other) {
        return mFollows.getOrDefault(user.userId, new LinkedHashSet<>()).contains(other.userId);
    }

    private int fans(User user) {
        int fans = 0;
        for (Set<String> follows : mFollows.values()) {
            fans += follows.contains(user.userId) ? 1 : 0;
        }
        return fans;
    }

    /** How many orders follow this one. */
    private int follows(Order followed) {
        int count = 0;
        for (List<Order> orders : mOrders.values()) {
            for (Order order : orders) {
                count += followed.id.equals(order.followOrderId) ? 1 : 0;
            }
        }
        return count;
    }

    /** {closed orders, of them with a profit} of a trader, of one product or all, in the last 7 days or ever. */
    private int[] wins(User trader, String proCode, boolean week) {
        int[] wins = new int[2];
        for (Order order : orders(trader.userId)) {
            if (order.liquiType != 0 && (proCode == null || proCode.equals(order.group.get("pro_code").getAsString()))
                    && (!week || order.liquiTime > mServer.now() - 7 * DAY)) {
                wins[0]++;
                wins[1] += order.proLoss.signum() > 0 ? 1 : 0;
            }
        }
        return wins;
    }

    private static int rate(int[] wins) {
        return wins[0] == 0 ? 0 : wins[1] * 100 / wins[0];
    }

    // ---- beans ---------------------------------------------------------------------------------

    /** OrderInfoBean of an open order, priced now. */
    private JsonObject holdBean(Order order) {
        JsonObject bean = orderBean(order);
        bean.addProperty("short_name", order.group.get("pro_name").getAsString());
        bean.addProperty("build_time", String.valueOf(order.buildTime / SECOND));
        bean.addProperty("new_price", price(order.group, mServer.now()));
        bean.addProperty("follow_order_id", order.followOrderId);
        bean.addProperty("is_first", order.isFirst);
        bean.addProperty("deferred", order.deferred);
        bean.addProperty("deferred_money", order.deferredMoney);
        bean.addProperty("k_amount", order.goods.get("k_amount").getAsDouble());
        bean.addProperty("trade_deposit", deposit(order));
        bean.addProperty("pro_amount", order.goods.get("k_amount").getAsBigDecimal()
                .multiply(BigDecimal.valueOf(order.amount)).multiply(order.group.get("multiple").getAsBigDecimal()).toPlainString());
        for (String key : new String[]{"max_target_profit", "min_target_profit", "max_stop_loss", "min_stop_loss",
                "max_ticket_target_profit", "min_ticket_target_profit", "max_ticket_stop_loss", "min_ticket_stop_loss"}) {
            bean.add(key, order.goods.get(key));
        }
        return bean;
    }

    /** SellOrderInfoBean of a closed order. */
    private JsonObject sellBean(Order order) {
        JsonObject bean = orderBean(order);
        bean.addProperty("user_id", order.user.userId);
        bean.addProperty("nick_name", order.user.nickname);
        bean.addProperty("header_img", header());
        bean.addProperty("goods_name", order.goods.get("product_name").getAsString());
        bean.addProperty("pro_code_name", order.group.get("pro_name").getAsString());
        bean.addProperty("build_time", BackendStandIn.format("yyyy-MM-dd HH:mm:ss", order.buildTime));
        bean.addProperty("build_time_unix", String.valueOf(order.buildTime / SECOND));
        bean.addProperty("liqui_price", order.liquiPrice);
        bean.addProperty("liqui_time", BackendStandIn.format("yyyy-MM-dd HH:mm:ss", order.liquiTime));
        bean.addProperty("liqui_time_unix", String.valueOf(order.liquiTime / SECOND));
        bean.addProperty("liqui_type", order.liquiType);
        bean.addProperty("pro_loss", order.proLoss.toPlainString());
        bean.addProperty("deferred_money", order.deferredMoney.toPlainString());
        return bean;
    }

    /** The keys OrderInfoBean and SellOrderInfoBean share. */
    private JsonObject orderBean(Order order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("order_id", order.id);
        bean.add("goods_id", order.goods.get("goods_id"));
        bean.add("pro_code", order.group.get("pro_code"));
        bean.add("pro_name", order.group.get("pro_name"));
        bean.add("product_code", order.goods.get("product_code"));
        bean.add("product_name", order.goods.get("product_name"));
        bean.add("product_img", mServer.hosted(order.goods.get("product_img")));
        bean.addProperty("trade_type", order.tradeType);
        bean.addProperty("use_ticket", order.useTicket ? 1 : 0);
        bean.addProperty("amount", order.amount);
        bean.addProperty("target_profit", order.targetProfit);
        bean.addProperty("stop_loss", order.stopLoss);
        bean.add("unit_price", order.goods.get("unit_price"));
        bean.add("multiple", order.group.get("multiple"));
        bean.addProperty("build_price", order.buildPrice);
        bean.addProperty("trade_fee", fee(order));
        bean.addProperty("deferred_one_day", fee(order).toPlainString());
        JsonArray days = new JsonArray();
        order.deferredDays.forEach(days::add);
        bean.add("deferred_history_day", days);
        return bean;
    }

    /** FollowOrderBean of an order in the arena. */
    private JsonObject arenaBean(Order order, User caller) {
        BigDecimal multiple = order.group.get("multiple").getAsBigDecimal();
        int direction = order.tradeType == 1 ? 1 : -1;
        BigDecimal build = BigDecimal.valueOf(order.buildPrice);
        int[] week = wins(order.user, null, true);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", order.id);
        bean.addProperty("order_id", order.id);
        bean.addProperty("order_no", order.id);
        bean.addProperty("pid", order.followOrderId);
        bean.add("app_id", order.group.get("app_id"));
        bean.addProperty("user_id", order.user.userId);
        bean.addProperty("nickname", order.user.nickname);
        bean.addProperty("header_img", header());
        bean.addProperty("level", level(order.user));
        bean.add("pro_code", order.group.get("pro_code"));
        bean.add("pro_name", order.group.get("pro_name"));
        bean.add("product_name", order.goods.get("product_name"));
        bean.add("product_img", mServer.hosted(order.goods.get("product_img")));
        bean.add("is_default", order.goods.get("is_default"));
        bean.addProperty("trade_type", order.tradeType);
        bean.addProperty("amount", order.amount);
        bean.add("unit_price", order.goods.get("unit_price"));
        bean.add("k_amount", order.goods.get("k_amount"));
        bean.add("multiple", order.group.get("multiple"));
        bean.addProperty("build_price", order.buildPrice);
        bean.addProperty("build_time", order.buildTime / SECOND);
        bean.addProperty("add_time_str", BackendStandIn.format("yyyy-MM-dd HH:mm:ss", order.buildTime));
        bean.addProperty("target_profit_money", build.add(BigDecimal.valueOf(direction * order.targetProfit)
                .divide(multiple, 6, RoundingMode.HALF_UP)));
        bean.addProperty("stop_loss_money", build.subtract(BigDecimal.valueOf(direction * stop(order))
                .divide(multiple, 6, RoundingMode.HALF_UP)));
        bean.addProperty("trade_deposit", deposit(order));
        bean.addProperty("status", order.liquiType == 0 ? 1 : 2);
        bean.addProperty("liqui_price", order.liquiType == 0 ? price(order.group, mServer.now()) : order.liquiPrice);
        bean.addProperty("pro_loss", order.liquiType == 0 ? profit(order, price(order.group, mServer.now())) : order.proLoss);
        bean.addProperty("follow_num", follows(order));
        bean.addProperty("follow_me_count", fans(order.user));
        bean.addProperty("is_user_follow", caller != null && following(caller, order.user));
        bean.addProperty("order_count", week[0]);
        bean.addProperty("win_count", week[1]);
        bean.addProperty("win_lv", rate(week));
        bean.addProperty("week_rate", rate(week));
        bean.add("user_top", new JsonArray());
        return bean;
    }

    private JsonObject prepayBean(Prepay prepay) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", prepay.id);
        bean.add("goods_id", prepay.goods.get("goods_id"));
        bean.add("pro_code", prepay.group.get("pro_code"));
        bean.add("pro_name", prepay.goods.get("product_name"));
        bean.add("pro_name_remark", prepay.group.get("pro_name"));
        bean.addProperty("amount", String.valueOf(prepay.amount));
        bean.add("unit_price", prepay.goods.get("unit_price"));
        bean.addProperty("use_ticket", prepay.useTicket ? 1 : 0);
        bean.addProperty("trade_type", prepay.tradeType);
        bean.addProperty("target_profit", prepay.targetProfit);
        bean.addProperty("stop_loss", prepay.stopLoss);
        bean.addProperty("buy_data", prepay.buyData);
        bean.addProperty("correct", String.valueOf(prepay.correct));
        bean.addProperty("status", prepay.status);
        bean.addProperty("remark", prepay.remark);
        bean.addProperty("start_time", BackendStandIn.format("yyyy-MM-dd HH:mm:ss", prepay.startTime));
        bean.addProperty("end_time", prepay.status == 1 ? "" : BackendStandIn.format("yyyy-MM-dd HH:mm:ss", prepay.endTime));
        bean.addProperty("run_time", prepay.status == 2 ? BackendStandIn.format("yyyy-MM-dd HH:mm:ss", prepay.endTime) : "");
        bean.addProperty("liqui_price", prepay.runPrice);
        bean.addProperty("latest_price", price(prepay.group, mServer.now()));
        return bean;
    }

    // ---- rules and helpers ---------------------------------------------------------------------

    private JsonObject[] goods(String goodsId) throws Failure {
        JsonObject[] goods = mGoods.get(goodsId);
        if (goods == null) {
            throw new Failure(BackendStandIn.REFUSED, "商品不存在");
        }
        return goods;
    }

    private static int tradeType(Call call) throws Failure {
        if (!"1".equals(call.str("trade_type")) && !"2".equals(call.str("trade_type"))) {
            throw new Failure(BackendStandIn.REFUSED, "请选择买涨或买跌");
        }
        return Integer.parseInt(call.str("trade_type"));
    }

    /** A voucher order is of one piece, and a voucher of the user's must pay its deposit. */
    private void checkVoucher(User user, JsonObject goods, int amount) throws Failure {
        if (amount > 1) {
            throw new Failure(BackendStandIn.REFUSED, "每次只能使用一张代金券");
        }
        if (mServer.money().ticketsFor(user, goods.get("unit_price").getAsBigDecimal()) == 0) {
            throw new Failure(BackendStandIn.REFUSED, "代金券不足");
        }
    }

    /** The novice order: once per novice user, with the novice voucher, on novice goods and at most their num pieces. */
    private void checkNovice(User user, Order order) throws Failure {
        if (!user.novice) {
            throw new Failure(BackendStandIn.REFUSED, "新手体验券已使用");
        }
        if (!order.useTicket) {
            throw new Failure(BackendStandIn.REFUSED, "请使用新手体验券下单");
        }
        for (JsonElement e : mServer.content().getAsJsonArray("novice_goods")) {
            JsonObject novice = e.getAsJsonObject();
            if (novice.get("goods_id").equals(order.goods.get("goods_id")) && order.amount <= novice.get("num").getAsInt()) {
                return;
            }
        }
        throw new Failure(BackendStandIn.REFUSED, "该商品不可使用新手体验券");
    }

    private static int positive(String value, String message) throws Failure {
        int number = number(value, 0);
        if (number < 1) {
            throw new Failure(BackendStandIn.REFUSED, message);
        }
        return number;
    }

    /** A take-profit or stop-loss in points: 0 (none) or within the goods' min..max. */
    private static int inRange(String value, JsonObject goods, String key) throws Failure {
        int points = number(value, -1);
        if (points != 0 && (points < goods.get("min_" + key).getAsInt() || points > goods.get("max_" + key).getAsInt())) {
            throw new Failure(BackendStandIn.REFUSED, "止盈止损超出可设置范围");
        }
        return points;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** What the order takes from the balance when it opens: nothing when a voucher pays it. */
    private static BigDecimal deposit(Order order) {
        if (order.useTicket) {
            return BigDecimal.ZERO;
        }
        return order.goods.get("unit_price").getAsBigDecimal().multiply(BigDecimal.valueOf(order.amount));
    }

    /** The service fee (and a night's fee): none on a voucher order. */
    private static BigDecimal fee(Order order) {
        if (order.useTicket) {
            return BigDecimal.ZERO;
        }
        return order.goods.get("trade_free").getAsBigDecimal().multiply(BigDecimal.valueOf(order.amount));
    }

    private double price(JsonObject group, long time) {
        return mServer.price(group.get("pro_code").getAsString(), time);
    }

    /** The user's level from their experience, as the account shows it. */
    private int level(User user) {
        int level = 1;
        for (JsonElement e : mServer.content().getAsJsonArray("levels")) {
            if (user.experience >= e.getAsJsonObject().get("min").getAsInt()) {
                level = e.getAsJsonObject().get("level").getAsInt();
            }
        }
        return level;
    }

    private String header() {
        return mServer.hosted(mServer.content().get("default_header")).getAsString();
    }

    private static long dayStart(long millis) {
        long offset = TimeZone.getDefault().getOffset(millis);
        return Math.floorDiv(millis + offset, DAY) * DAY - offset;
    }
}

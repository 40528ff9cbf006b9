/*
 * Stand-in for the backend's home content and retail mall (a part of BackendStandIn): the Home
 * tab's adverts, notices, days, important data, investor school and activities, their web pages
 * (GET index/news_info1?id=..), the economic calendar feed (GET calendar / calendarCate, outside
 * the app's envelope), the retail goods, and
 * per user the delivery addresses, retail orders paid from the balance, goods pickups of held
 * orders, and retail and pickup tickets. Shipping is the merchant's work, outside the app: a test
 * does it with ship(), and hands out tickets with giveRetailTicket() / giveGoodsTicket().
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.BackendStandIn.Call;
import stub.server.BackendStandIn.Failure;
import stub.server.BackendStandIn.User;

import static stub.server.BackendStandIn.REFUSED;
import static stub.server.BackendStandIn.done;
import static stub.server.BackendStandIn.format;
import static stub.server.BackendStandIn.list;
import static stub.server.BackendStandIn.ok;
import static stub.server.BackendStandIn.param;
import static stub.server.BackendStandIn.text;

public class MallEndpoints {

    private static final int PAGE_SIZE = 10;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** A pickup's fees on its material: support, premium, loss, making and taxes. */
    private static final String[] PICKUP_FEE_RATES = {"0.01", "0.02", "0.01", "0.01", "0.01"};

    private final BackendStandIn mServer;
    private final JsonObject mContent;
    /** Per user id, oldest first: AddressBean, ShopOrderListBean, GoodsListBean, GoodsTicketInfoBean, TicketInfoBean. */
    private final Map<String, List<JsonObject>> mAddresses = new HashMap<>();
    private final Map<String, List<JsonObject>> mShopOrders = new HashMap<>();
    private final Map<String, List<JsonObject>> mPickups = new HashMap<>();
    private final Map<String, List<JsonObject>> mRetailTickets = new HashMap<>();
    private final Map<String, List<JsonObject>> mGoodsTickets = new HashMap<>();
    private int mNextId = 1;

    MallEndpoints(BackendStandIn server) {
        mServer = server;
        mContent = server.content();
        server.handle("index/gif_list", call -> list(hosted("adverts")));
        server.handle("index/news_list_notice", call -> list(hosted("notices")));
        server.handle("index/new_user_ask", call -> list(hosted("school")));
        server.handle("index/activity_list", call -> list(hosted("activities")));
        server.handle("index/day", call -> list(days()));
        server.handle("index/important_data", call -> ok(importantData()));
        server.handle("goods/retail_goods", this::retailGoods);
        server.handlePlain("calendar", (query, body) -> calendar(param(query, "date")));
        server.handlePlain("calendarCate", (query, body) -> calendarCate(param(query, "id")));
        server.handlePage("index/news_info1", query -> newsPage(param(query, "id")));

        server.handle("user/address_list", call -> list(copy(of(mAddresses, call))));
        server.handle("user/create_address", call -> saveAddress(call, null));
        server.handle("user/edit_address", call -> saveAddress(call, address(call, "id")));
        server.handle("user/delete_address", call -> {
            of(mAddresses, call).remove(address(call, "id"));
            return done();
        });
        server.handle("user/default_address", call -> {
            makeDefault(of(mAddresses, call), address(call, "id"));
            return done();
        });
        server.handle("order/create_retail", this::createRetail);
        server.handle("order/retail_order", call -> page(of(mShopOrders, call), call));
        server.handle("order/confirm_retail", this::confirmRetail);
        server.handle("user/retail_ticket", call -> list(tickets(of(mRetailTickets, call), call.str("type"))));
        server.handle("user/product_ticket", call -> list(tickets(of(mGoodsTickets, call), call.str("type"))));
        server.handle("order/create_product", this::createProduct);
        server.handle("order/product_order", call -> page(of(mPickups, call), call));
        server.handle("order/confirm_product", this::confirmProduct);
    }

    // ---- for tests: the merchant's and the operator's side --------------------------------------

    /** Gives a user an unused retail ticket worth sum for 30 days. */
    public void giveRetailTicket(String userId, String goodsId, double sum) {
        synchronized (mServer) {
            JsonObject ticket = ticket(sum);
            ticket.addProperty("goods_id", goodsId);
            of(mRetailTickets, userId).add(ticket);
        }
    }

    /** Gives a user an unused pickup ticket worth sum for 30 days. */
    public void giveGoodsTicket(String userId, double sum) {
        synchronized (mServer) {
            JsonObject ticket = ticket(sum);
            ticket.addProperty("recharge_money", "0");
            of(mGoodsTickets, userId).add(ticket);
        }
    }

    /** Ships a retail order (its order_id) or a pickup (its product_order_no) that waits for it: status 1 → 2. */
    public void ship(String orderNo) {
        synchronized (mServer) {
            List<JsonObject> waiting = new ArrayList<>();
            mShopOrders.values().forEach(waiting::addAll);
            mPickups.values().forEach(waiting::addAll);
            for (JsonObject order : waiting) {
                if (orderNo.equals(text(order, "product_order_no")) && order.get("status").getAsInt() == 1) {
                    order.addProperty("status", 2);
                }
            }
        }
    }

    /** The status of a user's retail order (order_id) or pickup (product_order_no), or -1. */
    public int status(String userId, String orderNo) {
        synchronized (mServer) {
            List<JsonObject> orders = new ArrayList<>(of(mShopOrders, userId));
            orders.addAll(of(mPickups, userId));
            for (JsonObject order : orders) {
                if (orderNo.equals(text(order, "product_order_no"))) {
                    return order.get("status").getAsInt();
                }
            }
            return -1;
        }
    }

    // ---- home content --------------------------------------------------------------------------

    private JsonArray hosted(String key) {
        return mServer.hosted(mContent.get(key)).getAsJsonArray();
    }

    /** The week around today, as the day strip of the calendar shows it. */
    private static JsonArray days() {
        LocalDate today = LocalDate.now();
        JsonArray days = new JsonArray();
        for (int i = -3; i <= 3; i++) {
            LocalDate day = today.plusDays(i);
            JsonObject bean = new JsonObject();
            bean.addProperty("day", day.format(DAY));
            bean.addProperty("day_desc", WEEK[day.getDayOfWeek().getValue() - 1]);
            bean.addProperty("is_today", i == 0);
            days.add(bean);
        }
        return days;
    }

    /**
     * The web page of a content item by id: a notice, the important data, an investor school
     * article (their links name the id), or one of content's pages; null when there is none.
     */
    private String newsPage(String id) {
        for (JsonElement e : mContent.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (id.equals(text(notice, "id"))) {
                return BackendStandIn.html(text(notice, "title"), text(notice, "add_name") + " " + text(notice, "add_time"),
                        text(notice, "description"));
            }
        }
        JsonObject data = importantData();
        if (text(data, "link").endsWith("?id=" + id)) {
            return BackendStandIn.html(text(data, "title"), "前值：" + text(data, "front_val"),
                    "预期：" + text(data, "forecast_val"), "公布：" + text(data, "actual_val"), text(data, "push_text"));
        }
        for (JsonElement group : mContent.getAsJsonArray("school")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("item")) {
                JsonObject item = e.getAsJsonObject();
                if (text(item, "link").endsWith("?id=" + id)) {
                    return BackendStandIn.html(text(item, "title"), text(item, "desc"));
                }
            }
        }
        JsonObject page = mContent.getAsJsonObject("pages").getAsJsonObject(id);
        return page == null ? null : BackendStandIn.html(text(page, "title"), text(page, "text"));
    }

    /** Today's important figure: a countdown (end_time, seconds) until its publish time, then its value. */
    private JsonObject importantData() {
        JsonObject data = mContent.getAsJsonObject("important_data");
        LocalDateTime publish = LocalDate.now().atTime(LocalTime.parse(data.get("publish").getAsString()));
        long publishAt = publish.atZone(ZoneId.systemDefault()).toEpochSecond();
        long left = Math.max(0, publishAt - System.currentTimeMillis() / 1000);
        JsonObject bean = new JsonObject();
        bean.add("title", data.get("title"));
        bean.addProperty("end_time", left);
        bean.addProperty("end_time_unix", publishAt);
        bean.add("front_val", data.get("front_val"));
        bean.add("forecast_val", data.get("forecast_val"));
        bean.addProperty("actual_val", left > 0 ? "--" : data.get("actual_val").getAsString());
        bean.addProperty("push_text", left > 0 ? "" : data.get("push_text").getAsString());
        bean.addProperty("goods_status", left > 0 ? 0 : data.get("goods_status").getAsInt());
        bean.add("link", mServer.hosted(data.get("link")));
        bean.addProperty("show_type", 1);
        return bean;
    }

    /** GET calendar?date=yyyyMMdd (else today): the day's figures; those not yet out show no actual value. */
    private JsonObject calendar(String date) {
        LocalDateTime now = LocalDateTime.now();
        LocalDate day = date.matches("\\d{8}") ? LocalDate.parse(date, DAY) : now.toLocalDate();
        JsonArray infos = new JsonArray();
        for (JsonElement e : mContent.getAsJsonArray("calendar")) {
            JsonObject item = e.getAsJsonObject();
            boolean out = day.atTime(LocalTime.parse(item.get("time").getAsString())).isBefore(now);
            JsonObject bean = new JsonObject();
            bean.add("title", item.get("title"));
            bean.add("country", item.get("country"));
            bean.add("datetime", item.get("time"));
            bean.add("previous", item.get("previous"));
            bean.add("consensus", item.get("consensus"));
            bean.addProperty("actual", out ? item.get("actual").getAsString() : "--");
            bean.add("starImg", mServer.hosted(item.get("star")));
            bean.addProperty("statusName", out ? item.get("status").getAsString() : "未公布");
            bean.add("cateId", item.get("cateId"));
            infos.add(bean);
        }
        JsonObject reply = new JsonObject();
        reply.add("infos", infos);
        return reply;
    }

    /** GET calendarCate?id=: what a figure is, as a one-item list (empty for an unknown id). */
    private JsonObject calendarCate(String id) {
        JsonArray infos = new JsonArray();
        JsonObject cate = mContent.getAsJsonObject("calendar_cates").getAsJsonObject(id);
        for (JsonElement e : mContent.getAsJsonArray("calendar")) {
            if (cate != null && id.equals(text(e.getAsJsonObject(), "cateId"))) {
                JsonObject bean = cate.deepCopy();
                bean.add("title", e.getAsJsonObject().get("title"));
                infos.add(bean);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("infos", infos);
        return reply;
    }

    /** goods/retail_goods: the goods whose name holds keyWord, a page of 10. */
    private JsonObject retailGoods(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement goods : hosted("retail_goods")) {
            if (text(goods.getAsJsonObject(), "name").contains(call.str("keyWord"))) {
                found.add(goods.getAsJsonObject());
            }
        }
        return list(pageOf(found, call.str("page")));
    }

    private JsonObject goods(String goodsId) throws Failure {
        for (JsonElement goods : hosted("retail_goods")) {
            if (goodsId.equals(text(goods.getAsJsonObject(), "goods_id"))) {
                return goods.getAsJsonObject();
            }
        }
        throw new Failure(REFUSED, "商品不存在");
    }

    // ---- addresses -----------------------------------------------------------------------------

    /** user/create_address (address null) or user/edit_address: name, mobile and address are required. */
    private JsonObject saveAddress(Call call, JsonObject address) throws Failure {
        List<JsonObject> addresses = of(mAddresses, call);
        if (call.str("name").isEmpty() || call.str("mobile").isEmpty() || call.str("address").isEmpty()) {
            throw new Failure(REFUSED, "请确保信息填写完毕");
        }
        if (!call.str("mobile").matches("1\\d{10}")) {
            throw new Failure(REFUSED, "请输入正确的手机号");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", String.valueOf(mNextId++));
            addresses.add(address);
        }
        for (String key : new String[]{"name", "mobile", "address", "code", "region"}) {
            address.addProperty(key, call.str(key));
        }
        address.addProperty("area_id", call.str("code"));
        address.addProperty("area_name", call.str("region"));
        address.addProperty("is_default", 0);
        if ("1".equals(call.str("is_default"))) {
            makeDefault(addresses, address);
        }
        return done();
    }

    private JsonObject address(Call call, String key) throws Failure {
        for (JsonObject address : of(mAddresses, call)) {
            if (call.str(key).equals(text(address, "id"))) {
                return address;
            }
        }
        throw new Failure(REFUSED, "地址不存在");
    }

    private static void makeDefault(List<JsonObject> addresses, JsonObject chosen) {
        for (JsonObject address : addresses) {
            address.addProperty("is_default", address == chosen ? 1 : 0);
        }
    }

    // ---- retail orders -------------------------------------------------------------------------

    /**
     * order/create_retail: amount × price, less the first unused retail ticket when use_ticket is 1
     * (never below 0), paid from the balance; the order waits for shipping (status 1).
     */
    private JsonObject createRetail(Call call) throws Failure {
        User user = mServer.user(call);
        JsonObject address = address(call, "address_id");
        JsonObject goods = goods(call.str("goods_id"));
        int amount = amount(call);
        BigDecimal money = new BigDecimal(text(goods, "price")).multiply(BigDecimal.valueOf(amount));
        JsonObject ticket = null;
        if ("1".equals(call.str("use_ticket"))) {
            for (JsonObject t : of(mRetailTickets, user.userId)) {
                if (ticket == null && state(t) == 1) {
                    ticket = t;
                }
            }
            if (ticket == null) {
                throw new Failure(REFUSED, "没有可用的零售券");
            }
            money = money.subtract(new BigDecimal(text(ticket, "sum"))).max(BigDecimal.ZERO);
        }
        pay(user, money);
        if (ticket != null) {
            ticket.addProperty("type", 2);
        }
        JsonObject order = order(user, address, money, ticket != null);
        order.addProperty("goods_id", text(goods, "goods_id"));
        order.addProperty("amount", amount);
        order.add("price", goods.get("price"));
        order.add("name", goods.get("name"));
        order.add("goods_img", goods.get("goods_img"));
        order.add("product_name", goods.get("name"));
        order.addProperty("product_price", text(goods, "goods_cost"));
        order.addProperty("order_id", text(order, "product_order_no"));
        of(mShopOrders, user.userId).add(order);
        return done();
    }

    /** order/confirm_retail: type 1 confirms receipt of a shipped order, type 2 cancels one not yet shipped and refunds it. */
    private JsonObject confirmRetail(Call call) throws Failure {
        User user = mServer.user(call);
        JsonObject order = null;
        for (JsonObject o : of(mShopOrders, user.userId)) {
            if (call.str("order_id").equals(text(o, "order_id"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new Failure(REFUSED, "订单不存在");
        }
        int status = order.get("status").getAsInt();
        if ("2".equals(call.str("type"))) {
            if (status != 1) {
                throw new Failure(REFUSED, "订单已发货，无法取消");
            }
            user.balance = user.balance.add(new BigDecimal(text(order, "money_sum")));
            order.addProperty("msg", "用户手动取消");
            end(order, 9);
        } else {
            receive(order);
        }
        return done();
    }

    // ---- goods pickup --------------------------------------------------------------------------

    /**
     * order/create_product: takes amount pieces of the goods of a held order (found through
     * order/user_no_manual_order) at pickupCost, less every unused pickup ticket when use_ticket is
     * 1 (never below 0), paid from the balance.
     */
    private JsonObject createProduct(Call call) throws Failure {
        User user = mServer.user(call);
        JsonObject address = address(call, "address_id");
        int amount = amount(call);
        JsonObject envelope = call.envelope.deepCopy();
        envelope.add("data", new JsonObject());
        JsonObject held = null;
        for (JsonElement e : mServer.answer("order/user_no_manual_order", new Call(envelope))
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (call.str("order_id").equals(text(e.getAsJsonObject(), "order_id"))) {
                held = e.getAsJsonObject();
            }
        }
        if (held == null) {
            throw new Failure(REFUSED, "订单不存在");
        }
        int taken = 0;
        for (JsonObject pickup : of(mPickups, user.userId)) {
            if (text(held, "order_id").equals(text(pickup, "order_id")) && pickup.get("status").getAsInt() != 9) {
                taken += Integer.parseInt(text(pickup, "product_num"));
            }
        }
        if (taken + amount > held.get("amount").getAsInt()) {
            throw new Failure(REFUSED, "提货数量超过可提数量");
        }
        JsonObject product = product(text(held, "goods_id"));
        BigDecimal money = pickupCost(product, mServer.market().latestPrice(text(held, "pro_code"), mServer.now()), amount);
        List<JsonObject> tickets = new ArrayList<>();
        if ("1".equals(call.str("use_ticket"))) {
            for (JsonObject t : of(mGoodsTickets, user.userId)) {
                if (state(t) == 1) {
                    tickets.add(t);
                    money = money.subtract(new BigDecimal(text(t, "sum")));
                }
            }
            money = money.max(BigDecimal.ZERO);
        }
        pay(user, money);
        tickets.forEach(t -> t.addProperty("type", 2));
        JsonObject pickup = order(user, address, money, !tickets.isEmpty());
        pickup.add("order_id", held.get("order_id"));
        pickup.add("goods_id", held.get("goods_id"));
        pickup.addProperty("product_num", String.valueOf(amount));
        pickup.add("product_name", product.get("product_name"));
        pickup.add("product_img", product.get("product_img"));
        pickup.add("product_price", product.get("product_price"));
        pickup.addProperty("price", text(pickup, "money_sum"));
        pickup.addProperty("money", text(pickup, "money_sum"));
        of(mPickups, user.userId).add(pickup);
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "user_id", "product_order_no", "product_num", "status", "order_id",
                "use_ticket", "address_id", "add_time"}) {
            bean.add(key, pickup.get(key));
        }
        bean.add("app_id", call.envelope.get("app_id"));
        return ok(bean);
    }

    /**
     * The material (weight × latest price × amount) and each fee as its rate of the material, each
     * rounded to the cent: the figures the pickup form shows.
     */
    private static BigDecimal pickupCost(JsonObject goods, double latestPrice, int amount) {
        BigDecimal material = new BigDecimal(text(goods, "weight")).multiply(BigDecimal.valueOf(latestPrice))
                .multiply(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal cost = material;
        for (String rate : PICKUP_FEE_RATES) {
            cost = cost.add(material.multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP));
        }
        return cost;
    }

    /** order/confirm_product (order_id = the pickup's product_order_no): confirms receipt of a shipped pickup. */
    private JsonObject confirmProduct(Call call) throws Failure {
        for (JsonObject pickup : of(mPickups, call)) {
            if (call.str("order_id").equals(text(pickup, "product_order_no"))) {
                receive(pickup);
                return done();
            }
        }
        throw new Failure(REFUSED, "订单不存在");
    }

    /** A goods item of the product groups (ProInfoItemBean), with its paths hosted. */
    private JsonObject product(String goodsId) throws Failure {
        for (JsonElement group : mContent.getAsJsonArray("groups")) {
            for (JsonElement goods : group.getAsJsonObject().getAsJsonArray("goods_list")) {
                if (goodsId.equals(text(goods.getAsJsonObject(), "goods_id"))) {
                    return mServer.hosted(goods).getAsJsonObject();
                }
            }
        }
        throw new Failure(REFUSED, "商品不存在");
    }

    // ---- shared by both kinds of orders --------------------------------------------------------

    private static int amount(Call call) throws Failure {
        int amount = call.str("amount").matches("\\d{1,6}") ? Integer.parseInt(call.str("amount")) : 0;
        if (amount < 1) {
            throw new Failure(REFUSED, "请选择购买数量");
        }
        return amount;
    }

    private static void pay(User user, BigDecimal money) throws Failure {
        if (user.balance.compareTo(money) < 0) {
            throw new Failure(REFUSED, "余额不足");
        }
        user.balance = user.balance.subtract(money);
    }

    /** The fields a retail order and a pickup share: number, user, address, money, times; status 1. */
    private JsonObject order(User user, JsonObject address, BigDecimal money, boolean useTicket) {
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(mNextId++));
        order.addProperty("product_order_no", String.format("%tY%<tm%<td%06d", now, mNextId++));
        order.addProperty("user_id", user.userId);
        order.add("address_id", address.get("id"));
        order.add("address", address.get("address"));
        order.add("address_user_name", address.get("name"));
        order.add("mobile", address.get("mobile"));
        order.add("region", address.get("region"));
        order.addProperty("use_ticket", useTicket ? 1 : 0);
        order.addProperty("money_sum", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("msg", "");
        order.addProperty("add_time", String.valueOf(now / 1000));
        order.addProperty("add_time_str", format("yyyy-MM-dd HH:mm:ss", now));
        order.addProperty("end_time", "");
        order.addProperty("end_time_str", "");
        order.addProperty("status", 1);
        return order;
    }

    private static void receive(JsonObject order) throws Failure {
        if (order.get("status").getAsInt() != 2) {
            throw new Failure(REFUSED, "订单尚未发货");
        }
        end(order, 3);
    }

    private static void end(JsonObject order, int status) {
        long now = System.currentTimeMillis();
        order.addProperty("status", status);
        order.addProperty("end_time", String.valueOf(now / 1000));
        order.addProperty("end_time_str", format("yyyy-MM-dd HH:mm:ss", now));
    }

    /** A page (page, 10 each) of the orders with the status asked for (0 = all), newest first. */
    private static JsonObject page(List<JsonObject> orders, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            String status = call.str("status");
            if (status.isEmpty() || "0".equals(status) || status.equals(text(orders.get(i), "status"))) {
                found.add(orders.get(i));
            }
        }
        return list(pageOf(found, call.str("page")));
    }

    private static JsonArray pageOf(List<JsonObject> items, String page) {
        int from = ((page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1) - 1) * PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            list.add(items.get(i).deepCopy());
        }
        return list;
    }

    // ---- tickets -------------------------------------------------------------------------------

    private JsonObject ticket(double sum) {
        LocalDate today = LocalDate.now();
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", String.valueOf(mNextId++));
        ticket.addProperty("type", 1);
        ticket.addProperty("sum", sum);
        ticket.addProperty("add_date", today.toString());
        ticket.addProperty("end_date", today.plusDays(30).toString());
        return ticket;
    }

    /** 1 unused, 2 used, 3 expired (an unused ticket past its end date). */
    private static int state(JsonObject ticket) {
        int type = ticket.get("type").getAsInt();
        return type == 1 && LocalDate.parse(text(ticket, "end_date")).isBefore(LocalDate.now()) ? 3 : type;
    }

    /** The tickets in the state asked for, as the lists show them. */
    private static JsonArray tickets(List<JsonObject> tickets, String type) {
        JsonArray list = new JsonArray();
        for (JsonObject ticket : tickets) {
            if (String.valueOf(state(ticket)).equals(type)) {
                JsonObject bean = ticket.deepCopy();
                bean.addProperty("type", state(ticket));
                list.add(bean);
            }
        }
        return list;
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** The list of the logged-in user of a call (401 without a session). */
    private List<JsonObject> of(Map<String, List<JsonObject>> lists, Call call) throws Failure {
        return of(lists, mServer.user(call).userId);
    }

    private static List<JsonObject> of(Map<String, List<JsonObject>> lists, String userId) {
        return lists.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static JsonArray copy(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        items.forEach(item -> list.add(item.deepCopy()));
        return list;
    }
}

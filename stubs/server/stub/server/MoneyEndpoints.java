/*
 * Stand-in for the money part of the app's backend: recharge settings and orders, withdrawals, bank
 * cards and the Alipay account, money and withdrawal records, vouchers, and the money and voucher
 * fields of the AccountBean. A voucher pays the deposit of one piece of any goods whose deposit
 * (unit_price) is not above its sum (TradeEndpoints uses it on an order with use_ticket 1). It also
 * stands in for the services behind them that are not rebuilt, plainly:
 * - payment: a recharge makes an order that stays unpaid (balance unchanged) until markPaid, which
 *   only tests call; paying it credits the balance and writes the money log; its cashier page
 *   (GET pay/cashier?order_no=..) shows the order, its amount and whether it is paid;
 * - bank-card and identity checks (face check included): well-formed data with the SMS code and the
 *   face session that this server issued passes; the bank account opens at once.
 * SMS codes go out through BackendStandIn.sendSmsCode, so tests read them with smsCode(mobile).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import stub.server.BackendStandIn.Call;
import stub.server.BackendStandIn.Failure;
import stub.server.BackendStandIn.User;

final class MoneyEndpoints {

    /** Channel of the withdrawal bank card, and of the Alipay account (WithDrawActivity.mCardIndex). */
    private static final String CHANNEL_CARD = "2";
    private static final String CHANNEL_ALIPAY = "3";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** A recharge order. */
    private static final class Recharge {
        final String orderId;
        final User user;
        final JsonObject payType;
        final BigDecimal amount;
        final JsonObject card;
        String smsCode;
        boolean confirmed;
        boolean paid;
        long paidTime;

        Recharge(String orderId, User user, JsonObject payType, BigDecimal amount, JsonObject card) {
            this.orderId = orderId;
            this.user = user;
            this.payType = payType;
            this.amount = amount;
            this.card = card;
        }
    }

    private static final class Ticket {
        final BigDecimal sum;
        final String rechargeMoney;
        final long addTime;
        final long endTime;
        boolean used;

        Ticket(BigDecimal sum, String rechargeMoney, long addTime, long endTime) {
            this.sum = sum;
            this.rechargeMoney = rechargeMoney;
            this.addTime = addTime;
            this.endTime = endTime;
        }
    }

    /** The money state of one user. */
    private static final class Wallet {
        /** channel → UserBankCardBean of the bound card (or Alipay account). */
        final Map<String, JsonObject> cards = new HashMap<>();
        /** The withdrawal card waiting for bind_card_confirm, with its SMS code. */
        JsonObject pendingCard;
        String pendingCode;
        /** purpose ("withdraw", "unbind") → the last SMS code sent for it. */
        final Map<String, String> codes = new HashMap<>();
        String depositAccount = "";
        String depositFromAccount = "";
        BigDecimal rechargeSum = new BigDecimal("0.00");
        final List<Recharge> paid = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<Ticket> tickets = new ArrayList<>();
    }

    private final BackendStandIn mServer;
    private final Map<String, Wallet> mWallets = new HashMap<>();
    private final Map<String, Recharge> mOrders = new HashMap<>();
    /** Face-check sessions: order_id → user_id. */
    private final Map<String, String> mFaceSessions = new HashMap<>();
    private int mNextId = 1;

    MoneyEndpoints(BackendStandIn server) {
        mServer = server;
        server.handle("index/saving_setting_zj", call -> BackendStandIn.ok(hosted("recharge")));
        server.handle("index/app_faq", this::faq);
        server.handle("user/bank_list", call -> BackendStandIn.list(server.content().getAsJsonArray("banks")));
        server.handle("user/card_list", this::cardList);
        server.handle("user/bind_card", this::bindCard);
        server.handle("user/bind_card_confirm", this::bindCardConfirm);
        server.handle("user/unbind_card_sms", call -> sendCode(server.user(call), "unbind"));
        server.handle("user/unbind_card", this::unbindCard);
        server.handle("user/tx_sign", this::faceSession);
        server.handle("user/bank_verify", this::bankVerify);
        server.handle("user/user_cuanguan", this::depositBank);
        server.handle("user/user_saving", this::recharge);
        server.handle("user/user_saving_confirm", this::rechargeConfirm);
        server.handle("user/withdraw_code", call -> sendCode(server.user(call), "withdraw"));
        server.handle("user/user_withdraw", this::withdraw);
        server.handle("user/money_log", this::moneyLog);
        server.handle("user/user_withdraw_log", call -> page(wallet(server.user(call)).withdrawals, call));
        server.handle("user/user_ticket", this::tickets);
        server.handlePage("pay/cashier", query -> cashier(BackendStandIn.param(query, "order_no")));
    }

    /** The payment service's cashier page of a recharge order; null when there is no such order. */
    private String cashier(String orderNo) {
        Recharge order = mOrders.get(orderNo);
        if (order == null) {
            return null;
        }
        return BackendStandIn.html("收银台", "订单号：" + order.orderId, "充值金额：" + order.amount.toPlainString() + "元",
                "支付方式：" + order.payType.get("title").getAsString(), "订单状态：" + (order.paid ? "已支付" : "未支付"));
    }

    /** The payment service reports an order paid: the balance and the money log change once. */
    void markPaid(String orderId) {
        Recharge order = mOrders.get(orderId);
        if (order == null || order.paid) {
            throw new IllegalArgumentException("no unpaid recharge " + orderId);
        }
        Wallet wallet = wallet(order.user);
        boolean first = wallet.rechargeSum.signum() == 0;
        order.paid = true;
        order.paidTime = System.currentTimeMillis();
        order.user.balance = order.user.balance.add(order.amount);
        wallet.rechargeSum = wallet.rechargeSum.add(order.amount);
        wallet.paid.add(0, order);
        if (first && order.paidTime < order.user.regTime * 1000 + 10 * DAY) {
            giveFirstRechargeTicket(wallet, order);
        }
    }

    /** The money fields of the user's AccountBean. */
    void account(User user, JsonObject bean) {
        Wallet wallet = wallet(user);
        int unused = 0;
        BigDecimal unusedSum = BigDecimal.ZERO;
        for (Ticket ticket : wallet.tickets) {
            if (type(ticket) == 1) {
                unused++;
                unusedSum = unusedSum.add(ticket.sum);
            }
        }
        bean.addProperty("money_sum", wallet.rechargeSum.toPlainString());
        bean.addProperty("no_use_ticket_count", unused);
        bean.addProperty("pro_ticket_money_sum", unusedSum.toPlainString());
        // ticket: one UserTicketBean per count of usable vouchers, with the goods they pay (the app
        // maps each goods id to the count of its entry); pro_ticket: per product whether any of its
        // goods can be paid (TicketTipsBean, code = pro_code)
        Map<Integer, JsonArray> byCount = new TreeMap<>();
        JsonArray products = new JsonArray();
        for (JsonElement g : mServer.content().getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            boolean any = false;
            for (JsonElement e : group.getAsJsonArray("goods_list")) {
                JsonObject goods = e.getAsJsonObject();
                int count = ticketsFor(user, goods.get("unit_price").getAsBigDecimal());
                if (count > 0) {
                    byCount.computeIfAbsent(count, c -> new JsonArray()).add(goods.get("goods_id"));
                    any = true;
                }
            }
            JsonObject tips = new JsonObject();
            tips.add("code", group.get("pro_code"));
            tips.addProperty("use_ticket", any);
            products.add(tips);
        }
        JsonArray tickets = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byCount.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("count", e.getKey());
            entry.add("goods_id", e.getValue());
            tickets.add(entry);
        }
        bean.add("ticket", tickets);
        bean.add("pro_ticket", products);
    }

    /** How many of the user's vouchers can pay a deposit. */
    int ticketsFor(User user, BigDecimal deposit) {
        int count = 0;
        for (Ticket ticket : wallet(user).tickets) {
            count += pays(ticket, deposit) ? 1 : 0;
        }
        return count;
    }

    /** Uses a voucher on a deposit: the smallest that pays it, of those the first to expire. */
    void useTicket(User user, BigDecimal deposit) throws Failure {
        Ticket chosen = null;
        for (Ticket ticket : wallet(user).tickets) {
            if (pays(ticket, deposit) && (chosen == null || ticket.sum.compareTo(chosen.sum) < 0
                    || ticket.sum.compareTo(chosen.sum) == 0 && ticket.endTime < chosen.endTime)) {
                chosen = ticket;
            }
        }
        if (chosen == null) {
            throw new Failure(BackendStandIn.REFUSED, "代金券不足");
        }
        chosen.used = true;
    }

    private static boolean pays(Ticket ticket, BigDecimal deposit) {
        return type(ticket) == 1 && ticket.sum.compareTo(deposit) >= 0;
    }

    private Wallet wallet(User user) {
        return mWallets.computeIfAbsent(user.userId, id -> new Wallet());
    }

    private JsonElement hosted(String key) {
        return mServer.hosted(mServer.content().get(key));
    }

    private String nextId(String prefix) {
        return prefix + System.currentTimeMillis() / 1000 + String.format("%04d", mNextId++);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // ---- content -------------------------------------------------------------------------------

    private JsonObject faq(Call call) throws Failure {
        JsonElement faq = mServer.content().getAsJsonObject("faq").get(call.str("type"));
        if (faq == null) {
            throw new Failure(BackendStandIn.REFUSED, "暂无内容");
        }
        return BackendStandIn.ok(faq);
    }

    private JsonObject payType(String code) throws Failure {
        for (JsonElement e : mServer.content().getAsJsonObject("recharge").getAsJsonArray("list")) {
            JsonObject payType = e.getAsJsonObject();
            if (payType.get("code").getAsString().equals(code) && payType.get("status").getAsInt() == 1) {
                return payType;
            }
        }
        throw new Failure(BackendStandIn.REFUSED, "该充值方式暂不可用");
    }

    private String bankName(String bankCode) throws Failure {
        for (JsonElement e : mServer.content().getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bank").getAsString().equals(bankCode)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new Failure(BackendStandIn.REFUSED, "请选择银行");
    }

    // ---- bank cards, identity and face check ---------------------------------------------------

    private JsonObject cardList(Call call) throws Failure {
        JsonObject card = wallet(mServer.user(call)).cards.get(call.str("channel_id"));
        if (card == null) {
            card = new JsonObject();
            card.addProperty("channel_type", call.str("channel_id"));
            card.addProperty("card_no", "");
            card.addProperty("status", 0);
        }
        return BackendStandIn.ok(card);
    }

    /** A UserBankCardBean from the card data of a call, checked as the bank would. */
    private JsonObject card(User user, Call call, String channel, String bankName) throws Failure {
        Wallet wallet = wallet(user);
        String name = call.str("card_user_name");
        String certNo = call.str("cert_no");
        if (name.isEmpty()) {
            throw new Failure(BackendStandIn.REFUSED, "请输入持卡人姓名");
        }
        if (!certNo.matches("\\d{17}[\\dXx]")) {
            throw new Failure(BackendStandIn.REFUSED, "请输入正确的身份证号");
        }
        if (!call.str("card_no").matches("\\d{12,19}")) {
            throw new Failure(BackendStandIn.REFUSED, "请输入正确的银行卡号");
        }
        if (!call.str("phone").matches("1\\d{10}")) {
            throw new Failure(BackendStandIn.REFUSED, "请输入正确的手机号");
        }
        if (!user.certNo.isEmpty() && (!user.certName.equals(name) || !user.certNo.equalsIgnoreCase(certNo))) {
            throw new Failure(BackendStandIn.REFUSED, "持卡人信息与实名信息不一致");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", nextId("C"));
        card.addProperty("user_id", user.userId);
        card.addProperty("channel_type", channel);
        card.addProperty("cert_no", certNo);
        card.addProperty("card_no", call.str("card_no"));
        card.addProperty("card_id", card.get("id").getAsString());
        card.addProperty("bank_name", bankName);
        card.addProperty("phone", call.str("phone"));
        card.addProperty("add_time", now());
        card.addProperty("status", 1);
        card.addProperty("card_user_name", name);
        return card;
    }

    /**
     * Alipay (channel 3) binds at once with the account in card_no; the withdrawal card (channel 2)
     * waits for bind_card_confirm with the SMS code sent to its phone; a recharge channel binds at once.
     */
    private JsonObject bindCard(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        String channel = call.str("channel_id");
        JsonObject card;
        if (CHANNEL_ALIPAY.equals(channel)) {
            if (call.str("card_no").isEmpty() || call.str("card_user_name").isEmpty()) {
                throw new Failure(BackendStandIn.REFUSED, "请确保信息填写完毕");
            }
            card = new JsonObject();
            card.addProperty("id", nextId("C"));
            card.addProperty("channel_type", channel);
            card.addProperty("card_no", call.str("card_no"));
            card.addProperty("card_id", card.get("id").getAsString());
            card.addProperty("bank_name", "支付宝");
            card.addProperty("add_time", now());
            card.addProperty("status", 1);
            card.addProperty("card_user_name", call.str("card_user_name"));
        } else {
            int type = CHANNEL_CARD.equals(channel) ? 0 : payType(channel).get("type").getAsInt();
            if (type != 0 && type != 4 && type != 5) {
                throw new Failure(BackendStandIn.REFUSED, "该渠道无需绑卡");
            }
            card = card(user, call, channel, bankName(call.str("bank_code")));
        }
        if (CHANNEL_CARD.equals(channel)) {
            wallet.pendingCard = card;
            wallet.pendingCode = mServer.sendSmsCode(call.str("phone"));
        } else {
            wallet.cards.put(channel, card);
        }
        JsonObject data = new JsonObject();
        data.add("bind_card_id", card.get("id"));
        return BackendStandIn.ok(data);
    }

    /** A face session issued to the user, as the face-check service hands it to the app. */
    private JsonObject faceSession(Call call) throws Failure {
        User user = mServer.user(call);
        String orderId = nextId("F");
        mFaceSessions.put(orderId, user.userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("version", "1.0.0");
        bean.addProperty("wbappid", "stand-in");
        bean.addProperty("nonce", orderId);
        bean.addProperty("wbappid_sign", "");
        bean.addProperty("license", "");
        bean.addProperty("nonce_ticket", "");
        bean.addProperty("order_id", orderId);
        bean.addProperty("user_id", user.userId);
        return BackendStandIn.ok(bean);
    }

    /** The face check passed when its result names a session this server issued to the user. */
    private void checkFace(User user, Call call) throws Failure {
        String order = call.str("order_no");
        if (order.isEmpty() || !user.userId.equals(mFaceSessions.get(order)) || !order.equals(call.str("check_rest"))) {
            throw new Failure(BackendStandIn.REFUSED, "请先完成人脸识别");
        }
        mFaceSessions.remove(order);
    }

    private JsonObject bindCardConfirm(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        JsonObject card = wallet.pendingCard;
        if (card == null || !card.get("id").getAsString().equals(call.str("bind_card_id"))) {
            throw new Failure(BackendStandIn.REFUSED, "请先获取验证码");
        }
        if (!call.str("sms_code").equals(wallet.pendingCode)) {
            throw new Failure(BackendStandIn.REFUSED, "验证码错误");
        }
        if (!card.get("card_user_name").getAsString().equals(call.str("card_user_name"))
                || !card.get("cert_no").getAsString().equals(call.str("cert_no"))) {
            throw new Failure(BackendStandIn.REFUSED, "持卡人信息与绑卡信息不一致");
        }
        checkFace(user, call);
        wallet.cards.put(CHANNEL_CARD, card);
        wallet.pendingCard = null;
        wallet.pendingCode = null;
        return BackendStandIn.ok(new JsonObject());
    }

    /** Opens the bank (deposit) account: name, ID and card checked with the face check; real name set. */
    private JsonObject bankVerify(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        JsonObject card = card(user, call, "", bankName(call.str("bank_code")));
        checkFace(user, call);
        // real-named now; the bank answers the application later (BackendStandIn.openBankAccount)
        user.authFlag = 1;
        user.certName = call.str("card_user_name");
        user.certNo = call.str("cert_no").toUpperCase(Locale.ROOT);
        user.bankFlag = 0;
        wallet.depositAccount = String.format("6236%015d", Long.parseLong(user.userId));
        wallet.depositFromAccount = call.str("card_no");
        JsonObject data = new JsonObject();
        data.add("bind_card_id", card.get("id"));
        return BackendStandIn.ok(data);
    }

    private JsonObject depositBank(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        if (user.bankFlag != 1) {
            throw new Failure(BackendStandIn.REFUSED, "请先开通银行存管账户");
        }
        JsonObject bank = mServer.content().getAsJsonObject("deposit_bank");
        JsonObject bean = new JsonObject();
        bean.addProperty("card_user_name", user.certName);
        bean.addProperty("from_account", wallet.depositFromAccount);
        bean.add("inter_bank_no", bank.get("inter_bank_no"));
        bean.add("account_place", bank.get("account_place"));
        bean.addProperty("to_account", wallet.depositAccount);
        return BackendStandIn.ok(bean);
    }

    /** Sends an SMS code for a purpose to the user's own mobile; the reply carries no code. */
    private JsonObject sendCode(User user, String purpose) throws Failure {
        Wallet wallet = wallet(user);
        if ("unbind".equals(purpose) && !wallet.cards.containsKey(CHANNEL_CARD)) {
            throw new Failure(BackendStandIn.REFUSED, "未绑定银行卡");
        }
        wallet.codes.put(purpose, mServer.sendSmsCode(user.mobile));
        return BackendStandIn.ok(new JsonObject());
    }

    /** Checks and uses up the SMS code sent for a purpose. */
    private static void useCode(Wallet wallet, String purpose, String code) throws Failure {
        if (code.isEmpty() || !code.equals(wallet.codes.get(purpose))) {
            throw new Failure(BackendStandIn.REFUSED, "验证码错误");
        }
        wallet.codes.remove(purpose);
    }

    /** The withdrawal card needs the unbind SMS code; other channels unbind at once. */
    private JsonObject unbindCard(Call call) throws Failure {
        Wallet wallet = wallet(mServer.user(call));
        String channel = call.str("channel_id");
        if (!wallet.cards.containsKey(channel)) {
            throw new Failure(BackendStandIn.REFUSED, "未绑定该账户");
        }
        if (CHANNEL_CARD.equals(channel)) {
            useCode(wallet, "unbind", call.str("sms_code"));
        }
        wallet.cards.remove(channel);
        return BackendStandIn.done();
    }

    // ---- recharge and withdrawal ---------------------------------------------------------------

    /** An amount of money: positive, at most 2 decimals. */
    private static BigDecimal amount(String text, String message) throws Failure {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2) {
                return amount.setScale(2, RoundingMode.UNNECESSARY);
            }
        } catch (NumberFormatException | ArithmeticException e) {
            // refused below
        }
        throw new Failure(BackendStandIn.REFUSED, message);
    }

    /**
     * Makes an unpaid recharge order. Type 2 pays on the payment page (url); type 1 pays by the SMS
     * code sent to the card's phone (user_saving_confirm); types 4 and 5 pay on the bank's page with
     * the card bound to the channel.
     */
    private JsonObject recharge(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        JsonObject payType = payType(call.str("code"));
        BigDecimal amount = amount(call.str("amount"), "请输入正确的充值金额");
        if (payType.get("need_verification").getAsInt() == 1 && user.bankFlag != 1) {
            throw new Failure("1001", "请先完成实名认证");
        }
        int type = payType.get("type").getAsInt();
        JsonObject card = null;
        if (type == 1) {
            card = card(user, call, call.str("code"), "");
        } else if (type == 4 || type == 5) {
            card = wallet.cards.get(call.str("code"));
            if (card == null) {
                throw new Failure(BackendStandIn.REFUSED, "请先绑定银行卡");
            }
        } else if (type != 2) {
            throw new Failure(BackendStandIn.REFUSED, "该充值方式暂不可用");
        }
        Recharge order = new Recharge(nextId("CZ"), user, payType, amount, card);
        mOrders.put(order.orderId, order);
        JsonObject bean = new JsonObject();
        bean.addProperty("order_id", order.orderId);
        if (type == 1) {
            order.smsCode = mServer.sendSmsCode(card.get("phone").getAsString());
            bean.addProperty("url", "");
        } else {
            bean.addProperty("url", mServer.url() + "pay/cashier?order_no=" + order.orderId);
        }
        return BackendStandIn.ok(bean);
    }

    /** The SMS step of a type 1 order: the order goes to the payment service; the card is bound. */
    private JsonObject rechargeConfirm(Call call) throws Failure {
        User user = mServer.user(call);
        Recharge order = mOrders.get(call.str("order_no"));
        if (order == null || order.user != user || order.smsCode == null || order.confirmed) {
            throw new Failure(BackendStandIn.REFUSED, "订单不存在");
        }
        if (!order.smsCode.equals(call.str("code"))) {
            throw new Failure(BackendStandIn.REFUSED, "验证码错误");
        }
        order.confirmed = true;
        wallet(user).cards.putIfAbsent(order.payType.get("code").getAsString(), order.card);
        return BackendStandIn.done();
    }

    /** Takes the amount from the balance at once; the withdrawal waits for review (status 0). */
    private JsonObject withdraw(Call call) throws Failure {
        User user = mServer.user(call);
        Wallet wallet = wallet(user);
        BigDecimal amount = amount(call.str("amount"), "请输入正确的提现金额");
        if (!wallet.cards.containsKey(call.str("channel_id"))) {
            throw new Failure(BackendStandIn.REFUSED, "请先绑定银行卡");
        }
        int min = mServer.content().getAsJsonObject("faq").getAsJsonObject("5").get("money").getAsInt();
        if (amount.compareTo(BigDecimal.valueOf(min)) < 0) {
            throw new Failure(BackendStandIn.REFUSED, "当前最小提现金额" + min + "元");
        }
        if (amount.compareTo(user.balance) > 0) {
            throw new Failure(BackendStandIn.REFUSED, "当前提现余额不足");
        }
        useCode(wallet, "withdraw", call.str("sms_code"));
        user.balance = user.balance.subtract(amount);
        JsonObject log = new JsonObject();
        log.addProperty("add_time", now());
        log.addProperty("add_time_unix", BackendStandIn.format("MM-dd HH:mm", System.currentTimeMillis()));
        log.addProperty("amount", amount.toPlainString());
        log.addProperty("msg", "");
        log.addProperty("status", 0);
        wallet.withdrawals.add(0, log);
        return BackendStandIn.done();
    }

    // ---- records and vouchers ------------------------------------------------------------------

    private static JsonObject page(List<JsonObject> items, Call call) {
        int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
        int count = call.str("page_count").isEmpty() ? 10 : Integer.parseInt(call.str("page_count"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(items.size(), page * count); i++) {
            list.add(items.get(i));
        }
        return BackendStandIn.list(list);
    }

    /** Paid recharges, newest first (type 3 is the recharge log, the only one the app asks for). */
    private JsonObject moneyLog(Call call) throws Failure {
        List<JsonObject> logs = new ArrayList<>();
        for (Recharge order : wallet(mServer.user(call)).paid) {
            JsonObject log = new JsonObject();
            log.addProperty("add_time", String.valueOf(order.paidTime / 1000));
            log.addProperty("income", order.amount.toPlainString());
            log.addProperty("msg", order.payType.get("title").getAsString());
            log.addProperty("status", 1);
            logs.add(log);
        }
        return page(logs, call);
    }

    private void giveFirstRechargeTicket(Wallet wallet, Recharge order) {
        JsonObject tier = null;
        for (JsonElement e : mServer.content().getAsJsonArray("first_recharge_tickets")) {
            if (order.amount.compareTo(e.getAsJsonObject().get("recharge_money").getAsBigDecimal()) >= 0) {
                tier = e.getAsJsonObject();
            }
        }
        if (tier != null) {
            long days = mServer.content().get("ticket_days").getAsLong();
            wallet.tickets.add(0, new Ticket(tier.get("sum").getAsBigDecimal(), tier.get("recharge_money").getAsString(),
                    order.paidTime, order.paidTime + days * DAY));
        }
    }

    /** A ticket the user gets elsewhere (the points shop, a novice order without a gain), usable for a number of days. */
    void giveTicket(User user, BigDecimal sum, long days) {
        long now = System.currentTimeMillis();
        wallet(user).tickets.add(0, new Ticket(sum, "0", now, now + days * DAY));
    }

    /** 1 usable, 2 used, 3 expired. */
    private static int type(Ticket ticket) {
        return ticket.used ? 2 : ticket.endTime < System.currentTimeMillis() ? 3 : 1;
    }

    private JsonObject tickets(Call call) throws Failure {
        List<JsonObject> items = new ArrayList<>();
        for (Ticket ticket : wallet(mServer.user(call)).tickets) {
            if (String.valueOf(type(ticket)).equals(call.str("type"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("type", type(ticket));
                bean.addProperty("sum", ticket.sum);
                bean.addProperty("recharge_money", ticket.rechargeMoney);
                bean.addProperty("add_date", BackendStandIn.format("yyyy-MM-dd", ticket.addTime));
                bean.addProperty("end_date", BackendStandIn.format("yyyy-MM-dd", ticket.endTime));
                items.add(bean);
            }
        }
        return page(items, call);
    }
}

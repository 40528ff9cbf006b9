/*
 * Stand-in for the app's backend (hosts H and K of reading/endpoints.md): one HTTP server on
 * 127.0.0.1 with its state in memory. It takes the JSON envelope the app posts and answers in the
 * app's wire format, {"ret":"0","response":{"data":...}} or, on failure,
 * {"ret":"1","response":{"data":{"status_code":"..."},"message":"..."}}. Content comes from
 * content.json beside this class; prices and K-lines from Market. Web pages the app opens (GET) are
 * plain HTML (handlePage). It also stands in for the name service of CommonCache and the report
 * service of ReportSender (last section).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendStandIn {

    /** status_code of a logged-in call without a logged-in session; the app then logs out. */
    static final String NOT_LOGGED_IN = "401";
    /** status_code of a request the rules refuse (wrong code, password, ...). */
    static final String REFUSED = "1";

    /** One request: the envelope the app posted. */
    static final class Call {
        final JsonObject envelope;
        final JsonObject data;

        Call(JsonObject envelope) {
            this.envelope = envelope;
            this.data = envelope.has("data") && envelope.get("data").isJsonObject()
                    ? envelope.getAsJsonObject("data") : new JsonObject();
        }

        /** A key of data as text ("" when absent or null), numbers included. */
        String str(String key) {
            return text(data, key);
        }

        String token() {
            return text(envelope, "token");
        }

        String userId() {
            return text(envelope, "user_id");
        }
    }

    /** A key of an object as text ("" when absent or null), numbers included. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A time (epoch ms) in a date pattern. */
    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Answers one path: returns the reply's response object, or throws Failure. */
    interface Handler {
        JsonObject handle(Call call) throws Failure;
    }

    static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        final String userId;
        final String mobile;
        String password;
        String nickname;
        BigDecimal balance = new BigDecimal("0.00");
        int integral;
        int experience;
        /** Registered through the app and the novice order not yet placed: first_pay "1" with content's novice_goods. */
        boolean novice;
        final long regTime = System.currentTimeMillis() / 1000;
        /** Path of the chosen avatar; null for the default one. */
        String header;
        /** Real-name state: auth_flag 1 once the ID card is confirmed; bank_flag as CertificateModule reads it. */
        int authFlag;
        int bankFlag;
        String certName = "";
        String certNo = "";
        /** UserMessageBean objects, oldest first; send_type 0 while unread. */
        final List<JsonObject> messages = new ArrayList<>();
        /** Every change of integral and of experience: {month, remark, integral_num, add_time, time}, oldest first. */
        final List<JsonObject> integralLog = new ArrayList<>();
        final List<JsonObject> experienceLog = new ArrayList<>();

        User(String userId, String mobile, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.password = password;
            this.nickname = "用户" + mobile.substring(mobile.length() - 4);
        }

        /** Earns (amount > 0) or spends integral, with a line in the points log. */
        void addIntegral(int amount, String remark, long millis) {
            integral += amount;
            integralLog.add(change(amount, remark, millis));
        }

        void addExperience(int amount, String remark, long millis) {
            experience += amount;
            experienceLog.add(change(amount, remark, millis));
        }

        private static JsonObject change(int amount, String remark, long millis) {
            JsonObject line = new JsonObject();
            line.addProperty("month", format("yyyy-MM", millis));
            line.addProperty("remark", remark);
            line.addProperty("integral_num", String.valueOf(amount));
            line.addProperty("add_time", format("yyyy-MM-dd HH:mm", millis));
            line.addProperty("time", millis);
            return line;
        }
    }

    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final JsonObject mContent;
    private final Market mMarket;
    private final MallEndpoints mMall;
    private final Random mRandom = new Random();
    /** token → user_id; "0" for an anonymous token. */
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, User> mUsersByMobile = new HashMap<>();
    private final Map<String, User> mUsersById = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final MoneyEndpoints mMoney;
    private int mNextUserId = 100001;
    /** How far tests have moved the stand-in's clock on (ms). */
    private long mClockOffset;
    private final TradeEndpoints mTrade;
    private HttpServer mServer;
    private PricePush mPricePush;
    private ExecutorService mExecutor;

    public BackendStandIn() {
        try (Reader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)) {
            mContent = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("content.json", e);
        }
        mMarket = new Market(mContent);

        mHandlers.put("oauth/access_token", this::accessToken);
        mHandlers.put("index/app_list", call -> list(mContent.getAsJsonArray("apps")));
        mHandlers.put("index/static_html", this::images);
        mHandlers.put("goods/goods_all_now", this::groups);
        mHandlers.put("goods/k_map", this::kMap);
        mHandlers.put("user/sys_reg_code", this::registerCode);
        mHandlers.put("user/sys_user_reg", this::register);
        mHandlers.put("user/sys_login", this::login);
        mHandlers.put("user/get_account", call -> ok(account(user(call))));
        mMoney = new MoneyEndpoints(this);
        mMall = new MallEndpoints(this);
        new AccountEndpoints(this);
        mTrade = new TradeEndpoints(this);
        new FxFeed(this, mMarket);

        mPlainHandlers.put("v1/lookup", this::lookup);
        mPlainHandlers.put("v1/report/records", this::reportRecords);
        mPlainHandlers.put("v1/report/log", this::reportLog);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendStandIn().start().url());
    }

    public BackendStandIn start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::exchange);
        mServer.start();
        mPricePush = new PricePush(() -> {
            synchronized (this) {
                return mMarket.prices(now()).toString();
            }
        });
        return this;
    }

    /** Base URL for the app's hosts, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** Address of the price push for the app's price feed client, e.g. "127.0.0.1:40124". */
    public String pricesAddress() {
        return mPricePush.address();
    }

    /** Stops (true) or resumes the price push (tests only); returns whether it was held. */
    public boolean holdPrices(boolean hold) {
        boolean held = mPricePush.mHeld;
        mPricePush.mHeld = hold;
        return held;
    }

    public void stop() {
        mPricePush.stop();
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last SMS code sent to a mobile number, or null. */
    public synchronized String smsCode(String mobile) {
        return mSmsCodes.get(mobile);
    }

    /** Registers a user as user/sys_user_reg does, the novice order already behind them (see User.novice); returns the user_id. */
    public synchronized String addUser(String mobile, String password) {
        User user = new User(String.valueOf(mNextUserId++), mobile, password);
        mUsersByMobile.put(mobile, user);
        mUsersById.put(user.userId, user);
        return user.userId;
    }

    public synchronized boolean hasUser(String mobile) {
        return mUsersByMobile.containsKey(mobile);
    }

    /** Ends every session of a user, as when the login expires. */
    public synchronized void expireSessions(String mobile) {
        User user = mUsersByMobile.get(mobile);
        if (user != null) {
            mSessions.values().removeIf(userId -> userId.equals(user.userId));
        }
    }

    /** The payment service reports a recharge order paid (tests only): balance and money log change. */
    public synchronized void markPaid(String orderId) {
        mMoney.markPaid(orderId);
    }

    /** The bank answers a user's bank-account application: the account is open (tests only). */
    public synchronized void openBankAccount(String mobile) {
        mUsersByMobile.get(mobile).bankFlag = 1;
    }

    MoneyEndpoints money() {
        return mMoney;
    }

    /** The mall's part: addresses, retail and pickup orders, their tickets. */
    public MallEndpoints mall() {
        return mMall;
    }

    /** Credits a user's balance, as a paid recharge does; only tests call it. */
    public synchronized void addBalance(String mobile, String amount) {
        User user = mUsersByMobile.get(mobile);
        user.balance = user.balance.add(new BigDecimal(amount));
    }

    /** A user's balance, as the stand-in holds it. */
    public synchronized BigDecimal balance(String mobile) {
        return mUsersByMobile.get(mobile).balance;
    }

    User userByMobile(String mobile) {
        return mUsersByMobile.get(mobile);
    }

    /** Deletes a cancelled account and its sessions; the mobile may register again. */
    void removeUser(User user) {
        mUsersByMobile.remove(user.mobile);
        mUsersById.remove(user.userId);
        mSessions.values().removeIf(userId -> userId.equals(user.userId));
    }

    /** Sends a new SMS code to a mobile number (printed here, read back by smsCode). */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks an SMS code sent to a mobile number and uses it up. */
    void useSmsCode(String mobile, String code) throws Failure {
        if (code.isEmpty() || !code.equals(mSmsCodes.get(mobile))) {
            throw new Failure(REFUSED, "验证码错误");
        }
        mSmsCodes.remove(mobile);
    }

    /** Moves the stand-in's clock on, as if that much time passed (negative: back); only tests call it. */
    public synchronized void passTime(long millis) {
        mClockOffset += millis;
    }

    /** The stand-in's time (epoch ms). */
    long now() {
        return System.currentTimeMillis() + mClockOffset;
    }

    /** The user of a user id, or null. */
    User userById(String userId) {
        return mUsersById.get(userId);
    }

    /** The stand-in's price of a product at a time (epoch ms). */
    public double price(String proCode, long millis) {
        return mMarket.price(proCode, millis);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (mPlainHandlers.containsKey(path)) {
            answerPlain(exchange, mPlainHandlers.get(path));
            return;
        }
        if (path.startsWith("img/") && "GET".equals(exchange.getRequestMethod())) {
            sendImage(exchange, path);
            return;
        }
        if (mPages.containsKey(path) && "GET".equals(exchange.getRequestMethod())) {
            String html;
            synchronized (this) {
                html = mPages.get(path).handle(exchange.getRequestURI().getQuery());
            }
            if (html != null) {
                send(exchange, 200, "text/html; charset=utf-8", html);
                return;
            }
        }
        Handler handler = mHandlers.get(path);
        if (!"POST".equals(exchange.getRequestMethod()) || handler == null) {
            System.out.println("[backend] no answer for " + exchange.getRequestMethod() + " /" + path);
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        JsonObject reply;
        try {
            JsonElement body = JsonParser.parseString(read(exchange.getRequestBody()));
            if (!body.isJsonObject()) {
                throw new Failure(REFUSED, "请求格式错误");
            }
            if (handler == null) {
                throw new Failure("404", "接口不存在");
            }
            JsonObject response;
            synchronized (this) {
                response = handler.handle(new Call(body.getAsJsonObject()));
            }
            reply = new JsonObject();
            reply.addProperty("ret", "0");
            reply.add("response", response);
        } catch (Failure f) {
            reply = fail(f.code, f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(REFUSED, "请求格式错误");
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The images content names: one plain placeholder each, a solid block in a colour of its own. */
    private static void sendImage(HttpExchange exchange, String path) throws IOException {
        BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // ---- replies -------------------------------------------------------------------------------

    /** response of an object call: {"data": data}. */
    static JsonObject ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    /** response of a list call: {"data": {"list": [...]}}. */
    static JsonObject list(JsonArray items) {
        JsonObject data = new JsonObject();
        data.add("list", items);
        return ok(data);
    }

    /** response of a call whose reply carries nothing. */
    static JsonObject done() {
        return new JsonObject();
    }

    static JsonObject fail(String code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("status_code", code);
        JsonObject response = new JsonObject();
        response.add("data", data);
        response.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", "1");
        reply.add("response", response);
        return reply;
    }

    /** Registers the handler of a path; the endpoint classes of each part of the app call it. */
    void handle(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    /** A web page the app opens: its HTML for the (decoded) query, or null when there is no such page. */
    interface PageHandler {
        String handle(String query);
    }

    private final Map<String, PageHandler> mPages = new HashMap<>();

    /** Registers the web page of a path (GET); a page that answers null is not found. */
    void handlePage(String path, PageHandler handler) {
        mPages.put(path, handler);
    }

    /** A parameter of a (decoded) query; "" when absent. */
    static String param(String query, String key) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    /** A plain HTML page: the title as its heading, then one paragraph a line of text (empty ones left out). */
    static String html(String title, String... lines) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
                + "</title></head><body><h2>" + escape(title) + "</h2>");
        for (String line : lines) {
            for (String paragraph : line.split("\n")) {
                if (!paragraph.isEmpty()) {
                    page.append("<p>").append(escape(paragraph)).append("</p>");
                }
            }
        }
        return page.append("</body></html>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Registers the handler of a path that a library or feed reaches outside the app's envelope. */
    void handlePlain(String path, PlainHandler handler) {
        mPlainHandlers.put(path, handler);
    }

    /** Answers a path for a call's session, as if the app had posted it: for a part that leans on another's data. */
    JsonObject answer(String path, Call call) throws Failure {
        Handler handler = mHandlers.get(path);
        if (handler == null) {
            throw new Failure("404", "接口不存在");
        }
        return handler.handle(call);
    }

    JsonObject content() {
        return mContent;
    }

    Market market() {
        return mMarket;
    }

    /** The user of a logged-in call; a token that is not that user's session fails with 401. */
    User user(Call call) throws Failure {
        User user = mUsersById.get(mSessions.get(call.token()));
        if (user == null || !user.userId.equals(call.userId())) {
            throw new Failure(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** A copy of content in which every string starting with / has this server's URL in front. */
    JsonElement hosted(JsonElement content) {
        if (content.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : content.getAsJsonObject().entrySet()) {
                copy.add(e.getKey(), hosted(e.getValue()));
            }
            return copy;
        } else if (content.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : content.getAsJsonArray()) {
                copy.add(hosted(e));
            }
            return copy;
        } else if (content.isJsonPrimitive() && content.getAsJsonPrimitive().isString()
                && content.getAsString().startsWith("/")) {
            return new JsonPrimitive(url() + content.getAsString().substring(1));
        }
        return content;
    }

    // ---- handlers ------------------------------------------------------------------------------

    private JsonObject accessToken(Call call) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, "0");
        JsonObject response = new JsonObject();
        response.addProperty("token", token);
        return response;
    }

    private JsonObject images(Call call) {
        JsonElement images = mContent.getAsJsonObject("images").get(call.str("type"));
        return list(images == null ? new JsonArray() : hosted(images).getAsJsonArray());
    }

    private JsonObject groups(Call call) {
        Set<String> apps = new HashSet<>();
        for (JsonElement app : mContent.getAsJsonArray("apps")) {
            apps.add(app.getAsJsonObject().get("app_id").getAsString());
        }
        String appId = call.str("app_id").isEmpty() ? text(call.envelope, "app_id") : call.str("app_id");
        return list(hosted(mMarket.groups(appId, apps, now())).getAsJsonArray());
    }

    private JsonObject kMap(Call call) throws Failure {
        String proCode = call.str("pro_code");
        if (!mMarket.has(proCode)) {
            throw new Failure(REFUSED, "商品不存在");
        }
        int type = Integer.parseInt(call.str("type"));
        int page = call.str("page").isEmpty() ? 1 : Integer.parseInt(call.str("page"));
        return ok(mMarket.kLines(proCode, type, page, now()));
    }

    private JsonObject registerCode(Call call) throws Failure {
        String mobile = mobile(call);
        if (mUsersByMobile.containsKey(mobile)) {
            throw new Failure(REFUSED, "该手机号已注册");
        }
        sendSmsCode(mobile);
        return done();
    }

    private JsonObject register(Call call) throws Failure {
        String mobile = mobile(call);
        String password = call.str("trade_password");
        if (mUsersByMobile.containsKey(mobile)) {
            throw new Failure(REFUSED, "该手机号已注册");
        }
        if (password.length() < 6) {
            throw new Failure(REFUSED, "请输入6位以上密码");
        }
        useSmsCode(mobile, call.str("code"));
        addUser(mobile, password);
        mUsersByMobile.get(mobile).novice = true;
        return ok(userInfo(mUsersByMobile.get(mobile)));
    }

    private JsonObject login(Call call) throws Failure {
        User user = mUsersByMobile.get(mobile(call));
        if (user == null) {
            throw new Failure(REFUSED, "该手机号未注册");
        }
        if (!user.password.equals(call.str("password"))) {
            throw new Failure(REFUSED, "密码错误");
        }
        return ok(userInfo(user));
    }

    private static String mobile(Call call) throws Failure {
        String mobile = call.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure(REFUSED, "请输入正确的手机号");
        }
        return mobile;
    }

    /** A UserInfoBean with a new session token for the user. */
    private JsonObject userInfo(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, user.userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", user.userId);
        bean.addProperty("token", token);
        bean.addProperty("mobile", user.mobile);
        bean.addProperty("nickname", user.nickname);
        bean.addProperty("first_pay", user.novice ? "1" : "0");
        bean.add("messages", new JsonArray());
        return bean;
    }

    /** The user's AccountBean: balances as strings, level from the experience, money and voucher fields from MoneyEndpoints. */
    private JsonObject account(User user) {
        int openOrders = mTrade.openCount(user);
        String balance = user.balance.setScale(2).toPlainString();
        JsonObject bean = new JsonObject();
        bean.addProperty("mobile", user.mobile);
        bean.addProperty("header", hosted(user.header == null ? mContent.get("default_header") : new JsonPrimitive(user.header)).getAsString());
        bean.addProperty("available_balance", balance);
        bean.addProperty("can_withdraw_balance", balance);
        bean.addProperty("integral", user.integral);
        bean.addProperty("experience", user.experience);
        for (JsonElement e : mContent.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (user.experience >= level.get("min").getAsInt()) {
                bean.add("level", level.get("level"));
                bean.add("level_min", level.get("min"));
                bean.add("level_max", level.get("max"));
            }
        }
        bean.addProperty("reg_time", String.valueOf(user.regTime));
        bean.addProperty("first_pay", user.novice ? "1" : "0");
        bean.add("first_pay_goods", user.novice ? mContent.getAsJsonArray("novice_goods") : new JsonArray());
        bean.addProperty("order_up_count", openOrders);
        int unread = 0;
        for (JsonObject message : user.messages) {
            unread += message.get("send_type").getAsInt() == 0 ? 1 : 0;
        }
        bean.addProperty("msg_count", unread);
        bean.addProperty("auth_flag", user.authFlag);
        bean.addProperty("bank_flag", user.bankFlag);
        bean.addProperty("cert_name", user.certName);
        bean.addProperty("cert_no", user.certNo);
        bean.addProperty("discount", 0);
        bean.addProperty("empty_password", false);
        bean.addProperty("is_great_people", false);
        mMoney.account(user, bean);
        return bean;
    }

    // ---- library pieces: CommonCache's name service and ReportSender's report service ----------
    // They post outside the app's envelope: the query and body as sent, the reply object as is.

    interface PlainHandler {
        JsonElement handle(String query, String body);
    }

    private final Map<String, PlainHandler> mPlainHandlers = new HashMap<>();
    /** Queries of the lookups received, e.g. "appId=a1&fst=x.example,y.example". */
    private final List<String> mLookups = new ArrayList<>();
    private final List<List<String>> mReportBatches = new ArrayList<>();
    private final List<String> mReportLogs = new ArrayList<>();

    public synchronized List<String> lookups() {
        return new ArrayList<>(mLookups);
    }

    /** Each batch of records ReportSender sent, in order. */
    public synchronized List<List<String>> reportBatches() {
        return new ArrayList<>(mReportBatches);
    }

    public synchronized List<String> reportLogs() {
        return new ArrayList<>(mReportLogs);
    }

    private void answerPlain(HttpExchange exchange, PlainHandler handler) throws IOException {
        String body = read(exchange.getRequestBody());
        JsonElement reply;
        synchronized (this) {
            reply = handler.handle(exchange.getRequestURI().getQuery(), body);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString());
    }

    /**
     * POST v1/lookup?appId=..&fst=d1,d2: the name servers of the app's domains, one per domain
     * ("ns-" + appId + "." + domain), comma-joined in "nss"; no "nss" without a domain.
     */
    private JsonObject lookup(String query, String body) {
        mLookups.add(query);
        String appId = "";
        String fst = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appId=")) {
                appId = pair.substring("appId=".length());
            } else if (pair.startsWith("fst=")) {
                fst = pair.substring("fst=".length());
            }
        }
        List<String> nss = new ArrayList<>();
        for (String domain : fst.split(",")) {
            if (!domain.isEmpty()) {
                nss.add("ns-" + appId + "." + domain);
            }
        }
        JsonObject reply = new JsonObject();
        if (!nss.isEmpty()) {
            reply.addProperty("nss", String.join(",", nss));
        }
        return reply;
    }

    /** POST v1/report/records: a JSON array of record texts, kept as one batch. */
    private JsonObject reportRecords(String query, String body) {
        List<String> batch = new ArrayList<>();
        for (JsonElement record : JsonParser.parseString(body).getAsJsonArray()) {
            batch.add(record.getAsString());
        }
        mReportBatches.add(batch);
        return received();
    }

    /** POST v1/report/log: one log line as plain text. */
    private JsonObject reportLog(String query, String body) {
        mReportLogs.add(body);
        return received();
    }

    private static JsonObject received() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 0);
        return reply;
    }
}

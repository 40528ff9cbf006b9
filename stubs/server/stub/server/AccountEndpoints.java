/*
 * Stand-in for the backend's account and points calls (part of host H of reading/endpoints.md):
 * password reset, password, nickname and avatar changes, messages, version check, account
 * cancellation, real-name certification (the ID-card reading and the face check are identity
 * services that are not rebuilt: plain stand-ins below), and the points jobs: tasks and treasure
 * boxes, gift tasks (content.json's gift_tasks: goods sent to an address of the user's), monthly
 * sign-in, the points shop (points -> tickets), points and experience logs, the guess game and the
 * red-box rain. Points move on BackendStandIn.User (integral, experience) with a
 * line in the user's log. Time is the stand-in's clock (BackendStandIn.now).
 */
package stub.server;

import static stub.server.BackendStandIn.REFUSED;
import static stub.server.BackendStandIn.done;
import static stub.server.BackendStandIn.format;
import static stub.server.BackendStandIn.list;
import static stub.server.BackendStandIn.ok;
import static stub.server.BackendStandIn.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import stub.server.BackendStandIn.Call;
import stub.server.BackendStandIn.Failure;
import stub.server.BackendStandIn.User;

public class AccountEndpoints {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /** The latest release the version check reports. */
    private static final String LATEST_VERSION = "1.0.0";
    /** New-user tasks last 10 days from registration. */
    private static final long NEW_USER_DAYS = 10;
    /** Guesses a user may place a day, and the time until a guess is settled. */
    private static final int GUESS_CHANCES = 5;
    private static final long GUESS_ROUND = 15 * MINUTE;
    /** Red-box rain: the hours its rounds start, each running RED_BOX_RUN. */
    private static final int[] RED_BOX_HOURS = {10, 12, 14, 16, 20};
    private static final long RED_BOX_RUN = 30 * MINUTE;

    /** A task of the task centre: id, name, link, integral reward, target count. */
    private static final class Task {
        final String id;
        final String name;
        final String link;
        final int integral;
        final int target;

        Task(String id, String name, String link, int integral, int target) {
            this.id = id;
            this.name = name;
            this.link = link;
            this.integral = integral;
            this.target = target;
        }
    }

    /** New-user tasks; all done (within 10 days of registering) opens the new-user box. */
    private static final Task[] NEW_TASKS = {
            new Task("n_question", "完成新手问答", "app://toQuestion", 0, 1),
            new Task("n_nickname", "修改个人昵称", "app://toUser", 0, 1),
            new Task("n_guess", "首次参与猜涨跌", "app://toGuess", 0, 1),
    };
    private static final Task[] DAY_TASKS = {
            new Task("d_sign", "每日签到", "app://toTasks", 10, 1),
            new Task("d_guess", "参与1次猜涨跌", "app://toGuess", 20, 1),
            new Task("d_redbox", "抢1次红包雨", "app://toRedboxNew", 20, 1),
    };
    private static final Task[] WEEK_TASKS = {
            new Task("w_sign", "本周签到3天", "app://toTasks", 50, 3),
            new Task("w_guess", "本周猜涨跌5次", "app://toGuess", 100, 5),
    };
    /** The points shop: ticket money (yuan) and the integral it costs. */
    private static final int[][] TICKETS = {{1, 100}, {5, 500}, {10, 1000}};
    private static final String[] AVATARS = {"/img/header_1.png", "/img/header_2.png", "/img/header_3.png",
            "/img/header_4.png", "/img/header_5.png", "/img/header_6.png"};

    /** Per-user state of this part, keyed by user id. */
    private static final class State {
        final Set<String> signDays = new HashSet<>();
        /** Claimed tasks and opened boxes, as id@period. */
        final Set<String> claimed = new HashSet<>();
        final Set<String> newTasksDone = new HashSet<>();
        boolean newUserBoxOpened;
        /** card_id of the red-box rounds grabbed. */
        final Set<Integer> redBoxes = new HashSet<>();
        /** The pending ID-card reading: request_id → cert_no. */
        final Map<String, String> idCardReads = new HashMap<>();
    }

    private static final class Guess {
        final User user;
        final String proCode;
        final String goodsName;
        final int tradeType;
        final int stake;
        final int cardType;
        final double buildPrice;
        final long buildTime;
        boolean settled;
        boolean won;
        double openPrice;
        int openIntegral;

        Guess(User user, String proCode, String goodsName, int tradeType, int stake, int cardType, double buildPrice, long buildTime) {
            this.user = user;
            this.proCode = proCode;
            this.goodsName = goodsName;
            this.tradeType = tradeType;
            this.stake = stake;
            this.cardType = cardType;
            this.buildPrice = buildPrice;
            this.buildTime = buildTime;
        }

        int cost() {
            return cardType == 3 ? 0 : stake;
        }
    }

    private final BackendStandIn mServer;
    private final Random mRandom = new Random();
    private final Map<String, State> mStates = new HashMap<>();
    private final List<Guess> mGuesses = new ArrayList<>();
    /** RedBoxProfitBean of every grab, oldest first. */
    private final List<JsonObject> mRedBoxWins = new ArrayList<>();
    private int mNextMessageId = 1;

    AccountEndpoints(BackendStandIn server) {
        mServer = server;
        server.handle("user/sys_reset_password_code", this::resetCode);
        server.handle("user/sys_reset_password", this::resetPassword);
        server.handle("oauth/version", this::version);
        server.handle("user/edit_password", this::editPassword);
        server.handle("user/edit_user_nickname", this::editNickname);
        server.handle("user/avatar_list", this::avatars);
        server.handle("user/edit_user_avatar", this::editAvatar);
        server.handle("user/msg_list", this::messages);
        server.handle("user/msg_edit", this::readMessages);
        server.handle("user/logoff", this::logOff);
        server.handle("user/upload_cert_ocr", this::readIdCard);
        server.handle("user/upload_cert_confirm", this::confirmIdCard);

        server.handle("user/tasks_list_new", this::tasks);
        server.handle("user/tasks_list_stat", this::tasks);
        server.handle("user/tasks_post_new", this::claimTask);
        server.handle("user/new_tasks_post", this::reportNewTask);
        server.handle("user/k_index_open", this::openNewUserBox);
        server.handle("user/sign_click_list", this::signList);
        server.handle("user/sign_click_post", this::sign);
        server.handle("user/integral_ticket_list", call -> list(ticketList()));
        server.handle("user/integral_ticket", this::exchangeTicket);
        server.handle("user/integral_log", this::integralLog);
        server.handle("user/exchange_log", this::experienceLog);
        server.handle("user/guess_num", this::guessNumber);
        server.handle("user/guess_post", this::guessPost);
        server.handle("user/guess_log", this::guessLog);
        server.handle("user/guess_card_list", call -> {
            mServer.user(call);
            // Guess cards come with orders of the day (see the card dialog); none is held here.
            return list(new JsonArray());
        });
        server.handle("user/guess_top", this::guessTop);
        server.handle("user/guess_profit", this::guessProfit);
        server.handle("user/redbox_num", this::redBoxRounds);
        server.handle("user/redbox_post_new", this::grabRedBox);
        server.handle("user/redbox_profit", this::redBoxWins);
    }

    private State state(User user) {
        State state = mStates.get(user.userId);
        if (state == null) {
            state = new State();
            mStates.put(user.userId, state);
        }
        return state;
    }

    private static String day(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** The Monday of the week of a time, which names the week. */
    private static String week(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return day(calendar.getTimeInMillis());
    }

    private static int page(Call call, String key, int defaultValue) {
        String value = call.str(key);
        return value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    /** One page (from 1) of items, newest first. */
    private static <T> List<T> newestPage(List<T> items, int page, int pageCount) {
        List<T> out = new ArrayList<>();
        for (int i = items.size() - 1 - (page - 1) * pageCount; i >= 0 && out.size() < pageCount; i--) {
            out.add(items.get(i));
        }
        return out;
    }

    private void message(User user, String content, String link) {
        JsonObject message = new JsonObject();
        message.addProperty("id", String.valueOf(mNextMessageId++));
        message.addProperty("user_id", user.userId);
        message.addProperty("send_type", 0);
        message.addProperty("link", link);
        message.addProperty("msg_id", "");
        message.addProperty("content", content);
        message.addProperty("add_time", mServer.now() / 1000);
        user.messages.add(message);
    }

    // ---- account -------------------------------------------------------------------------------

    private User registered(Call call) throws Failure {
        User user = mServer.userByMobile(call.str("mobile"));
        if (user == null) {
            throw new Failure(REFUSED, "该手机号未注册");
        }
        return user;
    }

    private JsonObject resetCode(Call call) throws Failure {
        mServer.sendSmsCode(registered(call).mobile);
        return done();
    }

    private JsonObject resetPassword(Call call) throws Failure {
        User user = registered(call);
        String password = call.str("password");
        if (password.length() < 6) {
            throw new Failure(REFUSED, "请输入6位以上密码");
        }
        mServer.useSmsCode(user.mobile, call.str("code"));
        user.password = password;
        return done();
    }

    private JsonObject version(Call call) {
        JsonObject bean = new JsonObject();
        bean.addProperty("version", LATEST_VERSION);
        bean.addProperty("url", mServer.url() + "download/dinggou-" + LATEST_VERSION + ".apk");
        bean.addProperty("content", "修复已知问题，提升稳定性");
        bean.addProperty("is_update", "0");
        return ok(bean);
    }

    private JsonObject editPassword(Call call) throws Failure {
        User user = mServer.user(call);
        String password = call.str("password");
        if (!user.password.equals(call.str("old_password"))) {
            throw new Failure(REFUSED, "旧密码错误");
        }
        if (password.length() < 6) {
            throw new Failure(REFUSED, "请输入6位以上密码");
        }
        user.password = password;
        message(user, "您的登录密码已修改，如非本人操作请联系客服", "");
        return done();
    }

    private JsonObject editNickname(Call call) throws Failure {
        User user = mServer.user(call);
        String nickname = call.str("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 12) {
            throw new Failure(REFUSED, "昵称为1-12个字");
        }
        user.nickname = nickname;
        state(user).newTasksDone.add("n_nickname");
        return done();
    }

    private JsonObject avatars(Call call) throws Failure {
        mServer.user(call);
        JsonArray items = new JsonArray();
        for (int i = 0; i < AVATARS.length; i++) {
            JsonObject bean = new JsonObject();
            bean.addProperty("value", String.valueOf(i + 1));
            bean.addProperty("avatar", mServer.url() + AVATARS[i].substring(1));
            items.add(bean);
        }
        return list(items);
    }

    private JsonObject editAvatar(Call call) throws Failure {
        User user = mServer.user(call);
        int index = call.str("header_id").matches("\\d+") ? Integer.parseInt(call.str("header_id")) : 0;
        if (index < 1 || index > AVATARS.length) {
            throw new Failure(REFUSED, "头像不存在");
        }
        user.header = AVATARS[index - 1];
        return done();
    }

    private JsonObject messages(Call call) throws Failure {
        User user = mServer.user(call);
        JsonArray items = new JsonArray();
        for (JsonObject message : newestPage(user.messages, page(call, "page", 1), 10)) {
            items.add(message);
        }
        return list(items);
    }

    /** Marks the messages whose ids (comma-joined) are given as read. */
    private JsonObject readMessages(Call call) throws Failure {
        User user = mServer.user(call);
        Set<String> ids = new HashSet<>();
        for (String id : call.str("id").split(",")) {
            ids.add(id.trim());
        }
        for (JsonObject message : user.messages) {
            if (ids.contains(message.get("id").getAsString())) {
                message.addProperty("send_type", 2);
            }
        }
        return done();
    }

    private JsonObject logOff(Call call) throws Failure {
        User user = mServer.user(call);
        mServer.removeUser(user);
        mStates.remove(user.userId);
        return done();
    }

    /**
     * Plain stand-in for the ID-card reading service (not rebuilt): it reads no picture, it takes
     * both sides as given and answers with a card number of its own for the user and no name, which
     * the user then types in the confirm sheet.
     */
    private JsonObject readIdCard(Call call) throws Failure {
        User user = mServer.user(call);
        if (call.str("front").isEmpty() || call.str("back").isEmpty()) {
            throw new Failure(REFUSED, "请上传身份证正反面照片");
        }
        String requestId = UUID.randomUUID().toString().replace("-", "");
        String certNo = String.format("11010119900101%04d", Integer.parseInt(user.userId) % 10000);
        state(user).idCardReads.put(requestId, certNo);
        JsonObject bean = new JsonObject();
        bean.addProperty("user_id", user.userId);
        bean.addProperty("request_id", requestId);
        bean.addProperty("status", "1");
        bean.addProperty("cert_no", certNo);
        bean.addProperty("gender", "");
        bean.addProperty("birth", "1990-01-01");
        bean.addProperty("nation", "");
        bean.addProperty("name", "");
        return ok(bean);
    }

    /** The user's name for a card read before: the account is real-named, its bank account not yet opened. */
    private JsonObject confirmIdCard(Call call) throws Failure {
        User user = mServer.user(call);
        String certNo = state(user).idCardReads.remove(call.str("request_id"));
        if (certNo == null) {
            throw new Failure(REFUSED, "请先上传身份证件信息");
        }
        if (call.str("name").trim().isEmpty()) {
            throw new Failure(REFUSED, "姓名不能为空");
        }
        user.authFlag = 1;
        user.bankFlag = 2;
        user.certName = call.str("name").trim();
        user.certNo = certNo;
        message(user, "您已完成实名认证，请继续完成银行开户", "");
        return done();
    }

    // ---- tasks and boxes -----------------------------------------------------------------------

    /** The logged-in user of a call, or null for a call without a session (the task list is open to guests). */
    private User userOrGuest(Call call) {
        try {
            return mServer.user(call);
        } catch (Failure f) {
            return null;
        }
    }

    private boolean newUserExpired(User user) {
        return mServer.now() >= (user.regTime + NEW_USER_DAYS * 86400) * 1000;
    }

    private boolean signedToday(User user) {
        return state(user).signDays.contains(day(mServer.now()));
    }

    /** How far a user is with a day or week task in its current period. */
    private int progress(User user, String taskId) {
        State state = state(user);
        String today = day(mServer.now());
        String week = week(mServer.now());
        int count = 0;
        switch (taskId) {
            case "d_sign":
                return signedToday(user) ? 1 : 0;
            case "w_sign":
                for (String signDay : state.signDays) {
                    count += week(parseDay(signDay)).equals(week) ? 1 : 0;
                }
                return count;
            case "d_redbox":
                for (int cardId : state.redBoxes) {
                    count += String.valueOf(cardId).startsWith(today.replace("-", "")) ? 1 : 0;
                }
                return count;
            default:
                for (Guess guess : mGuesses) {
                    if (guess.user == user && (taskId.equals("d_guess") ? day(guess.buildTime).equals(today)
                            : week(guess.buildTime).equals(week))) {
                        count++;
                    }
                }
                return count;
        }
    }

    private static long parseDay(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private String period(Task task) {
        return task.id + "@" + (task.id.startsWith("d_") ? day(mServer.now()) : week(mServer.now()));
    }

    /** -1 to do, 0 done and not claimed, 1 claimed. */
    private int status(User user, Task task) {
        if (user == null) {
            return -1;
        }
        if (state(user).claimed.contains(period(task))) {
            return 1;
        }
        return progress(user, task.id) >= task.target ? 0 : -1;
    }

    private boolean allDone(User user, Task[] tasks) {
        for (Task task : tasks) {
            if (user == null || progress(user, task.id) < task.target) {
                return false;
            }
        }
        return true;
    }

    /** -1 not yet openable, 0 openable, 1 opened this period. */
    private int boxStatus(User user, String boxId, Task[] tasks) {
        if (user != null && state(user).claimed.contains(boxId + "@" + (tasks == DAY_TASKS ? day(mServer.now()) : week(mServer.now())))) {
            return 1;
        }
        return allDone(user, tasks) ? 0 : -1;
    }

    /** TaskDataBean; for a guest every task is still to do. */
    private JsonObject tasks(Call call) {
        User user = userOrGuest(call);
        JsonObject data = new JsonObject();
        JsonArray newTasks = new JsonArray();
        int newDone = 0;
        boolean expired = user != null && newUserExpired(user);
        for (Task task : NEW_TASKS) {
            boolean done = user != null && state(user).newTasksDone.contains(task.id);
            newDone += done ? 1 : 0;
            JsonObject bean = taskBean(task, done ? 1 : 0, done ? 1 : 0);
            // New-user tasks: 0 to do, 1 done, 2 expired.
            bean.addProperty("status", done ? 1 : expired ? 2 : 0);
            bean.addProperty("desc", "完成全部新手任务开启新手宝箱");
            newTasks.add(bean);
        }
        data.add("new_tasks", newTasks);
        data.add("day_tasks", taskBeans(user, DAY_TASKS));
        data.add("week_tasks", taskBeans(user, WEEK_TASKS));
        data.add("gift_tasks", giftBeans(user));

        JsonArray boxes = new JsonArray();
        boxes.add(box("box_day", boxStatus(user, "box_day", DAY_TASKS)));
        boxes.add(box("box_week", boxStatus(user, "box_week", WEEK_TASKS)));
        data.add("box", boxes);

        JsonObject setting = new JsonObject();
        setting.addProperty("new_tasks_all_count", NEW_TASKS.length);
        setting.addProperty("new_user_success_num", newDone);
        int daySuccess = 0;
        int dayDone = 0;
        for (Task task : DAY_TASKS) {
            daySuccess += status(user, task) == 0 ? 1 : 0;
            dayDone += status(user, task) >= 0 ? 1 : 0;
        }
        int weekSuccess = 0;
        int weekDone = 0;
        for (Task task : WEEK_TASKS) {
            weekSuccess += status(user, task) == 0 ? 1 : 0;
            weekDone += status(user, task) >= 0 ? 1 : 0;
        }
        setting.addProperty("success_count", daySuccess + weekSuccess);
        setting.addProperty("day_success_count", daySuccess);
        setting.addProperty("week_success_count", weekSuccess);
        setting.addProperty("day_success_all_count", dayDone);
        setting.addProperty("week_success_all_count", weekDone);
        setting.addProperty("day_end_time", (parseDay(day(mServer.now())) + DAY) / 1000);
        setting.addProperty("week_end_time", (parseDay(week(mServer.now())) + 7 * DAY) / 1000);
        long regTime = user == null ? 0 : user.regTime;
        setting.addProperty("new_user_end_time", regTime + NEW_USER_DAYS * 86400);
        setting.addProperty("new_user_box_end", user != null && state(user).newUserBoxOpened);
        // A guest has no new-user period: the app reads that as one that has ended.
        setting.addProperty("tasks_end", user == null || expired);
        boolean signed = user != null && signedToday(user);
        setting.addProperty("day_sign_goods", user == null ? "" : signReward(signed ? signCount(user) : signCount(user) + 1) + "积分");
        setting.addProperty("day_is_checked", signed);
        setting.addProperty("sign_checked_status", signed);
        setting.addProperty("reg_time", regTime);
        setting.addProperty("week_count", user == null ? 0 : progress(user, "w_sign"));
        setting.addProperty("day_count", user == null ? 0 : signCount(user));
        setting.addProperty("day_tasks_open", true);
        data.add("setting", setting);
        return ok(data);
    }

    private JsonArray taskBeans(User user, Task[] tasks) {
        JsonArray beans = new JsonArray();
        for (Task task : tasks) {
            JsonObject bean = taskBean(task, status(user, task), user == null ? 0 : progress(user, task.id));
            bean.addProperty("type", tasks == DAY_TASKS ? 1 : 2);
            beans.add(bean);
        }
        return beans;
    }

    private JsonObject taskBean(Task task, int status, int num) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", task.id);
        bean.addProperty("name", task.name);
        bean.addProperty("icon", mServer.url() + "img/task_" + task.id + ".png");
        bean.addProperty("desc", "");
        bean.addProperty("link", task.link);
        bean.addProperty("integral", task.integral);
        bean.addProperty("status", status);
        bean.addProperty("target", String.valueOf(task.target));
        bean.addProperty("num", String.valueOf(num));
        bean.addProperty("reward_type", 1);
        bean.addProperty("reward_num", 1);
        return bean;
    }

    private static JsonObject box(String id, int status) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.addProperty("status", status);
        return bean;
    }

    /** The gift tasks of content.json as TaskListBean, with the status rule of the other tasks. */
    private JsonArray giftBeans(User user) {
        JsonArray beans = new JsonArray();
        for (JsonElement e : mServer.content().getAsJsonArray("gift_tasks")) {
            JsonObject gift = e.getAsJsonObject();
            Task task = new Task(gift.get("id").getAsString(), gift.get("name").getAsString(),
                    gift.get("link").getAsString(), 0, gift.get("target").getAsInt());
            JsonObject bean = taskBean(task, giftStatus(user, gift), user == null ? 0 : giftProgress(user, gift));
            bean.addProperty("type", 3);
            bean.add("desc", gift.get("product_name"));
            bean.add("product_name", gift.get("product_name"));
            bean.add("product_img", mServer.hosted(gift.get("product_img")));
            beans.add(bean);
        }
        return beans;
    }

    /** All a user has done of a gift task's kind: days signed, guesses placed, red boxes grabbed. */
    private int giftProgress(User user, JsonObject gift) {
        switch (gift.get("kind").getAsString()) {
            case "sign":
                return state(user).signDays.size();
            case "guess":
                return guessesOf(user, null).size();
            default:
                return state(user).redBoxes.size();
        }
    }

    /** -1 to do, 0 reached and not claimed, 1 claimed (once ever). */
    private int giftStatus(User user, JsonObject gift) {
        if (user == null) {
            return -1;
        }
        if (state(user).claimed.contains(gift.get("id").getAsString())) {
            return 1;
        }
        return giftProgress(user, gift) >= gift.get("target").getAsInt() ? 0 : -1;
    }

    /** Claims a reached gift task: its goods go to the address (address_id) of the user's that the claim names. */
    private JsonObject claimGift(User user, JsonObject gift, Call call) throws Failure {
        int status = giftStatus(user, gift);
        if (status != 0) {
            throw new Failure(REFUSED, status == 1 ? "奖励已领取" : "任务未完成");
        }
        JsonObject address = null;
        for (JsonElement e : mServer.answer("user/address_list", call).getAsJsonObject("data").getAsJsonArray("list")) {
            if (!call.str("address_id").isEmpty() && call.str("address_id").equals(text(e.getAsJsonObject(), "id"))) {
                address = e.getAsJsonObject();
            }
        }
        if (address == null) {
            throw new Failure(REFUSED, "请选择收货地址");
        }
        state(user).claimed.add(gift.get("id").getAsString());
        message(user, "您领取的「" + gift.get("product_name").getAsString() + "」将寄往" + text(address, "name") + " "
                + text(address, "mobile") + " " + text(address, "region") + text(address, "address")
                + "，我们将在30个工作日内为您发货", "");
        JsonObject bean = new JsonObject();
        bean.addProperty("reward_num", 1);
        bean.addProperty("reward_type", 3);
        bean.addProperty("integral", 0);
        return ok(bean);
    }

    /** Claims a done day or week task, a reached gift task (with its address), or opens the day or week box: TaskPostBean. */
    private JsonObject claimTask(Call call) throws Failure {
        User user = mServer.user(call);
        String id = call.str("id");
        for (JsonElement e : mServer.content().getAsJsonArray("gift_tasks")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return claimGift(user, e.getAsJsonObject(), call);
            }
        }
        int integral;
        String remark;
        if (id.equals("box_day") || id.equals("box_week")) {
            boolean dayBox = id.equals("box_day");
            Task[] tasks = dayBox ? DAY_TASKS : WEEK_TASKS;
            int status = boxStatus(user, id, tasks);
            if (status != 0) {
                throw new Failure(REFUSED, status == 1 ? "宝箱已领取" : "完成全部任务后可开启宝箱");
            }
            // Every box pays; three in ten pay the big prize.
            boolean big = mRandom.nextInt(10) < 3;
            integral = dayBox ? (big ? 2000 : 200) : (big ? 5000 : 500);
            remark = dayBox ? "开启每日宝箱" : "开启每周宝箱";
            state(user).claimed.add(id + "@" + (dayBox ? day(mServer.now()) : week(mServer.now())));
        } else {
            Task task = find(id);
            if (task == null) {
                throw new Failure(REFUSED, "完成全部新手任务后开启新手宝箱");
            }
            int status = status(user, task);
            if (status != 0) {
                throw new Failure(REFUSED, status == 1 ? "奖励已领取" : "任务未完成");
            }
            integral = task.integral;
            remark = "任务奖励：" + task.name;
            state(user).claimed.add(period(task));
        }
        user.addIntegral(integral, remark, mServer.now());
        JsonObject bean = new JsonObject();
        bean.addProperty("reward_num", 1);
        bean.addProperty("reward_type", 1);
        bean.addProperty("integral", integral);
        return ok(bean);
    }

    private static Task find(String id) {
        for (Task[] tasks : new Task[][]{DAY_TASKS, WEEK_TASKS}) {
            for (Task task : tasks) {
                if (task.id.equals(id)) {
                    return task;
                }
            }
        }
        return null;
    }

    /** The app reports a new-user task it carries out itself (the quiz). */
    private JsonObject reportNewTask(Call call) throws Failure {
        User user = mServer.user(call);
        if (!"n_question".equals(call.str("id"))) {
            throw new Failure(REFUSED, "任务不存在");
        }
        if (newUserExpired(user)) {
            throw new Failure(REFUSED, "新手任务已过期");
        }
        state(user).newTasksDone.add("n_question");
        return done();
    }

    /** The new-user box: the K-line indicators for good, once every new-user task is done. */
    private JsonObject openNewUserBox(Call call) throws Failure {
        User user = mServer.user(call);
        State state = state(user);
        if (newUserExpired(user)) {
            throw new Failure(REFUSED, "新手任务已过期");
        }
        if (state.newUserBoxOpened) {
            throw new Failure(REFUSED, "新手宝箱已领取");
        }
        if (state.newTasksDone.size() < NEW_TASKS.length) {
            throw new Failure(REFUSED, "完成全部新手任务后可开启宝箱");
        }
        state.newUserBoxOpened = true;
        message(user, "恭喜您开启新手宝箱，获得买卖信号+黄金拐点永久使用权", "app://toOrder");
        return done();
    }

    // ---- sign-in -------------------------------------------------------------------------------

    /** Points of the n-th sign-in of a month: 30 on every 7th, else 10. */
    private static int signReward(int n) {
        return n % 7 == 0 ? 30 : 10;
    }

    /** Sign-ins this month. */
    private int signCount(User user) {
        String month = format("yyyy-MM", mServer.now());
        int count = 0;
        for (String signDay : state(user).signDays) {
            count += signDay.startsWith(month) ? 1 : 0;
        }
        return count;
    }

    /** SignListBean: one cell per day of the month, the first signCount of them checked. */
    private JsonObject signList(Call call) throws Failure {
        User user = mServer.user(call);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mServer.now());
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count = signCount(user);
        boolean signed = signedToday(user);
        JsonArray cells = new JsonArray();
        for (int n = 1; n <= days; n++) {
            JsonObject cell = new JsonObject();
            cell.addProperty("id", n);
            cell.addProperty("today", signed ? n == count : n == count + 1);
            cell.addProperty("type", 1);
            cell.addProperty("goods_num", String.valueOf(signReward(n)));
            cell.addProperty("goods_name", "积分");
            cell.addProperty("checked", n <= count);
            cells.add(cell);
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("day_sign_goods", signReward(signed ? count : count + 1) + "积分");
        setting.addProperty("open", true);
        setting.addProperty("day_is_checked", signed);
        JsonObject data = new JsonObject();
        data.add("day", cells);
        data.add("setting", setting);
        data.addProperty("open", count < days);
        return ok(data);
    }

    private JsonObject sign(Call call) throws Failure {
        User user = mServer.user(call);
        if (signedToday(user)) {
            throw new Failure(REFUSED, "今日已签到");
        }
        int n = signCount(user) + 1;
        state(user).signDays.add(day(mServer.now()));
        user.addIntegral(signReward(n), "每日签到", mServer.now());
        JsonObject bean = new JsonObject();
        bean.addProperty("goods_name", "积分");
        bean.addProperty("goods_num", String.valueOf(signReward(n)));
        bean.addProperty("day_no", String.valueOf(n));
        bean.addProperty("day", String.valueOf(n));
        bean.addProperty("goods_type", "1");
        return ok(bean);
    }

    // ---- points shop and logs ------------------------------------------------------------------

    private JsonArray ticketList() {
        JsonArray items = new JsonArray();
        for (int[] ticket : TICKETS) {
            JsonObject bean = new JsonObject();
            bean.addProperty("img", mServer.url() + "img/ticket_" + ticket[0] + ".png");
            bean.addProperty("money", String.valueOf(ticket[0]));
            bean.addProperty("name", ticket[0] + "元代金券");
            bean.addProperty("need_integral", ticket[1]);
            items.add(bean);
        }
        return items;
    }

    /** Spends integral on tickets: money = the ticket's value, num = how many. */
    private JsonObject exchangeTicket(Call call) throws Failure {
        User user = mServer.user(call);
        int[] ticket = null;
        for (int[] item : TICKETS) {
            ticket = String.valueOf(item[0]).equals(call.str("money")) ? item : ticket;
        }
        int num = page(call, "num", 1);
        if (ticket == null || num < 1) {
            throw new Failure(REFUSED, "兑换商品不存在");
        }
        if (user.integral < ticket[1] * num) {
            throw new Failure(REFUSED, "积分不足");
        }
        user.addIntegral(-ticket[1] * num, "兑换" + ticket[0] + "元代金券", mServer.now());
        for (int i = 0; i < num; i++) {
            mServer.money().giveTicket(user, new BigDecimal(ticket[0]), 30);
        }
        return done();
    }

    /**
     * IntegralExpLogNewBean: a page of the points log, newest first, of one month ("yyyy-MM", or
     * all) and kind (0 all, 1 earned, 2 spent), with the earned and spent totals of its months.
     */
    private JsonObject integralLog(Call call) throws Failure {
        User user = mServer.user(call);
        String month = call.str("month");
        String type = call.str("integral_type");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : user.integralLog) {
            int amount = line.get("integral_num").getAsInt();
            if ((month.isEmpty() || month.equals(line.get("month").getAsString()))
                    && (!type.equals("1") || amount > 0) && (!type.equals("2") || amount < 0)) {
                lines.add(line);
            }
        }
        JsonArray items = new JsonArray();
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (JsonObject line : newestPage(lines, page(call, "page", 1), page(call, "page_count", 10))) {
            items.add(logBean(line));
            totals.put(line.get("month").getAsString(), new int[2]);
        }
        for (JsonObject line : user.integralLog) {
            int[] total = totals.get(line.get("month").getAsString());
            int amount = line.get("integral_num").getAsInt();
            if (total != null) {
                total[amount > 0 ? 0 : 1] += Math.abs(amount);
            }
        }
        JsonArray stat = new JsonArray();
        for (Map.Entry<String, int[]> e : totals.entrySet()) {
            JsonObject bean = new JsonObject();
            bean.addProperty("month", e.getKey());
            bean.addProperty("in", String.valueOf(e.getValue()[0]));
            bean.addProperty("out", String.valueOf(e.getValue()[1]));
            stat.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        data.add("stat", stat);
        return ok(data);
    }

    private static JsonObject logBean(JsonObject line) {
        JsonObject bean = line.deepCopy();
        bean.remove("time");
        return bean;
    }

    /** A page of the experience log, newest first. */
    private JsonObject experienceLog(Call call) throws Failure {
        User user = mServer.user(call);
        JsonArray items = new JsonArray();
        for (JsonObject line : newestPage(user.experienceLog, page(call, "page", 1), page(call, "page_count", 20))) {
            items.add(logBean(line));
        }
        return list(items);
    }

    // ---- guess game ----------------------------------------------------------------------------

    /** Settles every guess whose 15 minutes are over, at the price of that moment. */
    private void settleGuesses() {
        for (Guess guess : mGuesses) {
            long openTime = guess.buildTime + GUESS_ROUND;
            if (guess.settled || openTime > mServer.now()) {
                continue;
            }
            guess.settled = true;
            guess.openPrice = mServer.price(guess.proCode, openTime);
            guess.won = guess.tradeType == 1 ? guess.openPrice > guess.buildPrice : guess.openPrice < guess.buildPrice;
            if (guess.won) {
                int[] payout = {2 * guess.stake, 3 * guess.stake, 6 * guess.stake, guess.stake};
                guess.openIntegral = payout[guess.cardType];
                guess.user.addIntegral(guess.openIntegral, "竞猜获胜：" + guess.goodsName, openTime);
            }
            message(guess.user, "您竞猜的" + guess.goodsName + "已公布：" + (guess.won ? "猜对了，获得"
                    + guess.openIntegral + "积分" : "很遗憾没有猜中"), "app://toGuess");
        }
    }

    private List<Guess> guessesOf(User user, String day) {
        List<Guess> out = new ArrayList<>();
        for (Guess guess : mGuesses) {
            if (guess.user == user && (day == null || day(guess.buildTime).equals(day))) {
                out.add(guess);
            }
        }
        return out;
    }

    private JsonObject guessNumber(Call call) throws Failure {
        User user = mServer.user(call);
        settleGuesses();
        String today = day(mServer.now());
        int used = 0;
        int won = 0;
        List<Guess> todays = guessesOf(user, today);
        for (Guess guess : todays) {
            used += guess.cost();
            won += guess.openIntegral;
        }
        int open = 0;
        for (Guess guess : guessesOf(user, null)) {
            open += guess.settled ? 0 : 1;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("card_1", 0);
        bean.addProperty("card_2", 0);
        bean.addProperty("card_3", 0);
        bean.addProperty("click_num", todays.size());
        bean.addProperty("end_num", Math.max(0, GUESS_CHANCES - todays.size()));
        bean.addProperty("no_close_count", open);
        bean.addProperty("day", today);
        bean.addProperty("use_internal", used);
        bean.addProperty("win_internal", won);
        return ok(bean);
    }

    private JsonObject group(String proCode) {
        for (JsonElement e : mServer.content().getAsJsonArray("groups")) {
            if (e.getAsJsonObject().get("pro_code").getAsString().equals(proCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject guessPost(Call call) throws Failure {
        User user = mServer.user(call);
        settleGuesses();
        int stake = page(call, "integral", 0);
        int cardType = page(call, "card_type", 0);
        int tradeType = page(call, "trade_type", 0);
        JsonObject group = group(call.str("pro_code"));
        if (guessesOf(user, day(mServer.now())).size() >= GUESS_CHANCES) {
            throw new Failure(REFUSED, "今日竞猜次数已用完");
        }
        if (stake != 10 && stake != 20 && stake != 30) {
            throw new Failure(REFUSED, "每次可投10-30积分");
        }
        if (group == null || (tradeType != 1 && tradeType != 2)) {
            throw new Failure(REFUSED, "请选择竞猜品种和方向");
        }
        if (group.get("during_type").getAsInt() == 0) {
            throw new Failure(REFUSED, "该品种已休市");
        }
        if (cardType != 0) {
            throw new Failure(REFUSED, "没有可用的卡片");
        }
        if (user.integral < stake) {
            throw new Failure(REFUSED, "积分不足");
        }
        String goodsName = group.get("pro_name").getAsString();
        Guess guess = new Guess(user, call.str("pro_code"), goodsName, tradeType, stake, cardType,
                mServer.price(call.str("pro_code"), mServer.now()), mServer.now());
        mGuesses.add(guess);
        user.addIntegral(-guess.cost(), "竞猜：" + goodsName, mServer.now());
        state(user).newTasksDone.add("n_guess");
        return done();
    }

    /** GuessLogBean of the user's guesses, newest first: type 0 all, 1 not settled, 2 settled. */
    private JsonObject guessLog(Call call) throws Failure {
        User user = mServer.user(call);
        settleGuesses();
        String type = call.str("type");
        List<Guess> guesses = new ArrayList<>();
        for (Guess guess : guessesOf(user, null)) {
            if (type.equals("1") ? !guess.settled : !type.equals("2") || guess.settled) {
                guesses.add(guess);
            }
        }
        JsonArray items = new JsonArray();
        for (Guess guess : newestPage(guesses, page(call, "page", 1), page(call, "page_count", 10))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("build_price", guess.buildPrice);
            bean.addProperty("build_time", format("yyyy-MM-dd HH:mm:ss", guess.buildTime));
            bean.addProperty("open_price", guess.openPrice);
            bean.addProperty("open_time", format("yyyy-MM-dd HH:mm:ss", guess.buildTime + GUESS_ROUND));
            bean.addProperty("trade_type", guess.tradeType);
            bean.addProperty("open_type", guess.settled ? guess.won ? 1 : 2 : 0);
            bean.addProperty("open_integral", guess.openIntegral);
            bean.addProperty("card_id", 0);
            bean.addProperty("card_type", guess.cardType);
            bean.addProperty("deposit_integral", guess.stake);
            bean.addProperty("goods_name", guess.goodsName);
            bean.addProperty("pro_code", guess.proCode);
            bean.addProperty("current_price", mServer.price(guess.proCode, mServer.now()));
            items.add(bean);
        }
        return list(items);
    }

    /**
     * GuessTopBean of the top ten: type 1 = points won today, type 2 = longest run of won guesses
     * this week.
     */
    private JsonObject guessTop(Call call) throws Failure {
        mServer.user(call);
        settleGuesses();
        boolean dayBoard = !call.str("type").equals("2");
        Map<User, int[]> scores = new LinkedHashMap<>();
        for (Guess guess : mGuesses) {
            if (!guess.settled || !(dayBoard ? day(guess.buildTime).equals(day(mServer.now())) : week(guess.buildTime).equals(week(mServer.now())))) {
                continue;
            }
            int[] score = scores.get(guess.user);
            if (score == null) {
                score = new int[2];
                scores.put(guess.user, score);
            }
            if (dayBoard) {
                score[0] += guess.openIntegral;
            } else {
                score[1] = guess.won ? score[1] + 1 : 0;
                score[0] = Math.max(score[0], score[1]);
            }
        }
        List<Map.Entry<User, int[]>> ranked = new ArrayList<>(scores.entrySet());
        ranked.removeIf(e -> e.getValue()[0] == 0);
        ranked.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
        JsonArray items = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            JsonObject bean = new JsonObject();
            bean.addProperty("stat_day", dayBoard ? day(mServer.now()) : week(mServer.now()));
            bean.addProperty("type", dayBoard ? 1 : 2);
            bean.addProperty("num_value", ranked.get(i).getValue()[0]);
            bean.addProperty("coupon", "");
            bean.addProperty("user_name", ranked.get(i).getKey().nickname);
            bean.addProperty("top_no", i + 1);
            items.add(bean);
        }
        return list(items);
    }

    /** GuessProfitBean of the latest guesses of all users. */
    private JsonObject guessProfit(Call call) throws Failure {
        mServer.user(call);
        JsonArray items = new JsonArray();
        for (Guess guess : newestPage(mGuesses, 1, 20)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("nick_name", guess.user.nickname);
            bean.addProperty("goods_name", guess.goodsName);
            bean.addProperty("pro_code", guess.proCode);
            bean.addProperty("trade_type", guess.tradeType);
            bean.addProperty("deposit_integral", String.valueOf(guess.stake));
            bean.addProperty("build_time", format("HH:mm", guess.buildTime));
            items.add(bean);
        }
        return list(items);
    }

    // ---- red-box rain --------------------------------------------------------------------------

    /** Start of today's round at an hour (epoch ms). */
    private long roundStart(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mServer.now());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 0 coming, 1 running, 2 over. */
    private int roundStatus(long start) {
        return mServer.now() < start ? 0 : mServer.now() < start + RED_BOX_RUN ? 1 : 2;
    }

    private static int cardId(long start) {
        return Integer.parseInt(format("yyyyMMddHH", start));
    }

    /** The rain falls on weekdays. */
    private boolean rainOpen() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mServer.now());
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
    }

    /** RedBoxNumListBean: today's rounds. */
    private JsonObject redBoxRounds(Call call) throws Failure {
        User user = mServer.user(call);
        JsonArray rounds = new JsonArray();
        for (int hour : RED_BOX_HOURS) {
            long start = roundStart(hour);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", String.valueOf(cardId(start)));
            bean.addProperty("user_click", state(user).redBoxes.contains(cardId(start)) ? 1 : 0);
            bean.addProperty("day", day(start));
            bean.addProperty("card_num", 0);
            bean.addProperty("card_id", cardId(start));
            bean.addProperty("time", mServer.now() / 1000);
            bean.addProperty("status", roundStatus(start));
            bean.addProperty("end_num", 0);
            bean.addProperty("open_time", start / 1000);
            rounds.add(bean);
        }
        JsonObject data = new JsonObject();
        data.addProperty("open", rainOpen());
        data.add("list", rounds);
        return ok(data);
    }

    private JsonObject grabRedBox(Call call) throws Failure {
        User user = mServer.user(call);
        int cardId = page(call, "card_id", 0);
        Long start = null;
        for (int hour : RED_BOX_HOURS) {
            start = cardId(roundStart(hour)) == cardId ? Long.valueOf(roundStart(hour)) : start;
        }
        if (start == null || !rainOpen() || roundStatus(start) == 2) {
            throw new Failure(REFUSED, "本场红包雨已结束");
        }
        if (roundStatus(start) == 0) {
            throw new Failure(REFUSED, "红包雨尚未开始");
        }
        if (!state(user).redBoxes.add(cardId)) {
            throw new Failure(REFUSED, "你已抢过该红包");
        }
        int num = 10 + mRandom.nextInt(91);
        user.addIntegral(num, "红包雨", mServer.now());
        JsonObject win = new JsonObject();
        win.addProperty("id", String.valueOf(mRedBoxWins.size() + 1));
        win.addProperty("user_id", user.userId);
        win.addProperty("card_id", String.valueOf(cardId));
        win.addProperty("integral_num", String.valueOf(num));
        win.addProperty("header_img", "");
        win.addProperty("nick_name", user.nickname);
        win.addProperty("add_time", mServer.now() / 1000);
        mRedBoxWins.add(win);
        JsonObject bean = new JsonObject();
        bean.addProperty("link", "app://toWelfare");
        bean.addProperty("num", num);
        return ok(bean);
    }

    private JsonObject redBoxWins(Call call) throws Failure {
        mServer.user(call);
        JsonArray items = new JsonArray();
        for (JsonObject win : newestPage(mRedBoxWins, 1, 20)) {
            items.add(win);
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        return ok(data);
    }
}

/*
 * Stand-in for the backend's market data (quotes of goods/goods_all_now, K-lines of goods/k_map,
 * the lines of the price push): the products come from content.json, every price from price(), a
 * fixed function of product code and time, so quotes and K-lines agree with each other and with
 * later reads.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Market {

    static final long MINUTE = 60 * 1000L;
    static final long DAY = 24 * 60 * MINUTE;
    /** Candles per page of goods/k_map; page 1 ends with the running candle, page 2 is older. */
    private static final int PAGE_SIZE = 100;
    /** Periods (seconds) and relative sizes of the waves that make up a price. */
    private static final double[] WAVE_PERIOD = {3.1 * 86400, 5.3 * 3600, 37 * 60, 4.3 * 60, 47};
    private static final double[] WAVE_SIZE = {0.02, 0.006, 0.002, 0.0006, 0.0002};

    private final Map<String, JsonObject> mGroups = new LinkedHashMap<>();
    /** The price each product was last quoted at. */
    private final Map<String, Double> mQuoted = new HashMap<>();

    Market(JsonObject content) {
        for (JsonElement e : content.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            mGroups.put(group.get("pro_code").getAsString(), group);
        }
    }

    boolean has(String proCode) {
        return mGroups.containsKey(proCode);
    }

    /** Price of a product at a time: its base price moved by waves whose phases come from the code. */
    double price(String proCode, long millis) {
        JsonObject group = mGroups.get(proCode);
        double t = millis / 1000.0;
        int hash = proCode.hashCode();
        double move = 0;
        for (int i = 0; i < WAVE_PERIOD.length; i++) {
            double phase = ((hash >>> (6 * i)) & 63) / 64.0 * 2 * Math.PI;
            move += WAVE_SIZE[i] * Math.sin(2 * Math.PI * t / WAVE_PERIOD[i] + phase);
        }
        double value = group.get("base_price").getAsDouble() * (1 + move);
        return BigDecimal.valueOf(value).setScale(group.get("decimals").getAsInt(), RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A product's latest price as last quoted to the app (goods/goods_all_now, the price push, the
     * FX feed), the one it shows; its price at now before any quote.
     */
    double latestPrice(String proCode, long now) {
        return mQuoted.containsKey(proCode) ? mQuoted.get(proCode) : price(proCode, now);
    }

    /**
     * The ProGroupBean list of goods/goods_all_now: the groups of appId ("0" = all), and those of
     * apps no longer listed, which come along as well.
     */
    JsonArray groups(String appId, Set<String> listedApps, long now) {
        JsonArray list = new JsonArray();
        for (JsonObject group : mGroups.values()) {
            String groupApp = group.get("app_id").getAsString();
            if (groupApp.equals(appId) || "0".equals(appId) || !listedApps.contains(groupApp)) {
                list.add(quote(group, now));
            }
        }
        return list;
    }

    private JsonObject quote(JsonObject group, long now) {
        String code = group.get("pro_code").getAsString();
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"app_id", "pro_code", "pro_name", "unit", "unit_cn", "remark",
                "goods_content", "goods_params", "multiple", "during_type", "fromFx"}) {
            bean.add(key, group.get(key));
        }
        double[] day = day(code, now);
        bean.addProperty("latest_price", day[0]);
        bean.addProperty("price_beginning", day[1]);
        bean.addProperty("price_end_lastday", day[2]);
        bean.addProperty("high_price", day[3]);
        bean.addProperty("lowwest_price", day[4]);
        bean.addProperty("update_time", String.valueOf(now / 1000));
        // Share of buy-up / buy-down orders; no orders are held yet, so an even split.
        JsonObject tread = new JsonObject();
        tread.addProperty("z_l", "50");
        tread.addProperty("d_l", "50");
        bean.add("tread", tread);
        JsonArray goods = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("goods_list")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.add("app_id", group.get("app_id"));
            item.add("pro_name", group.get("pro_name"));
            goods.add(item);
        }
        bean.add("goods_list", goods);
        return bean;
    }

    /** A product's day so far, as quoted to the app: {price now, opening price, last day's close, high, low}. */
    double[] day(String proCode, long now) {
        long dayStart = periodStart(now, DAY);
        double[] range = range(proCode, dayStart, now);
        mQuoted.put(proCode, price(proCode, now));
        return new double[]{mQuoted.get(proCode), price(proCode, dayStart), price(proCode, dayStart - 1000), range[1], range[0]};
    }

    /** One push of the price server: every product's price now, under the keys MyApplication.setPriceMap reads. */
    JsonArray prices(long now) {
        JsonArray list = new JsonArray();
        for (JsonObject group : mGroups.values()) {
            String code = group.get("pro_code").getAsString();
            double[] day = day(code, now);
            JsonObject item = new JsonObject();
            item.addProperty("pc", code);
            item.add("a", group.get("app_id"));
            item.addProperty("d", day[0]);
            item.addProperty("b", day[1]);
            item.addProperty("la", day[2]);
            item.addProperty("h", day[3]);
            item.addProperty("lw", day[4]);
            item.add("dt", group.get("during_type"));
            item.addProperty("t", String.valueOf(now / 1000));
            list.add(item);
        }
        return list;
    }

    /**
     * The KLineListBean of goods/k_map. type 1 = today's time line (one point a minute, "HH:mm",
     * price in now, "0" for minutes to come); 9/2/3/4/5/6/8 = candles of 1/5/15/30/60/240 minutes
     * and a day (time in epoch ms), oldest first, PAGE_SIZE a page; 7/10 = lines over 5 days
     * (30-minute points) and 30 days (4-hour points). Pages past the first of a line are empty.
     */
    JsonObject kLines(String proCode, int type, int page, long now) {
        JsonArray list = new JsonArray();
        switch (type) {
            case 1:
                if (page <= 1) {
                    timeLine(proCode, now, list);
                }
                break;
            case 7:
                if (page <= 1) {
                    line(proCode, 30 * MINUTE, 5 * DAY, now, list);
                }
                break;
            case 10:
                if (page <= 1) {
                    line(proCode, 240 * MINUTE, 30 * DAY, now, list);
                }
                break;
            default:
                long period = candlePeriod(type);
                if (period > 0) {
                    candles(proCode, period, Math.max(page, 1), now, list);
                }
                break;
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            double low = Double.parseDouble(item.has("low") ? item.get("low").getAsString() : item.get("now").getAsString());
            double high = Double.parseDouble(item.has("high") ? item.get("high").getAsString() : item.get("now").getAsString());
            if (high == 0) {
                continue;
            }
            min = Math.min(min, low);
            max = Math.max(max, high);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("pro_code", proCode);
        bean.addProperty("type", type);
        bean.addProperty("min", list.size() == 0 ? 0 : min);
        bean.addProperty("max", list.size() == 0 ? 0 : max);
        bean.add("list", list);
        return bean;
    }

    private static long candlePeriod(int type) {
        switch (type) {
            case 9: return MINUTE;
            case 2: return 5 * MINUTE;
            case 3: return 15 * MINUTE;
            case 4: return 30 * MINUTE;
            case 5: return 60 * MINUTE;
            case 6: return 240 * MINUTE;
            case 8: return DAY;
            default: return 0;
        }
    }

    private void timeLine(String proCode, long now, JsonArray list) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        long current = periodStart(now, MINUTE);
        for (long t = periodStart(now, DAY); t < periodStart(now, DAY) + DAY; t += MINUTE) {
            JsonObject item = new JsonObject();
            item.addProperty("time", format.format(new Date(t)));
            item.addProperty("now", t < current ? text(price(proCode, t)) : t == current ? text(price(proCode, now)) : "0");
            list.add(item);
        }
    }

    private void line(String proCode, long step, long span, long now, JsonArray list) {
        long last = periodStart(now, step);
        for (long t = last - span + step; t <= last; t += step) {
            String price = text(price(proCode, t == last ? now : t));
            JsonObject item = new JsonObject();
            item.addProperty("time", String.valueOf(t));
            item.addProperty("now", price);
            item.addProperty("close", price);
            list.add(item);
        }
    }

    private void candles(String proCode, long period, int page, long now, JsonArray list) {
        long last = periodStart(now, period) - (long) (page - 1) * PAGE_SIZE * period;
        for (long start = last - (PAGE_SIZE - 1) * period; start <= last; start += period) {
            long end = Math.min(start + period, now);
            double[] range = range(proCode, start, end);
            String close = text(price(proCode, end));
            JsonObject item = new JsonObject();
            item.addProperty("time", String.valueOf(start));
            item.addProperty("open", text(price(proCode, start)));
            item.addProperty("high", text(range[1]));
            item.addProperty("low", text(range[0]));
            item.addProperty("close", close);
            item.addProperty("now", close);
            list.add(item);
        }
    }

    /** {low, high} of the price from start to end, read each minute and at both ends. */
    double[] range(String proCode, long start, long end) {
        double low = price(proCode, end);
        double high = low;
        for (long t = start; t < end; t += MINUTE) {
            double p = price(proCode, t);
            low = Math.min(low, p);
            high = Math.max(high, p);
        }
        return new double[]{low, high};
    }

    /** Start of the period (a minute, some minutes, a day) that holds the time, in local time. */
    static long periodStart(long millis, long period) {
        long offset = TimeZone.getDefault().getOffset(millis);
        return Math.floorDiv(millis + offset, period) * period - offset;
    }

    static String text(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }
}

/*
 * Stand-in for the FX quote feed that ApiImpl reads for products flagged fromFx: GET list.php,
 * custom.php, time.php and kline.php, outside the app's envelope, answering bare JSON arrays with
 * the feed's capitalised keys. Prices and one-minute candles come from Market, as for every other
 * product.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FxFeed {

    private final BackendStandIn mServer;
    private final Market mMarket;
    private final JsonObject mContent;

    FxFeed(BackendStandIn server, Market market) {
        mServer = server;
        mMarket = market;
        mContent = server.content();
        server.handlePlain("list.php", (query, body) -> list(BackendStandIn.param(query, "excode")));
        server.handlePlain("custom.php", (query, body) -> custom(BackendStandIn.param(query, "code")));
        server.handlePlain("time.php", (query, body) -> minutes(BackendStandIn.param(query, "code"), true));
        server.handlePlain("kline.php", (query, body) -> minutes(BackendStandIn.param(query, "code"), false));
    }

    /** GET list.php?excode=app_id: the quotes of the app's FX products. */
    private JsonArray list(String appId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : mContent.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.has("fromFx") && BackendStandIn.text(group, "app_id").equals(appId)) {
                list.add(quote(group));
            }
        }
        return list;
    }

    /** GET custom.php?excode=custom&code=app_id|pro_code: that product's quote, alone in the list. */
    private JsonArray custom(String code) {
        JsonArray list = new JsonArray();
        String proCode = code.substring(code.indexOf('|') + 1);
        for (JsonElement e : mContent.getAsJsonArray("groups")) {
            if (BackendStandIn.text(e.getAsJsonObject(), "pro_code").equals(proCode)) {
                list.add(quote(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private JsonObject quote(JsonObject group) {
        long now = mServer.now();
        double[] day = mMarket.day(BackendStandIn.text(group, "pro_code"), now);
        JsonObject quote = new JsonObject();
        quote.add("Code", group.get("pro_code"));
        quote.add("Name", group.get("pro_name"));
        quote.addProperty("Buy", day[0]);
        quote.addProperty("Sell", day[0]);
        quote.addProperty("Last", day[0]);
        quote.addProperty("Open", day[1]);
        quote.addProperty("LastClose", day[2]);
        quote.addProperty("High", day[3]);
        quote.addProperty("Low", day[4]);
        quote.addProperty("QuoteTime", String.valueOf(now / 1000));
        return quote;
    }

    /**
     * GET time.php / kline.php?excode=&code=pro_code&type=: one-minute candles, oldest first, time in
     * epoch seconds; time.php today's so far, kline.php the last hundred.
     */
    private JsonArray minutes(String proCode, boolean today) {
        JsonArray list = new JsonArray();
        if (!mMarket.has(proCode)) {
            return list;
        }
        long now = mServer.now();
        long from = today ? Market.periodStart(now, Market.DAY) : Market.periodStart(now, Market.MINUTE) - 99 * Market.MINUTE;
        for (long start = from; start <= now; start += Market.MINUTE) {
            long end = Math.min(start + Market.MINUTE, now);
            double[] range = mMarket.range(proCode, start, end);
            JsonObject item = new JsonObject();
            item.addProperty("UpdateTime", String.valueOf(start / 1000));
            item.addProperty("Open", Market.text(mMarket.price(proCode, start)));
            item.addProperty("High", Market.text(range[1]));
            item.addProperty("Low", Market.text(range[0]));
            item.addProperty("Close", Market.text(mMarket.price(proCode, end)));
            list.add(item);
        }
        return list;
    }
}

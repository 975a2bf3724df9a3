package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small replacement of the app's server, for the start and the tests. The JDK's HTTP server
 * answers each AdService call in the app's envelope {code, msg, data}; its data comes from
 * stubs/data.json and is kept in memory while it runs. Run alone: java ... stub.AppServer [port].
 */
public class AppServer {

    static final int OK = 200;

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query and form fields, its JSON body and the user its token names. */
    class Call {
        final Map<String, String> params = new HashMap<>();
        JsonObject body;
        final String token;

        Call(HttpExchange exchange) throws IOException {
            token = exchange.getRequestHeaders().getFirst("token");
            parse(exchange.getRequestURI().getRawQuery());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (text.startsWith("{")) {
                body = new JsonParser().parse(text).getAsJsonObject();
            } else {
                parse(text);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }

        String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null) throw new ApiError(400, "缺少参数" + name);
            return value;
        }

        long longParam(String name) throws ApiError {
            try {
                return Long.parseLong(param(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误" + name);
            }
        }

        JsonObject user() throws ApiError {
            for (JsonElement u : list("users")) {
                if (u.getAsJsonObject().get("token").getAsString().equals(token)) return u.getAsJsonObject();
            }
            throw new ApiError(401, "请先登录");
        }
    }

    public final JsonObject data;
    final HttpServer http;
    final Map<String, Handler> handlers = new HashMap<>();
    /** Each request's path and query, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    AppServer(int port, String dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port, "stubs/data.json");
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("server replacement on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void routes() {
        handlers.put("/api/server", call -> data.get("apiUrl"));
        handlers.put("/api/user/register", call -> {
            String deviceCode = call.body.has("deviceCode") ? call.body.get("deviceCode").getAsString() : "";
            for (JsonElement u : list("users")) {
                if (!deviceCode.isEmpty() && deviceCode.equals(u.getAsJsonObject().get("deviceCode").getAsString())) return u;
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty("token", UUID.randomUUID().toString());
            user.addProperty("deviceCode", deviceCode);
            list("users").add(user);
            return user;
        });
        handlers.put("/api/sms/send", call -> {
            call.param("phone");
            return null;
        });
        handlers.put("/api/vip/config", call -> data.get("vipConfig"));
        handlers.put("/api/pay/alipay", call -> book(call, "alipay"));
        handlers.put("/api/pay/wechat", call -> book(call, "wechat"));
        handlers.put("/api/pay/query", call -> {
            JsonObject user = call.user();
            for (JsonElement o : list("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.get("orderNo").getAsString().equals(call.param("orderNo")) && order.get("userId").equals(user.get("id"))) {
                    JsonObject state = account(user);
                    state.add("paid", order.get("paid"));
                    return state;
                }
            }
            throw new ApiError(404, "订单不存在");
        });
        handlers.put("/api/video/detail", call -> video(call, false));
        handlers.put("/api/video/svip/detail", call -> video(call, false));
        handlers.put("/api/video/full/detail", call -> video(call, true));
        handlers.put("/api/video/vr/list", call -> page(filter(list("videos"), "vr", true), (int) call.longParam("page"), 10));
        handlers.put("/api/video/recommend", call -> {
            JsonArray others = new JsonArray();
            for (JsonElement v : list("videos")) {
                if (!v.getAsJsonObject().get("id").getAsString().equals(call.param("videoId"))) others.add(v);
            }
            return others;
        });
        handlers.put("/api/video/comment/list", call -> {
            JsonArray comments = filter(list("comments"), "videoId", call.longParam("videoId"));
            JsonArray page = new JsonArray();
            for (int i = (int) call.longParam("start"); i < Math.min(comments.size(), call.longParam("end")); i++) {
                page.add(comments.get(comments.size() - 1 - i));
            }
            return page;
        });
        handlers.put("/api/detail", call -> filter(list("ads"), "type", call.param("type")));
        handlers.put("/api/album/detail", call -> {
            JsonObject album = find("albums", call.longParam("id"));
            JsonObject detail = new JsonObject();
            detail.add("picList", album.get("pics"));
            detail.add("freeNum", album.get("freeNum"));
            return detail;
        });
        handlers.put("/api/novel/catalog", call -> {
            for (JsonElement b : filter(list("books"), "id", call.longParam("bookId"))) {
                JsonObject book = b.getAsJsonObject();
                JsonArray catalog = new JsonArray();
                for (JsonElement c : book.getAsJsonArray("chapters")) {
                    JsonObject chapter = c.getAsJsonObject(), entry = new JsonObject();
                    entry.add("bookId", book.get("id"));
                    entry.add("chapterNumber", chapter.get("number"));
                    entry.add("title", chapter.get("title"));
                    entry.add("izVip", chapter.get("vip"));
                    catalog.add(entry);
                }
                if (catalog.size() == 0) return null;
                JsonObject answer = new JsonObject();
                answer.add("bookTitle", book.get("title"));
                answer.add("bookCatalogList", catalog);
                return answer;
            }
            return null;
        });
        handlers.put("/api/novel/chapter", call -> {
            JsonArray books = filter(list("books"), "id", call.longParam("bookId"));
            if (books.size() == 0) throw new ApiError(3001, "小说已下架");
            JsonArray chapters = filter(books.get(0).getAsJsonObject().getAsJsonArray("chapters"), "number", call.longParam("chapter"));
            if (chapters.size() == 0) throw new ApiError(3002, "没有这一章");
            JsonObject chapter = chapters.get(0).getAsJsonObject();
            JsonObject account = account(call.user());
            if (chapter.get("vip").getAsBoolean() && account.get("vipTime").getAsLong() == 0 && account.get("svipTime").getAsLong() == 0) {
                throw new ApiError(2002, "VIP章节");
            }
            JsonObject answer = new JsonObject();
            answer.add("chapterTitle", chapter.get("title"));
            answer.add("content", chapter.get("content"));
            return answer;
        });
        handlers.put("/api/setting/common", call -> data.get("setting"));
        handlers.put("/api/jingxuan/list", call -> listOf(page(list("videos"), (int) call.longParam("page"), 20)));
        handlers.put("/api/jingping/list", call -> listOf(page(filter(list("videos"), "svip", true), (int) call.longParam("page"), 20)));
        handlers.put("/api/recommend/list", call -> filter(list("videos"), "recommend", call.longParam("type")));
        handlers.put("/api/album/list", call -> page(list("albums"), (int) call.longParam("page"), 20));
        handlers.put("/api/video/vr/watch", call -> {
            JsonObject user = call.user();
            int price = find("videos", call.longParam("id")).get("price").getAsInt();
            int coins = account(user).get("vrCoin").getAsInt();
            if (coins < price) throw new ApiError(4001, "VR币不足");
            user.addProperty("vrCoin", coins - price);
            return account(user);
        });
        handlers.put("/api/video/comment/add", call -> {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", nextId("comments"));
            comment.addProperty("videoId", find("videos", call.longParam("videoId")).get("id").getAsLong());
            comment.addProperty("userId", call.user().get("id").getAsLong());
            comment.addProperty("content", call.param("content"));
            list("comments").add(comment);
            return comment;
        });
        handlers.put("/api/record/add", call -> {
            JsonObject record = new JsonObject();
            record.addProperty("userId", call.user().get("id").getAsLong());
            record.addProperty("type", call.longParam("type"));
            record.addProperty("id", call.longParam("id"));
            list("records").add(record);
            return record;
        });
        // the app records a video as 2 (an SVIP entry) or 3 (any other); the video history (2) is both
        handlers.put("/api/record/list", call -> {
            long userId = call.user().get("id").getAsLong(), type = call.longParam("type");
            JsonArray items = new JsonArray();
            List<Long> seen = new ArrayList<>();
            for (int i = list("records").size() - 1; i >= 0; i--) {
                JsonObject r = list("records").get(i).getAsJsonObject();
                long id = r.get("id").getAsLong(), kind = r.get("type").getAsLong();
                if (r.get("userId").getAsLong() != userId || (type == 1 ? kind != 1 : kind == 1) || seen.contains(id)) continue;
                seen.add(id);
                JsonObject item = find(type == 1 ? "albums" : "videos", id), entry = new JsonObject();
                entry.add("id", item.get("id"));
                entry.add("title", item.get("title"));
                entry.add("cover", item.get("cover"));
                items.add(entry);
            }
            return items;
        });
        handlers.put("/api/user/info", call -> {
            JsonObject user = call.user(), info = account(user);
            info.add("id", user.get("id"));
            info.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "用户" + user.get("id").getAsLong());
            info.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
            return info;
        });
        handlers.put("/api/ad/info", call -> data.get("adInfo"));
        handlers.put("/api/feedback/add", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", call.user().get("id").getAsLong());
            feedback.addProperty("content", call.param("content"));
            feedback.addProperty("flag", call.longParam("flag"));
            list("feedback").add(feedback);
            return feedback;
        });
    }

    JsonObject book(Call call, String channel) throws ApiError {
        long packageId = call.body.get("packageId").getAsLong();
        for (String product : new String[]{"vip", "svip", "vr"}) {
            for (JsonElement p : data.getAsJsonObject("vipConfig").getAsJsonArray(product)) {
                if (p.getAsJsonObject().get("id").getAsLong() != packageId) continue;
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", channel + "-" + UUID.randomUUID());
                order.addProperty("userId", call.user().get("id").getAsLong());
                order.addProperty("product", product);
                order.add("package", p);
                order.addProperty("paid", false);
                list("orders").add(order);
                JsonObject booked = new JsonObject();
                booked.add("orderNo", order.get("orderNo"));
                booked.addProperty("payInfo", "order=" + order.get("orderNo").getAsString() + "&amount=" + p.getAsJsonObject().get("price").getAsString());
                return booked;
            }
        }
        throw new ApiError(404, "套餐不存在");
    }

    /** What the payment service tells the server when an order is paid: the user gets the package. */
    public synchronized void markPaid(String orderNo) throws ApiError {
        for (JsonElement o : list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!order.get("orderNo").getAsString().equals(orderNo) || order.get("paid").getAsBoolean()) continue;
            order.addProperty("paid", true);
            JsonObject user = find("users", order.get("userId").getAsLong());
            JsonObject item = order.getAsJsonObject("package");
            String product = order.get("product").getAsString();
            if (product.equals("vr")) {
                user.addProperty("vrCoin", account(user).get("vrCoin").getAsInt() + item.get("coins").getAsInt());
            } else {
                long now = System.currentTimeMillis() / 1000;
                long expire = Math.max(now, user.has(product + "Expire") ? user.get(product + "Expire").getAsLong() : 0);
                user.addProperty(product + "Expire", expire + item.get("days").getAsLong() * 86400);
            }
        }
    }

    /** The user's VIP and SVIP seconds left and VR coins. */
    JsonObject account(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject account = new JsonObject();
        for (String product : new String[]{"vip", "svip"}) {
            long expire = user.has(product + "Expire") ? user.get(product + "Expire").getAsLong() : 0;
            account.addProperty(product + "Time", Math.max(0, expire - now));
        }
        account.addProperty("vrCoin", user.has("vrCoin") ? user.get("vrCoin").getAsInt() : 0);
        return account;
    }

    JsonObject video(Call call, boolean fullUrl) throws ApiError {
        JsonObject video = find("videos", call.longParam("id")).deepCopy();
        long userId = call.user().get("id").getAsLong();
        for (JsonElement r : filter(list("records"), "id", video.get("id"))) {
            JsonObject record = r.getAsJsonObject();
            if (record.get("userId").getAsLong() == userId && record.get("type").getAsInt() != 1) video.addProperty("ifWatch", 1);
        }
        if (fullUrl) {
            video.add("coverUrl", video.remove("cover"));
            video.add("fullUrl", video.remove("videoUrl"));
        }
        return video;
    }

    JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    long nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    JsonObject find(String name, long id) throws ApiError {
        for (JsonElement e : list(name)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new ApiError(404, "内容不存在");
    }

    static JsonArray filter(JsonArray items, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(String.valueOf(value))) out.add(e);
        }
        return out;
    }

    static JsonObject listOf(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("list", items);
        return answer;
    }

    static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        calls.add(exchange.getRequestURI().toString());
        JsonObject envelope = new JsonObject();
        Handler handler = handlers.get(exchange.getRequestURI().getPath());
        try {
            if (handler == null) throw new ApiError(404, "接口不存在");
            Object result;
            synchronized (this) {
                result = handler.handle(new Call(exchange));
            }
            envelope.addProperty("code", OK);
            envelope.addProperty("msg", "ok");
            envelope.add("data", gson.toJsonTree(result));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误");
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}

package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The endpoints under app-0.0.1-SNAPSHOT/. Each answer is the envelope
 * {"code":..,"success":..,"message":..,"data":"<string>"} computed from the data folder and the
 * request. The VIP/pay endpoints are a billing stand-in: nobody is ever paid or VIP.
 */
final class Api {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SEP = "-----.__";

    private final Store store;
    private final Random random = new Random();

    Api(Store store) {
        this.store = store;
    }

    /** Answers the endpoint, or null when there is no such endpoint. */
    synchronized JsonObject handle(String ep, Map<String, String> p, String host) throws IOException {
        switch (ep) {
            case "version/update": return versionUpdate(p, host);
            case "version/select": return ok("", listText(store.list("informs")));
            case "syscof/getsysdata": return sysData(p);
            case "userlogin/register": return register(p);
            case "userlogin/login": return login(p);
            case "userlogin/queryPwd": return queryPwd(p);
            case "help/feedback": return add("feedback", p, "提交成功");
            case "report/addReport": return add("reports", p, "举报成功");
            case "insert/errorMessage": return add("errors", p, "已记录");
            case "need/regard": return ok("", GSON.toJson(new String[]{text("regard")}));
            case "get/getnewsearch": return newSearch();
            case "recommend/queryload": case "btcold/queryload": case "btfilmreview/queryload":
            case "recommend/queryref": case "btcold/queryref": case "btfilmreview/queryref":
                return feed(ep, p);
            case "userWebShare/queryAll": return shareQuery(p, null);
            case "userWebShare/queryMine": return shareQuery(p, p.getOrDefault("userId", ""));
            case "userWebShare/delete": return shareDelete(p);
            case "saveFile/get": return saveFileGet(p);
            case "inviteuser/getinvite": return ok("", GSON.toJson(invite(userId(p))));
            case "inviteuser/setinviter": return setInviter(p);
            case "vip/getvipinfo": return fail(200, "您还不是VIP");
            case "vip/isthrough": return isThrough(p);
            case "vip/getCardMoney": return ok("", GSON.toJson(store.map("vip").get("cards")));
            case "vip/getKey": return getKey(p);
            case "vip/getfreecount": return freeCount(p, null);
            case "vip/addfreecount": // a use of type "2" = plays, else downloads
                return freeCount(p, "2".equals(p.get("type")) ? "play" : "download");
            case "pay/qrpay": return qrPay(p);
            case "pay/getAliPay": case "wechat/apppay": return fail(400, "暂不支持支付");
            case "vip/payfeedback": return fail(400, "未支付");
            default: return null;
        }
    }

    // ---- envelope ----

    static JsonObject envelope(int code, boolean success, String message, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.addProperty("data", data);
        return o;
    }

    private static JsonObject ok(String message, String data) {
        return envelope(200, true, message, data);
    }

    private static JsonObject fail(int code, String message) {
        return envelope(code, false, message, "");
    }

    /** A JSON array as text; an empty list is "" (the app reads element 0 of any list it stores). */
    private static String listText(JsonArray a) {
        return a.size() == 0 ? "" : GSON.toJson(a);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String userId(Map<String, String> p) {
        return p.getOrDefault("userId", p.getOrDefault("user_id", ""));
    }

    private String text(String key) throws IOException {
        return str(store.map("texts"), key);
    }

    /** Stores the request's parameters as a new record of the collection. */
    private JsonObject add(String name, Map<String, String> p, String message) throws IOException {
        JsonArray list = store.list(name);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId(list));
        p.forEach(rec::addProperty);
        rec.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        list.add(rec);
        store.write(name, list);
        return ok(message, "");
    }

    private static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }

    // ---- versions, config, search ----

    private JsonObject versionUpdate(Map<String, String> p, String host) throws IOException {
        float mine = toFloat(p.get("versionCode"));
        List<JsonObject> newer = new ArrayList<>();
        for (JsonElement e : store.list("versions")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            if (toFloat(str(v, "update_version")) > mine) {
                String url = str(v, "update_version_url");
                if (url.startsWith("/")) {
                    v.addProperty("update_version_url", "http://" + host + url);
                }
                newer.add(v);
            }
        }
        newer.sort((a, b) -> Float.compare(toFloat(str(b, "update_version")), toFloat(str(a, "update_version"))));
        JsonArray a = new JsonArray();
        newer.forEach(a::add);
        return ok(newer.isEmpty() ? "已是最新版本" : "有新版本", listText(a));
    }

    private static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    private JsonObject sysData(Map<String, String> p) throws IOException {
        JsonObject conf = store.map("sysconf");
        String key = p.getOrDefault("sys_key", "");
        if (!conf.has(key)) {
            return fail(200, "没有该配置");
        }
        return ok("", str(conf, key));
    }

    private JsonObject newSearch() throws IOException {
        JsonObject ns = store.map("newsearch");
        List<String> hot = new ArrayList<>();
        for (JsonElement e : ns.getAsJsonArray("hot")) {
            hot.add(e.getAsString());
        }
        return ok("", GSON.toJson(ns.get("sites")) + "%%%" + String.join(",", hot));
    }

    // ---- users ----

    private JsonObject findUser(JsonArray users, String name) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "username").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject register(Map<String, String> p) throws IOException {
        String name = p.getOrDefault("username", "");
        String pwd = p.getOrDefault("password", "");
        if (name.isEmpty() || pwd.isEmpty()) {
            return fail(200, "用户名和密码不能为空");
        }
        JsonArray users = store.list("users");
        if (findUser(users, name) != null) {
            return fail(200, "该用户名已被注册");
        }
        users.add(newUser(p));
        store.write("users", users);
        return ok("注册成功", "");
    }

    private static JsonObject newUser(Map<String, String> p) {
        JsonObject u = new JsonObject();
        u.addProperty("username", p.getOrDefault("username", ""));
        u.addProperty("password", p.getOrDefault("password", ""));
        u.addProperty("userId", p.getOrDefault("userId", ""));
        u.addProperty("remark", p.getOrDefault("remark", ""));
        u.addProperty("remark1", p.getOrDefault("remark1", ""));
        u.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        return u;
    }

    private JsonObject login(Map<String, String> p) throws IOException {
        String name = p.getOrDefault("username", "");
        JsonArray users = store.list("users");
        JsonObject u = findUser(users, name);
        if (u == null && !name.isEmpty() && p.containsKey("remark1")) {
            // first QQ login: the account is made from the profile sent
            u = newUser(p);
            users.add(u);
        }
        if (u == null) {
            return fail(200, "用户不存在");
        }
        if (!str(u, "password").equals(p.getOrDefault("password", ""))) {
            return fail(200, "用户名或密码错误");
        }
        u.addProperty("userId", p.getOrDefault("userId", ""));
        store.write("users", users);
        JsonObject data = new JsonObject();
        data.addProperty("username", str(u, "username"));
        data.addProperty("password", str(u, "password"));
        data.addProperty("remark1", str(u, "remark1"));
        return ok("登录成功", GSON.toJson(data));
    }

    private JsonObject queryPwd(Map<String, String> p) throws IOException {
        if (findUser(store.list("users"), p.getOrDefault("username", "")) == null) {
            return fail(200, "该邮箱未注册");
        }
        return ok("找回密码的请求已受理，请留意邮箱", "");
    }

    // ---- feeds (recommend, btcold, btfilmreview): records with a numeric "id", newest first ----

    private JsonObject feed(String ep, Map<String, String> p) throws IOException {
        String name = ep.substring(0, ep.indexOf('/'));
        long id = (long) toFloat(p.getOrDefault("id", "0"));
        List<JsonObject> recs = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            long rid = e.getAsJsonObject().get("id").getAsLong();
            boolean take = id <= 0 || (ep.endsWith("queryload") ? rid < id : rid > id);
            if (take) {
                recs.add(e.getAsJsonObject());
            }
        }
        recs.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray page = new JsonArray();
        recs.stream().limit(10).forEach(page::add);
        return ok("", GSON.toJson(page));
    }

    // ---- web shares ----

    private JsonObject shareQuery(Map<String, String> p, String mine) throws IOException {
        int pageNum = Math.max(1, (int) toFloat(p.getOrDefault("pageNum", "1")));
        int pageSize = Math.max(1, (int) toFloat(p.getOrDefault("pageSize", "20")));
        List<JsonObject> recs = new ArrayList<>();
        for (JsonElement e : store.list("webshares")) {
            if (mine == null || str(e.getAsJsonObject(), "userId").equals(mine)) {
                recs.add(e.getAsJsonObject());
            }
        }
        recs.sort((a, b) -> Long.compare(Long.parseLong(str(b, "createtime")), Long.parseLong(str(a, "createtime"))));
        JsonArray page = new JsonArray();
        recs.stream().skip((long) (pageNum - 1) * pageSize).limit(pageSize).forEach(page::add);
        JsonObject r = new JsonObject();
        r.addProperty("hasNextPage", recs.size() > pageNum * pageSize);
        r.add("data", page);
        return ok("", GSON.toJson(r));
    }

    private JsonObject shareDelete(Map<String, String> p) throws IOException {
        JsonArray list = store.list("webshares");
        for (JsonElement e : list) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "id").equals(p.getOrDefault("id", ""))) {
                if (!str(rec, "userId").equals(userId(p))) {
                    return fail(200, "只能删除自己的分享");
                }
                list.remove(e);
                store.write("webshares", list);
                return ok("删除成功", "");
            }
        }
        return fail(200, "分享不存在");
    }

    // ---- saved torrents ----

    private JsonObject saveFileGet(Map<String, String> p) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("savefiles")) {
            if (str(e.getAsJsonObject(), "id").equals(p.getOrDefault("id", ""))) {
                found.add(e);
            }
        }
        return ok(found.size() == 0 ? "资源不存在" : "", GSON.toJson(found));
    }

    // ---- invites (codes only; no VIP time is ever granted) ----

    private JsonObject invite(String userId) throws IOException {
        JsonArray list = store.list("invites");
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        String now = String.valueOf(System.currentTimeMillis());
        JsonObject rec = new JsonObject();
        rec.addProperty("id", nextId(list));
        rec.addProperty("user_id", userId);
        rec.addProperty("own_invite_code", newCode(list));
        rec.addProperty("inviter_code", "");
        rec.addProperty("invite_count", 0);
        rec.addProperty("free_end_time", "");
        rec.addProperty("create_data_time", now);
        rec.addProperty("update_data_time", now);
        list.add(rec);
        store.write("invites", list);
        return rec;
    }

    private String newCode(JsonArray list) {
        while (true) {
            String code = "Y" + (100000 + random.nextInt(900000));
            boolean used = false;
            for (JsonElement e : list) {
                used |= str(e.getAsJsonObject(), "own_invite_code").equals(code);
            }
            if (!used) {
                return code;
            }
        }
    }

    private JsonObject setInviter(Map<String, String> p) throws IOException {
        String code = p.getOrDefault("get_type", "");
        String me = str(invite(userId(p)), "own_invite_code");
        JsonArray list = store.list("invites");
        JsonObject mine = null;
        JsonObject inviter = null;
        for (JsonElement e : list) {
            JsonObject rec = e.getAsJsonObject();
            if (str(rec, "own_invite_code").equals(me)) {
                mine = rec;
            } else if (str(rec, "own_invite_code").equals(code)) {
                inviter = rec;
            }
        }
        if (inviter == null || mine == null) {
            return fail(400, "邀请码不存在");
        }
        if (!str(mine, "inviter_code").isEmpty()) {
            return fail(400, "已经设置过邀请人");
        }
        String now = String.valueOf(System.currentTimeMillis());
        mine.addProperty("inviter_code", code);
        mine.addProperty("update_data_time", now);
        inviter.addProperty("invite_count", inviter.get("invite_count").getAsInt() + 1);
        inviter.addProperty("update_data_time", now);
        store.write("invites", list);
        return ok("设置成功", "");
    }

    // ---- billing stand-in: answers unpaid, always ----

    private JsonObject isThrough(Map<String, String> p) throws IOException {
        JsonObject u = findUser(store.list("users"), p.getOrDefault("username", ""));
        String id = userId(p);
        if (u == null || id.isEmpty() || !id.equals(str(u, "userId"))) {
            return fail(200, "400");
        }
        return ok("", GSON.toJson(store.map("vip").get("cards")));
    }

    private JsonObject getKey(Map<String, String> p) throws IOException {
        JsonObject vip = store.map("vip");
        String goods = p.getOrDefault("goods_name", "");
        String price = str(vip.getAsJsonObject("cards"), goods);
        if (price.isEmpty()) {
            return fail(200, "没有该会员卡");
        }
        String orderId = System.currentTimeMillis() + String.valueOf(100 + random.nextInt(900));
        JsonArray orders = store.list("orders");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        o.addProperty("user_id", userId(p));
        o.addProperty("goods_name", goods);
        o.addProperty("price", price);
        o.addProperty("is_type", p.getOrDefault("is_type", ""));
        o.addProperty("state", "未支付");
        o.addProperty("createtime", String.valueOf(System.currentTimeMillis()));
        orders.add(o);
        store.write("orders", orders);
        String hint = str(vip, "pay_hint");
        return ok("", str(vip, "pay_key") + SEP + orderId + SEP + price + SEP + (hint.isEmpty() ? "请扫码支付" : hint));
    }

    /** The QR pay gateway: the order's code to scan and its price; the order stays unpaid. */
    private JsonObject qrPay(Map<String, String> p) throws IOException {
        for (JsonElement e : store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "order_id").equals(p.getOrDefault("orderid", ""))) {
                JsonObject data = new JsonObject();
                data.addProperty("qrcode", "stubpay://order/" + str(o, "order_id"));
                data.addProperty("realprice", str(o, "price"));
                JsonObject info = new JsonObject();
                info.add("data", data);
                return ok("未支付", GSON.toJson(info));
            }
        }
        return fail(200, "订单不存在");
    }

    /**
     * Free downloads (data) and plays (message) left to the userId, after recording a use of the
     * given kind ("download" or "play", null for none). Each user's record holds the allowance
     * ("free_download", "free_play", from the vip collection when first seen) and the uses; what is
     * left is the allowance less the uses, never below 0 nor above the allowance.
     */
    private JsonObject freeCount(Map<String, String> p, String use) throws IOException {
        JsonObject all = store.map("freecounts");
        String id = userId(p);
        JsonObject c = all.getAsJsonObject(id);
        if (c == null || use != null) {
            if (c == null) {
                JsonObject vip = store.map("vip");
                c = new JsonObject();
                c.add("free_download", vip.get("free_download"));
                c.add("free_play", vip.get("free_play"));
                all.add(id, c);
            }
            if (use != null) {
                c.addProperty(use, number(c, use) + 1);
            }
            store.write("freecounts", all);
        }
        return envelope(200, true, left(c, "play") + "次", left(c, "download") + "次");
    }

    private static int left(JsonObject c, String kind) {
        int allowance = number(c, "free_" + kind);
        return Math.max(0, Math.min(allowance, allowance - number(c, kind)));
    }

    private static int number(JsonObject c, String key) {
        return c.has(key) ? c.get(key).getAsInt() : 0;
    }
}

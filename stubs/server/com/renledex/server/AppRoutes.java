/* Stand-in for the app's own server: downloadable mobile games (lists, categories, rankings,
 * search, detail, download counts, collections) and their gift codes, under app/v2/appgame and
 * app/v2/my. The APK files themselves are answered by path (any *.apk). */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.renledex.server.Store.*;

class AppRoutes extends Routes {
    AppRoutes(StandInServer server, Store db) {
        super(server, db);
        on("app/v2/appgame/gametype", this::typeStrips);
        on("app/v2/appgame/gametypelist", r -> ok(obj("game", map(page(r, apps(a -> s(a, "type_id").equals(r.p("type_id"))), 10), this::row))));
        on("app/v2/appgame/rankingreclist", r -> ok(map(page(r, sorted(apps(a -> true), r.n("type", 1) == 2 ? "publish_time" : "download_num", true), 10), this::row)));
        on("app/v2/appgame/search", this::search);
        on("app/v2/appgame/gamedetail", this::detail);
        on("app/v2/appgame/gamedownloadcount", r -> {
            JsonObject a = db.find("apps", "game_id", r.p("game_id"));
            if (a == null) return fail(0, "游戏不存在");
            a.addProperty("download_num", i(a, "download_num") + 1);
            return ok(obj("result", s(a, "download_num")));
        });
        on("app/v2/appgame/gamecollectstatus", r -> ok(obj("value", r.user() != null && has(arr(r.user(), "app_collects"), r.p("game_id")) ? "1" : "0")));
        on("app/v2/appgame/gamecollect", this::collect);
        on("app/v2/my/mygamecollect", this::collected);
        on("app/v2/appgame/isopen", r -> ok(obj("result", db.conf("app").get("isopen").getAsBoolean())));
        on("app/v2/html/gamedesc", r -> {
            JsonObject a = db.find("apps", "game_id", r.p("game_id"));
            return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                    + (a == null ? "游戏不存在" : s(a, "game_description")) + "</body></html>";
        });
        // gifts of mobile games
        on("app/v2/appgame/allgamegift", r -> ok(map(page(r, gifts(g -> true), 10), g -> gift(g, r.user()))));
        on("app/v2/appgame/gamegift", r -> ok(map(page(r, gifts(g -> s(g, "game_id").equals(r.p("game_id"))), 10), g -> gift(g, r.user()))));
        on("app/v2/appgame/gamegiftdetail", this::giftDetail);
        on("app/v2/hezi/receivepackage", this::take);
        on("app/v2/my/mygamegift", this::myCodes);
        on("app/v2/my/delmygift", this::deleteCodes);
    }

    private List<JsonObject> apps(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db.t("apps")) if (filter.test(a)) out.add(a);
        return out;
    }

    /** A mobile game as the list rows read it. */
    private JsonObject row(JsonObject a) {
        return pick(a, "game_id", "game_name", "game_size", "download_num", "game_type", "star", "game_logo");
    }

    /** One strip per category (a page of categories), each with its games. */
    private Object typeStrips(Req r) {
        return ok(map(page(r, db.t("app_types"), 5), t -> obj("title", s(t, "type_name"), "type", s(t, "type_id"),
                "data", map(apps(a -> s(a, "type_id").equals(s(t, "type_id"))), this::row))));
    }

    /** type 1 games, type 2 gifts of the games whose name holds the keywords. */
    private Object search(Req r) {
        String k = r.p("keywords");
        if (r.n("type", 1) == 2) {
            List<JsonObject> found = gifts(g -> matches(g, k, "gift_name") || matches(db.find("apps", "game_id", s(g, "game_id")), k, "game_name"));
            JsonObject u = r.user();
            return ok(map(page(r, found, 10), g -> {
                JsonObject o = gift(g, u);
                o.add("gift_id", o.get("id"));
                o.addProperty("gift_desc", s(g, "gift_desc"));
                return o;
            }));
        }
        return ok(map(apps(a -> matches(a, k, "game_name", "companyname", "game_type")), this::row));
    }

    private Object detail(Req r) {
        JsonObject a = db.find("apps", "game_id", r.p("game_id"));
        if (a == null) return fail(0, "游戏不存在");
        JsonObject o = a.deepCopy();
        o.addProperty("have_gift", String.valueOf(db.where("app_gifts", "game_id", s(a, "game_id")).size()));
        int groups = 0;
        for (JsonObject g : db.where("groups", "game_id", s(a, "game_id"))) if (!"0".equals(s(g, "status"))) groups++;
        o.addProperty("group_sum", String.valueOf(groups));
        o.addProperty("game_desc", "app/v2/html/gamedesc?game_id=" + s(a, "game_id"));
        return ok(o);
    }

    private Object collect(Req r) {
        JsonObject u = r.user();
        if (u == null) return Store.obj("code", -1, "msg", "请先登录", "data", obj("value", "请先登录"));
        JsonArray c = arr(u, "app_collects");
        String last = "";
        for (String id : r.p("game_id").split(",")) {
            id = id.trim();
            if (db.find("apps", "game_id", id) == null) continue;
            if (has(c, id)) {
                drop(c, id);
                last = "取消收藏成功";
            } else {
                put(c, id);
                last = "收藏成功";
            }
        }
        return last.isEmpty() ? Store.obj("code", 0, "msg", "游戏不存在", "data", obj("value", "游戏不存在"))
                : Store.obj("code", 1, "msg", last, "data", obj("value", last));
    }

    private Object collected(Req r) {
        JsonObject u = r.user();
        List<JsonObject> list = new ArrayList<>();
        if (u != null) for (JsonElement id : arr(u, "app_collects")) {
            JsonObject a = db.find("apps", "game_id", id.getAsString());
            if (a != null) list.add(0, a);
        }
        return ok(map(page(r, list, 10), this::row));
    }

    // ---- gifts of mobile games

    private List<JsonObject> gifts(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : sorted(db.t("app_gifts"), "start_time", true)) if (filter.test(g)) out.add(g);
        return out;
    }

    private List<String> free(JsonObject g) {
        List<String> free = new ArrayList<>();
        for (JsonElement c : arr(g, "codes")) free.add(c.getAsString());
        for (JsonObject c : db.where("app_codes", "gift_id", s(g, "gift_id"))) if (!"1".equals(s(c, "tao"))) free.remove(s(c, "code"));
        return free;
    }

    /** The button text: 抢礼包 while codes are free, 已领取 (淘号) once none are, 未开始, 已结束. */
    private String status(JsonObject g) {
        long now = now();
        if (now < i(g, "start_time")) return "未开始";
        if (now > i(g, "end_time")) return "已结束";
        return free(g).isEmpty() ? "已领取" : "抢礼包";
    }

    private String surplus(JsonObject g) {
        int total = arr(g, "codes").size();
        return (total == 0 ? 0 : Math.round(free(g).size() * 100f / total)) + "%";
    }

    private JsonObject gift(JsonObject g, JsonObject user) {
        JsonObject a = db.find("apps", "game_id", s(g, "game_id"));
        return obj("id", s(g, "gift_id"), "gamename", s(a, "game_name"), "gift_name", s(g, "gift_name"), "status", status(g),
                "surplus", surplus(g), "gift_des", s(g, "gift_desc"), "game_logo", s(a, "game_logo"));
    }

    private String expiry(JsonObject g) {
        return date(i(g, "start_time"), "yyyy-MM-dd") + " 至 " + date(i(g, "end_time"), "yyyy-MM-dd");
    }

    private JsonObject myCode(JsonObject g, JsonObject user) {
        if (user != null) for (JsonObject c : db.where("app_codes", "uid", s(user, "uid"))) if (s(c, "gift_id").equals(s(g, "gift_id"))) return c;
        return null;
    }

    private Object giftDetail(Req r) {
        JsonObject g = db.find("app_gifts", "gift_id", r.p("gift_id"));
        if (g == null) return fail(0, "礼包不存在");
        JsonObject o = gift(g, r.user()), mine = myCode(g, r.user());
        // For a player who holds a code the gift reads as taken, with the code.
        if (mine != null) o.addProperty("status", "已领取");
        o.addProperty("gift_code", s(mine, "code"));
        o.addProperty("notice", s(g, "notice"));
        o.addProperty("expire_date", expiry(g));
        o.addProperty("gift_detail", s(g, "gift_desc"));
        return ok(o);
    }

    /** The answer's data.value is shown to the user either way. */
    private Object take(Req r) {
        JsonObject u = r.userOrParam(), g = db.find("app_gifts", "gift_id", r.p("gift_id"));
        if (u == null) return Store.obj("code", -1, "msg", "请先登录", "data", obj("value", "请先登录"));
        if (g == null) return Store.obj("code", 0, "msg", "礼包不存在", "data", obj("value", "礼包不存在"));
        JsonObject mine = myCode(g, u);
        if (mine != null) return Store.obj("code", 0, "msg", "已领取", "data", obj("value", "您已领取过该礼包，兑换码：" + s(mine, "code")));
        String st = status(g), code;
        if ("抢礼包".equals(st)) {
            code = free(g).get(0);
        } else if ("已领取".equals(st)) {
            List<JsonObject> taken = db.where("app_codes", "gift_id", s(g, "gift_id"));
            if (taken.isEmpty()) return Store.obj("code", 0, "msg", "礼包已领完", "data", obj("value", "礼包已领完"));
            code = s(taken.get((int) (Math.random() * taken.size())), "code");
        } else {
            return Store.obj("code", 0, "msg", st, "data", obj("value", "礼包" + st));
        }
        db.add("app_codes", obj("code_id", String.valueOf(db.nextId("app_codes", "code_id")), "uid", s(u, "uid"), "gift_id", s(g, "gift_id"),
                "code", code, "tao", "已领取".equals(st) ? "1" : "0", "time", now()));
        return Store.obj("code", 1, "msg", "成功", "data", obj("value", ("抢礼包".equals(st) ? "领取成功，兑换码：" : "淘号成功，兑换码：") + code));
    }

    private Object myCodes(Req r) {
        JsonObject u = r.user();
        List<JsonObject> list = new ArrayList<>();
        if (u != null) for (JsonObject c : sorted(db.where("app_codes", "uid", s(u, "uid")), "time", true)) if (!"1".equals(s(c, "deleted"))) list.add(c);
        return ok(map(page(r, list, 10), c -> {
            JsonObject g = db.find("app_gifts", "gift_id", s(c, "gift_id"));
            return obj("code_id", s(c, "code_id"), "gift_id", s(g, "gift_id"), "name", s(g, "gift_name"),
                    "game_logo", s(db.find("apps", "game_id", s(g, "game_id")), "game_logo"), "code", s(c, "code"), "expire_date", expiry(g));
        }));
    }

    private Object deleteCodes(Req r) {
        JsonObject u = r.user();
        if (u == null) return Store.obj("code", -1, "msg", "请先登录", "data", obj("value", "请先登录"));
        int n = 0;
        for (String id : r.p("code_id").split(",")) {
            JsonObject c = db.find("app_codes", "code_id", id.trim());
            if (c != null && s(c, "uid").equals(s(u, "uid")) && !"1".equals(s(c, "deleted"))) {
                c.addProperty("deleted", "1");
                n++;
            }
        }
        String v = n > 0 ? "删除成功" : "删除失败";
        return Store.obj("code", n > 0 ? 1 : 0, "msg", v, "data", obj("value", v));
    }
}

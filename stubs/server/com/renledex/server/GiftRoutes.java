/* Stand-in for the app's own server: gift packages of H5 games. Each package holds a pool of
 * codes; a user takes one (领号) while codes are free, or, once none are left, is shown one that
 * was already handed out (淘号). Taken codes fill the user's card box. */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.renledex.server.Store.*;

class GiftRoutes extends Routes {
    GiftRoutes(StandInServer server, Store db) {
        super(server, db);
        on("app/hezi/getpackageslide", r -> map(db.t("package_slides"), b -> pick(b, "img_url", "package_id")));
        on("app/hezi/getnewpackagelist", r -> map(page(r, packages(p -> true), 10), p -> pkg(p, r.userOrParam())));
        on("app/hezi/searchgamepackage", r -> map(page(r, packages(p -> s(p, "game_id").equals(r.p("game_id"))), 10), p -> pkg(p, r.userOrParam())));
        on("app/hezi/searchpackagename", r -> map(page(r, packages(p -> matches(p, r.p("key"), "package_name")), 10), p -> pkg(p, r.userOrParam())));
        on("app/hezi/searchpackageforgame", r -> map(page(r, gamesWithGifts(g -> matches(g, r.p("key"), "game_name", "pinyin")), 8), this::giftGame));
        on("app/hezi/getcollectpackage", this::collectedGames);
        on("app/hezi/getpackageinfo", r -> {
            JsonObject p = db.find("packages", "id", r.p("package_id"));
            return p == null ? new JsonObject() : pkg(p, r.userOrParam());
        });
        on("app/hezi/receivepackage", this::take);
        on("app/hezi/userpackagecard", this::cards);
        on("app/hezi/usercardcount", r -> {
            JsonObject u = r.userOrParam();
            return obj("success", u == null ? "0" : "1", "msg", "", "count", String.valueOf(u == null ? 0 : myCards(u).size()));
        });
        on("app/v2/hezi/searchpackage", this::search);
        on("app/v2/hezi/destroypackage", this::deleteCards);
        on("app/v2/my/mygiftsum", r -> {
            JsonObject u = r.userOrParam();
            int n = u == null ? 0 : myCards(u).size();
            if (u != null) for (JsonObject c : db.where("app_codes", "uid", s(u, "uid"))) if (!"1".equals(s(c, "deleted"))) n++;
            return ok(obj("result", String.valueOf(n)));
        });
    }

    private List<JsonObject> packages(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(db.t("packages"), "public_time", true)) if (filter.test(p)) out.add(p);
        return out;
    }

    private List<String> freeCodes(JsonObject p) {
        List<String> free = new ArrayList<>();
        for (JsonElement c : arr(p, "codes")) free.add(c.getAsString());
        for (JsonObject card : db.where("cards", "package_id", s(p, "id"))) if ("1".equals(s(card, "get_status"))) free.remove(s(card, "card"));
        return free;
    }

    /** 1 codes left to take, 2 only 淘号 left, 3 ended. */
    private String status(JsonObject p) {
        if (now() > i(p, "end_time")) return "3";
        return freeCodes(p).isEmpty() ? "2" : "1";
    }

    private JsonObject card(JsonObject p, JsonObject user) {
        if (user == null) return null;
        JsonObject found = null;
        for (JsonObject c : db.where("cards", "uid", s(user, "uid")))
            if (s(c, "package_id").equals(s(p, "id")) && (found == null || "1".equals(s(c, "get_status")))) found = c;
        return found;
    }

    /** A package as GiftNewModel / GiftDetailModel read it, with the user's code as card. */
    private JsonObject pkg(JsonObject p, JsonObject user) {
        if (p == null) return null;
        JsonObject g = db.find("games", "game_id", s(p, "game_id"));
        int total = arr(p, "codes").size(), free = freeCodes(p).size();
        JsonObject o = pick(p, "id", "game_id", "package_name", "package_des");
        o.addProperty("surplus", String.valueOf(total == 0 ? 0 : Math.round(free * 100f / total)));
        o.addProperty("get_num", String.valueOf(total - free));
        o.addProperty("num_count", String.valueOf(total));
        o.addProperty("get_status", status(p));
        o.addProperty("public_time", date(i(p, "public_time"), "yyyy-MM-dd"));
        o.addProperty("start_time", date(i(p, "start_time"), "yyyy-MM-dd"));
        o.addProperty("end_time", date(i(p, "end_time"), "yyyy-MM-dd"));
        o.addProperty("time_interval", s(o, "start_time") + " 至 " + s(o, "end_time"));
        o.addProperty("game_name", s(g, "game_name"));
        o.addProperty("game_logo", s(g, "game_logo"));
        o.addProperty("game_url", s(g, "game_url"));
        o.addProperty("card", s(card(p, user), "card"));
        return o;
    }

    private List<JsonObject> gamesWithGifts(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.t("games")) if (!db.where("packages", "game_id", s(g, "game_id")).isEmpty() && filter.test(g)) out.add(g);
        return out;
    }

    private JsonObject giftGame(JsonObject g) {
        List<JsonObject> list = db.where("packages", "game_id", s(g, "game_id"));
        int open = 0;
        long latest = 0;
        for (JsonObject p : list) {
            if ("1".equals(status(p))) open++;
            latest = Math.max(latest, i(p, "public_time"));
        }
        JsonObject o = pick(g, "game_id", "game_name", "game_logo");
        o.addProperty("count_val", String.valueOf(list.size()));
        o.addProperty("get_val", String.valueOf(open));
        o.addProperty("public_time", date(latest, "yyyy-MM-dd"));
        return o;
    }

    /** The user's collected games that have gift packages (a bare list). */
    private Object collectedGames(Req r) {
        JsonObject u = r.userOrParam();
        JsonArray ids = u == null ? new JsonArray() : arr(u, "collects");
        return map(page(r, gamesWithGifts(g -> has(ids, s(g, "game_id"))), 10), this::giftGame);
    }

    private Object take(Req r) {
        JsonObject u = r.userOrParam(), p = db.find("packages", "id", r.p("package_id"));
        String kind = r.p("get_status");
        if (u == null) return obj("success", "0", "msg", "请先登录");
        if (p == null) return obj("success", "0", "msg", "礼包不存在");
        if (!r.p("tpyzm").isEmpty() && !UserRoutes.captchaOk(db, r.p("tpyzm"))) return obj("success", "0", "msg", "验证码错误");
        String st = status(p);
        if ("3".equals(st) || now() < i(p, "start_time")) return obj("success", "0", "msg", "礼包不在领取时间内");
        for (JsonObject c : db.where("cards", "uid", s(u, "uid")))
            if (s(c, "package_id").equals(s(p, "id")) && s(c, "get_status").equals(kind))
                return obj("success", "0", "msg", ("1".equals(kind) ? "您已经领取过该礼包，卡号：" : "您已经淘过该礼包，卡号：") + s(c, "card"));
        String code;
        if ("1".equals(kind)) {
            if (!"1".equals(st)) return obj("success", "0", "msg", "礼包已领完，请淘号");
            code = freeCodes(p).get(0);
        } else if ("2".equals(kind)) {
            List<JsonObject> taken = db.where("cards", "package_id", s(p, "id"));
            if (!"2".equals(st) || taken.isEmpty()) return obj("success", "0", "msg", "礼包还可领号，暂不能淘号");
            code = s(taken.get((int) (Math.random() * taken.size())), "card");
        } else {
            return obj("success", "0", "msg", "参数错误");
        }
        db.add("cards", obj("id", String.valueOf(db.nextId("cards", "id")), "uid", s(u, "uid"), "package_id", s(p, "id"),
                "card", code, "get_status", kind, "time", now()));
        return obj("success", "1", "msg", "成功", "package_num", code, "surplus", s(pkg(p, u), "surplus"));
    }

    /** The user's codes of one kind (1 taken, 2 淘号), newest first (a bare list). */
    private Object cards(Req r) {
        JsonObject u = r.userOrParam();
        List<JsonObject> list = new ArrayList<>();
        if (u != null) for (JsonObject c : sorted(myCards(u), "time", true))
            if (r.p("get_status").isEmpty() || s(c, "get_status").equals(r.p("get_status"))) list.add(c);
        return map(page(r, list, 10), c -> {
            JsonObject p = db.find("packages", "id", s(c, "package_id"));
            JsonObject o = pick(c, "id", "package_id", "card");
            o.addProperty("package_name", s(p, "package_name"));
            o.addProperty("game_logo", s(db.find("games", "game_id", s(p, "game_id")), "game_logo"));
            o.addProperty("start_time_str", date(i(p, "start_time"), "yyyy-MM-dd"));
            o.addProperty("end_time_str", date(i(p, "end_time"), "yyyy-MM-dd"));
            return o;
        });
    }

    private List<JsonObject> myCards(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where("cards", "uid", s(u, "uid"))) if (!"1".equals(s(c, "deleted"))) out.add(c);
        return out;
    }

    private Object search(Req r) {
        String k = r.p("keyword");
        List<JsonObject> found = packages(p -> matches(p, k, "package_name") || matches(db.find("games", "game_id", s(p, "game_id")), k, "game_name"));
        JsonObject u = r.userOrParam();
        JsonArray rows = map(page(r, found, 10), p -> pick(pkg(p, u), "id", "package_name", "package_des", "get_status", "surplus", "game_logo"));
        return ok(obj("package_count", found.size(), "result", rows));
    }

    private Object deleteCards(Req r) {
        JsonObject u = r.user();
        if (u == null) return notLoggedIn();
        int n = 0;
        for (String id : r.p("id").split(",")) {
            JsonObject c = db.find("cards", "id", id.trim());
            if (c != null && s(c, "uid").equals(s(u, "uid")) && !"1".equals(s(c, "deleted"))) {
                // Hidden from the card box only: the code stays handed out.
                c.addProperty("deleted", "1");
                n++;
            }
        }
        return n > 0 ? done("删除成功") : fail(0, "删除失败");
    }
}

/* Stand-in for the app's own server: H5 games (lists, rankings, categories, search, detail,
 * collections, open-server times, articles), banners, events and the comments on games and
 * events, in the Retrofit shapes and in the older bare-list shapes of the AppConf URLs. */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import static com.renledex.server.Store.*;

class GameRoutes extends Routes {
    GameRoutes(StandInServer server, Store db) {
        super(server, db);
        // home and lists (MainGameModel: {code, msg, data: [game]})
        on("app/v2/hezi/startmap", this::startAd);
        on("app/v2/hezi/banner", r -> ok(page(r, db.where("banners", "kind", "banner"), 10)));
        on("app/v2/hezi/carousel", r -> ok(page(r, db.where("banners", "kind", "carousel"), 10)));
        on("app/v2/hezi/recommended", r -> games(r, sorted(online(g -> i(g, "recommend") == 1), "praise", true)));
        on("app/v2/hezi/topgames", r -> games(r, sorted(online(g -> true), "rand_visits", true)));
        on("app/v2/hezi/newgames", r -> games(r, sorted(online(g -> true), "publish_time", true)));
        on("app/v2/hezi/maylikegames", r -> games(r, sorted(online(inCate(r.p("cate_id"))), "praise", true)));
        on("app/v2/hezi/praised", r -> games(r, sorted(online(g -> true), "praise", true)));
        on("app/v2/hezi/rankgames", r -> games(r, rank(r.n("rank_type", 1))));
        on("app/v2/hezi/toptypegames", r -> games(r, sorted(online(inCate(r.p("cate_id"))), "rand_visits", true)));
        on("app/v2/hezi/newtypegames", r -> games(r, sorted(online(inCate(r.p("cate_id"))), "publish_time", true)));
        on("app/hezi/recommendgame", r -> games(r, sorted(online(inCate(r.p("cate_id"))), "praise", true)));
        on("app/hezi/gamestandalone", r -> obj("code", 1, "msg", "成功", "id", s(db.conf("app"), "standalone_cate_id")));
        on("app/hezi/gametype", this::categories);
        on("app/hezi/searchhot", r -> map(db.t("hot_search"), h -> pick(h, "title")));
        on("app/hezi/allgame", r -> obj("gamenams", String.join(",", online(g -> true).stream().map(g -> s(g, "game_name")).toArray(String[]::new))));
        on("app/v2/hezi/searchgame", this::search);
        on("app/v2/hezi/gamedetail", r -> {
            JsonObject g = db.find("games", "game_id", r.p("gid"));
            return g == null ? fail(0, "游戏不存在") : ok(game(g, r.userOrParam()));
        });
        on("app/hezi/getgameinfo", r -> {
            JsonObject g = db.find("games", "game_id", r.p("gameid"));
            return g == null ? new JsonObject() : game(g, r.userOrParam());
        });
        // collections
        on("app/hezi/collectiongame", r -> collect(r, true));
        on("app/hezi/delcollectiongame", r -> collect(r, false));
        on("app/v2/hezi/destroycollectiongame", this::uncollectAll);
        on("app/v2/hezi/collectiongamelist", r -> games(r, collected(r)));
        on("app/hezi/collectiongamelist", r -> bare(r, collected(r)));
        on("app/hezi/collectiongamecount", r -> obj("success", "1", "msg", "成功", "count", String.valueOf(collected(r).size())));
        // open-server times, new games, articles
        on("app/v2/hezi/gamekaifutoday", r -> ok(map(servers(true), this::server)));
        on("app/v2/hezi/gamekaifuatonce", r -> ok(map(servers(false), this::server)));
        on("app/v2/hezi/gamekaifulist", this::gameServers);
        on("app/v2/hezi/newgametimeline", r -> ok(map(sorted(db.where("games", "status", "5"), "send_time", false), this::newGame)));
        on("app/v2/hezi/newgamenewest", r -> ok(map(page(r, sorted(online(g -> true), "publish_time", true), 10), this::newGame)));
        on("app/v2/hezi/informationlist", this::articles);
        on("app/v2/hezi/informationdetail", this::article);
        // events and comments
        on("app/v2/hezi/activity", r -> ok(map(page(r, sorted(db.t("events"), "start_time", true), 10), this::event)));
        on("app/v2/hezi/activitydetail", this::eventDetail);
        on("app/v2/hezi/commentlist", this::comments);
        on("app/v2/hezi/comment", this::comment);
        on("app/v2/hezi/ding", this::ding);
        // in-game panel
        on("app/v2/hezi/vippackageinfo", this::vipInfo);
        on("app/v2/hezi/checkgamepackage", r -> {
            JsonObject g = db.find("games", "game_id", r.p("gameId"));
            return ok(obj("have_package", db.where("packages", "game_id", r.p("gameId")).isEmpty() ? 0 : 1,
                    "have_vip_package", g != null && g.has("vip") ? 1 : 0, "qq_list", db.t("service_qq")));
        });
        // the older screens (bare lists of games)
        on("app/hezi/banner", this::oldBanner);
        on("app/hezi/recommendation", r -> bare(r, sorted(online(g -> i(g, "recommend") == 1), "praise", true)));
        on("app/hezi/newgames", r -> bare(r, sorted(online(g -> true), "publish_time", true)));
        on("app/hezi/hottoplist", r -> bare(r, sorted(online(g -> true), "rand_visits", true)));
        on("app/hezi/newtoplist", r -> bare(r, sorted(online(g -> true), "publish_time", true)));
        on("app/hezi/gametypehot", r -> bare(r, sorted(online(inCate(r.p("type"))), "rand_visits", true)));
        on("app/hezi/gametypenew", r -> bare(r, sorted(online(inCate(r.p("type"))), "publish_time", true)));
        on("app/hezi/getgametypehotlist", r -> bare(r, sorted(online(inCate(r.p("type"))), "rand_visits", true)));
        on("app/hezi/getgametypetoplist", r -> bare(r, sorted(online(inCate(r.p("type"))), "publish_time", true)));
        on("app/hezi/searchgame", r -> bare(r, online(g -> matches(g, r.p("key"), "game_name", "pinyin", "short_desc"))));
        on("app/hezi/thirdgameuser", r -> obj("success", db.find("games", "game_id", r.p("game_id")) == null ? "0" : "1"));
        onPrefix("h5/", this::gamePage);
        // the Laya engine plug-in (assets/js/DownloadConfig.js): its version, then its package
        on("laya/GamePlugin/version.json", r -> obj("id", "GamePlugin", "version", "1.0.0", "size", Files.layaPlugin().length,
                "zipurl", "https://www.game-portal.example/laya/GamePlugin/GamePlugin.zip"));
        on("laya/GamePlugin/GamePlugin.zip", r -> new StandInServer.Raw("application/zip", Files.layaPlugin()));
    }

    private List<JsonObject> online(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.t("games")) if (i(g, "status") == 3 && filter.test(g)) out.add(g);
        return out;
    }

    private static Predicate<JsonObject> inCate(String cate) {
        return g -> cate.isEmpty() || has(arr(g, "cates"), cate) || s(g, "game_type").equals(cate);
    }

    private Object games(Req r, List<JsonObject> list) {
        JsonObject u = r.userOrParam();
        return ok(map(page(r, list, 10), g -> game(g, u)));
    }

    private Object bare(Req r, List<JsonObject> list) {
        JsonObject u = r.userOrParam();
        return map(page(r, list, 10), g -> game(g, u));
    }

    /** rank_type 1: newest; 2: online (network) games; 3: stand-alone games; by players. */
    private List<JsonObject> rank(int type) {
        if (type == 1) return sorted(online(g -> true), "publish_time", true);
        return sorted(online(g -> i(g, "wy_dj_flag") == (type == 3 ? 1 : 2)), "rand_visits", true);
    }

    private Object startAd(Req r) {
        JsonObject ad = db.conf("startmap");
        return ad == null || ad.size() == 0 ? fail(2, "无广告") : ok(ad);
    }

    private Object categories(Req r) {
        return map(db.t("categories"), c -> {
            JsonObject o = pick(c, "id", "name", "pic");
            o.addProperty("count", online(inCate(s(c, "id"))).size());
            return o;
        });
    }

    private Object search(Req r) {
        String k = r.p("keyword");
        List<JsonObject> found = online(g -> matches(g, k, "game_name", "pinyin", "short_desc", "game_type_name"));
        int gifts = 0;
        for (JsonObject p : db.t("packages")) if (matches(p, k, "package_name", "game_name")) gifts++;
        JsonObject u = r.userOrParam();
        return ok(obj("game_count", found.size(), "package_count", gifts, "result", map(page(r, found, 10), g -> game(g, u))));
    }

    private List<JsonObject> collected(Req r) {
        JsonObject u = r.userOrParam();
        List<JsonObject> out = new ArrayList<>();
        if (u != null) for (JsonElement id : arr(u, "collects")) {
            JsonObject g = db.find("games", "game_id", id.getAsString());
            if (g != null) out.add(0, g);
        }
        return out;
    }

    private Object collect(Req r, boolean add) {
        JsonObject u = r.userOrParam();
        if (u == null) return obj("result", "请先登录");
        if (db.find("games", "game_id", r.p("gameid")) == null) return obj("result", "游戏不存在");
        JsonArray c = arr(u, "collects");
        if (add == has(c, r.p("gameid"))) return obj("result", add ? "您已收藏过该游戏" : "您还没有收藏该游戏");
        if (add) put(c, r.p("gameid"));
        else drop(c, r.p("gameid"));
        return obj("result", add ? "收藏成功" : "取消收藏成功");
    }

    private Object uncollectAll(Req r) {
        JsonObject u = r.user();
        if (u == null) return notLoggedIn();
        for (String id : r.p("gid").split(",")) drop(arr(u, "collects"), id.trim());
        return done("取消收藏成功");
    }

    // ---- open-server times, new games, articles

    private static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    /** Servers opening today, or (soon) in the coming week. */
    private List<JsonObject> servers(boolean today) {
        long from = today ? dayStart(0) : dayStart(1), to = today ? dayStart(1) : dayStart(8);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sorted(db.t("servers"), "open_time", false))
            if (i(s, "open_time") >= from && i(s, "open_time") < to && i(db.find("games", "game_id", s(s, "game_id")), "status") == 3) out.add(s);
        return out;
    }

    private JsonElement server(JsonObject s) {
        JsonObject g = db.find("games", "game_id", s(s, "game_id"));
        return obj("game_id", s(g, "game_id"), "game_name", s(g, "game_name"), "game_logo", s(g, "game_logo"),
                "name", s(s, "name"), "open_time", s(s, "open_time"));
    }

    private Object gameServers(Req r) {
        List<JsonObject> list = sorted(db.where("servers", "game_id", r.p("gameId")), "open_time", true);
        return ok(map(page(r, list, 20), s -> {
            long t = i(s, "open_time");
            String when = t >= dayStart(0) && t < dayStart(1) ? "今天 " + date(t, "HH:mm") : date(t, "MM-dd HH:mm");
            return obj("name", s(s, "name"), "open_time_format", when);
        }));
    }

    private JsonElement newGame(JsonObject g) {
        JsonObject o = pick(g, "game_id", "game_name", "game_logo", "game_type_name", "short_desc");
        long t = i(g, g.has("send_time") ? "send_time" : "publish_time");
        o.addProperty("send_time", date(t, "MM月dd日") + (i(g, "status") == 5 ? "上线" : ""));
        return o;
    }

    private Object articles(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : sorted(db.t("articles"), "publictime", true))
            if ((r.p("gid").isEmpty() || s(a, "gid").equals(r.p("gid"))) && (r.p("type").isEmpty() || "0".equals(r.p("type")) || s(a, "type").equals(r.p("type"))))
                list.add(a);
        return ok(map(page(r, list, 10), a -> {
            JsonObject o = pick(a, "id", "title", "image");
            o.addProperty("publictime_str", date(i(a, "publictime"), "yyyy-MM-dd"));
            return o;
        }));
    }

    private Object article(Req r) {
        JsonObject a = db.find("articles", "id", r.p("id"));
        if (a == null) return fail(0, "文章不存在");
        JsonObject o = pick(a, "title", "author", "content");
        o.addProperty("publictime_str", date(i(a, "publictime"), "yyyy-MM-dd"));
        JsonObject g = db.find("games", "game_id", s(a, "gid"));
        if (g != null) o.add("game", pick(g, "game_id", "game_name", "game_logo", "game_type_name", "short_desc", "rand_visits"));
        return ok(o);
    }

    // ---- events and comments

    private JsonElement event(JsonObject e) {
        JsonObject o = pick(e, "id", "title", "img", "click_num", "start_time", "end_time");
        long now = now();
        o.addProperty("state", now < i(e, "start_time") ? 1 : now > i(e, "end_time") ? 2 : 3);
        return o;
    }

    private Object eventDetail(Req r) {
        JsonObject e = db.find("events", "id", r.p("id"));
        if (e == null) return fail(0, "活动不存在");
        e.addProperty("click_num", i(e, "click_num") + 1);
        JsonObject o = pick(e, "id", "title", "img", "start_time", "end_time", "click_num", "descript", "game_id");
        o.addProperty("comment_count", topComments(s(e, "id"), "10").size());
        JsonObject g = db.find("games", "game_id", s(e, "game_id"));
        if (g != null) o.add("game", pick(g, "game_id", "game_name", "game_logo", "game_type_name", "short_desc", "rand_visits"));
        return ok(o);
    }

    private List<JsonObject> topComments(String gid, String tid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sorted(db.t("comments"), "create_time", false))
            if (s(c, "gid").equals(gid) && s(c, "tid").equals(tid) && "0".equals(s(c, "pid"))) out.add(c);
        return out;
    }

    private static String when(long t) {
        long ago = now() - t;
        return ago < 60 ? "刚刚" : ago < 3600 ? ago / 60 + "分钟前" : ago < 86400 ? ago / 3600 + "小时前" : date(t, "yyyy-MM-dd HH:mm");
    }

    /** A top comment with its floor number, its replies and the viewer's likes. */
    private JsonObject comment(JsonObject c, int floor) {
        JsonObject u = db.user(s(c, "uid"));
        JsonArray replies = new JsonArray();
        for (JsonObject rep : sorted(db.where("comments", "pid", s(c, "id")), "create_time", false))
            replies.add(obj("id", s(rep, "id"), "pid", s(rep, "pid"), "content", s(rep, "content"),
                    "username", s(db.user(s(rep, "uid")), "nickname"), "reply_username", s(rep, "reply_username"),
                    "create_time_str", when(i(rep, "create_time"))));
        return obj("id", s(c, "id"), "tid", s(c, "tid"), "content", s(c, "content"), "username", s(u, "nickname"),
                "user_avatar", s(u, "img"), "create_time_str", when(i(c, "create_time")), "building_num", String.valueOf(floor),
                "ding", arr(c, "dings").size(), "img", arr(c, "img"), "reply", replies);
    }

    /** Newest first; with comment_id that comment comes first. */
    private Object comments(Req r) {
        List<JsonObject> tops = topComments(r.p("gid"), r.p("tid"));
        List<JsonObject> list = new ArrayList<>();
        for (int n = tops.size() - 1; n >= 0; n--) {
            JsonObject c = comment(tops.get(n), n + 1);
            if (s(c, "id").equals(r.p("comment_id"))) list.add(0, c);
            else list.add(c);
        }
        return ok(page(r, list, 10));
    }

    private Object comment(Req r) {
        JsonObject u = r.user();
        if (u == null) return notLoggedIn();
        if (r.p("content").isEmpty() && r.files.isEmpty()) return fail(0, "请输入评论内容");
        JsonObject root = null;
        String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
        if (!"0".equals(pid)) {
            root = db.find("comments", "id", pid);
            while (root != null && !"0".equals(s(root, "pid"))) root = db.find("comments", "id", s(root, "pid"));
            if (root == null) return fail(0, "评论不存在");
        }
        JsonArray imgs = new JsonArray();
        for (String url : r.p("img").split(",")) if (!url.trim().isEmpty() && root == null) imgs.add(url.trim());
        for (Req.Upload f : r.files) {
            String path = "upload/" + (db.uploads.size() + 1) + ".jpg";
            db.uploads.put(path, f.bytes);
            imgs.add("https://www.game-portal.example/" + path);
        }
        JsonObject c = obj("id", String.valueOf(db.nextId("comments", "id")), "gid", r.p("gid"), "tid", r.p("tid"), "uid", s(u, "uid"),
                "pid", root == null ? "0" : s(root, "id"), "reply_uid", r.p("reply_uid"), "reply_username", r.p("reply_username"),
                "content", r.p("content"), "img", imgs, "create_time", now(), "dings", new JsonArray());
        db.add("comments", c);
        JsonObject top = root == null ? c : root;
        List<JsonObject> tops = topComments(s(top, "gid"), s(top, "tid"));
        return Store.obj("code", 1, "msg", root == null ? "评论成功" : "回复成功", "data", comment(top, tops.indexOf(top) + 1));
    }

    private Object ding(Req r) {
        JsonObject c = db.find("comments", "id", r.p("cid"));
        if (r.user() == null) return notLoggedIn();
        if (c == null) return fail(0, "评论不存在");
        if (has(arr(c, "dings"), r.uid())) return fail(0, "您已经赞过了");
        put(arr(c, "dings"), r.uid());
        return Store.obj("code", 1, "msg", "点赞成功", "data", obj("comment_id", s(c, "id")));
    }

    // ---- in-game panel, older screens, pages

    private Object vipInfo(Req r) {
        JsonObject g = db.find("games", "game_id", r.p("gameId"));
        if (g == null || !g.has("vip")) return fail(0, "该游戏暂无VIP礼包");
        JsonObject o = g.getAsJsonObject("vip").deepCopy();
        double today = 0;
        JsonObject u = r.user();
        if (u != null) for (JsonObject order : db.where("coin_orders", "uid", s(u, "uid")))
            if ("1".equals(s(order, "paid")) && s(order, "game_id").equals(s(g, "game_id")) && i(order, "time") >= dayStart(0)) today += d(order, "money");
        o.addProperty("user_recharge_amount", String.valueOf(today));
        return ok(o);
    }

    private Object oldBanner(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject b : db.where("banners", "kind", "carousel")) {
            JsonObject g = db.find("games", "game_id", s(b, "obj_id"));
            if (i(b, "obj_type") != 1 || g == null) continue;
            JsonObject o = game(g, r.userOrParam());
            o.addProperty("img", s(b, "img"));
            out.add(o);
        }
        return out;
    }

    /** The page an H5 game runs in: h5/{pinyin}/... */
    private Object gamePage(Req r) {
        String pinyin = r.path.split("/").length > 1 ? r.path.split("/")[1] : "";
        JsonObject g = db.find("games", "pinyin", pinyin);
        if (g == null) return null;
        JsonObject u = r.user();
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + s(g, "game_name")
                + "</title></head><body style=\"background:#203040;color:#fff;text-align:center\"><h2>" + s(g, "game_name")
                + "</h2><p>" + s(g, "short_desc") + "</p><p>" + (u == null ? "未登录" : "玩家：" + s(u, "nickname")) + "</p></body></html>";
    }
}

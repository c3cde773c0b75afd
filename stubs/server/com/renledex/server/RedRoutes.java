/* Stand-in for the app's own server: the red-envelope (red card) game under app/hongbao/v1:
 * cards bought with gold that open after a countdown, friends who rob ready cards, cash that is
 * credited once shared and can be withdrawn from 30 yuan, rankings and notices. Friend
 * applications, invitations that joined and robberies go to the players concerned as live events
 * (LiveEvents). */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.renledex.server.Store.*;

class RedRoutes extends Routes {
    static final int MAX_POWER = 360, OPEN_COST = 2, ROB_COST = 2, POWER_SECONDS = 300;
    static final double CASH_OUT_MIN = 30;

    RedRoutes(StandInServer server, Store db) {
        super(server, db);
        on("app/hongbao/v1/userinfo", r -> logged(r, u -> ok(info(u))));
        on("app/hongbao/v1/notice", r -> ok(sorted(db.t("red_notices"), "time", true)));
        on("app/hongbao/v1/depositnotice", r -> ok(db.t("deposit_notices")));
        on("app/hongbao/v1/popupposition", r -> ok(obj("position", i(db.conf("app"), "popup_position"))));
        on("app/hongbao/v1/mycard", r -> logged(r, u -> ok(myCards(u))));
        on("app/hongbao/v1/cardlist", this::shop);
        on("app/hongbao/v1/buycard", this::buy);
        on("app/hongbao/v1/carddetail", this::detail);
        on("app/hongbao/v1/fetchcard", this::open);
        on("app/hongbao/v1/friendcard", this::friendCards);
        on("app/hongbao/v1/onekeyfetch", this::rob);
        on("app/hongbao/v1/sharesuccess", this::shared);
        on("app/hongbao/v1/fetchbag", this::starterBag);
        on("app/hongbao/v1/friendlist", this::friendList);
        on("app/hongbao/v1/friendapplynum", r -> logged(r, u -> ok(obj("num", applications(s(u, "uid")).size()))));
        on("app/hongbao/v1/friendapply", this::apply);
        on("app/hongbao/v1/friendaudit", this::audit);
        on("app/hongbao/v1/frienddel", this::unfriend);
        on("app/hongbao/v1/friendsearch", this::search);
        on("app/hongbao/v1/recommendfriends", this::recommend);
        on("app/hongbao/v1/frienddetail", this::friendDetail);
        on("app/hongbao/v1/sharefriend", this::acceptInvite);
        on("app/hongbao/v1/usertime", r -> logged(r, u -> {
            u.addProperty("online", "1".equals(r.p("type")) ? 1 : 0);
            u.addProperty("last_online", now());
            return done("成功");
        }));
        on("app/hongbao/v1/paydetail", this::payDetail);
        on("app/hongbao/v1/fetchpaysend", this::payReward);
        on("app/hongbao/v1/depositapply", this::cashOut);
        on("app/hongbao/v1/depositlist", this::cashRecords);
        on("app/hongbao/v1/depositdetail", r -> logged(r, u -> {
            JsonObject d = db.find("deposits", "id", r.p("id"));
            return d == null || !s(d, "uid").equals(s(u, "uid")) ? fail(0, "记录不存在") : ok(d);
        }));
        on("app/hongbao/v1/depositbindweixin", r -> logged(r, u -> {
            JsonObject data = UserRoutes.decryptEnvelope(db, r);
            if (data == null || s(data, "openid").isEmpty()) return fail(0, "绑定失败");
            u.addProperty("weixin_openid", s(data, "openid"));
            return done("绑定成功");
        }));
        on("app/hongbao/v1/invite", this::invitePage);
    }

    interface UserHandler {
        Object handle(JsonObject user) throws Exception;
    }

    static Object logged(Req r, UserHandler h) throws Exception {
        JsonObject u = r.user();
        return u == null ? notLoggedIn() : h.handle(u);
    }

    // ---- the player

    /** Power regained since it was last spent, one point every POWER_SECONDS. */
    private int power(JsonObject u) {
        long since = now() - i(u, "power_time");
        int p = (int) Math.min(MAX_POWER, i(u, "power") + since / POWER_SECONDS);
        if (p >= MAX_POWER) {
            u.addProperty("power", MAX_POWER);
            u.addProperty("power_time", now());
        }
        return p;
    }

    private void spendPower(JsonObject u, int n) {
        u.addProperty("power", power(u) - n);
        u.addProperty("power_time", now());
    }

    private static int nextExperience(int level) {
        return (level + 1) * 100;
    }

    /** Adds rewards; experience past the next level's mark raises the level. */
    private void reward(JsonObject u, int experience, int gold, int odd, double money) {
        int level = i(u, "level"), exp = i(u, "experience") + experience;
        while (exp >= nextExperience(level)) level++;
        u.addProperty("level", level);
        u.addProperty("experience", exp);
        u.addProperty("gold", i(u, "gold") + gold);
        u.addProperty("qibi", i(u, "qibi") + odd);
        u.addProperty("money", Math.round((d(u, "money") + money) * 100) / 100.0);
    }

    private JsonObject info(JsonObject u) {
        String share = "https://www.game-portal.example/app/hongbao/v1/invite?uid=" + s(u, "uid");
        return obj("level", i(u, "level"), "experience", i(u, "experience"), "next_experience", nextExperience(i(u, "level")),
                "gold", i(u, "gold"), "odd", i(u, "qibi"), "money", d(u, "money"), "power", power(u),
                "url", share, "qrcode", "https://www.game-portal.example/img/qrcode_" + s(u, "uid") + ".png");
    }

    // ---- cards

    private int restTime(JsonObject card) {
        JsonObject type = db.find("red_card_types", "card_id", s(card, "card_id"));
        return (int) Math.max(0, i(card, "buy_time") + i(type, "open_time") - now());
    }

    /** A card as the grids read it: an owned one (buy_status 1) or one for sale (buy_status 0). */
    private JsonObject card(JsonObject type, JsonObject owned, String viewer) {
        JsonObject c = pick(type, "card_id", "name", "face_img", "type", "gold", "open_time");
        c.addProperty("buy_status", owned == null ? 0 : 1);
        if (owned != null) {
            JsonObject owner = db.user(s(owned, "uid"));
            c.addProperty("r_id", s(owned, "r_id"));
            c.addProperty("uid", s(owner, "uid"));
            c.addProperty("nickname", s(owner, "nickname"));
            c.addProperty("rest_time", restTime(owned));
            c.addProperty("open_status", fetched(owned, viewer) ? 1 : 0);
        }
        return c;
    }

    private boolean fetched(JsonObject card, String uid) {
        for (JsonElement f : arr(card, "fetches")) if (s(f.getAsJsonObject(), "uid").equals(uid)) return true;
        return false;
    }

    private List<JsonObject> unopened(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.where("red_cards", "uid", uid)) if (!"1".equals(s(c, "opened"))) out.add(c);
        return out;
    }

    /** The player's unopened cards, then the cards on sale. */
    private List<JsonObject> myCards(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : unopened(s(u, "uid"))) out.add(card(db.find("red_card_types", "card_id", s(c, "card_id")), c, s(u, "uid")));
        for (JsonObject t : db.t("red_card_types")) if (!"活动".equals(s(t, "section"))) out.add(card(t, null, null));
        return out;
    }

    private Object shop(Req r) {
        List<String> sections = new ArrayList<>();
        for (JsonObject t : db.t("red_card_types")) if (!sections.contains(s(t, "section"))) sections.add(s(t, "section"));
        JsonArray out = new JsonArray();
        for (String name : sections) {
            if (!r.p("type").isEmpty() && !r.p("type").equals(name)) continue;
            out.add(obj("name", name, "data", map(db.where("red_card_types", "section", name), t -> card(t, null, null))));
        }
        return ok(out);
    }

    private Object buy(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject type = db.find("red_card_types", "card_id", r.p("cardId"));
            if (type == null) return fail(0, "红包卡不存在");
            if (i(u, "gold") < i(type, "gold")) return fail(-2, "金币不足");
            u.addProperty("gold", i(u, "gold") - i(type, "gold"));
            JsonObject c = obj("r_id", String.valueOf(db.nextId("red_cards", "r_id")), "card_id", s(type, "card_id"),
                    "uid", s(u, "uid"), "buy_time", now(), "opened", "0", "fetches", new JsonArray());
            db.add("red_cards", c);
            return ok(card(type, c, s(u, "uid")));
        });
    }

    private Object detail(Req r) {
        JsonObject c = db.find("red_cards", "r_id", r.p("rid"));
        if (c == null) return fail(0, "红包不存在");
        JsonObject type = db.find("red_card_types", "card_id", s(c, "card_id"));
        JsonObject owner = db.user(s(c, "uid"));
        JsonArray fetchUsers = new JsonArray();
        double least = Double.MAX_VALUE;
        for (JsonElement e : arr(c, "fetches")) least = Math.min(least, d(e.getAsJsonObject(), "money"));
        for (JsonElement e : arr(c, "fetches")) {
            JsonObject f = e.getAsJsonObject(), fu = db.user(s(f, "uid"));
            fetchUsers.add(obj("nickname", s(fu, "nickname"), "head_img", s(fu, "img"), "money", s(f, "money"),
                    "gold", s(f, "gold"), "bad_status", arr(c, "fetches").size() > 1 && d(f, "money") == least ? 1 : 0));
        }
        return ok(obj("r_id", s(c, "r_id"), "name", s(type, "name"), "nickname", s(owner, "nickname"), "head_img", s(owner, "img"),
                "odd", s(type, "odd"), "money", s(type, "money"), "gold", s(type, "reward_gold"), "fetch_user", fetchUsers));
    }

    /** Keeps a cash reward until it is shared; answers its key. */
    private String pending(JsonObject u, String rid, double money) {
        String kid = String.valueOf(db.nextId("red_pending", "kid"));
        db.add("red_pending", obj("kid", kid, "r_id", rid, "uid", s(u, "uid"), "money", money, "paid", "0"));
        return kid;
    }

    private void notice(JsonObject u, String what) {
        db.add("red_notices", obj("content", "<font color=\"#ff4444\">" + s(u, "nickname") + "</font> " + what,
                "head_img", s(u, "img"), "time", now()));
    }

    /** The owner opens a ready card. */
    private Object open(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject c = db.find("red_cards", "r_id", r.p("rid"));
            if (c == null || !s(c, "uid").equals(s(u, "uid")) || "1".equals(s(c, "opened"))) return fail(0, "红包不存在或已领取");
            if (restTime(c) > 0) return fail(0, "红包还未到领取时间");
            if (power(u) < OPEN_COST) return fail(-2, "体力不足");
            JsonObject type = db.find("red_card_types", "card_id", s(c, "card_id"));
            spendPower(u, OPEN_COST);
            c.addProperty("opened", "1");
            double money = d(type, "money") * (i(type, "odd") == 0 ? 1 : 0);
            reward(u, i(type, "experience"), i(type, "reward_gold"), i(type, "odd"), 0);
            if (money > 0) pending(u, s(c, "r_id"), money);
            notice(u, money > 0 ? "领取了" + money + "元现金红包" : "领取了" + s(type, "name"));
            JsonObject next = card(type, null, null);
            return ok(obj("card", next, "rec", obj("experience", i(type, "experience"), "gold", i(type, "reward_gold"),
                    "odd", i(type, "odd"), "money", money)));
        });
    }

    private List<String> friends(String uid) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : db.t("red_friends")) {
            if (!"1".equals(s(f, "status"))) continue;
            if (s(f, "from").equals(uid)) out.add(s(f, "to"));
            else if (s(f, "to").equals(uid)) out.add(s(f, "from"));
        }
        return out;
    }

    private JsonObject friendship(String a, String b) {
        for (JsonObject f : db.t("red_friends"))
            if ((s(f, "from").equals(a) && s(f, "to").equals(b)) || (s(f, "from").equals(b) && s(f, "to").equals(a))) return f;
        return null;
    }

    private List<JsonObject> applications(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db.where("red_friends", "to", uid)) if ("0".equals(s(f, "status"))) out.add(f);
        return out;
    }

    /** Friends' unopened cards (of one friend, or of all when friendUid is empty). */
    private Object friendCards(Req r) throws Exception {
        return logged(r, u -> {
            List<JsonObject> out = new ArrayList<>();
            for (String f : friends(s(u, "uid"))) {
                if (!r.p("friendUid").isEmpty() && !r.p("friendUid").equals(f)) continue;
                for (JsonObject c : unopened(f)) out.add(card(db.find("red_card_types", "card_id", s(c, "card_id")), c, s(u, "uid")));
            }
            return ok(out);
        });
    }

    /** Robs every ready card of a friend that the player has not robbed yet. */
    private Object rob(Req r) throws Exception {
        return logged(r, u -> {
            String uid = s(u, "uid"), friend = r.p("friendUid");
            if (!friends(uid).contains(friend)) return fail(0, "对方不是您的好友");
            List<JsonObject> ready = new ArrayList<>();
            int wait = Integer.MAX_VALUE;
            for (JsonObject c : unopened(friend)) {
                if (fetched(c, uid)) continue;
                if (restTime(c) == 0) ready.add(c);
                else wait = Math.min(wait, restTime(c));
            }
            if (ready.isEmpty()) return fail(wait == Integer.MAX_VALUE ? -3 : 0, wait == Integer.MAX_VALUE ? "已经抢过了" : "红包还未成熟");
            if (power(u) < ROB_COST) return fail(-2, "体力不足");
            spendPower(u, ROB_COST);
            int gold = 0, odd = 0, exp = 0;
            double money = 0;
            for (JsonObject c : ready) {
                JsonObject type = db.find("red_card_types", "card_id", s(c, "card_id"));
                int g = i(type, "reward_gold") / 4;
                double m = Math.round(d(type, "money") * 10) / 100.0 * (i(type, "odd") == 0 ? 1 : 0);
                arr(c, "fetches").add(obj("uid", uid, "gold", g, "money", m, "time", now()));
                gold += g;
                odd += i(type, "odd") / 4;
                exp += i(type, "experience") / 2;
                money += m;
            }
            reward(u, exp, gold, odd, 0);
            String kid = money > 0 ? pending(u, "", money) : "";
            notice(u, "抢了好友 " + s(db.user(friend), "nickname") + " 的红包");
            server.live.push(friend, obj("data", obj("fetch_uid", uid, "head_img", s(u, "img"), "nickname", s(u, "nickname"))));
            JsonObject row = friendRow(uid, friend, friendship(uid, friend));
            return ok(obj("kid", kid, "experience", exp, "gold", gold, "power", ROB_COST, "odd", odd, "money", money,
                    "open_status", 1, "open_time", i(row, "open_time"), "rest_time", i(row, "rest_time"), "user_status", i(row, "user_status")));
        });
    }

    /** A cash reward is credited once it was shared (by its kid, or by the card it came from). */
    private Object shared(Req r) throws Exception {
        return logged(r, u -> {
            for (JsonObject p : db.where("red_pending", "uid", s(u, "uid"))) {
                boolean match = !r.p("kid").isEmpty() ? s(p, "kid").equals(r.p("kid")) : s(p, "r_id").equals(r.p("rid"));
                if (match && "0".equals(s(p, "paid"))) {
                    p.addProperty("paid", "1");
                    reward(u, 0, 0, 0, d(p, "money"));
                    return ok(obj("money", d(p, "money")));
                }
            }
            return fail(0, "奖励已领取");
        });
    }

    private Object starterBag(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject bag = db.conf("red_starter_bag");
            if ("1".equals(s(u, "bag_taken")) || i(u, "level") > 0 || i(u, "experience") > 0) return fail(0, "新手礼包已领取");
            u.addProperty("bag_taken", "1");
            reward(u, i(bag, "experience"), i(bag, "gold"), 0, d(bag, "money"));
            // The bag holds a card ready to open, the one the guided tour opens first.
            JsonObject type = db.find("red_card_types", "card_id", s(bag, "card_id"));
            db.add("red_cards", obj("r_id", String.valueOf(db.nextId("red_cards", "r_id")), "card_id", s(type, "card_id"),
                    "uid", s(u, "uid"), "buy_time", now() - i(type, "open_time"), "opened", "0", "fetches", new JsonArray()));
            // The app takes these as the player's new totals.
            return ok(obj("money", d(u, "money"), "experience", i(u, "experience"), "gold", i(u, "gold")));
        });
    }

    // ---- friends

    /** Friend rows: 1 applying to the player, 2 a card to rob, 3 a card ripening, 4 nothing now. */
    private JsonObject friendRow(String me, String other, JsonObject link) {
        JsonObject o = db.user(other);
        JsonObject row = obj("apply_id", s(link, "apply_id"), "uid", other, "nickname", s(o, "nickname"), "head_img", s(o, "img"),
                "level", s(o, "level"), "type", "1".equals(s(link, "invited")) ? 1 : 0, "sex", i(o, "sex"),
                "is_online", i(o, "online"), "offline_content", offline(o), "rest_time", 0, "open_time", 0);
        int status = 4, wait = Integer.MAX_VALUE;
        if ("0".equals(s(link, "status"))) status = 1;
        else {
            for (JsonObject c : unopened(other)) {
                if (fetched(c, me)) continue;
                if (restTime(c) == 0) status = 2;
                else wait = Math.min(wait, restTime(c));
            }
            if (status != 2 && wait != Integer.MAX_VALUE) {
                status = 3;
                row.addProperty("rest_time", wait);
                row.addProperty("open_time", wait);
            }
        }
        row.addProperty("user_status", status);
        return row;
    }

    private static String offline(JsonObject u) {
        if (i(u, "online") == 1) return "在线";
        long minutes = (now() - i(u, "last_online")) / 60;
        return minutes < 60 ? minutes + "分钟前在线" : minutes < 1440 ? minutes / 60 + "小时前在线" : minutes / 1440 + "天前在线";
    }

    private Object friendList(Req r) throws Exception {
        if (r.params.containsKey("rank_type")) return rank(r);
        return logged(r, u -> {
            String me = s(u, "uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : applications(me)) rows.add(friendRow(me, s(f, "from"), f));
            for (String f : friends(me)) rows.add(friendRow(me, f, friendship(me, f)));
            return ok(page(r, rows, 10));
        });
    }

    /** rank_type 1: most friends invited; 2: most cash; 3: most gold. */
    private Object rank(Req r) {
        int type = r.n("rank_type", 1);
        String key = type == 1 ? "invite_num" : type == 2 ? "money" : "gold";
        List<JsonObject> users = sorted(db.t("users"), key, true);
        JsonArray list = new JsonArray();
        List<JsonObject> shown = page(r, users, 20);
        int base = (Math.max(1, r.n("page", 1)) - 1) * 20;
        for (int n = 0; n < shown.size(); n++) {
            JsonObject u = shown.get(n);
            list.add(obj("rank", String.valueOf(base + n + 1), "heam_img", s(u, "img"), "nickname", s(u, "nickname"),
                    "invite_num", String.valueOf(i(u, "invite_num")), "money_amount", s(u, "money"), "gold_amount", s(u, "gold"),
                    "award_img", base + n < 3 ? "https://www.game-portal.example/img/award_" + (base + n + 1) + ".png" : ""));
        }
        JsonObject me = r.user();
        return ok(obj("my_rank", me == null ? "" : String.valueOf(users.indexOf(me) + 1),
                "my_invete_num", me == null ? "0" : String.valueOf(i(me, "invite_num")), "ranklist", list));
    }

    private Object apply(Req r) throws Exception {
        return logged(r, u -> {
            String me = s(u, "uid"), to = r.p("toUid");
            if (db.user(to) == null || to.equals(me)) return fail(0, "用户不存在");
            if (friendship(me, to) != null) return fail(0, "已申请或已是好友");
            db.add("red_friends", obj("apply_id", String.valueOf(db.nextId("red_friends", "apply_id")), "from", me, "to", to, "status", "0"));
            server.live.push(to, obj("act", "applyFriend", "uid", to, "data", obj("num", applications(to).size())));
            return done("申请已发送");
        });
    }

    private Object audit(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject f = db.find("red_friends", "apply_id", r.p("applyId"));
            if (f == null || !s(f, "to").equals(s(u, "uid")) || !"0".equals(s(f, "status"))) return fail(0, "申请不存在");
            if (r.n("status", 0) != 1) {
                db.remove("red_friends", f);
                return ok(obj("apply_id", s(f, "apply_id"), "user_status", 0));
            }
            f.addProperty("status", "1");
            JsonObject row = friendRow(s(u, "uid"), s(f, "from"), f);
            return ok(pick(row, "apply_id", "is_online", "user_status", "open_time", "offline_content", "level"));
        });
    }

    private Object unfriend(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject f = friendship(s(u, "uid"), r.p("friendUid"));
            if (f == null) return fail(0, "对方不是您的好友");
            db.remove("red_friends", f);
            return done("删除成功");
        });
    }

    private JsonObject stranger(String me, JsonObject o) {
        return obj("uid", s(o, "uid"), "nickname", s(o, "nickname"), "head_img", s(o, "img"), "level", s(o, "level"),
                "sex", i(o, "sex"), "apply_status", friendship(me, s(o, "uid")) == null ? 0 : 1);
    }

    private Object search(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject o = db.user(r.p("searchUid"));
            return o == null ? fail(0, "没有找到该用户") : ok(stranger(s(u, "uid"), o));
        });
    }

    private Object recommend(Req r) throws Exception {
        return logged(r, u -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : db.t("users"))
                if (!s(o, "uid").equals(s(u, "uid")) && friendship(s(u, "uid"), s(o, "uid")) == null) out.add(stranger(s(u, "uid"), o));
            return ok(out);
        });
    }

    private Object friendDetail(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject o = db.user(r.p("friendUid"));
            if (o == null) return fail(0, "用户不存在");
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : unopened(s(o, "uid"))) cards.add(card(db.find("red_card_types", "card_id", s(c, "card_id")), c, s(u, "uid")));
            return ok(obj("user", obj("level", s(o, "level")), "card", cards));
        });
    }

    /** Someone who opened a share link joins its sender as a friend. */
    private Object acceptInvite(Req r) throws Exception {
        return logged(r, u -> {
            JsonObject inviter = db.user(r.p("friendUid"));
            if (inviter == null || inviter == u) return fail(0, "邀请无效");
            if (friendship(s(u, "uid"), s(inviter, "uid")) != null) return fail(0, "已是好友");
            db.add("red_friends", obj("apply_id", String.valueOf(db.nextId("red_friends", "apply_id")), "from", s(inviter, "uid"),
                    "to", s(u, "uid"), "status", "1", "invited", "1"));
            inviter.addProperty("invite_num", i(inviter, "invite_num") + 1);
            server.live.push(s(inviter, "uid"), obj("act", "shareFriend", "uid", s(inviter, "uid"), "data", obj("num", 1)));
            return done("已成为好友");
        });
    }

    // ---- recharge rewards and cash-out

    /** Gold for the coins recharged (paid orders only) this month and, unclaimed, last month. */
    private Object payDetail(Req r) throws Exception {
        return logged(r, u -> {
            Calendar cal = Calendar.getInstance();
            String thisMonth = date(now(), "yyyyMM");
            cal.add(Calendar.MONTH, -1);
            String lastMonth = date(cal.getTimeInMillis() / 1000, "yyyyMM");
            return ok(obj("current", monthReward(u, thisMonth, true), "last", monthReward(u, lastMonth, false)));
        });
    }

    private JsonObject monthReward(JsonObject u, String month, boolean current) {
        double paid = 0;
        for (JsonObject o : db.where("coin_orders", "uid", s(u, "uid")))
            if ("recharge".equals(s(o, "kind")) && "1".equals(s(o, "paid")) && date(i(o, "time"), "yyyyMM").equals(month)) paid += d(o, "money");
        int gold = (int) (paid * i(db.conf("app"), "gold_per_yuan"));
        JsonObject send = db.find("pay_sends", "send_id", s(u, "uid") + "-" + month);
        int fetched = send == null ? 0 : i(send, "fetch_gold");
        if (gold - fetched <= 0) return null;
        return obj("send_id", s(u, "uid") + "-" + month, "pay_money", current ? String.valueOf(paid) : "",
                "fetch_gold", String.valueOf(fetched), "allow_gold", String.valueOf(gold - fetched));
    }

    private Object payReward(Req r) throws Exception {
        return logged(r, u -> {
            String id = r.p("send_id");
            if (!id.startsWith(s(u, "uid") + "-")) return fail(0, "奖励不存在");
            JsonObject reward = monthReward(u, id.substring(id.indexOf('-') + 1), true);
            if (reward == null) return fail(0, "奖励已领取");
            int gold = i(reward, "allow_gold");
            JsonObject send = db.find("pay_sends", "send_id", id);
            if (send == null) db.add("pay_sends", send = obj("send_id", id, "fetch_gold", 0));
            send.addProperty("fetch_gold", i(send, "fetch_gold") + gold);
            u.addProperty("gold", i(u, "gold") + gold);
            return ok(obj("fetch_gold", gold));
        });
    }

    private Object cashOut(Req r) throws Exception {
        return logged(r, u -> {
            double money;
            try {
                money = Double.parseDouble(r.p("money"));
            } catch (NumberFormatException e) {
                return fail(0, "金额有误");
            }
            if (money < CASH_OUT_MIN) return fail(0, "累计到30元才可提现");
            if (money > d(u, "money")) return fail(0, "余额不足");
            if (s(u, "weixin_openid").isEmpty()) return fail(-2, "请先绑定微信");
            u.addProperty("money", Math.round((d(u, "money") - money) * 100) / 100.0);
            db.add("deposits", obj("id", String.valueOf(db.nextId("deposits", "id")), "uid", s(u, "uid"), "apply_money", money,
                    "fact_money", 0, "status", 0, "time", now()));
            return done("提现申请已提交");
        });
    }

    private Object cashRecords(Req r) throws Exception {
        return logged(r, u -> {
            String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            double total = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : sorted(db.where("deposits", "uid", s(u, "uid")), "time", true)) {
                total += d(d, "fact_money");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(i(d, "time") * 1000L);
                rows.add(obj("id", s(d, "id"), "week", week[c.get(Calendar.DAY_OF_WEEK) - 1], "time", date(i(d, "time"), "MM-dd HH:mm"),
                        "apply_money", s(d, "apply_money"), "fact_money", s(d, "fact_money"), "status", i(d, "status")));
            }
            return ok(obj("total_money", String.valueOf(total), "list", page(r, rows, 10)));
        });
    }

    private Object invitePage(Req r) {
        JsonObject u = db.user(r.p("uid"));
        return "<html><body><h3>" + s(u, "nickname") + " 邀请您一起抢红包</h3><p>UID：" + s(u, "uid") + "</p></body></html>";
    }
}

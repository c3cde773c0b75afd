/* Stand-in for the app's own server: game groups (tribes), their posts and post comments, for
 * the Retrofit group/post routes and the hezi post URLs. */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.renledex.server.Store.*;

class GroupRoutes extends Routes {
    /** How many groups one user may create over time. */
    static final int CREATE_LIMIT = 3;

    GroupRoutes(StandInServer server, Store db) {
        super(server, db);
        on("app/v2/group/grouplist", this::groupList);
        on("app/v2/group/groupsearch", r -> ok(map(page(r, groups(g -> matches(g, r.p("keyword"), "group_name", "group_intro")), 10), g -> group(g, r))));
        on("app/v2/group/myjoingroup", r -> ok(map(page(r, groups(g -> has(arr(g, "members"), r.uid())), 10), g -> group(g, r))));
        on("app/v2/group/gamegrouplist", r -> ok(obj("list", map(page(r, groups(g -> s(g, "game_id").equals(r.p("game_id"))), 10), g -> group(g, r)))));
        on("app/v2/group/groupdetail", r -> {
            JsonObject g = db.find("groups", "group_id", r.p("group_id"));
            return g == null ? fail(0, "部落不存在") : ok(group(g, r));
        });
        on("app/v2/group/groupdata", this::groupData);
        on("app/v2/group/groupmember", this::members);
        on("app/v2/group/entergroup", this::enter);
        on("app/v2/group/quitgroup", this::quit);
        on("app/v2/group/dissolvegroup", this::dissolve);
        on("app/v2/group/delgroupmember", this::removeMembers);
        on("app/v2/group/createbuttonstatus", r -> result(r.user() != null && ownGroup(r.uid()) == null ? 1 : 0));
        on("app/v2/group/iscancreate", this::canCreate);
        on("app/v2/group/creategroup", this::create);
        on("app/v2/group/editgroup", this::edit);
        on("app/v2/group/gametype", r -> ok(page(r, db.t("app_types"), 30)));
        on("app/v2/group/groupbindgame", this::bindGame);
        on("app/v2/group/uploadimage", this::upload);
        on("app/v2/group/getuserinfo", this::cookieInfo);
        on("app/v2/post/grouppost", r -> ok(map(page(r, posts(r.p("group_id"), "0"), 10), p -> post(p, r))));
        on("app/v2/post/grouptoppost", r -> ok(map(posts(r.p("group_id"), "1"), p -> pick(p, "post_id", "post_title"))));
        on("app/v2/post/postdetail", this::postDetail);
        on("app/v2/post/createpost", this::createPost);
        on("app/v2/post/postfav", this::fav);
        on("app/v2/post/posthandel", this::handle);
        on("app/v2/post/reporttype", r -> ok(db.t("report_types")));
        on("app/v2/post/postreport", this::report);
        on("app/v2/post/postcommentlist", this::comments);
        on("app/v2/post/postcomment", this::comment);
        on("app/v2/post/playermessage", this::playerMessages);
        on("app/v2/html/postdetail", this::postPage);
        on("app/v2/html/groupdetail", this::groupPage);
    }

    // ---- groups

    private List<JsonObject> groups(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db.t("groups")) if (!"0".equals(s(g, "status")) && filter.test(g)) out.add(g);
        return out;
    }

    private JsonObject ownGroup(String uid) {
        for (JsonObject g : groups(g -> s(g, "admin").equals(uid))) return g;
        return null;
    }

    private Object groupList(Req r) {
        List<JsonObject> list = groups(g -> true);
        for (JsonObject g : list) g.addProperty("rank", arr(g, "members").size() * 10 + posts(s(g, "group_id"), null).size());
        // type 1: the most followed and active groups; type 2: the recommended ones first.
        list = r.n("type", 1) == 1 ? sorted(list, "rank", true) : sorted(list, "recommend", true);
        return ok(map(page(r, list, 10), g -> group(g, r)));
    }

    /** A group as every group model reads it, with the caller's membership. */
    private JsonObject group(JsonObject g, Req r) {
        if (g == null) return null;
        String uid = r.uid();
        JsonObject o = pick(g, "group_id", "group_name", "group_icon", "group_bgimg", "group_intro", "status");
        o.addProperty("member_sum", String.valueOf(arr(g, "members").size()));
        o.addProperty("post_sum", String.valueOf(posts(s(g, "group_id"), null).size()));
        o.addProperty("is_member", has(arr(g, "members"), uid) ? "1" : "0");
        o.addProperty("group_tag", s(g, "admin").equals(uid) ? "1" : "1".equals(s(g, "recommend")) ? "3" : "2");
        o.addProperty("chief_nickname", s(db.user(s(g, "admin")), "nickname"));
        return o;
    }

    private Object groupData(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null) return fail(0, "部落不存在");
        JsonObject o = pick(g, "group_name", "group_icon", "group_bgimg", "group_intro");
        o.addProperty("createtime", date(i(g, "createtime"), "yyyy-MM-dd"));
        o.addProperty("game_name", s(db.find("apps", "game_id", s(g, "game_id")), "game_name"));
        return ok(o);
    }

    private Object members(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null) return fail(0, "部落不存在");
        List<JsonObject> others = new ArrayList<>();
        for (com.google.gson.JsonElement m : arr(g, "members"))
            if (!m.getAsString().equals(s(g, "admin"))) others.add(member(m.getAsString()));
        String uid = r.uid();
        return ok(obj("member_sum", String.valueOf(others.size()),
                "is_admin", s(g, "admin").equals(uid) ? "1" : has(arr(g, "members"), uid) ? "0" : "",
                "admin_list", member(s(g, "admin")), "member_list", page(r, others, 10)));
    }

    private JsonObject member(String uid) {
        JsonObject u = db.user(uid);
        int posts = 0;
        for (JsonObject p : db.t("posts")) if (s(p, "uid").equals(uid)) posts++;
        return obj("member_list_id", uid, "nickname", s(u, "nickname"), "head_img", s(u, "img"), "post_sum", String.valueOf(posts));
    }

    private JsonObject result(int result) {
        return ok(obj("result", result));
    }

    private Object enter(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (r.user() == null || g == null) return result(0);
        if (has(arr(g, "members"), r.uid())) return result(2);
        put(arr(g, "members"), r.uid());
        return result(1);
    }

    private Object quit(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null || !has(arr(g, "members"), r.uid()) || s(g, "admin").equals(r.uid())) return result(0);
        drop(arr(g, "members"), r.uid());
        return result(1);
    }

    private Object dissolve(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null || r.user() == null || !s(g, "admin").equals(r.uid())) return result(0);
        g.addProperty("status", "0");
        return result(1);
    }

    private Object removeMembers(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null || r.user() == null || !s(g, "admin").equals(r.uid())) return result(0);
        int removed = 0;
        for (String uid : r.p("member_list_id").split(",")) {
            if (!uid.trim().isEmpty() && !uid.trim().equals(r.uid()) && has(arr(g, "members"), uid.trim())) {
                drop(arr(g, "members"), uid.trim());
                removed++;
            }
        }
        return result(removed);
    }

    private boolean nameTaken(String name, String exceptId) {
        return !groups(g -> s(g, "group_name").equals(name) && !s(g, "group_id").equals(exceptId)).isEmpty();
    }

    private Object canCreate(Req r) {
        JsonObject u = r.user();
        if (u == null) return fail(-1, "请先登录");
        if (ownGroup(r.uid()) != null) return result(1);
        if (i(u, "groups_created") >= CREATE_LIMIT) return result(2);
        return result(nameTaken(r.p("group_name"), "") ? 3 : 0);
    }

    private Object create(Req r) {
        JsonObject u = r.user();
        if (u == null || r.p("group_name").isEmpty() || ownGroup(r.uid()) != null || i(u, "groups_created") >= CREATE_LIMIT)
            return ok(obj("result", 0));
        if (nameTaken(r.p("group_name"), "")) return ok(obj("result", 2));
        String id = String.valueOf(db.nextId("groups", "group_id"));
        JsonObject g = obj("group_id", id, "group_name", r.p("group_name"), "group_icon", r.p("group_icon"),
                "group_bgimg", r.p("group_bgimg"), "group_intro", r.p("group_intro"), "admin", r.uid(),
                "members", new JsonArray(), "createtime", now(), "status", "1", "game_id", "", "recommend", "0");
        put(arr(g, "members"), r.uid());
        db.add("groups", g);
        u.addProperty("groups_created", i(u, "groups_created") + 1);
        return ok(obj("result", 1, "group_id", id));
    }

    private Object edit(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null || r.user() == null || !s(g, "admin").equals(r.uid())) return result(0);
        if (!r.p("group_name").isEmpty() && nameTaken(r.p("group_name"), s(g, "group_id"))) return result(3);
        boolean changed = false;
        for (String k : new String[]{"group_name", "group_icon", "group_bgimg", "group_intro"}) {
            if (!r.p(k).isEmpty() && !r.p(k).equals(s(g, k))) {
                g.addProperty(k, r.p(k));
                changed = true;
            }
        }
        return result(changed ? 1 : 2);
    }

    private Object bindGame(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null || !s(g, "admin").equals(r.uid()) || db.find("apps", "game_id", r.p("game_id")) == null) return result(0);
        if (!s(g, "game_id").isEmpty()) return result(2);
        g.addProperty("game_id", r.p("game_id"));
        return result(1);
    }

    /** Stores an image sent as a data URI; answers its address. */
    private Object upload(Req r) {
        String content = r.p("image_content");
        int comma = content.indexOf(',');
        if (r.user() == null || comma < 0) return fail(0, "上传失败");
        byte[] bytes = Base64.getMimeDecoder().decode(content.substring(comma + 1).replace(' ', '+'));
        String path = "upload/" + (db.uploads.size() + 1) + ".jpg";
        db.uploads.put(path, bytes);
        String url = "https://www.game-portal.example/" + path;
        return ok(obj("result", 1, "imgurl", url, "url", url));
    }

    /** The login cookie of the caller, as the hezi pages check it. */
    private Object cookieInfo(Req r) {
        if (r.user() == null) return notLoggedIn();
        return ok(obj("name", "sign", "value", r.cookies.get("sign"), "domain", "", "expire", 2592000,
                "path", "/", "secure", false, "httpOnly", false));
    }

    // ---- posts

    /** The posts of a group, newest first; top "1" only pinned ones, "0" only the others. */
    private List<JsonObject> posts(String groupId, String top) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(db.t("posts"), "posttime", true))
            if (s(p, "group_id").equals(groupId) && (top == null || top.equals(s(p, "is_top")))) out.add(p);
        return out;
    }

    private boolean isAdmin(JsonObject post, String uid) {
        return !uid.isEmpty() && s(db.find("groups", "group_id", s(post, "group_id")), "admin").equals(uid);
    }

    private JsonObject post(JsonObject p, Req r) {
        String uid = r.uid();
        JsonObject u = db.user(s(p, "uid"));
        boolean mine = s(p, "uid").equals(uid), admin = isAdmin(p, uid);
        JsonObject o = pick(p, "post_id", "post_title", "posttime", "fake_click");
        String text = s(p, "content").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        o.addProperty("post_des", text.length() > 60 ? text.substring(0, 60) : text);
        JsonArray imgs = new JsonArray();
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(s(p, "content"));
        while (m.find() && imgs.size() < 3) imgs.add(m.group(1));
        o.add("post_img", imgs);
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("head_img", s(u, "img"));
        o.addProperty("comment_sum", String.valueOf(db.where("post_comments", "post_id", s(p, "post_id")).size()));
        o.addProperty("fake_fav", String.valueOf(arr(p, "favs").size()));
        o.addProperty("is_fav", has(arr(p, "favs"), uid) ? "1" : "0");
        o.addProperty("is_report", !uid.isEmpty() && (mine || admin) ? "0" : "1");
        o.addProperty("is_del", mine || admin ? "1" : "0");
        o.addProperty("is_top", admin ? "1" : "0");
        return o;
    }

    private Object postDetail(Req r) {
        JsonObject p = db.find("posts", "post_id", r.p("post_id"));
        if (p == null) return fail(0, "帖子不存在");
        p.addProperty("fake_click", i(p, "fake_click") + 1);
        JsonObject o = post(p, r);
        o.addProperty("content", s(p, "content"));
        o.addProperty("group_name", s(db.find("groups", "group_id", s(p, "group_id")), "group_name"));
        // In the detail is_top tells the pin state to the group admin, and "-1" to anyone else.
        o.addProperty("is_top", isAdmin(p, r.uid()) ? s(p, "is_top") : "-1");
        return ok(o);
    }

    private Object createPost(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (r.user() == null) return notLoggedIn();
        if (g == null || !has(arr(g, "members"), r.uid())) return ok(obj("result", 0));
        String id = String.valueOf(db.nextId("posts", "post_id"));
        db.add("posts", obj("post_id", id, "group_id", r.p("group_id"), "uid", r.uid(), "post_title", r.p("post_title"),
                "content", r.p("content"), "posttime", now(), "fake_click", 0, "favs", new JsonArray(), "is_top", "0"));
        return ok(obj("result", 1, "post_id", id));
    }

    private Object fav(Req r) {
        JsonObject p = db.find("posts", "post_id", r.p("post_id"));
        if (p == null || r.user() == null) return ok(obj("result", 0, "type", ""));
        boolean liked = has(arr(p, "favs"), r.uid());
        if (liked) drop(arr(p, "favs"), r.uid());
        else put(arr(p, "favs"), r.uid());
        return ok(obj("result", 1, "type", liked ? "取消点赞" : "点赞"));
    }

    /** type 1 deletes (author or admin), type 2 pins or unpins (admin). */
    private Object handle(Req r) {
        JsonObject p = db.find("posts", "post_id", r.p("post_id"));
        String uid = r.uid();
        if (p == null || uid.isEmpty()) return ok(obj("result", 0, "type", ""));
        if (r.n("type", 0) == 1 && (s(p, "uid").equals(uid) || isAdmin(p, uid))) {
            db.remove("posts", p);
            return ok(obj("result", 1, "type", "删除"));
        }
        if (r.n("type", 0) == 2 && isAdmin(p, uid)) {
            boolean pinned = "1".equals(s(p, "is_top"));
            p.addProperty("is_top", pinned ? "0" : "1");
            return ok(obj("result", 1, "type", pinned ? "取消置顶" : "置顶"));
        }
        return ok(obj("result", 0, "type", ""));
    }

    private Object report(Req r) {
        JsonObject p = db.find("posts", "post_id", r.p("post_id"));
        if (p == null || r.user() == null || db.find("report_types", "type_id", r.p("type_id")) == null) return result(0);
        db.add("reports", obj("post_id", r.p("post_id"), "uid", r.uid(), "type_id", r.p("type_id"), "time", now()));
        return result(1);
    }

    private JsonObject postComment(JsonObject c) {
        JsonObject u = db.user(s(c, "uid"));
        return obj("content", s(c, "content"), "createtime", i(c, "createtime"), "nickname", s(u, "nickname"), "head_img", s(u, "img"));
    }

    private Object comments(Req r) {
        List<JsonObject> list = sorted(db.where("post_comments", "post_id", r.p("post_id")), "createtime", true);
        return ok(obj("sum_page", pages(r, list.size(), 15), "list", map(page(r, list, 15), this::postComment)));
    }

    private Object comment(Req r) {
        if (r.user() == null) return notLoggedIn();
        if (db.find("posts", "post_id", r.p("post_id")) == null || r.p("content").isEmpty()) return fail(0, "评论失败");
        JsonObject c = obj("id", db.nextId("post_comments", "id"), "post_id", r.p("post_id"), "uid", r.uid(),
                "content", r.p("content"), "createtime", now());
        db.add("post_comments", c);
        return ok(postComment(c));
    }

    /** Comments others wrote on the caller's posts. */
    private Object playerMessages(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(db.t("post_comments"), "createtime", true)) {
            JsonObject p = db.find("posts", "post_id", s(c, "post_id"));
            if (p != null && s(p, "uid").equals(r.uid()) && !s(c, "uid").equals(r.uid())) {
                JsonObject o = pick(p, "group_id", "post_id", "post_title");
                o.add("content", c.get("content"));
                o.addProperty("createtime", s(c, "createtime"));
                JsonObject u = db.user(s(c, "uid"));
                o.addProperty("nickname", s(u, "nickname"));
                o.addProperty("head_img", s(u, "img"));
                list.add(o);
            }
        }
        return ok(page(r, list, 10));
    }

    private Object postPage(Req r) {
        JsonObject p = db.find("posts", "post_id", r.p("id"));
        if (p == null) return "<html><body><p>帖子不存在</p></body></html>";
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>"
                + s(p, "post_title") + "</h3><div>" + s(p, "content") + "</div></body></html>";
    }

    private Object groupPage(Req r) {
        JsonObject g = db.find("groups", "group_id", r.p("group_id"));
        if (g == null) return "<html><body><p>部落不存在</p></body></html>";
        return "<html><body><img src=\"" + s(g, "group_icon") + "\"><h3>" + s(g, "group_name") + "</h3><p>"
                + s(g, "group_intro") + "</p><p>关注：" + arr(g, "members").size() + "</p></body></html>";
    }
}

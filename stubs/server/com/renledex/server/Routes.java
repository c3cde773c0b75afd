/* Stand-in for the app's own server: what every group of routes shares (answer envelopes,
 * paging, login checks). */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

abstract class Routes {
    final StandInServer server;
    final Store db;

    Routes(StandInServer server, Store db) {
        this.server = server;
        this.db = db;
    }

    void on(String path, StandInServer.Handler h) {
        server.on(path, h);
    }

    void onPrefix(String prefix, StandInServer.Handler h) {
        server.onPrefix(prefix, h);
    }

    static JsonObject ok(Object data) {
        return Store.obj("code", 1, "msg", "成功", "data", data);
    }

    static JsonObject done(String msg) {
        return Store.obj("code", 1, "msg", msg);
    }

    static JsonObject fail(int code, String msg) {
        return Store.obj("code", code, "msg", msg);
    }

    static JsonObject notLoggedIn() {
        return fail(-1, "请先登录");
    }

    /** One page of a list: page or pageindex (from 1), page_size or pageSize (else def). */
    static <T> List<T> page(Req r, List<T> list, int def) {
        int page = Math.max(1, r.n("page", r.n("pageindex", 1)));
        int size = r.n("page_size", r.n("pageSize", r.n("pagesize", def)));
        if (size <= 0) size = def;
        int from = Math.min((page - 1) * size, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    static int pages(Req r, int total, int def) {
        int size = r.n("page_size", r.n("pageSize", def));
        return size <= 0 ? 0 : (total + size - 1) / size;
    }

    static <T> JsonArray map(List<T> list, Function<T, JsonElement> fn) {
        JsonArray a = new JsonArray();
        for (T t : list) a.add(fn.apply(t));
        return a;
    }

    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword.isEmpty()) return true;
        for (String k : keys) if (Store.s(o, k).toLowerCase().contains(keyword.toLowerCase())) return true;
        return false;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String key, boolean desc) {
        List<JsonObject> c = new ArrayList<>(list);
        c.sort((a, b) -> Double.compare(Store.d(a, key), Store.d(b, key)) * (desc ? -1 : 1));
        return c;
    }

    /** An H5 game as the game models read it, with the viewer's collection state. */
    JsonObject game(JsonObject g, JsonObject viewer) {
        if (g == null) return null;
        JsonObject o = g.deepCopy();
        for (String k : new java.util.ArrayList<>(o.keySet())) if (k.equals("cates") || k.equals("vip") || k.endsWith("_offset")) o.remove(k);
        boolean collected = viewer != null && Store.has(Store.arr(viewer, "collects"), Store.s(g, "game_id"));
        o.addProperty("is_collect", collected);
        o.addProperty("hascollect", collected ? "1" : "0");
        o.addProperty("url", Store.s(g, "game_url"));
        int comments = 0;
        for (JsonObject c : db.where("comments", "gid", Store.s(g, "game_id"))) if ("3".equals(Store.s(c, "tid"))) comments++;
        o.addProperty("comment_count", comments);
        return o;
    }

    static String date(long seconds, String format) {
        return new SimpleDateFormat(format).format(new Date(seconds * 1000));
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

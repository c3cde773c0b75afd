/* Stand-in for the app's own server: one parsed request (query, form or multipart fields,
 * uploaded files, cookies) and the answer's cookies. */
package com.renledex.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Req {
    static class Upload {
        String name, filename;
        byte[] bytes;
    }

    final String method, path, base;
    final Map<String, String> params = new HashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final List<Upload> files = new ArrayList<>();
    final List<String> setCookies = new ArrayList<>();
    private final Store db;

    Req(HttpExchange ex, Store db) throws Exception {
        this.db = db;
        method = ex.getRequestMethod();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        path = decode(p);
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        List<String> cookieHeaders = ex.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String h : cookieHeaders) {
                for (String c : h.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), decode(c.substring(eq + 1).trim()));
                }
            }
        }
    }

    String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** First non-empty of several parameter names. */
    String p(String... names) {
        for (String n : names) if (!p(n).isEmpty()) return p(n);
        return "";
    }

    int n(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user: the session cookie set at login, else the login name cookie. */
    JsonObject user() {
        String uid = db.sessions.get(cookies.get("sign"));
        if (uid != null) return db.user(uid);
        if (cookies.containsKey("username")) return db.find("users", "username", cookies.get("username"));
        return null;
    }

    /** The logged-in user, or the one named by the uid or username the request carries. */
    JsonObject userOrParam() {
        JsonObject u = user();
        if (u == null && !p("uid").isEmpty()) u = db.user(p("uid"));
        if (u == null && !p("username").isEmpty()) u = db.find("users", "username", p("username"));
        return u;
    }

    String uid() {
        JsonObject u = user();
        return u == null ? "" : Store.s(u, "uid");
    }

    void login(JsonObject user) {
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        db.sessions.put(token, Store.s(user, "uid"));
        String tail = "; Path=/; Max-Age=2592000";
        setCookies.add("sign=" + token + tail);
        setCookies.add("uid=" + Store.s(user, "uid") + tail);
        setCookies.add("username=" + enc(Store.s(user, "username")) + tail);
    }

    private void parseForm(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String v = decode(pair.substring(eq + 1));
                // Some callers encode a value before their HTTP layer encodes the form again.
                if (v.matches("(?s).*%[0-9A-Fa-f]{2}.*")) v = decode(v);
                params.put(decode(pair.substring(0, eq)), v);
            }
            else if (!pair.isEmpty()) params.put(decode(pair), "");
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                Upload u = new Upload();
                u.name = name;
                u.filename = filename;
                u.bytes = bytes;
                files.add(u);
            } else if (name != null) {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }
}

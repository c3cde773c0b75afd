/* Stand-in for the app's own server: the data it keeps. Tables of JSON records loaded from
 * seed.json, changed in memory by what the app writes, plus small JSON helpers. */
package com.renledex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {
    JsonObject seed;
    private final String seedText;
    /** Session token (the "sign" cookie) to uid. */
    final Map<String, String> sessions = new HashMap<>();
    /** Files the app uploaded, by path. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Last SMS code sent to each mobile number, and captcha codes handed out. */
    final Map<String, String> smsCodes = new HashMap<>();
    final List<String> captchas = new ArrayList<>();

    Store(InputStream in) {
        seedText = new java.util.Scanner(new InputStreamReader(in, StandardCharsets.UTF_8)).useDelimiter("\\A").next();
        reset();
    }

    /** Back to the seed data, as at the start. */
    void reset() {
        sessions.clear();
        uploads.clear();
        smsCodes.clear();
        captchas.clear();
        // The file starts with a comment; Gson's lenient reader skips it.
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(seedText));
        reader.setLenient(true);
        seed = JsonParser.parseReader(reader).getAsJsonObject();
        long now = now();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            if (!table.getValue().isJsonArray()) continue;
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                if (!row.isJsonObject()) continue;
                // Times in the seed are given relative to the start: "open_time_offset": 3600 is
                // "open_time" one hour after the server started.
                JsonObject o = row.getAsJsonObject();
                for (String k : new ArrayList<>(o.keySet()))
                    if (k.endsWith("_offset")) o.addProperty(k.substring(0, k.length() - 7), now + o.get(k).getAsLong());
            }
        }
    }

    /** A table (JSON array of objects in the seed); created empty when absent. */
    List<JsonObject> t(String name) {
        if (!seed.has(name)) seed.add(name, new JsonArray());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject conf(String name) {
        return seed.getAsJsonObject(name);
    }

    void add(String table, JsonObject row) {
        t(table);
        seed.getAsJsonArray(table).add(row);
    }

    void remove(String table, JsonObject row) {
        seed.getAsJsonArray(table).remove(row);
    }

    JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (value != null && value.equals(s(o, key))) out.add(o);
        return out;
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    // ---- JSON helpers

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static boolean has(JsonArray a, String v) {
        return a.contains(new JsonPrimitive(v));
    }

    static void put(JsonArray a, String v) {
        if (!has(a, v)) a.add(v);
    }

    static void drop(JsonArray a, String v) {
        a.remove(new JsonPrimitive(v));
    }

    /** Builds an object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) o.add((String) kv[n], json(kv[n + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Copy of a record with some keys picked (and renamed as "to=from"). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            String[] p = k.split("=");
            String from = p.length > 1 ? p[1] : p[0];
            if (o.has(from)) c.add(p[0], o.get(from).deepCopy());
        }
        return c;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

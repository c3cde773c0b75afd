/* Stand-in for the app's own server, which can't be had. It serves by path (whatever host the
 * app named: AppConf.server maps every address onto it) the routes the code calls: the Retrofit
 * ApiStores, the AppConf URLs, the hezi post URLs, images, pages and downloads. Answers are
 * computed from the request and the data of seed.json, kept in memory with what the app writes.
 * No payment completes here: recharge orders stay unpaid. */
package com.renledex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer. */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Store db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    final LiveEvents live = new LiveEvents();
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastServed;
    /** While set, every request is answered 503, as when the server can't be reached (for tests). */
    public volatile boolean unavailable;

    public StandInServer() {
        this(StandInServer.class.getResourceAsStream("/seed.json"));
    }

    public StandInServer(InputStream seed) {
        db = new Store(seed);
        new GameRoutes(this, db);
        new GiftRoutes(this, db);
        new AppRoutes(this, db);
        new UserRoutes(this, db);
        new GroupRoutes(this, db);
        new RedRoutes(this, db);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. */
    public synchronized StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            open.incrementAndGet();
            try {
                serve(ex);
            } finally {
                lastServed = System.currentTimeMillis();
                open.decrementAndGet();
            }
        });
        http.start();
        live.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            try {
                live.stop();
            } catch (IOException ignored) {
            }
        }
    }

    /** Forgets what the app wrote: back to the seed data. */
    public void reset() {
        unavailable = false;
        synchronized (db) {
            db.reset();
        }
    }

    /** Whether no request is being answered and none has ended in the last given milliseconds. */
    public boolean quietFor(long millis) {
        return open.get() == 0 && System.currentTimeMillis() - lastServed >= millis;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** A settings object of the data (app, update, ...), for a test to change; reset() restores it. */
    public JsonObject conf(String name) {
        synchronized (db) {
            return db.conf(name);
        }
    }

    /** Where the app opens the red game's live events (the renledex.socket setting). */
    public String getSocketUrl() {
        return live.url();
    }

    /** Whether the player's app has signed in on the live events. */
    public boolean signedIn(String uid) {
        return live.signedIn(uid);
    }

    /** The last SMS code "sent" to a mobile number (there is no SMS gateway here). */
    public String smsCode(String mobile) {
        synchronized (db) {
            return db.smsCodes.get(mobile);
        }
    }

    /** The rows of a table, as they stand now. */
    public List<JsonObject> rows(String table) {
        synchronized (db) {
            return new ArrayList<>(db.t(table));
        }
    }

    /** The digits of the last captcha image handed out. */
    public String lastCaptcha() {
        synchronized (db) {
            return db.captchas.isEmpty() ? null : db.captchas.get(db.captchas.size() - 1);
        }
    }

    void on(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    /** A handler for every path under a prefix. */
    void onPrefix(String prefix, Handler h) {
        prefixes.put(prefix.toLowerCase(), h);
    }

    private void serve(HttpExchange ex) throws IOException {
        if (unavailable) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Object out;
        Req r = null;
        int status = 200;
        try {
            r = new Req(ex, db);
            synchronized (db) {
                out = route(r);
            }
            if (out == null) {
                status = 404;
                out = "<html><body>404 " + r.path + "</body></html>";
                System.err.println("[stand-in server] no route for " + r.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Store.obj("code", 0, "msg", "服务器错误: " + e);
        }
        String base = r != null ? r.base : getBaseUrl();
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            type = ((Raw) out).type;
            bytes = ((Raw) out).bytes;
        } else {
            boolean html = out instanceof String;
            String text = html ? (String) out : GSON.toJson((JsonElement) out);
            // Addresses in the data name the real hosts; answer with this server's address.
            text = text.replaceAll("https?://[A-Za-z0-9.-]+\\.example(:\\d+)?/", base);
            type = html ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            bytes = text.getBytes(StandardCharsets.UTF_8);
        }
        if (r != null) for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        ex.getResponseHeaders().set("Content-Type", type);
        int from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (out instanceof Raw && range != null && range.matches("bytes=\\d+-\\d*")) {
            from = Math.min(Integer.parseInt(range.substring(6, range.indexOf('-'))), bytes.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            status = 206;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length - from));
        ex.sendResponseHeaders(status, head ? -1 : bytes.length - from);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            // Downloaded files come at a network's pace (about 400 KB/s), so their progress shows.
            int step = out instanceof Raw && !((Raw) out).type.startsWith("image/") ? 16 * 1024 : bytes.length;
            for (int at = from; at < bytes.length; at += step) {
                os.write(bytes, at, Math.min(step, bytes.length - at));
                os.flush();
                if (step < bytes.length) sleep(40);
            }
            os.close();
        }
        ex.close();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Object route(Req r) throws Exception {
        String key = r.path.toLowerCase();
        Handler h = routes.get(key);
        if (h != null) return h.handle(r);
        for (Map.Entry<String, Handler> p : prefixes.entrySet()) if (key.startsWith(p.getKey())) return p.getValue().handle(r);
        if (db.uploads.containsKey(key)) return new Raw("image/jpeg", db.uploads.get(key));
        if (key.matches(".*\\.(png|jpe?g|gif|webp|bmp)")) return new Raw("image/png", Files.image(key));
        if (key.endsWith(".apk")) return new Raw("application/vnd.android.package-archive", Files.apk());
        if (key.startsWith("files/")) return new Raw("application/octet-stream", Files.apk());
        return null;
    }

    /** Starts the stand-in by hand: [port (default 8724)] [seed file (default the bundled seed)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8724;
        StandInServer s = args.length > 1 ? new StandInServer(new FileInputStream(args[1])) : new StandInServer();
        s.start(port);
        System.out.println("Stand-in server at " + s.getBaseUrl() + " (set -Drenledex.server=" + s.getBaseUrl() + ")");
    }
}

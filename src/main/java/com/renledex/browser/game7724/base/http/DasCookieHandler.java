/*
 * Keeps the app's HTTP cookies in one tab-separated file and builds Cookie request headers from
 * it. put parses Set-Cookie and Set-Cookie2 headers with java.net.HttpCookie, replaces any stored
 * cookie with the same name, domain and path, and rewrites the file when something changed.
 * getList and get re-read the file and filter it by host and path. StoredCookie pairs each cookie
 * with an absolute expiry in milliseconds, because HttpCookie carries only a relative Max-Age.
 */
package com.renledex.browser.game7724.base.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie存储：保存在应用私有文件"Cookies"中，每次读写都从文件读取，删除该文件即清空。
 * Cookies are matched to a URI by domain and path. A cookie without Domain belongs to the host
 * that set it, one without Path to "/"; expired cookies are dropped.
 */
public class DasCookieHandler {
    private static final String FILE_NAME = "Cookies";
    /**
     * Static, so all instances share it; put holds it across read, merge and write, so two
     * concurrent puts cannot each start from the old file and lose the other's cookies.
     */
    private static final Object LOCK = new Object();
    private Context mContext;

    public DasCookieHandler(Context context) {
        mContext = context;
    }

    /**
     * Saves the Set-Cookie headers of a response to uri.
     */
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        synchronized (LOCK) {
            List<StoredCookie> cookies = read();
            boolean changed = false;
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                String name = entry.getKey();
                // Header names are compared case-insensitively, and a null key, which
                // HttpURLConnection uses for the status line, is skipped.
                if (name == null || entry.getValue() == null
                        || !(name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2"))) {
                    continue;
                }
                for (String header : entry.getValue()) {
                    List<HttpCookie> parsed;
                    try {
                        // One header may yield several cookies; a header HttpCookie cannot parse
                        // is dropped without failing the rest of the response.
                        parsed = HttpCookie.parse(header);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                    for (HttpCookie cookie : parsed) {
                        // A cookie without Domain is pinned to the exact request host; one whose
                        // Domain does not cover the host, e.g. Domain=b.com sent from a.com, is
                        // rejected.
                        if (cookie.getDomain() == null) {
                            cookie.setDomain(uri.getHost());
                        } else if (uri.getHost() == null || !matchesDomain(cookie.getDomain(), uri.getHost())) {
                            continue;
                        }
                        if (cookie.getPath() == null) {
                            cookie.setPath("/");
                        }
                        // Removing the stored copy first lets a newer Set-Cookie replace it and
                        // lets a Max-Age 0 cookie delete it; the domain is compared ignoring case,
                        // the name and path exactly.
                        Iterator<StoredCookie> it = cookies.iterator();
                        while (it.hasNext()) {
                            HttpCookie old = it.next().cookie;
                            if (old.getName().equals(cookie.getName())
                                    && old.getDomain().equalsIgnoreCase(cookie.getDomain())
                                    && old.getPath().equals(cookie.getPath())) {
                                it.remove();
                            }
                        }
                        // Max-Age 0 (or an expiry in the past) deletes the cookie.
                        if (cookie.getMaxAge() != 0) {
                            // A negative Max-Age is stored as expiry -1, a session cookie;
                            // otherwise, e.g. Max-Age 3600 set at time T is kept until T +
                            // 3,600,000 ms.
                            long expiry = cookie.getMaxAge() < 0 ? -1
                                    : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
                            cookies.add(new StoredCookie(cookie, expiry));
                        }
                        // Set for every cookie that passes the domain check, even a deletion that
                        // found nothing to remove, so any accepted cookie causes a rewrite.
                        changed = true;
                    }
                }
            }
            if (changed) {
                write(cookies);
            }
        }
    }

    /**
     * The Cookie header value for uri ("name=value; name2=value2"), or "" when none matches.
     */
    public String get(URI uri) throws IOException {
        StringBuilder builder = new StringBuilder();
        // Values come from getList, so each name appears at most once; e.g. cookies a=1 and b=2
        // give "a=1; b=2".
        for (HttpCookie cookie : getList(uri).values()) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie.getName()).append("=").append(cookie.getValue());
        }
        return builder.toString();
    }

    /**
     * The cookies for uri keyed by name.
     */
    public Map<String, HttpCookie> getList(URI uri) throws IOException {
        Map<String, HttpCookie> result = new LinkedHashMap<>();
        String host = uri.getHost();
        if (host == null) {
            return result;
        }
        // Paths match as a plain string prefix, and an empty URI path counts as "/", which every
        // cookie with path "/" matches.
        String path = uri.getPath() == null || uri.getPath().length() == 0 ? "/" : uri.getPath();
        synchronized (LOCK) {
            for (StoredCookie stored : read()) {
                HttpCookie cookie = stored.cookie;
                if (matchesDomain(cookie.getDomain(), host) && path.startsWith(cookie.getPath())) {
                    // When stored cookies share a name, e.g. one for the host and one for its
                    // parent domain, the one later in the file wins, since put replaces the
                    // earlier map value.
                    result.put(cookie.getName(), cookie);
                }
            }
        }
        return result;
    }

    private static boolean matchesDomain(String domain, String host) {
        // A leading dot is ignored, so ".a.com" and "a.com" both match "a.com" and "x.a.com", but
        // not "xa.com", because the suffix check requires the dot.
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        return host.equalsIgnoreCase(d) || host.toLowerCase().endsWith("." + d.toLowerCase());
    }

    /**
     * One cookie a line: name, value, domain, path and expiry (ms, -1 for a session cookie),
     * separated by tabs. Expired cookies are left out.
     */
    private List<StoredCookie> read() throws IOException {
        List<StoredCookie> cookies = new ArrayList<>();
        File file = mContext.getFileStreamPath(FILE_NAME);
        if (!file.exists()) {
            return cookies;
        }
        long now = System.currentTimeMillis();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps empty fields instead of trimming trailing ones; a line with
                // fewer than five fields is skipped.
                String[] parts = line.split("\t", -1);
                if (parts.length < 5) {
                    continue;
                }
                long expiry = Long.parseLong(parts[4]);
                if (expiry != -1 && expiry <= now) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(parts[0], parts[1]);
                cookie.setDomain(parts[2]);
                cookie.setPath(parts[3]);
                // Max-Age is rebuilt from the time left, e.g. an expiry 90,500 ms ahead gives 90
                // s. The stored absolute expiry is kept unchanged, so it does not drift on later
                // rewrites.
                cookie.setMaxAge(expiry == -1 ? -1 : (expiry - now) / 1000);
                cookies.add(new StoredCookie(cookie, expiry));
            }
        } finally {
            reader.close();
        }
        return cookies;
    }

    private void write(List<StoredCookie> cookies) throws IOException {
        // MODE_PRIVATE truncates the file, so the list passed in must hold every cookie to keep,
        // not only the changed ones; put starts from read() for this reason.
        FileOutputStream out = mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        try {
            for (StoredCookie stored : cookies) {
                HttpCookie cookie = stored.cookie;
                writer.write(cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getDomain()
                        + "\t" + cookie.getPath() + "\t" + stored.expiry + "\n");
            }
        } finally {
            writer.close();
        }
    }

    private static class StoredCookie {
        HttpCookie cookie;
        long expiry;

        StoredCookie(HttpCookie cookie, long expiry) {
            this.cookie = cookie;
            this.expiry = expiry;
        }
    }
}

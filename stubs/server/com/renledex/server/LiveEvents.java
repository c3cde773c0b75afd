/* Stand-in for the app's own server: the red-envelope game's live events. A WebSocket endpoint
 * (on OkHttp's MockWebServer) where the app signs in with {"act":"sign","uid":...}; the red routes
 * then push to the players concerned the friend applications, the invitations that joined and the
 * robberies of their cards. */
package com.renledex.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

class LiveEvents {
    // Kept here so that its level holds: MockWebServer logs every connection otherwise.
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    private final Map<String, WebSocket> signed = new ConcurrentHashMap<>();
    private MockWebServer sockets;

    void start() throws IOException {
        LOG.setLevel(Level.WARNING);
        sockets = new MockWebServer();
        sockets.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        JsonObject m = new JsonParser().parse(text).getAsJsonObject();
                        String uid = Store.s(m, "uid");
                        if ("sign".equals(Store.s(m, "act"))) signed.put(uid, webSocket);
                        else if ("close".equals(Store.s(m, "act"))) signed.remove(uid, webSocket);
                    }
                });
            }
        });
        sockets.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    void stop() throws IOException {
        sockets.shutdown();
    }

    String url() {
        return "ws://127.0.0.1:" + sockets.getPort() + "/";
    }

    boolean signedIn(String uid) {
        return signed.containsKey(uid);
    }

    /** Sends the event to the player when signed in; nobody keeps it otherwise. */
    void push(String uid, JsonObject event) {
        WebSocket socket = signed.get(uid);
        if (socket != null) socket.send(event.toString());
    }
}

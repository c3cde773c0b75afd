/*
 * Stand-in for the WebSocket library's WebSocketConnection (de.tavendo.autobahn), written from its
 * callers: a WebSocket client on OkHttp's WebSocket, with the handler's callbacks on the main
 * thread. Text sent before the connection opens goes out once it has.
 */
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/**
 * onClose receives WebSocket close codes here (1000, 1006 or the server's own code), not the small
 * reason codes autobahn passes, such as CLOSE_CANNOT_CONNECT and CLOSE_CONNECTION_LOST.
 */
public class WebSocketConnection implements WebSocket {

    /**
     * Close code for a connection that failed or broke without a close from the server.
     */
    private static final int CLOSE_ABNORMAL = 1006;
    private static final int CLOSE_NORMAL = 1000;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(String wsUri, final WebSocketConnectionHandler wsHandler) throws WebSocketException {
        if (socket != null) {
            throw new WebSocketException("already connected");
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("invalid WebSocket URI " + wsUri, e);
        }
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wsHandler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                closed(webSocket, wsHandler, code, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket, wsHandler, CLOSE_ABNORMAL, String.valueOf(t.getMessage()));
            }
        });
    }

    private void closed(final okhttp3.WebSocket webSocket, final WebSocketConnectionHandler wsHandler,
                        final int code, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A later connect may already have a new socket.
                if (socket == webSocket) {
                    socket = null;
                    connected = false;
                }
                wsHandler.onClose(code, reason);
            }
        });
    }

    @Override
    public boolean isConnected() {
        return connected && socket != null;
    }

    @Override
    public void sendTextMessage(String payload) {
        if (socket != null) {
            socket.send(payload);
        }
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            socket.close(CLOSE_NORMAL, null);
        }
    }
}

/*
 * Wraps one Autobahn WebSocket connection that reports open, close and text messages to a single
 * optional listener. start() connects to the URI from the "renledex.socket" system property, or a
 * built-in default, and sends a "sign" message with the current user's uid as soon as the socket
 * opens. disconnect() sends a matching "close" message before tearing down, and sendTextMessage()
 * calls start() when the socket is not connected.
 */
package com.renledex.browser.newfram.module.red;

import android.util.Log;

import com.renledex.browser.game7724.model.IUser;
import com.renledex.browser.game7724.model.UserInfo;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient {
    static final String TAG = "SocketClient";
    /**
     * Optional; every callback checks it for null, so events are dropped when none is set.
     */
    ISocketClientListener mISocketClientListener;
    public void setISocketClientListener(ISocketClientListener mISocketClientListener) {
        this.mISocketClientListener = mISocketClientListener;
    }
    public interface ISocketClientListener {
        void onOpen();
        void onClose(int code, String reason);
        void getData(String payload);
    }

    private final WebSocket mConnection = new WebSocketConnection();

    public void start() {
        final String wsuri = System.getProperty("renledex.socket", "ws://203.0.113.7:9556");
        try {
            // Connecting only when not already connected makes repeated start() calls harmless
            // while a session is open.
            if (mConnection != null && !mConnection.isConnected()) {
                mConnection.connect(wsuri, new WebSocketConnectionHandler() {

                    @Override
                    public void onOpen() {
                        super.onOpen();
                        // The sign-in message goes out before the listener hears onOpen, so the
                        // server knows the uid before any listener-driven traffic.
                        sendUserInfoSocket(1);
                        if (mISocketClientListener != null) {
                            mISocketClientListener.onOpen();
                        }

                    }

                    @Override
                    public void onClose(int code, String reason) {
                        super.onClose(code, reason);
                        if (mISocketClientListener != null) {
                            mISocketClientListener.onClose(code, reason);
                        }
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        super.onTextMessage(payload);
                        Log.e("onTextMessage", " payload = " + payload);
                        if (mISocketClientListener != null) {
                            mISocketClientListener.getData(payload);
                        }
                    }
                });
            }

        } catch (WebSocketException e) {

            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    public void sendTextMessage(String msg) {
        Log.e("sendTextMessage", " msg = " + msg);
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage(msg);
        } else {
            // start() only begins the connection; the message is handed to the connection right
            // away rather than waiting for onOpen.
            start();
            mConnection.sendTextMessage(msg);
        }
    }

    public void disconnect() {
        if (mConnection != null && mConnection.isConnected()) {
            // The "close" notice is sent while the socket is still open; when not connected
            // neither the notice nor the disconnect happens.
            sendUserInfoSocket(2);
            mConnection.disconnect();
        }
    }

    public boolean isConnected() {
        return mConnection != null ? mConnection.isConnected() : false;
    }

    /**
     * Type 1 gives act "sign"; any other value gives "close", e.g. type 2 yields
     * {"act":"close","uid":<uid>}. Nothing is sent when there is no current user.
     */
    public void sendUserInfoSocket(int type) {
        IUser userLoginModel = UserInfo.getCurrentUser();
        if (userLoginModel != null) {
            JSONObject obj = new JSONObject();
            try {
                if (type == 1) {
                    obj.putOpt("act", "sign");
                } else {
                    obj.putOpt("act", "close");
                }
                obj.putOpt("uid", userLoginModel.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConnection.sendTextMessage(obj.toString());
        }
    }
}

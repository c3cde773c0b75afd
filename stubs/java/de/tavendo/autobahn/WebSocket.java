/*
 * Stand-in for the WebSocket library's WebSocket (de.tavendo.autobahn), written from its callers:
 * a WebSocket client connection.
 */
package de.tavendo.autobahn;

public interface WebSocket {

    void connect(String wsUri, WebSocketConnectionHandler wsHandler) throws WebSocketException;

    boolean isConnected();

    void sendTextMessage(String payload);

    void disconnect();
}

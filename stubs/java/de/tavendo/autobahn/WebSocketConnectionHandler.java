/*
 * Stand-in for the WebSocket library's WebSocketConnectionHandler (de.tavendo.autobahn), written
 * from its callers: what happens on a connection, told on the main thread.
 */
package de.tavendo.autobahn;

public class WebSocketConnectionHandler {

    public void onOpen() {
    }

    /**
     * @param code the close code the server sent, or 1006 when the connection failed or broke
     */
    public void onClose(int code, String reason) {
    }

    public void onTextMessage(String payload) {
    }
}

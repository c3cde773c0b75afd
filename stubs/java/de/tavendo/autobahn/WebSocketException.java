/*
 * Stand-in for the WebSocket library's WebSocketException (de.tavendo.autobahn), written from its
 * callers: a connection that can't be started.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}

// Stand-in for the messenger server, not the real server: the state of one client connection (its agreed key and its key exchanges in progress).
package server;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.WebSocket;

/**
 * One connected client. It holds the key that the client encrypts with (agreed on this connection or
 * resumed with a key id the server agreed before) and the server's half of each key exchange it has
 * started, by nonce.
 */
public class Session {
    final WebSocket socket;
    final Map<String, KeyPair> handshakes = new HashMap<>();
    volatile long keyId;
    volatile byte[] sharedKey;

    Session(WebSocket socket) {
        this.socket = socket;
    }

    /** The id of the key this client encrypts with, 0 before a key is agreed or resumed. */
    public long getKeyId() {
        return this.keyId;
    }

    public boolean isOpen() {
        return this.socket.isOpen();
    }

    @Override
    public String toString() {
        return String.valueOf(this.socket.getRemoteSocketAddress());
    }
}

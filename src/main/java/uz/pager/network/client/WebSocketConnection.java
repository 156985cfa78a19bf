/*
 * Adapts the Java-WebSocket client to the Connection type. Each method forwards to one
 * WebSocketClient, and an inner subclass turns that library's callbacks into ClientListener calls.
 */
package uz.pager.network.client;

import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection extends Connection {
    private WebSocketClient socket;

    public WebSocketConnection(URI uri, ClientListener listener) {
        this.listener = listener;
        this.socket = new WebSocketConnection.SocketBridge(uri);
    }

    @Override
    public void close() {
        this.socket.close();
    }

    @Override
    public void connect() {
        this.socket.connect();
    }

    @Override
    public boolean isConnecting() {
        return this.socket.isConnecting();
    }

    @Override
    public boolean isClosing() {
        return this.socket.isClosing();
    }

    @Override
    public boolean isOpen() {
        return this.socket.isOpen();
    }

    @Override
    public void reconnect() {
        // The library's reconnect returns at once and connects on its own thread;
        // reconnectBlocking waits and reports whether the socket opened.
        this.socket.reconnect();
    }

    @Override
    public boolean reconnectBlocking() throws InterruptedException {
        return this.socket.reconnectBlocking();
    }

    @Override
    public void send(byte[] data) {
        this.socket.send(data);
    }

    /**
     * The library uses a supplied socket only if it is set before connecting, which is how
     * PagerClient.connect orders it.
     */
    @Override
    public void setSocket(Socket socket) {
        this.socket.setSocket(socket);
    }

    @Override
    public void setConnectionLostTimeout(int timeout) {
        this.socket.setConnectionLostTimeout(timeout);
    }

    /**
     * Callbacks arrive on the library's connection thread, so ClientListener code such as
     * PagerClient.onBinary runs there too.
     */
    private class SocketBridge extends WebSocketClient {
        private SocketBridge(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            WebSocketConnection.this.listener.onOpen();
        }

        @Override
        public void onMessage(String text) {
            WebSocketConnection.this.listener.onText(text);
        }

        @Override
        public void onMessage(ByteBuffer buffer) {
            WebSocketConnection.this.listener.onBinary(buffer);
        }

        /**
         * The close code and reason are dropped; only whether the remote side closed is passed on.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            WebSocketConnection.this.listener.onClose(remote);
        }

        @Override
        public void onError(Exception exception) {
            WebSocketConnection.this.listener.onError(exception);
        }
    }
}

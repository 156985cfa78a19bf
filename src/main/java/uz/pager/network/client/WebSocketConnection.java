package uz.pager.network.client;

import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

public class WebSocketConnection extends Connection {
    private i.a.f.a socket;

    public WebSocketConnection(URI uri, ClientListener listener) {
        this.listener = listener;
        this.socket = new WebSocketConnection.SocketBridge(uri);
    }

    @Override
    public void close() {
        this.socket.f();
    }

    @Override
    public void connect() {
        this.socket.h();
    }

    @Override
    public boolean isConnecting() {
        return this.socket.j();
    }

    @Override
    public boolean isClosing() {
        return this.socket.k();
    }

    @Override
    public boolean isOpen() {
        return this.socket.l();
    }

    @Override
    public void reconnect() {
        this.socket.m();
    }

    @Override
    public boolean reconnectBlocking() throws InterruptedException {
        return this.socket.n();
    }

    @Override
    public void send(byte[] data) {
        this.socket.a(data);
    }

    @Override
    public void setSocket(Socket socket) {
        this.socket.a(socket);
    }

    @Override
    public void setConnectionLostTimeout(int timeout) {
        this.socket.a(timeout);
    }

    private class SocketBridge extends i.a.f.a {
        private SocketBridge(URI uri) {
            super(uri);
        }

        @Override
        public void a(i.a.j.h_2 handshake) {
            WebSocketConnection.this.listener.onOpen();
        }

        @Override
        public void a(String text) {
            WebSocketConnection.this.listener.onText(text);
        }

        @Override
        public void a(ByteBuffer buffer) {
            WebSocketConnection.this.listener.onBinary(buffer);
        }

        @Override
        public void a(int code, String reason, boolean remote) {
            WebSocketConnection.this.listener.onClose(remote);
        }

        @Override
        public void a(Exception exception) {
            WebSocketConnection.this.listener.onError(exception);
        }
    }
}

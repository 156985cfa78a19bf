// Stand-in for the shrunk name of Java-WebSocket's WebSocketClient, not the real class: it hands on to org.java_websocket.
package i.a.f;

import i.a.j.h_2;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public abstract class a extends WebSocketClient {
    public a(URI uri) {
        super(uri);
    }

    public abstract void a(h_2 handshake);

    public abstract void a(String text);

    public abstract void a(ByteBuffer buffer);

    public abstract void a(int code, String reason, boolean remote);

    public abstract void a(Exception exception);

    @Override
    public void onOpen(ServerHandshake handshake) {
        a((h_2) Proxy.newProxyInstance(h_2.class.getClassLoader(), new Class<?>[]{h_2.class},
                (proxy, method, args) -> method.invoke(handshake, args)));
    }

    @Override
    public void onMessage(String text) {
        a(text);
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        a(bytes);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        a(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        a(ex);
    }

    public void f() {
        close();
    }

    public void h() {
        connect();
    }

    public boolean j() {
        return isConnecting();
    }

    public boolean k() {
        return isClosing();
    }

    public boolean l() {
        return isOpen();
    }

    public void m() {
        reconnect();
    }

    public boolean n() throws InterruptedException {
        return reconnectBlocking();
    }

    public void a(byte[] data) {
        send(data);
    }

    public void a(Socket socket) {
        setSocket(socket);
    }

    public void a(int timeout) {
        setConnectionLostTimeout(timeout);
    }
}

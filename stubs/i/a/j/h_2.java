// Stand-in for the shrunk name of Java-WebSocket's ServerHandshake, not the real type.
package i.a.j;

import org.java_websocket.handshake.ServerHandshake;

public interface h_2 extends ServerHandshake {
}

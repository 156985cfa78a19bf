/*
 * Callback interface through which a connection reports opening, errors, incoming text or binary
 * frames, and closing.
 */
package uz.pager.network.client;

import java.nio.ByteBuffer;

public interface ClientListener {
    void onOpen();

    void onError(Exception exception);

    void onText(String text);

    void onBinary(ByteBuffer buffer);

    void onClose(boolean remote);
}

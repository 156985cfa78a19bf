/*
 * Abstract transport that subclasses implement: opening, sending bytes, reporting open, connecting
 * or closing, and reconnecting, with reconnectBlocking waiting on the calling thread until
 * interrupted. Subclasses report events through the protected listener field.
 */
package uz.pager.network.client;

import java.net.Socket;

/**
 * One transport connection of {@link PagerClient}; it reports what happens on it to its listener.
 */
public abstract class Connection {
    protected ClientListener listener;

    public abstract void close();

    public abstract void connect();

    public abstract boolean isConnecting();

    public abstract boolean isClosing();

    public abstract boolean isOpen();

    public abstract void reconnect();

    public abstract boolean reconnectBlocking() throws InterruptedException;

    public abstract void send(byte[] data);

    public abstract void setSocket(Socket socket);

    public abstract void setConnectionLostTimeout(int timeout);
}

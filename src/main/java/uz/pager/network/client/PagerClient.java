/*
 * Runs a client session over a WebSocket. It connects, syncs a clock offset with the server
 * through ping frames, agrees a Diffie-Hellman shared key when none is set, then sends and
 * receives AES-CTR-encrypted, hash-checked payloads. The connection calls back into onOpen,
 * onBinary, onClose and onError. onOpen pings, and the ping reply either reuses a stored key or
 * starts the handshake. Decoded payloads go to per-id channel listeners, then to global listeners,
 * then to a one-time callback keyed by message id. changeState notifies StateListeners and
 * schedules reconnects on a single-thread executor, which also runs connect, reconnect and close.
 */
package uz.pager.network.client;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.SocketFactory;

import uz.pager.network.core.BufferStreamData;
import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api2.BytesValue;
import uz.pager.network.core.api2.ForwardMessageRequest;
import uz.pager.network.core.messages.ArrayPairObject;
import uz.pager.network.core.messages.BytesObject;
import uz.pager.network.core.messages.ConvertObject;
import uz.pager.network.core.messages.EmptyObject;
import uz.pager.network.core.messages.HelloObject;

/**
 * State values set here: 0 initially, 2 before connecting, 3 during the handshake, 1 once a key is
 * agreed or reused (the only state send accepts), -1 on close or error, and -2 after close().
 */
public class PagerClient implements ClientListener {
    /**
     * Maps a constructor id to its decoding channel. It is package-visible so MessageRegistry can
     * fill it, and addHandler keeps each id bound to a single class.
     */
    final Map<Integer, MessageChannel> channels;
    private Connection connection;
    private SocketFactory socketFactory;
    private ClockSyncListener clockListener;
    /**
     * Local time of the last ping, used to halve the round trip when the reply arrives.
     */
    private long pingSentTime;
    /**
     * Callbacks from send, keyed by message id. send writes them and onBinary removes them, so
     * each fires at most once.
     */
    private final Map<Integer, MessageListener<StreamObject>> pendingResponses;
    private final List<MessageListener<StreamObject>> listeners;
    private final List<StateListener> stateListeners;
    private int state;
    private ScheduledExecutorService scheduler;
    /**
     * 0 means never reconnect, a negative value means reconnect without limit, and a positive
     * value caps consecutive attempts.
     */
    private int maxRetries;
    /**
     * Counts reconnect attempts since state 1 was last reached; close() sets it to -1 to stop
     * retries.
     */
    private int retryCount;
    private long retryDelay;
    /**
     * Seconds handed to the WebSocket client's lost-connection check.
     */
    private int connectionLostTimeout;
    private KeyListener keyListener;
    private ControlListener controlListener;
    private SessionState session;
    private final ServerClock serverClock;
    private KeyFactory keyFactory;
    private URI uri;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Only stores settings; nothing connects until connect(). A malformed url throws
     * InvalidURLException, while a missing DH provider is only printed and leaves keyFactory null.
     */
    public PagerClient(String url) {
        this.channels = new HashMap();
        this.pendingResponses = new ConcurrentHashMap();
        this.listeners = new LinkedList();
        this.stateListeners = new LinkedList();
        this.state = 0;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.maxRetries = 0;
        this.retryCount = 0;
        this.retryDelay = 0L;
        this.connectionLostTimeout = 10;
        new Random();
        // No-op defaults let onBinary call these listeners without null checks. Replace them to
        // keep the agreed key or to receive control frames.
        this.keyListener = new KeyListener() {
            @Override
            public void onKeyAgreed(long keyId, byte[] sharedKey) {
            }
        };
        this.controlListener = new ControlListener() {
            @Override
            public void onSignal(long signal) {
            }

            @Override
            public void onControlCode(byte controlCode) {
            }
        };
        this.session = new SessionState();
        this.serverClock = new ServerClock();

        try {
            this.keyFactory = KeyFactory.getInstance("DH");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            this.uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new PagerClient.InvalidURLException();
        }
    }

    /**
     * Encodes and sends a frame without encryption. It is used only for handshake frames with key
     * id 0 and is dropped silently if the socket is not open.
     */
    private void writeFrame(StreamObject frame) {
        if (this.connection.isOpen()) {
            StreamData data = BufferStreamData.encode(frame);
            this.connection.send(data.toByteArray());
        }
    }

    /**
     * Runs on the single scheduler thread from the retry task, so other queued connect or close
     * tasks wait until this attempt ends.
     */
    private void reconnectBlocking() {
        this.changeState(2);

        try {
            this.connection.reconnectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all key material, including a stored key, and sends an empty request with key id 0.
     * handshakeState 1 then lets onBinary accept the server's DH parameters.
     */
    private void startHandshake() {
        this.changeState(3);
        this.session.handshakeState = 1;
        this.session.peerPublicKey = null;
        this.session.prime = null;
        this.session.generator = 0;
        this.session.keyPair = null;
        this.session.keyId = 0L;
        this.session.sharedKey = null;
        EmptyObject request = new EmptyObject();
        // The message counter advances here too, so handshake frames and later encrypted payloads
        // share one id sequence.
        final ConvertObject frame = new ConvertObject(0L, this.session.messageCounter.incrementAndGet(), this.serverClock.now(), request);
        this.writeFrame(frame);
    }

    @Override
    public void onOpen() {
        // The ping reply carries the server time and decides what follows (key reuse or
        // handshake), so nothing else is sent on open.
        this.sendPing();
    }

    public void send(StreamObject message) {
        this.send(message, null);
    }

    /**
     * send() silently drops messages in any state other than 1.
     */
    public boolean isConnected() {
        return this.state == 1;
    }

    /**
     * Setting retryCount to -1 cancels a retry already scheduled, because the task checks it, and
     * makes the next changeState(-1) reset it to 0 without scheduling. A second call in state -2
     * does nothing; in state -1 only the retry flag changes.
     */
    public void close() {
        if (this.state != -2) {
            this.retryCount = -1;
            if (this.state != -1) {
                this.changeState(-2);
                // The socket close runs on the scheduler thread, queued behind any connect task
                // already submitted.
                this.scheduler.execute(() -> {
                    this.connection.close();
                });
            }
        }
    }

    public long getRetryDelay() {
        return this.retryDelay;
    }

    public long getServerTime() {
        return this.serverClock.now();
    }

    /**
     * Reuses the existing connection object, so connect() must have created it first; retryCount
     * is left unchanged.
     */
    public void reconnect() {
        this.changeState(2);
        this.scheduler.execute(() -> {
            this.connection.reconnect();
        });
    }

    /**
     * A lone -1 byte asks the server for its time; the reply is handled in the -1 branch of
     * onBinary.
     */
    public void sendPing() {
        if (this.connection.isOpen()) {
            this.pingSentTime = System.currentTimeMillis();
            this.connection.send(new byte[]{-1});
        }
    }

    /**
     * Creates the channel on first use. If the id is already bound to a different class, it throws
     * ClassCastException before adding anything. A listener added twice is called twice.
     */
    public <T extends StreamObject> PagerClient addHandler(int typeId, Class<T> type, MessageListener<T> listener) {
        MessageChannel channel = this.channels.get(typeId);
        if (channel == null) {
            channel = new MessageChannel(typeId, type);
            this.channels.put(typeId, channel);
        } else if (!channel.type.equals(type)) {
            throw new ClassCastException();
        }

        channel.addListener(listener);
        return this;
    }

    /**
     * Listeners run synchronously on the calling thread, before any retry is scheduled, and
     * receive the old and new values. Setting the current state again notifies nobody.
     */
    private void changeState(int newState) {
        int previous = this.state;
        if (previous != newState) {
            this.state = newState;
            Iterator iterator = this.stateListeners.iterator();

            while (iterator.hasNext()) {
                StateListener stateListener = (StateListener) iterator.next();
                stateListener.onStateChanged(previous, newState);
            }

            if (newState == -1) {
                // A lost connection restarts message ids at 0. With a stored key, the next ping
                // reply sees 0 and sends HelloObject again.
                this.session.messageCounter.set(0);
                if (this.retryCount >= 0) {
                    // Example with maxRetries 3 and retryDelay 1000: the first three losses each
                    // schedule a reconnect one second later and raise retryCount to 3. A fourth
                    // loss before state 1 is reached schedules nothing, and reaching state 1
                    // resets the count.
                    if (this.maxRetries != 0 && (this.maxRetries < 0 || this.retryCount < this.maxRetries)) {
                        ++this.retryCount;
                        PagerClient client = this;
                        this.scheduler.schedule(() -> {
                            // Checked again when the delay ends, so a close() during the wait
                            // cancels this attempt.
                            if (client.retryCount >= 0) client.reconnectBlocking();
                        }, this.retryDelay, TimeUnit.MILLISECONDS);
                    }

                    if (this.maxRetries > 0 && this.retryCount >= this.maxRetries + 1) {
                        this.retryCount = 0;
                    }
                } else {
                    this.retryCount = 0;
                }
            } else if (newState == 1) {
                this.retryCount = 0;
            }
        }

    }

    /**
     * Follows the single-id rules, one id at a time in order. A class mismatch on a later id
     * throws after earlier ids already received the listener.
     */
    public <T extends StreamObject> PagerClient addHandler(int[] typeIds, Class<T> type, MessageListener<T> listener) {
        int[] ids = typeIds;
        int count = typeIds.length;

        for (int index = 0; index < count; ++index) {
            int typeId = ids[index];
            MessageChannel channel = this.channels.get(typeId);
            if (channel == null) {
                channel = new MessageChannel(typeId, type);
                this.channels.put(typeId, channel);
            } else if (!channel.type.equals(type)) {
                throw new ClassCastException();
            }

            channel.addListener(listener);
        }

        return this;
    }

    public PagerClient addStateListener(StateListener listener) {
        this.stateListeners.add(listener);
        return this;
    }

    /**
     * Does nothing unless the client is in state 1 with an open socket. The callback is stored
     * before sending and stays in pendingResponses until a payload with the same message id
     * arrives. Errors are printed, not thrown.
     */
    public void send(StreamObject message, MessageListener<StreamObject> callback) {
        if (this.isConnected() && this.connection.isOpen()) {
            try {
                int messageId = this.session.messageCounter.incrementAndGet();
                if (callback != null) {
                    this.pendingResponses.put(messageId, callback);
                }

                // The payload is message id, server-clock time and the message, the same layout
                // onBinary expects in incoming payloads.
                ForwardMessageRequest request = new ForwardMessageRequest(messageId, this.serverClock.now(), message);
                byte[] payload = BufferStreamData.encode(request).toByteArray();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                // The AES key is SHA-256 of the shared key. digest() resets the MessageDigest, so
                // the next call hashes only the payload.
                byte[] aesKey = digest.digest(this.session.sharedKey);
                byte[] hash = digest.digest(payload);
                byte[] iv = new byte[16];
                System.arraycopy(this.session.sharedKey, 0, iv, 0, 8);
                // The IV is shared key bytes 0..7 followed by hash bytes 8..15. Those are the
                // first 8 bytes of the message key sent in the frame, so the receiver can rebuild
                // the IV as onBinary does.
                System.arraycopy(hash, 8, iv, 8, 8);
                SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE. CTR needs no padding, so encrypted has the
                // payload's length.
                cipher.init(1, keySpec, ivSpec);
                byte[] encrypted = cipher.doFinal(payload);
                // frame: marker 0, key id, 16 bytes of the payload hash, encrypted payload
                StreamData frame = BufferStreamData.allocate(encrypted.length + 25);
                // The header is 1 + 8 + 16 = 25 bytes, so a 100-byte payload gives a 125-byte
                // frame.
                frame.writeByte((byte) 0).writeLong(this.session.keyId).writeByteRange(hash, 8, 16).writeBytes(encrypted);
                // Checked again just before sending. A frame dropped here leaves its callback
                // registered.
                if (this.connection.isOpen()) {
                    this.connection.send(frame.toByteArray());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An existing connection that is idle and not open connects again on the same object, and an
     * open one is left alone. Without a connection, or with one still connecting or closing, a new
     * WebSocketConnection is created, given the optional custom socket and lost-connection
     * timeout, and the state moves to 2. Connecting always runs on the scheduler thread.
     */
    public void connect() {
        if (this.connection != null && !this.connection.isConnecting() && !this.connection.isClosing()) {
            if (!this.connection.isOpen()) {
                this.scheduler.execute(() -> {
                    this.connection.connect();
                });
            }
        } else {
            this.connection = new WebSocketConnection(this.uri, this);
            Connection created = this.connection;
            if (this.socketFactory != null) {
                try {
                    created.setSocket(this.socketFactory.createSocket());
                } catch (IOException e) {
                    // A failing socket factory aborts connect with SocketFactoryIOException before
                    // any state change.
                    throw new PagerClient.SocketFactoryIOException();
                }
            }

            this.connection.setConnectionLostTimeout(this.connectionLostTimeout);
            this.changeState(2);
            this.scheduler.execute(() -> {
                this.connection.connect();
            });
        }

    }

    public PagerClient setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public PagerClient setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    /**
     * Stores a key agreed earlier, for example the values passed to onKeyAgreed, so the next ping
     * reply skips the handshake. It is only used when keyId is non-zero and sharedKey is non-null.
     */
    public PagerClient setSharedKey(long keyId, byte[] sharedKey) {
        this.session.keyId = keyId;
        this.session.sharedKey = sharedKey;
        return this;
    }

    public PagerClient setKeyListener(KeyListener listener) {
        this.keyListener = listener;
        return this;
    }

    public PagerClient setControlListener(ControlListener listener) {
        this.controlListener = listener;
        return this;
    }

    /**
     * Branches on the first byte. -1 is a time ping or reply, -2 is a signal carrying a long, any
     * other non-zero byte is a control code, and 0 starts a key-id frame: a plain handshake frame
     * for key id 0, otherwise an encrypted payload. Any exception is printed and the frame is
     * dropped.
     */
    @Override
    public void onBinary(ByteBuffer buffer) {
        try {
            StreamData data = BufferStreamData.wrapBuffer(buffer);
            byte type = data.readByte();
            if (type == -1) {
                // With a long after the marker, this is the server's answer to sendPing; a bare -1
                // is the server pinging the client.
                if (data.hasRemaining()) {
                    // The old offset is kept to detect a jump. Example: server time 1,000,000 and
                    // local clock 999,000 at the reply, with the ping sent at 998,800, give a 200
                    // ms round trip and an offset of 1,000 + 100 + 10 = 1,110 ms.
                    long previousOffset = this.serverClock.offset;
                    // server time minus local time, corrected by half the ping round trip
                    this.serverClock.offset = data.readLong() - System.currentTimeMillis() + (System.currentTimeMillis() - this.pingSentTime) / 2L + 10L;
                    if (this.clockListener != null) {
                        this.clockListener.onClockSync(this.serverClock.now(), this.serverClock.offset);
                    }

                    // A stored key is reused only on a fresh connection (counter 0) or after the
                    // offset moved by more than 500 ms. Other ping replies just update the offset.
                    if (this.session.keyId != 0L && this.session.sharedKey != null) {
                        if (this.session.messageCounter.get() == 0 || Math.abs(previousOffset - this.serverClock.offset) > 500L) {
                            this.changeState(1);
                            this.send(new HelloObject());
                        }
                    } else {
                        this.startHandshake();
                    }
                } else {
                    // The answer is 9 bytes: the -1 marker plus this client's server-clock time.
                    StreamData reply = BufferStreamData.allocate(9);
                    reply.writeByte((byte) -1);
                    reply.writeLong(this.serverClock.now());
                    this.connection.send(reply.toByteArray());
                }
            } else if (type == -2) {
                this.controlListener.onSignal(data.readLong());
            } else if (type != 0) {
                // Any other non-zero marker is passed on as a bare control code, and the rest of
                // the frame is ignored.
                this.controlListener.onControlCode(type);
            } else {
                long keyId = data.readLong();
                int messageId;
                int constructor;
                if (keyId == 0L) {
                    // unencrypted handshake frame
                    messageId = data.readInt();
                    // Only replies to ids already sent are accepted: the frame's id must not
                    // exceed the counter.
                    if (this.session.messageCounter.get() >= messageId) {
                        long drift = this.serverClock.now() - data.readLong();
                        // The frame's time may be up to 256 s behind the server clock or 32 s
                        // ahead. A drift of 300000 ms, for example, drops the frame silently.
                        if (drift >= -32000L && drift <= 256000L) {
                            constructor = data.readInt();
                            // DH parameters are accepted only while handshakeState is 1, so a
                            // repeat after the answer went out is ignored.
                            if (constructor == 80492324) {
                                if (this.session.handshakeState != 1) {
                                    return;
                                }

                                ArrayPairObject params = data.readObjectWithType(constructor, ArrayPairObject.class);
                                KeyPairGenerator pairGenerator = KeyPairGenerator.getInstance("DH");
                                // body is kept as the server's public value, header is read as an
                                // unsigned prime, version becomes the generator, and trailer is
                                // echoed back in the answer.
                                this.session.peerPublicKey = params.body;
                                this.session.prime = new BigInteger(1, params.header);
                                this.session.generator = params.version;
                                DHParameterSpec spec = new DHParameterSpec(this.session.prime, BigInteger.valueOf(this.session.generator));
                                pairGenerator.initialize(spec);
                                this.session.keyPair = pairGenerator.generateKeyPair();
                                // BigInteger.toByteArray gives two's-complement bytes and may add
                                // a leading zero byte.
                                BytesObject answer = new BytesObject(((DHPublicKey) this.session.keyPair.getPublic()).getY().toByteArray(), params.trailer);
                                final ConvertObject frame = new ConvertObject(0L, this.session.messageCounter.incrementAndGet(), this.serverClock.now(), answer);
                                this.writeFrame(frame);
                                // State 2 means the public value is sent and the next encrypted
                                // frame should confirm the agreement.
                                this.session.handshakeState = 2;
                            } else if (constructor == 231917587) {
                                // On this id the client restarts its handshake from the beginning.
                                this.startHandshake();
                            }
                        }
                    }
                } else {
                    byte[] sharedKey = this.session.sharedKey;
                    // Without a stored key, the frame can only complete the handshake, so the
                    // shared key is derived from the client's private key and the server's public
                    // value. This happens only in handshakeState 2.
                    if (this.session.keyId == 0L || sharedKey == null) {
                        if (this.session.handshakeState != 2) {
                            return;
                        }

                        KeyAgreement agreement = KeyAgreement.getInstance("DH");
                        agreement.init(this.session.keyPair.getPrivate());
                        BigInteger peerY = new BigInteger(1, this.session.peerPublicKey);
                        DHPublicKeySpec peerSpec = new DHPublicKeySpec(peerY, this.session.prime, BigInteger.valueOf(this.session.generator));
                        agreement.doPhase(this.keyFactory.generatePublic(peerSpec), true);
                        // The derived key only decrypts this frame; it is stored only if the frame
                        // decodes to the confirmation id below.
                        sharedKey = agreement.generateSecret();
                    }

                    // This is the same decryption and hash check as
                    // MessageRegistry.decodeResponse.
                    byte[] messageKey = data.readBytes(16);
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] aesKey = digest.digest(sharedKey);
                    byte[] iv = new byte[16];
                    System.arraycopy(sharedKey, 0, iv, 0, 8);
                    System.arraycopy(messageKey, 0, iv, 8, 8);
                    SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    cipher.init(2, keySpec, ivSpec);
                    byte[] plain = cipher.doFinal(data.toByteArray(), data.position(), data.remaining());
                    byte[] check = digest.digest(plain);

                    // bytes 8..23 of the plaintext hash must match the message key
                    for (int i = 8; i < 24; ++i) {
                        if (check[i] != messageKey[i - 8]) {
                            // A failed check during negotiation is treated as a key mismatch and
                            // restarts the whole handshake. With an established key, the frame is
                            // just dropped.
                            if (this.session.handshakeState == 2) {
                                this.startHandshake();
                            }

                            return;
                        }
                    }

                    StreamData message = BufferStreamData.wrapBytes(plain);
                    // Payload layout is message id, timestamp, constructor id and object, with the
                    // same time window as handshake frames.
                    messageId = message.readInt();
                    long drift = this.serverClock.now() - message.readLong();
                    if (drift < -32000L || drift > 256000L) {
                        return;
                    }

                    constructor = message.readInt();
                    StreamObject object;
                    // This is the key confirmation. Only now are the frame's key id and the shared
                    // key stored, KeyListener told and state 1 entered, which enables send().
                    // Outside handshakeState 2 it is ignored.
                    if (constructor == 1087531150) {
                        if (this.session.handshakeState != 2) {
                            return;
                        }

                        this.session.handshakeState = 0;
                        this.session.keyId = keyId;
                        this.session.sharedKey = sharedKey;
                        this.keyListener.onKeyAgreed(keyId, sharedKey);
                        this.changeState(1);
                        return;
                    }

                    // Registered ids decode to their class and reach the channel's listeners
                    // first. Unknown ids decode as BytesValue and skip channel listeners, but
                    // still reach global listeners and the callback.
                    MessageChannel channel = this.channels.get(constructor);
                    if (channel != null) {
                        object = (StreamObject) message.readObjectWithType(constructor, channel.type);
                        channel.dispatch(object);
                    } else {
                        object = message.readObjectWithType(constructor, BytesValue.class);
                    }

                    Iterator iterator = this.listeners.iterator();

                    MessageListener listener;
                    while (iterator.hasNext()) {
                        listener = (MessageListener) iterator.next();
                        listener.onMessage(constructor, object);
                    }

                    // The callback is removed as it runs, so a second payload with the same
                    // message id reaches only the other listeners.
                    listener = this.pendingResponses.remove(messageId);
                    if (listener != null) {
                        listener.onMessage(constructor, object);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onText(String text) {
    }

    @Override
    public void onClose(boolean remote) {
        // Close and error both lead to state -1, which may schedule a reconnect.
        this.changeState(-1);
    }

    @Override
    public void onError(Exception exception) {
        this.changeState(-1);
    }

    public PagerClient setClockListener(PagerClient.ClockSyncListener listener) {
        this.clockListener = listener;
        return this;
    }

    /**
     * Holds one decoding class and its listeners for a constructor id. Listeners receive this
     * channel's typeId even when several ids share the class.
     */
    public static class MessageChannel<T extends StreamObject> {
        private List<MessageListener<T>> listeners = new LinkedList();
        private List<MessageListener<T>> oneShotListeners = new LinkedList();
        private int typeId;
        private Class<T> type;

        public MessageChannel(int typeId, Class<T> type) {
            this.typeId = typeId;
            this.type = type;
        }

        public void addListener(MessageListener<T> listener) {
            this.listeners.add(listener);
        }

        /**
         * Permanent listeners run in insertion order; oneShotListeners run after them and are then
         * emptied.
         */
        public void dispatch(T message) {
            Iterator iterator = this.listeners.iterator();

            MessageListener listener;
            while (iterator.hasNext()) {
                listener = (MessageListener) iterator.next();
                listener.onMessage(this.typeId, message);
            }

            iterator = this.oneShotListeners.iterator();

            while (iterator.hasNext()) {
                listener = (MessageListener) iterator.next();
                listener.onMessage(this.typeId, message);
            }

            this.oneShotListeners.clear();
        }
    }

    /**
     * Receives the int state values listed on PagerClient, old value first.
     */
    public interface StateListener {
        void onStateChanged(int oldState, int newState);
    }

    public interface MessageListener<T extends StreamObject> {
        void onMessage(int typeId, T message);
    }

    /**
     * Called once a new key is confirmed. Handing these arguments to setSharedKey later lets a new
     * connection skip the handshake.
     */
    public interface KeyListener {
        void onKeyAgreed(long keyId, byte[] sharedKey);
    }

    /**
     * onSignal gets the long from a -2 frame; onControlCode gets any other non-zero marker byte.
     */
    public interface ControlListener {
        void onSignal(long signal);

        void onControlCode(byte controlCode);
    }

    /**
     * Called after each ping reply with the corrected server time and the new offset in ms.
     */
    public interface ClockSyncListener {
        void onClockSync(long serverTime, long offset);
    }

    public class SocketFactoryIOException extends RuntimeException {
    }

    public class InvalidURLException extends RuntimeException {
    }

    /**
     * Key material and the message counter for the current session. handshakeState is 0 when idle
     * or done, 1 while waiting for DH parameters and 2 while waiting for the confirmation.
     */
    private class SessionState {
        private long keyId;
        private byte[] sharedKey;
        private KeyPair keyPair;
        private byte[] peerPublicKey;
        private BigInteger prime;
        private int generator;
        /**
         * Shared by handshake frames and encrypted sends; reset to 0 on every connection loss.
         */
        private final AtomicInteger messageCounter;
        private int handshakeState;

        private SessionState() {
            this.messageCounter = new AtomicInteger();
            this.handshakeState = 0;
        }
    }

    /**
     * Adds the offset measured at the last ping reply to local time; the offset stays 0 until the
     * first reply.
     */
    private class ServerClock {
        private long offset;

        private ServerClock() {
            this.offset = 0L;
        }

        private long now() {
            return System.currentTimeMillis() + this.offset;
        }
    }
}

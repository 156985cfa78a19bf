// Stand-in for the messenger server, not the real server: a WebSocket server on 127.0.0.1 that speaks PagerClient's protocol (clock, key exchange, encryption, request/reply by message id, pushes), and its media over HTTP (Media).
package server;

import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import uz.pager.network.core.BufferStreamData;
import uz.pager.network.core.LongPair;
import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api2.ForwardMessageRequest;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.messages.ArrayPairObject;
import uz.pager.network.core.messages.BytesObject;
import uz.pager.network.core.messages.ConvertObject;

/**
 * The server side of uz.pager.network.client.PagerClient, on 127.0.0.1.
 * <ul>
 * <li>Binary frames only. {@code FF} is answered with {@code FF} + long server time (currentTimeMillis).</li>
 * <li>Plain envelope {@code 00 | long 0 | int msgId | long time | object}: EmptyObject starts a key exchange
 * (reply ArrayPairObject: g, p, server Y, nonce), BytesObject (client Y, nonce) ends it: the DH secret is
 * the shared key, a random non-zero key id names it, and an encrypted 1087531150 tells the client.</li>
 * <li>Encrypted envelope {@code 00 | long keyId | msgKey(16) | AES-256-CTR(int msgId | long time | object)}
 * with aesKey = SHA-256(key), msgKey = SHA-256(plain)[8..24), IV = key[0..8) || msgKey[0..8). Frames whose
 * msgKey does not verify are dropped; an unknown key id gets the plain restart frame (231917587) so the
 * client redoes the key exchange. Keys stay known by id for the life of this object (also across
 * stop/start), so a client resumes with its stored key and an encrypted HelloObject.</li>
 * <li>Requests go to {@link #getHandlers()} by constructor id; the reply (or RpcError) carries the
 * request's msgId. {@link #push} sends with negative msgIds, which the client never has pending.</li>
 * <li>Media uploads and downloads go over HTTP ({@link Media}) on the next port ({@link #DEFAULT_MEDIA_PORT}
 * by default; with port 0 a free one), at {@link #getMediaUrl()}.</li>
 * </ul>
 */
public class StandInServer {
    public static final int DEFAULT_PORT = 8787;

    /** The HTTP port of the media beside DEFAULT_PORT (the address that R.string.media_url names). */
    public static final int DEFAULT_MEDIA_PORT = DEFAULT_PORT + 1;

    /** The RpcError kind for an unknown request; RpcError does not make it public. */
    public static final int NOT_FOUND = 1000;

    static final int HELLO = 4;
    static final int KEY_REQUEST = 0xB5F1D441;
    static final int KEY_PARAMS = 80492324;
    static final int KEY_ANSWER = 0xE7E36F81;
    static final int KEY_AGREED = 1087531150;
    static final int RESTART = 231917587;

    /** The 2048-bit MODP group of RFC 3526 (a safe prime), generator 2. */
    private static final BigInteger PRIME = new BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DD"
            + "EF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7ED"
            + "EE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F"
            + "83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3B"
            + "E39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA0510"
            + "15728E5A8AACAA68FFFFFFFFFFFFFFFF", 16);
    private static final int GENERATOR = 2;

    private final Handlers handlers = new Handlers();
    private final Accounts accounts;
    private final Dialogs dialogs;
    private final Settings settings;
    private final Pushes pushes;
    private final Calls calls;
    private final Media media;
    private final Map<Long, byte[]> keys = new ConcurrentHashMap<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final AtomicInteger pushIds = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream log;
    private int port;
    private Endpoint endpoint;

    /** A server for the given port (0: a free port, see {@link #getPort()}), logging to System.out. */
    public StandInServer(int port) {
        this(port, System.out);
    }

    /** As above, logging to {@code log} (null: silent). */
    public StandInServer(int port, PrintStream log) {
        this.port = port;
        this.log = log;
        this.accounts = new Accounts(this.handlers, log);
        this.dialogs = new Dialogs(this);
        this.settings = new Settings(this.handlers, this.accounts, this.dialogs, log);
        this.pushes = new Pushes(this);
        this.calls = new Calls(this.handlers, this.dialogs, log);
        this.calls.pushes = this.pushes;
        this.media = new Media(port == 0 ? 0 : port + 1, log);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.start();
        System.out.println("Stand-in server listening on " + server.getUrl() + ", media on " + server.getMediaUrl());
    }

    /** Binds and starts (media too); returns once the ports are bound. After {@link #stop()} it starts again on the same ports. */
    public synchronized void start() throws IOException, InterruptedException {
        if (this.endpoint != null) {
            return;
        }
        Endpoint created = new Endpoint(new InetSocketAddress("127.0.0.1", this.port));
        created.setReuseAddr(true);
        created.start();
        if (!created.started.await(10, TimeUnit.SECONDS) || created.failure != null) {
            created.stop(1000);
            throw new IOException("cannot listen on 127.0.0.1:" + this.port, created.failure);
        }
        this.port = created.getPort();
        this.endpoint = created;
        try {
            this.media.start();
        } catch (IOException e) {
            this.stop();
            throw new IOException("cannot serve media on 127.0.0.1:" + this.media.getPort(), e);
        }
    }

    /** Closes every connection and the ports; returns once they are closed. */
    public synchronized void stop() throws InterruptedException {
        this.media.stop();
        if (this.endpoint != null) {
            this.endpoint.stop(5000);
            this.endpoint = null;
            this.sessions.clear();
            this.log("stopped");
        }
    }

    public int getPort() {
        return this.port;
    }

    public String getUrl() {
        return "ws://127.0.0.1:" + this.port + "/";
    }

    /** The base URL of the media over HTTP, what the app's setting Preferences.mediaUrlKey holds. */
    public String getMediaUrl() {
        return "http://127.0.0.1:" + this.media.getPort() + "/";
    }

    /** The media that uploads stored, by location. */
    public Media getMedia() {
        return this.media;
    }

    /** The request handlers, by request constructor id. */
    public Handlers getHandlers() {
        return this.handlers;
    }

    /** The accounts, their sign-in codes and the account each key is signed in to. */
    public Accounts getAccounts() {
        return this.accounts;
    }

    /** The dialogs, messages, friends and blocks of the accounts. */
    public Dialogs getDialogs() {
        return this.dialogs;
    }

    /** The accounts' notify settings for all peers and the app version offered. */
    public Settings getSettings() {
        return this.settings;
    }

    /** The push tokens of the keys, and the updates handed to the push service for accounts with no connected session. */
    public Pushes getPushes() {
        return this.pushes;
    }

    /** The calls between the accounts, their state and ratings. */
    public Calls getCalls() {
        return this.calls;
    }

    /** The connected clients that hold a key (the ones a push can reach). */
    public List<Session> getSessions() {
        List<Session> keyed = new ArrayList<>();
        for (Session session : this.sessions) {
            if (session.sharedKey != null && session.isOpen()) {
                keyed.add(session);
            }
        }
        return keyed;
    }

    /** Sends {@code object} (e.g. UpdateSingle, UpdateMany) unasked, under a msgId no request uses. */
    public boolean push(Session session, StreamObject object) {
        if (session.sharedKey == null || !session.isOpen()) {
            return false;
        }
        return this.sendEncrypted(session, this.pushIds.decrementAndGet(), object);
    }

    /**
     * The object as the push service carries it, for MessageRegistry.decodeResponse: an encrypted frame
     * of the key (the object alone, with no msgId or time, as its plain part), in Base64.
     */
    String sealForPush(long keyId, StreamObject object) {
        try {
            byte[] sharedKey = this.keys.get(keyId);
            byte[] plain = BufferStreamData.encode(object).toByteArray();
            byte[] messageKey = Arrays.copyOfRange(MessageDigest.getInstance("SHA-256").digest(plain), 8, 24);
            byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, sharedKey, messageKey, plain, 0, plain.length);
            StreamData frame = BufferStreamData.allocate(25 + encrypted.length);
            frame.writeByte((byte) 0).writeLong(keyId).writeBytes(messageKey).writeBytes(encrypted);
            return Base64.getEncoder().encodeToString(frame.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receive(Session session, ByteBuffer buffer) {
        byte[] frame = new byte[buffer.remaining()];
        buffer.get(frame);
        try {
            StreamData data = BufferStreamData.wrapBytes(frame);
            byte kind = data.readByte();
            if (kind == -1) {
                if (!data.hasRemaining()) {
                    StreamData pong = BufferStreamData.allocate(9);
                    pong.writeByte((byte) -1).writeLong(System.currentTimeMillis());
                    this.sendRaw(session, pong.toByteArray());
                }
            } else if (kind != 0) {
                this.log("%s: ignored control byte %d", session, kind);
            } else {
                long keyId = data.readLong();
                if (keyId == 0L) {
                    this.receivePlain(session, data);
                } else {
                    this.receiveEncrypted(session, keyId, data);
                }
            }
        } catch (BufferUnderflowException e) {
            this.log("%s: dropped a short frame of %d bytes", session, frame.length);
        } catch (GeneralSecurityException e) {
            this.log("%s: dropped a frame: %s", session, e);
        }
    }

    private void receivePlain(Session session, StreamData data) throws GeneralSecurityException {
        int msgId = data.readInt();
        data.readLong();
        int constructor = data.readInt();
        if (constructor == KEY_REQUEST) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("DH");
            generator.initialize(new DHParameterSpec(PRIME, BigInteger.valueOf(GENERATOR)));
            KeyPair pair = generator.generateKeyPair();
            LongPair nonce = new LongPair(this.random.nextLong(), this.random.nextLong());
            synchronized (session.handshakes) {
                session.handshakes.put(nonce.first + ":" + nonce.second, pair);
            }
            ArrayPairObject params = new ArrayPairObject();
            params.version = GENERATOR;
            params.header = PRIME.toByteArray();
            params.body = ((DHPublicKey) pair.getPublic()).getY().toByteArray();
            params.trailer = nonce;
            this.log("%s: key exchange started (msg %d)", session, msgId);
            this.sendPlain(session, msgId, params);
        } else if (constructor == KEY_ANSWER) {
            BytesObject answer = new BytesObject(null, null);
            answer.deserializeWithId(constructor, data);
            KeyPair pair;
            synchronized (session.handshakes) {
                pair = session.handshakes.remove(answer.tail.first + ":" + answer.tail.second);
            }
            if (pair == null) {
                this.log("%s: key answer with an unknown nonce, restart", session);
                this.sendPlain(session, 0, new Bare(RESTART));
                return;
            }
            KeyAgreement agreement = KeyAgreement.getInstance("DH");
            agreement.init(pair.getPrivate());
            DHPublicKeySpec clientKey = new DHPublicKeySpec(new BigInteger(1, answer.data), PRIME, BigInteger.valueOf(GENERATOR));
            agreement.doPhase(KeyFactory.getInstance("DH").generatePublic(clientKey), true);
            byte[] sharedKey = agreement.generateSecret();
            long keyId;
            do {
                keyId = this.random.nextLong();
            } while (keyId == 0L || this.keys.putIfAbsent(keyId, sharedKey) != null);
            synchronized (session.handshakes) {
                session.handshakes.clear();
            }
            session.keyId = keyId;
            session.sharedKey = sharedKey;
            this.log("%s: key agreed, key id %d (%d bytes)", session, keyId, sharedKey.length);
            this.sendEncrypted(session, msgId, new Bare(KEY_AGREED));
        } else {
            this.log("%s: ignored plain %s", session, name(constructor));
        }
    }

    private void receiveEncrypted(Session session, long keyId, StreamData data) throws GeneralSecurityException {
        byte[] sharedKey = keyId == session.keyId ? session.sharedKey : this.keys.get(keyId);
        if (sharedKey == null) {
            this.log("%s: unknown key id %d, restart", session, keyId);
            this.sendPlain(session, 0, new Bare(RESTART));
            return;
        }
        byte[] messageKey = data.readBytes(16);
        byte[] plain = crypt(Cipher.DECRYPT_MODE, sharedKey, messageKey, data.toByteArray(), data.position(), data.remaining());
        byte[] check = MessageDigest.getInstance("SHA-256").digest(plain);
        if (!Arrays.equals(Arrays.copyOfRange(check, 8, 24), messageKey)) {
            this.log("%s: dropped a frame that does not verify (key id %d)", session, keyId);
            return;
        }
        if (session.keyId != keyId) {
            session.keyId = keyId;
            session.sharedKey = sharedKey;
        }
        StreamData message = BufferStreamData.wrapBytes(plain);
        int msgId = message.readInt();
        message.readLong();
        int constructor = message.readInt();
        if (constructor == HELLO) {
            this.log("%s: hello, key id %d", session, keyId);
            return;
        }
        this.log("%s: request %s (msg %d)", session, name(constructor), msgId);
        StreamObject reply;
        Handlers.Handler handler = this.handlers.get(constructor);
        try {
            if (handler == null) {
                throw new RpcException(404, NOT_FOUND);
            }
            reply = handler.handle(session, constructor, message);
        } catch (RpcException e) {
            reply = e.error;
        } catch (BufferUnderflowException e) {
            reply = new RpcException(400, RpcError.MALFORMED_INPUT).error;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new RpcException(500, RpcError.UNCAUGHT).error;
        }
        if (reply != null) {
            this.log("%s: reply %s (msg %d)", session, reply instanceof RpcError ? reply : name(reply.id), msgId);
            this.sendEncrypted(session, msgId, reply);
        }
    }

    private void sendPlain(Session session, int msgId, StreamObject object) {
        this.sendRaw(session, BufferStreamData.encode(new ConvertObject(0L, msgId, System.currentTimeMillis(), object)).toByteArray());
    }

    private boolean sendEncrypted(Session session, int msgId, StreamObject object) {
        try {
            byte[] sharedKey = session.sharedKey;
            byte[] plain = BufferStreamData.encode(new ForwardMessageRequest(msgId, System.currentTimeMillis(), object)).toByteArray();
            byte[] messageKey = Arrays.copyOfRange(MessageDigest.getInstance("SHA-256").digest(plain), 8, 24);
            byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, sharedKey, messageKey, plain, 0, plain.length);
            StreamData frame = BufferStreamData.allocate(25 + encrypted.length);
            frame.writeByte((byte) 0).writeLong(session.keyId).writeBytes(messageKey).writeBytes(encrypted);
            return this.sendRaw(session, frame.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean sendRaw(Session session, byte[] frame) {
        try {
            session.socket.send(frame);
            return true;
        } catch (RuntimeException e) {
            this.log("%s: not sent: %s", session, e);
            return false;
        }
    }

    private static byte[] crypt(int mode, byte[] sharedKey, byte[] messageKey, byte[] input, int offset, int length)
            throws GeneralSecurityException {
        byte[] aesKey = MessageDigest.getInstance("SHA-256").digest(sharedKey);
        byte[] iv = new byte[16];
        System.arraycopy(sharedKey, 0, iv, 0, 8);
        System.arraycopy(messageKey, 0, iv, 8, 8);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input, offset, length);
    }

    private static String name(int constructor) {
        return String.format("%d (0x%08X)", constructor, constructor);
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: " + String.format(format, args));
        }
    }

    /** An object that is its constructor id alone (empty body). */
    private static final class Bare extends StreamObject {
        Bare(int id) {
            this.id = id;
        }

        @Override
        protected void writeBody(StreamData stream) {
        }

        @Override
        protected void readBody(StreamData stream) {
        }
    }

    private final class Endpoint extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Endpoint(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            this.started.countDown();
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            Session session = new Session(socket);
            socket.setAttachment(session);
            StandInServer.this.sessions.add(session);
            StandInServer.this.log("%s: connected (%s)", session, handshake.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            Session session = socket.getAttachment();
            if (session != null) {
                StandInServer.this.sessions.remove(session);
                StandInServer.this.log("%s: closed (%d%s)", session, code, remote ? ", by the client" : "");
                StandInServer.this.dialogs.closed(session);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            StandInServer.this.log("%s: ignored a text frame", (Object) socket.getAttachment());
        }

        @Override
        public void onMessage(WebSocket socket, ByteBuffer buffer) {
            StandInServer.this.receive(socket.getAttachment(), buffer);
        }

        @Override
        public void onError(WebSocket socket, Exception exception) {
            if (socket == null) {
                this.failure = exception;
                this.started.countDown();
            } else {
                StandInServer.this.log("%s: error %s", (Object) socket.getAttachment(), exception);
            }
        }
    }
}

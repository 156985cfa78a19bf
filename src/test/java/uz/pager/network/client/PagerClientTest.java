/*
 * Runs a PagerClient against a StandInServer on the port that server.getPort reports and checks
 * key agreement. A fresh client must report a key through its key listener and pass through state
 * 3. A second client given that key must reach state 1 without either. In both tests, a
 * GetPrivacySettingRequest sent with no account signed in must come back as an RpcError of type
 * UNAUTHORIZED. The fields states and keys gather what the listeners hear, and stopServer closes
 * the client before it stops the server.
 */
package uz.pager.network.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import server.StandInServer;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.account.GetPrivacySettingRequest;
import uz.pager.network.core.api2.RpcError;

public class PagerClientTest {
    private final StandInServer server = new StandInServer(0);
    /**
     * This list is thread-safe, so states added from listener callbacks can be read by the test
     * thread whatever thread the callbacks run on.
     */
    private final List<Integer> states = new CopyOnWriteArrayList<>();
    /**
     * Each entry is {key id as a Long, shared key as a byte[]}, the pair the key listener
     * reported.
     */
    private final BlockingQueue<Object[]> keys = new LinkedBlockingQueue<>();
    private PagerClient client;

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        if (client != null) {
            client.close();
        }
        server.stop();
    }

    @Test
    public void agreesOnAKeyAndARequestWithNoAccountIsRefused() throws Exception {
        connect(0L, null);
        // poll gives null if no key comes within 10 seconds, and the next line then throws instead
        // of asserting.
        Object[] key = keys.poll(10, TimeUnit.SECONDS);
        assertNotEquals(0L, key[0]);
        assertTrue(states.contains(3));

        assertUnauthorized(request());
    }

    @Test
    public void resumesWithTheAgreedKeyWithoutANewHandshake() throws Exception {
        connect(0L, null);
        Object[] key = keys.poll(10, TimeUnit.SECONDS);
        // The first client is closed and its states are cleared, so the checks below see only the
        // second connection. The keys queue is not cleared, because poll already took its one
        // entry.
        client.close();
        states.clear();

        connect((Long) key[0], (byte[]) key[1]);
        assertUnauthorized(request());
        // A fresh connection shows state 3 in the first test; here the resumed one must not.
        assertFalse(states.contains(3));
        // The resumed client reported no new key to its key listener.
        assertTrue(keys.isEmpty());
    }

    /**
     * Builds a new client, registers the message classes and installs a saved key only when
     * sharedKey is non-null (keyId is ignored otherwise). It then connects and blocks up to 10
     * seconds until the state listener hears state 1.
     */
    private void connect(long keyId, byte[] sharedKey) throws InterruptedException {
        CountDownLatch ready = new CountDownLatch(1);
        client = new PagerClient("ws://127.0.0.1:" + server.getPort() + "/");
        MessageRegistry.registerAll(client);
        if (sharedKey != null) {
            client.setSharedKey(keyId, sharedKey);
        }
        // Both listeners are added before connect(), so states and keys reported while connecting
        // are not missed.
        client.addStateListener((old, state) -> {
            states.add(state);
            if (state == 1) {
                ready.countDown();
            }
        });
        client.setKeyListener((id, key) -> keys.add(new Object[]{id, key}));
        client.connect();
        assertTrue(ready.await(10, TimeUnit.SECONDS));
    }

    /**
     * Waits up to 10 seconds for the handler's reply; a null return means none came, and
     * assertUnauthorized then fails.
     */
    private StreamObject request() throws InterruptedException {
        BlockingQueue<StreamObject> replies = new LinkedBlockingQueue<>();
        client.send(GetPrivacySettingRequest.ofAll(), (id, message) -> replies.add(message));
        return replies.poll(10, TimeUnit.SECONDS);
    }

    private static void assertUnauthorized(StreamObject reply) {
        // The reply's text is the failure message, so a wrong type or a null (shown as "null")
        // reveals what actually came back.
        assertTrue(String.valueOf(reply), reply instanceof RpcError);
        assertEquals(RpcError.UNAUTHORIZED, ((RpcError) reply).type);
    }
}

/*
 * Checks that MessageRegistry.registerAll makes a PagerClient read an incoming binary frame as the
 * class registered for its constructor id, and that addHandler throws ClassCastException when the
 * handler's class disagrees with the one registered for an id. The first test plays the server:
 * encrypt builds the envelope under a key given to the client with setSharedKey, and the bytes go
 * straight into onBinary, with no socket involved.
 */
package uz.pager.network.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import uz.pager.network.core.BufferStreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.auth.SendCodeResponse;
import uz.pager.network.core.api.auth.SignResponse;
import uz.pager.network.core.api2.ForwardMessageRequest;

public class MessageRegistryTest {
    /**
     * The 32 ASCII bytes of this text are the shared key: encrypt hashes them into the AES key and
     * copies their first 8 bytes into the IV, so the client must be given this same array.
     */
    private static final byte[] KEY = "a shared key of thirty-two bytes".getBytes();

    @Test
    public void registryChoosesTheClassByConstructorId() throws Exception {
        PagerClient client = new PagerClient("ws://127.0.0.1:1/");
        MessageRegistry.registerAll(client);
        // Key id 77 is the one encrypt writes into the envelope right after the leading zero byte.
        client.setSharedKey(77L, KEY);
        List<StreamObject> received = new ArrayList<>();
        // The handler is keyed by the same constructor id that the reply below carries.
        client.addHandler(-1637394978, SendCodeResponse.class, (id, message) -> received.add(message));

        SendCodeResponse reply = new SendCodeResponse();
        reply.id = -1637394978;
        reply.phoneRegistered = true;
        reply.codeHash = "hash";
        reply.timeout = 120;
        client.onBinary(ByteBuffer.wrap(encrypt(reply)));

        assertEquals(1, received.size());
        SendCodeResponse read = (SendCodeResponse) received.get(0);
        assertTrue(read.phoneRegistered);
        assertEquals("hash", read.codeHash);
        assertEquals(120, read.timeout);
    }

    /**
     * The test passes only if addHandler throws ClassCastException for this id paired with
     * SignResponse.
     */
    @Test(expected = ClassCastException.class)
    public void aHandlerOfAnotherClassForARegisteredIdIsRefused() {
        PagerClient client = new PagerClient("ws://127.0.0.1:1/");
        MessageRegistry.registerAll(client);
        client.addHandler(-796481932, SignResponse.class, (id, message) -> { });
    }

    /** The server's side of the encrypted envelope: 00 | key id | message key | AES-CTR(plain). */
    private static byte[] encrypt(StreamObject object) throws Exception {
        // The reply travels inside a ForwardMessageRequest built from 1, the current time in
        // milliseconds and the object, and that whole request is encoded as the plaintext.
        byte[] plain = BufferStreamData.encode(new ForwardMessageRequest(1, System.currentTimeMillis(), object)).toByteArray();
        // One digest object serves both hashes: digest(byte[]) resets it after each call, so the
        // key hash does not leak into the message hash.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] aesKey = digest.digest(KEY);
        byte[] hash = digest.digest(plain);
        // The 16-byte IV is the key's first 8 bytes followed by bytes 8 to 15 of the plaintext's
        // SHA-256.
        byte[] iv = new byte[16];
        System.arraycopy(KEY, 0, iv, 0, 8);
        System.arraycopy(hash, 8, iv, 8, 8);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain);
        // There are 25 header bytes before the cipher text: a zero byte, the 8-byte key id and
        // hash bytes 8 to 23 as the message key, whose first 8 bytes are also the IV's second
        // half. CTR adds no padding, so 100 plaintext bytes give a 125-byte frame.
        return ByteBuffer.allocate(25 + encrypted.length).put((byte) 0).putLong(77L).put(hash, 8, 16).put(encrypted).array();
    }
}

/*
 * Fills a PagerClient's table that maps wire constructor ids to the StreamObject classes used to
 * decode incoming payloads. It can also decrypt a single base64-encoded frame without any
 * connection. registerAll calls registerType or registerTypes once per class. Each call puts a
 * fresh PagerClient.MessageChannel into client.channels under its id, so PagerClient.onBinary can
 * pick the class by the id it reads from a decrypted payload. decodeResponse repeats the receive
 * path of onBinary: marker byte, key id, 16-byte message key, AES-CTR body, and a hash check
 * before the payload is parsed as a NotificationUpdate.
 */
package uz.pager.network.client;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import uz.pager.network.core.BufferStreamData;
import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.api.accounts.AccountsResponse;
import uz.pager.network.core.api.accounts.BlockedAccountsResponse;
import uz.pager.network.core.api.ChatPhotos;
import uz.pager.network.core.api.CreateChatResponse;
import uz.pager.network.core.api.DialogsResponse;
import uz.pager.network.core.api.GetChatResponse;
import uz.pager.network.core.api.MIdResponse;
import uz.pager.network.core.api.MessageBundleResponse;
import uz.pager.network.core.api.MessageStateResponse;
import uz.pager.network.core.api.MessagesBundleResponse;
import uz.pager.network.core.api.MessagesResponse;
import uz.pager.network.core.api.PeerDetailsResponse;
import uz.pager.network.core.api.SendMessageResponse;
import uz.pager.network.core.api.UpdateChatPrivateLinkResponse;
import uz.pager.network.core.api.auth.GetCodeResponse;
import uz.pager.network.core.api.auth.SendCodeResponse;
import uz.pager.network.core.api.auth.SignResponse;
import uz.pager.network.core.call.CallResponse;
import uz.pager.network.core.cloud.CloudResponse;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.contacts.GetContactsResponse;
import uz.pager.network.core.api.contacts.GetFriendsResponse;
import uz.pager.network.core.api.contacts.ImportContactsResponse;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.App;
import uz.pager.network.core.media.FullChat;
import uz.pager.network.core.messages.HelloObject;
import uz.pager.network.core.messages.StringObject;
import uz.pager.network.core.photos.GetBackgroundImagesResponse;
import uz.pager.network.core.photos.PhotoResponse;
import uz.pager.network.core.photos.PhotosResponse;
import uz.pager.network.core.api.account.GetByUsernameResponse;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.PrivacySettingsResponse;
import uz.pager.network.core.search.SearchResponse;
import uz.pager.network.core.api.settings.ActiveSessionsResponse;
import uz.pager.network.core.api.settings.PeerNotifySettings;
import uz.pager.network.core.updates.NotificationUpdate;
import uz.pager.network.core.updates.UpdateMany;
import uz.pager.network.core.updates.UpdateSingle;

/**
 * Holds only static helpers and keeps no state of its own; every registration goes into the client
 * passed in.
 */
public class MessageRegistry {

    /**
     * Each call here puts a new channel, so running this after addHandler for one of these ids
     * replaces that channel and drops the listeners already attached to it. Call it before adding
     * handlers. Several ids may share one class: BooleanResponse has two ids, Account five and
     * CloudResponse three.
     */
    public static void registerAll(PagerClient client) {
        registerType(client, HelloObject.class, 4);
        registerType(client, StringObject.class, 10);
        registerType(client, RpcError.class, -1656482929);
        registerTypes(client, BooleanResponse.class, -376181251, 1552741180);
        registerTypes(client, Account.class, -1189761455, 170746281, -133062379, -1089383864, -904173484);
        registerType(client, BlockedAccountsResponse.class, -466954527);
        registerType(client, GetCodeResponse.class, -1512612950);
        registerTypes(client, SendCodeResponse.class, -796481932, -1637394978);
        registerType(client, SignResponse.class, 761488749);
        registerTypes(client, GetContactsResponse.class, -1628451627, 2032784584);
        registerType(client, GetFriendsResponse.class, -1745596676);
        registerType(client, ImportContactsResponse.class, -1600087490);
        registerType(client, PhotoResponse.class, -827869142);
        registerType(client, PhotosResponse.class, -1944178576);
        registerType(client, UpdateSingle.class, -1714280668);
        registerType(client, UpdateMany.class, -1388792805);
        registerType(client, SendMessageResponse.class, 1318884539);
        registerType(client, SendMessageResponse.class, 583785755);
        registerType(client, PeerDetailsResponse.class, 507362062);
        registerType(client, CreateChatResponse.class, 420294808);
        registerType(client, DialogsResponse.class, 879554855);
        registerType(client, MessagesResponse.class, -1403798092);
        registerType(client, AccountsResponse.class, 244688945);
        registerTypes(client, MessageStateResponse.class, -426149798, 1902404481);
        registerType(client, MessageBundleResponse.class, 509308268);
        registerType(client, MessagesBundleResponse.class, -1198533427);
        registerType(client, PeerNotifySettings.class, 2000706291);
        registerType(client, FullChat.class, -704567290);
        registerType(client, SearchResponse.class, -2045404506);
        registerType(client, CloudResponse.class, -347835621);
        registerType(client, CloudResponse.class, -1171917742);
        registerType(client, CloudResponse.class, 2067435525);
        registerType(client, UpdateChatPrivateLinkResponse.class, -658255816);
        registerTypes(client, GetByUsernameResponse.class, 22206431, -1120574112, 202242056);
        registerType(client, ChatPhotos.class, -732038876);
        registerType(client, ActiveSessionsResponse.class, 1981929948);
        registerType(client, App.class, 1510749967);
        registerTypes(client, GetChatResponse.class, -1563547791, -577781349);
        registerType(client, MIdResponse.class, -2080719372);
        registerType(client, GetBackgroundImagesResponse.class, 459004416);
        registerTypes(client, PrivacySetting.class, -1482924287, 1015478651, -127693727);
        // This id is taken from a constant on the class itself rather than from a literal here.
        registerType(client, PrivacySettingsResponse.class, PrivacySettingsResponse.constructorId);
        registerTypes(client, CallResponse.class, 251099870, -1823680028);
    }

    /**
     * Puts one channel per id, all decoding to the same class. An empty id list registers nothing,
     * and existing entries for these ids are overwritten, not merged.
     */
    public static <T extends StreamObject> void registerTypes(PagerClient client, Class<T> type, int... typeIds) {
        int[] ids = typeIds;
        int count = typeIds.length;

        for (int index = 0; index < count; ++index) {
            int typeId = ids[index];
            // Each id gets its own channel object, so a listener added later for one id does not
            // fire for the other ids of the same class.
            client.channels.put(typeId, new PagerClient.MessageChannel(typeId, type));
        }

    }

    /**
     * Single-id form of registerTypes, with the same overwrite behaviour.
     */
    public static <T extends StreamObject> void registerType(PagerClient client, Class<T> type, int typeId) {
        client.channels.put(typeId, new PagerClient.MessageChannel(typeId, type));
    }

    // Decrypts an encoded frame with the session key; null if it is for another key or does not verify
    public static NotificationUpdate decodeResponse(long keyId, byte[] sharedKey, String encoded) {
        // This step sits outside the try, so anything it throws reaches the caller instead of
        // becoming a null result.
        byte[] raw = org.apache.commons.codec.binary.Base64.decodeBase64(encoded);

        try {
            StreamData data = BufferStreamData.wrapBytes(raw);
            // Only marker 0 is accepted, which PagerClient.onBinary also uses for key-id frames;
            // ping or control markers give null.
            byte type = data.readByte();
            if (type != 0) {
                return null;
            } else {
                long frameKeyId = data.readLong();
                // A frame made under any other key id is rejected before any decryption is tried.
                if (frameKeyId != keyId) {
                    return null;
                } else {
                    // The message key is bytes 8..23 of the SHA-256 of the plaintext, as
                    // PagerClient.send writes it. It seeds half of the IV and then verifies the
                    // result.
                    byte[] messageKey = data.readBytes(16);
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // SHA-256 of the shared key always gives 32 bytes, so AES runs with a 256-bit
                    // key whatever the shared key's length.
                    byte[] aesKey = digest.digest(sharedKey);
                    byte[] iv = new byte[16];
                    // The IV is shared key bytes 0..7 followed by message key bytes 0..7. A shared
                    // key shorter than 8 bytes makes arraycopy throw, and the catch turns that
                    // into null.
                    System.arraycopy(sharedKey, 0, iv, 0, 8);
                    System.arraycopy(messageKey, 0, iv, 8, 8);
                    SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                    IvParameterSpec ivSpec = new IvParameterSpec(iv);
                    Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
                    // Mode 2 is Cipher.DECRYPT_MODE; CTR needs no padding, so the plaintext has
                    // the same length as the ciphertext.
                    cipher.init(2, keySpec, ivSpec);
                    // Decrypts everything from the current read position to the end, which is the
                    // body after the 25-byte header (1 marker + 8 key id + 16 message key).
                    byte[] plain = cipher.doFinal(data.toByteArray(), data.position(), data.remaining());
                    // The previous digest call reset the MessageDigest, so this hash covers only
                    // the plaintext.
                    byte[] check = digest.digest(plain);

                    int i;
                    // Compares hash bytes 8..23 with message key bytes 0..15, so check[8] must
                    // equal messageKey[0]. Any mismatch, from a wrong key or altered bytes, gives
                    // null.
                    for(i = 8; i < 24; ++i) {
                        if (check[i] != messageKey[i - 8]) {
                            return null;
                        }
                    }

                    StreamData message = BufferStreamData.wrapBytes(plain);
                    // Here the plaintext starts directly with the constructor id.
                    // PagerClient.onBinary instead expects a message id and a timestamp first, and
                    // this path checks neither.
                    int constructor = message.readInt();
                    return message.readObjectWithType(constructor, NotificationUpdate.class);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a missing algorithm or a truncated frame, is printed and
            // reported as null, the same result as a rejected frame.
            e.printStackTrace();
            return null;
        }
    }
}

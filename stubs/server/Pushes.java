// Stand-in for the messenger server, not the real server: the push tokens of the keys (SetDeviceRequest), and the NotificationUpdates for an account with no connected session, handed to the push service (the Firebase stand-in).
package server;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.settings.SetDeviceRequest;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.Chat;
import uz.pager.network.core.media.Message2;
import uz.pager.network.core.updates.NotificationUpdate;

/**
 * SetDeviceRequest (its full and token-only forms) keeps the device's push token for the key it came
 * with, whichever account the key is signed in to. An update for an account none of whose sessions is
 * connected goes, encrypted with each of its keys that has a token ({@link StandInServer#sealForPush}),
 * to the push service as the data {@code "update"}, as PagerFirebaseMessagingService reads it.
 */
public class Pushes {
    static final int NEW_MESSAGES = 1707514191;
    static final int CALL = 1635069501;
    private static final int SET_DEVICE = 944310880;
    private static final int SET_DEVICE_TOKEN = 1013700739;

    private final StandInServer server;
    private final Map<Long, String> tokens = new ConcurrentHashMap<>();

    Pushes(StandInServer server) {
        this.server = server;
        server.getHandlers().register((session, constructor, body) -> {
            SetDeviceRequest request = SetDeviceRequest.create(null, null, null, null);
            request.deserializeWithId(constructor, body);
            if (request.deviceToken != null && request.deviceToken.token != null) {
                this.tokens.put(session.getKeyId(), request.deviceToken.token);
            }
            BooleanResponse answer = new BooleanResponse();
            answer.id = Accounts.BOOLEAN_TRUE;
            return answer;
        }, SET_DEVICE, SET_DEVICE_TOKEN);
    }

    /** A new message for the account: NotificationUpdate.newMessages with its sender first among the accounts. */
    boolean message(int account, Message2 message, List<Account> accounts, List<Chat> chats) {
        NotificationUpdate update = new NotificationUpdate();
        update.id = NEW_MESSAGES;
        update.showPreview = true;
        update.messages = new ArrayList<>(Collections.singletonList(message));
        update.accounts = accounts;
        update.chats = chats;
        return this.send(account, update);
    }

    /** A call for the account: NotificationUpdate.call with the account on the call's other side. */
    public boolean call(int account, PhoneCall call) {
        NotificationUpdate update = new NotificationUpdate();
        update.id = CALL;
        update.call = call;
        update.accounts = new ArrayList<>(Collections.singletonList(
                this.server.getDialogs().person(account, call.ownerId == account ? call.memberId : call.ownerId)));
        return this.send(account, update);
    }

    /** Hands the update to the push service for each token of the account, when no session of it is connected; false when none took it. */
    public boolean send(int account, NotificationUpdate update) {
        for (Session session : this.server.getSessions()) {
            if (this.server.getAccounts().accountOf(session) == account) {
                return false;
            }
        }
        boolean sent = false;
        for (long key : this.server.getAccounts().keysOf(account)) {
            String token = this.tokens.get(key);
            if (token != null) {
                sent |= FirebaseMessagingService.deliver(this.server.getUrl(), token,
                        Collections.singletonMap("update", this.server.sealForPush(key, update)));
            }
        }
        return sent;
    }
}

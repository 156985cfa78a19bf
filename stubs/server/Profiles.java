// Stand-in for the messenger server, not the real server: an account's own strings (name, status, username) and whether a username is free, with the changes pushed to the accounts concerned.
package server;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.account.UpdateProfileRequest;
import uz.pager.network.core.api.account.UpdateUsernameRequest;
import uz.pager.network.core.api.account.ValidUsernameRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Account;

/**
 * UpdateProfileRequest changes the account's name (a blank first name gets EMPTY_FIELDS), its status or
 * both; UpdateUsernameRequest gives it a username (blank: none; one that another account or a chat
 * holds gets DUPLICATE); ValidUsernameRequest answers whether a username is free for the account. A
 * change is answered with the account (Account.self) and pushed as accountStrings to the account's
 * other sessions, its friends and the accounts it has a private dialog with.
 */
class Profiles {
    static final int UPDATE_ALL = -1439442232;
    static final int UPDATE_NAME = 535658862;
    static final int UPDATE_STATUS = -32241959;
    static final int UPDATE_USERNAME = 657122538;
    static final int VALID_USERNAME = 391705598;
    static final int ACCOUNT_STRINGS = 512344810;
    static final int BOOLEAN_FALSE = -376181251;

    private final Dialogs dialogs;

    Profiles(Dialogs dialogs, Handlers handlers) {
        this.dialogs = dialogs;
        handlers.register((session, constructor, body) -> {
            UpdateProfileRequest request = UpdateProfileRequest.ofName(null, null);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            boolean name = constructor != UPDATE_STATUS;
            if (name && (request.firstName == null || request.firstName.trim().isEmpty())) {
                throw new RpcException(400, RpcError.EMPTY_FIELDS);
            }
            dialogs.accounts().setStrings(account, name ? request.firstName.trim() : null,
                    request.lastName == null ? "" : request.lastName.trim(),
                    constructor == UPDATE_NAME ? null : request.status == null ? "" : request.status);
            return this.changed(account, session);
        }, UPDATE_ALL, UPDATE_NAME, UPDATE_STATUS);
        handlers.register((session, constructor, body) -> {
            UpdateUsernameRequest request = new UpdateUsernameRequest(null);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            String username = request.username == null ? "" : request.username.trim();
            synchronized (dialogs) {
                if (!this.free(account, username)) {
                    throw new RpcException(400, RpcError.DUPLICATE);
                }
                dialogs.accounts().setUsername(account, username.isEmpty() ? null : username);
            }
            return this.changed(account, session);
        }, UPDATE_USERNAME);
        handlers.register((session, constructor, body) -> {
            ValidUsernameRequest request = new ValidUsernameRequest(null);
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            String username = request.username == null ? "" : request.username.trim();
            BooleanResponse answer = new BooleanResponse();
            synchronized (dialogs) {
                answer.id = !username.isEmpty() && this.free(account, username) ? Accounts.BOOLEAN_TRUE : BOOLEAN_FALSE;
            }
            return answer;
        }, VALID_USERNAME);
    }

    /** Whether the account may take the username: blank, its own, or held by no account and no chat. */
    private boolean free(int account, String username) {
        int holder = this.dialogs.accounts().idOfUsername(username);
        return username.isEmpty() || ((holder == 0 || holder == account) && this.dialogs.roomOfUsername(username) == null);
    }

    /** The account as its owner now sees it; its strings go to everyone concerned. */
    private StreamObject changed(int account, Session session) {
        Account now = this.dialogs.accounts().account(account);
        synchronized (this.dialogs) {
            this.dialogs.pushAbout(account, this.dialogs.update(ACCOUNT_STRINGS, u -> {
                u.accountId = account;
                u.firstName = now.firstName;
                u.lastName = now.lastName;
                u.username = now.username == null ? "" : now.username;
                u.status = now.status == null ? "" : now.status;
            }), session);
        }
        return now;
    }
}

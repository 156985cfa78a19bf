// Stand-in for the messenger server, not the real server: accounts by phone number, sign-in codes and the account each agreed key is signed in to (its sessions).
package server;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.auth.CheckCodeRequest;
import uz.pager.network.core.api.auth.SendCodeRequest;
import uz.pager.network.core.api.auth.SendCodeResponse;
import uz.pager.network.core.api.auth.SignInRequest;
import uz.pager.network.core.api.auth.SignOutRequest;
import uz.pager.network.core.api.auth.SignResponse;
import uz.pager.network.core.api.auth.SignUpRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.settings.ActiveSessionsRequest;
import uz.pager.network.core.api.settings.ActiveSessionsResponse;
import uz.pager.network.core.media.ActiveSession;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.media.Account;
import uz.pager.network.core.media.ActiveState;
import uz.pager.network.core.media.Photo;

/**
 * Sign-in as a plain stand-in: SendCodeRequest makes a code for the phone number, prints it to the
 * log and answers with a hash that names it; CheckCodeRequest, SignInRequest and SignUpRequest accept
 * only that code and hash while the code is fresh (a wrong code gets BAD_CODE, a replaced or stale one
 * EXPIRED). A number with no account must sign up with a first name. Signing in or up binds the
 * account to the key the request came with, so that later requests on that key are that account's
 * ({@link #require}). An account may hold a username ({@link #setUsername}), a status and an online
 * state (UpdateOnlineRequest, served by {@link Dialogs}; names, status and username change through
 * {@link Profiles}); the accounts sent carry them. SignOutRequest signs the key out.
 * Each key signed in to an account is one of its sessions (a device): ActiveSessionsRequest lists them by
 * key id, with the address the key signed in from; killing one, or all but the asking one, signs those
 * keys out, so that their requests get UNAUTHORIZED.
 */
public class Accounts {
    /** Seconds a code stays good, sent to the client as SendCodeResponse.timeout. */
    static final int CODE_TIMEOUT = 120;

    /** RpcError kinds that RpcError does not make public. */
    static final int EXPIRED = 1001;
    static final int BAD_CODE = 1002;
    static final int ACCOUNT_NOT_EXISTS = 1003;

    static final int SEND_CODE_RESPONSE = -796481932;
    static final int BOOLEAN_TRUE = 1552741180;
    static final int SELF = -1189761455;
    static final int ONLINE = -626253606;
    static final int OFFLINE = 354998392;
    /** ActiveState "recently": no time (an account whose Last seen level leaves the viewer out). */
    static final int RECENTLY = 1275425691;

    private static final int SEND_CODE = -1896616706;
    private static final int CHECK_CODE = -792528085;
    private static final int SIGN_IN = -1531937105;
    private static final int SIGN_UP = 1013047905;
    private static final int SIGN_OUT = 1522313955;
    private static final int GET_SESSIONS = 830759604;
    private static final int KILL_SESSION = 1457725029;
    private static final int RESET_SESSIONS = 1849682230;

    private final Map<Integer, Account> byId = new HashMap<>();
    private final Map<Long, Integer> byPhone = new HashMap<>();
    private final Map<Long, Code> codes = new HashMap<>();
    private final Map<Long, Integer> byKey = new HashMap<>();
    /** The session of each signed-in key: where and when (ms) it signed in. */
    private final Map<Long, String> addressOfKey = new HashMap<>();
    private final Map<Long, Long> signedInAt = new HashMap<>();
    private final Map<String, Integer> byUsername = new HashMap<>();
    /** Online until (ms) while online; the last time online (ms) once offline; no entry: never online. */
    private final Map<Integer, Long> onlineUntil = new HashMap<>();
    private final Map<Integer, Long> lastOnline = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final PrintStream log;

    /** The code made for one phone number. */
    private static final class Code {
        final int code;
        final String hash;
        final long expires;

        Code(int code, String hash, long expires) {
            this.code = code;
            this.hash = hash;
            this.expires = expires;
        }
    }

    Accounts(Handlers handlers, PrintStream log) {
        this.log = log;
        handlers.register(new Handlers.Handler() {
            @Override
            public StreamObject handle(Session session, int constructor, StreamData body) throws RpcException {
                SendCodeRequest request = new SendCodeRequest(0L, (short) 0, 0L, 0L);
                request.deserializeWithId(constructor, body);
                return sendCode(request.phoneNumber);
            }
        }, SEND_CODE);
        handlers.register(new Handlers.Handler() {
            @Override
            public StreamObject handle(Session session, int constructor, StreamData body) throws RpcException {
                CheckCodeRequest request = new CheckCodeRequest();
                request.deserializeWithId(constructor, body);
                check(request.phoneNumber, request.codeHash, request.code, false);
                BooleanResponse answer = new BooleanResponse();
                answer.id = BOOLEAN_TRUE;
                return answer;
            }
        }, CHECK_CODE);
        handlers.register(new Handlers.Handler() {
            @Override
            public StreamObject handle(Session session, int constructor, StreamData body) throws RpcException {
                SignInRequest request = new SignInRequest(0L, null, 0);
                request.deserializeWithId(constructor, body);
                return signIn(session, request.phoneNumber, request.codeHash, request.code);
            }
        }, SIGN_IN);
        handlers.register(new Handlers.Handler() {
            @Override
            public StreamObject handle(Session session, int constructor, StreamData body) throws RpcException {
                SignUpRequest request = new SignUpRequest(0L, null, 0, null, null);
                request.deserializeWithId(constructor, body);
                return signUp(session, request);
            }
        }, SIGN_UP);
        handlers.register((session, constructor, body) -> {
            new SignOutRequest().deserializeWithId(constructor, body);
            this.log("%s: signed out of account %d", session, this.require(session));
            this.unbind(session);
            BooleanResponse answer = new BooleanResponse();
            answer.id = BOOLEAN_TRUE;
            return answer;
        }, SIGN_OUT);
        handlers.register((session, constructor, body) -> {
            ActiveSessionsRequest request = ActiveSessionsRequest.getActiveSessions();
            request.deserializeWithId(constructor, body);
            int account = this.require(session);
            if (constructor == GET_SESSIONS) {
                return this.sessions(account);
            }
            if (!this.signOut(account, constructor == KILL_SESSION ? request.activeSessionId : session.getKeyId(), constructor == RESET_SESSIONS)) {
                throw new RpcException(404, StandInServer.NOT_FOUND);
            }
            BooleanResponse answer = new BooleanResponse();
            answer.id = BOOLEAN_TRUE;
            return answer;
        }, GET_SESSIONS, KILL_SESSION, RESET_SESSIONS);
    }

    /** The account the session's key is signed in to, 0 when none. */
    public synchronized int accountOf(Session session) {
        Integer id = this.byKey.get(session.getKeyId());
        return id == null ? 0 : id;
    }

    /** As {@link #accountOf}, but a key that is signed in to no account gets RpcError UNAUTHORIZED. */
    public int require(Session session) throws RpcException {
        int id = this.accountOf(session);
        if (id == 0) {
            throw new RpcException(401, RpcError.UNAUTHORIZED);
        }
        return id;
    }

    /** The account as the server sends it to its owner (Account.self), a fresh copy; null when none. */
    public synchronized Account account(int id) {
        Account stored = this.byId.get(id);
        if (stored == null) {
            return null;
        }
        Account copy = new Account();
        copy.id = SELF;
        copy.accountId = stored.accountId;
        copy.flags = Account.firstNameFlag | Account.lastNameFlag | Account.phoneFlag;
        copy.firstName = stored.firstName;
        copy.lastName = stored.lastName;
        copy.phone = stored.phone;
        if (stored.username != null) {
            copy.flags |= Account.usernameFlag;
            copy.username = stored.username;
        }
        if (stored.status != null) {
            copy.flags |= Account.statusFlag;
            copy.status = stored.status;
        }
        if (stored.photo != null) {
            copy.flags |= Account.photoFlag;
            copy.photo = stored.photo;
        }
        copy.activeState = this.activeState(id);
        if (copy.activeState != null) {
            copy.flags |= Account.activeStateFlag;
        }
        return copy;
    }

    /** Gives an account a username (null: none), as a test's setup; a username another account holds is refused. */
    public synchronized void setUsername(int id, String username) {
        Account stored = this.byId.get(id);
        Integer holder = username == null ? null : this.byUsername.get(username.toLowerCase(Locale.ROOT));
        if (stored == null || (holder != null && holder != id)) {
            throw new IllegalArgumentException("account " + id + " cannot take the username " + username);
        }
        if (stored.username != null) {
            this.byUsername.remove(stored.username.toLowerCase(Locale.ROOT));
        }
        stored.username = username;
        if (username != null) {
            this.byUsername.put(username.toLowerCase(Locale.ROOT), id);
        }
    }

    /** Changes an account's name (a null first name keeps the name) and status (null keeps it). */
    public synchronized void setStrings(int id, String firstName, String lastName, String status) {
        Account stored = this.byId.get(id);
        if (firstName != null) {
            stored.firstName = firstName;
            stored.lastName = lastName == null ? "" : lastName;
        }
        if (status != null) {
            stored.status = status;
        }
    }

    /** Gives an account its main photo (null: none), as {@link Photos} keeps them. */
    synchronized void setPhoto(int id, Photo photo) {
        this.byId.get(id).photo = photo;
    }

    /** The account holding a username (any case), 0 when none. */
    synchronized int idOfUsername(String username) {
        Integer id = username == null ? null : this.byUsername.get(username.toLowerCase(Locale.ROOT));
        return id == null ? 0 : id;
    }

    /**
     * The account's ActiveState, a fresh copy: online (an expiresAt that never passes), or offline since
     * lastOnlineAt; null when it never was online.
     */
    synchronized ActiveState activeState(int id) {
        Long until = this.onlineUntil.get(id);
        Long last = this.lastOnline.get(id);
        if (until == null && last == null) {
            return null;
        }
        ActiveState state = new ActiveState();
        if (until != null && until > System.currentTimeMillis()) {
            state.id = ONLINE;
            state.expiresAt = until;
        } else {
            state.id = OFFLINE;
            state.lastOnlineAt = last;
        }
        return state;
    }

    /** Whether the account is online now. */
    synchronized boolean isOnline(int id) {
        Long until = this.onlineUntil.get(id);
        return until != null && until > System.currentTimeMillis();
    }

    /** Online with no end (expiresAt never passes) until it goes offline, by asking or with its last session (Dialogs#closed); or offline since now. */
    synchronized void setOnline(int id, boolean online) {
        long now = System.currentTimeMillis();
        if (online) {
            this.onlineUntil.put(id, Long.MAX_VALUE);
        } else {
            this.onlineUntil.remove(id);
            this.lastOnline.put(id, now);
        }
    }

    /** The account of a phone number, 0 when none. */
    public synchronized int idOfPhone(long phone) {
        Integer id = this.byPhone.get(phone);
        return id == null ? 0 : id;
    }

    /** Makes an account with the next id (1, 2, 3, …). */
    public synchronized int create(long phone, String firstName, String lastName) {
        Account account = new Account();
        account.accountId = this.byId.size() + 1;
        account.firstName = firstName;
        account.lastName = lastName == null ? "" : lastName;
        account.phone = phone;
        this.byId.put(account.accountId, account);
        this.byPhone.put(phone, account.accountId);
        this.log("account %d for %d: %s %s", account.accountId, phone, firstName, account.lastName);
        return account.accountId;
    }

    /** The code last made for a phone number, 0 when none. */
    public synchronized int codeOf(long phone) {
        Code code = this.codes.get(phone);
        return code == null ? 0 : code.code;
    }

    /** Signs the session's key out: its requests have no account until it signs in again. */
    synchronized void unbind(Session session) {
        this.byKey.remove(session.getKeyId());
    }

    /** The ids of the keys signed in to the account. */
    synchronized List<Long> keysOf(int account) {
        List<Long> keys = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : this.byKey.entrySet()) {
            if (entry.getValue() == account) {
                keys.add(entry.getKey());
            }
        }
        return keys;
    }

    /** Signs the session's key in to an account. */
    public synchronized void bind(Session session, int id) {
        this.byKey.put(session.getKeyId(), id);
        this.addressOfKey.put(session.getKeyId(), session.toString().replaceFirst("^[^/]*/", ""));
        this.signedInAt.put(session.getKeyId(), System.currentTimeMillis());
    }

    /** The account's sessions, one for each key signed in to it. */
    private synchronized ActiveSessionsResponse sessions(int account) {
        List<ActiveSession> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> key : this.byKey.entrySet()) {
            if (key.getValue() != account) {
                continue;
            }
            ActiveSession session = new ActiveSession();
            session.sessionId = key.getKey();
            session.flags = ActiveSession.deviceNameFlag | ActiveSession.deviceOSVersionFlag | ActiveSession.remoteAddressFlag
                    | ActiveSession.countryFlag | ActiveSession.cityFlag | ActiveSession.createdAtFlag | ActiveSession.lastConnectedAtFlag;
            // The app tells the server nothing of its device or place.
            session.deviceName = "Unknown device";
            session.deviceOSVersion = "";
            session.country = "";
            session.city = "";
            session.remoteAddress = this.addressOfKey.get(key.getKey());
            session.createdAt = this.signedInAt.get(key.getKey());
            session.lastConnectedAt = session.createdAt;
            list.add(session);
        }
        ActiveSessionsResponse response = new ActiveSessionsResponse();
        response.activeSessions = list;
        return response;
    }

    /** Signs out the account's key {@code keyId}, or with {@code allBut} every other key of the account; false when none was. */
    private synchronized boolean signOut(int account, long keyId, boolean allBut) {
        List<Long> keys = new ArrayList<>();
        for (Map.Entry<Long, Integer> key : this.byKey.entrySet()) {
            if (key.getValue() == account && (key.getKey() == keyId) != allBut) {
                keys.add(key.getKey());
            }
        }
        for (long key : keys) {
            this.byKey.remove(key);
            this.log("key %d signed out of account %d", key, account);
        }
        return !keys.isEmpty() || allBut;
    }

    private synchronized SendCodeResponse sendCode(long phone) {
        Code code = new Code(10000 + this.random.nextInt(90000), Long.toHexString(this.random.nextLong()),
                System.currentTimeMillis() + CODE_TIMEOUT * 1000L);
        this.codes.put(phone, code);
        this.log("code for %d: %d", phone, code.code);
        SendCodeResponse response = new SendCodeResponse();
        response.id = SEND_CODE_RESPONSE;
        response.phoneRegistered = this.byPhone.containsKey(phone);
        response.codeHash = code.hash;
        response.timeout = CODE_TIMEOUT;
        return response;
    }

    /** Accepts only the code last made for the phone, under its hash, while it is fresh; used up when {@code consume}. */
    private synchronized void check(long phone, String hash, int entered, boolean consume) throws RpcException {
        Code code = this.codes.get(phone);
        if (code == null || !code.hash.equals(hash) || System.currentTimeMillis() > code.expires) {
            throw new RpcException(400, EXPIRED);
        }
        if (code.code != entered) {
            throw new RpcException(400, BAD_CODE);
        }
        if (consume) {
            this.codes.remove(phone);
        }
    }

    private synchronized SignResponse signIn(Session session, long phone, String hash, int code) throws RpcException {
        if (!this.byPhone.containsKey(phone)) {
            throw new RpcException(404, ACCOUNT_NOT_EXISTS);
        }
        this.check(phone, hash, code, true);
        return this.signed(session, this.byPhone.get(phone));
    }

    private synchronized SignResponse signUp(Session session, SignUpRequest request) throws RpcException {
        if (this.byPhone.containsKey(request.phoneNumber)) {
            throw new RpcException(409, RpcError.ACCOUNT_EXISTS);
        }
        if (request.firstName == null || request.firstName.trim().isEmpty()) {
            throw new RpcException(400, RpcError.EMPTY_FIELDS);
        }
        this.check(request.phoneNumber, request.codeHash, request.code, true);
        return this.signed(session, this.create(request.phoneNumber, request.firstName, request.lastName));
    }

    private SignResponse signed(Session session, int id) {
        this.bind(session, id);
        this.log("%s: signed in to account %d", session, id);
        SignResponse response = new SignResponse();
        response.account = this.account(id);
        return response;
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: " + String.format(format, args));
        }
    }
}

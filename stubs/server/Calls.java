// Stand-in for the messenger server, not the real server: the state of each call between two accounts (requested, ringing on the callee, accepted, confirmed, started, discarded) with PhoneCall pushed to the other side, the ICE servers, and the ratings given.
package server;

import java.io.PrintStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import uz.pager.network.core.StreamObject;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api2.RpcError;
import uz.pager.network.core.call.CallDiscardReason;
import uz.pager.network.core.call.CallRequest;
import uz.pager.network.core.call.CallResponse;
import uz.pager.network.core.call.CallType;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.call.PhoneCallProtocolParams;
import uz.pager.network.core.call.WebRtcIceServer;

/**
 * CallRequest, one form a step: request (the caller names the callee; the answer is the call,
 * requested, which is pushed to the callee's sessions), receive (the callee's device rings: waiting
 * to the caller), accept (the callee's offer SDP: accepted to the caller), confirm (the caller's
 * answer SDP: confirmed to the callee), start (a side's link is up: the call counts as started),
 * update (ICE candidates: updated to the other side), discard (discarded with its reason and
 * duration to the other side and the discarder's other sessions), getWebRtcIceServers and rate (kept
 * per call and account). Each call is named by its id and access key, and only its two accounts may
 * act on it. A call not accepted within the ring time ({@link #setRingTime}) is discarded as missed
 * on both sides, so a call to an account that is offline ends unanswered. A step on a discarded call
 * changes nothing and answers the call as it stands.
 */
public class Calls {
    static final int REQUEST = -2007062998;
    static final int RECEIVE = -319344535;
    static final int ACCEPT = -771793931;
    static final int CONFIRM = 173775848;
    static final int START = -2125831935;
    static final int DISCARD = -1076450839;
    static final int UPDATE = -90017897;
    static final int ICE_SERVERS = 688685543;
    static final int RATE = 1129757495;

    /** PhoneCall's kinds, the states of a call. */
    public static final int REQUESTED = -1517700856;
    public static final int WAITING = 357788249;
    public static final int ACCEPTED = -424364436;
    public static final int CONFIRMED = 698609155;
    public static final int UPDATED = -2076258205;
    public static final int DISCARDED = -1693000864;

    /** CallDiscardReason's kinds. */
    public static final int DECLINED = -277085276;
    public static final int MISSED = 2058580360;

    static final int CALL_RESPONSE = 251099870;
    static final int ICE_RESPONSE = -1823680028;
    static final int UPDATE_CALL = 31942165;
    static final int PARAMS = -1299767627;

    /** One call: its two accounts, where it stands, the SDP the two sides gave and the ratings. */
    public static final class Call {
        public final long id;
        final long accessKey;
        public final int caller;
        public final int callee;
        final CallType type;
        final long date = System.currentTimeMillis() / 1000L;
        public volatile int state = REQUESTED;
        public volatile int discardReason;
        long dateReceived;
        long dateStarted;
        int duration;
        String offer;
        String answer;
        /** The stars and comment each account gave, by account. */
        public final Map<Integer, Rating> ratings = new HashMap<>();

        Call(long id, long accessKey, int caller, int callee, CallType type) {
            this.id = id;
            this.accessKey = accessKey;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }

        public boolean isStarted() {
            return this.dateStarted != 0;
        }

        int other(int account) {
            return account == this.caller ? this.callee : this.caller;
        }
    }

    public static final class Rating {
        public final int stars;
        public final String comment;

        Rating(int stars, String comment) {
            this.stars = stars;
            this.comment = comment;
        }
    }

    private final Dialogs dialogs;
    /** The push service's side of the server, for a callee with no connected session. */
    Pushes pushes;
    private final PrintStream log;
    private final Map<Long, Call> calls = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in calls");
        thread.setDaemon(true);
        return thread;
    });
    private final List<WebRtcIceServer> iceServers = new ArrayList<>();
    private volatile long ringMillis = 45000L;

    Calls(Handlers handlers, Dialogs dialogs, PrintStream log) {
        this.dialogs = dialogs;
        this.log = log;
        WebRtcIceServer stun = new WebRtcIceServer();
        stun.url = "stun:127.0.0.1:3478";
        this.iceServers.add(stun);
        handlers.register((session, constructor, body) -> {
            CallRequest request = CallRequest.getWebRtcIceServers();
            request.deserializeWithId(constructor, body);
            int account = dialogs.accounts().require(session);
            return constructor == REQUEST ? this.request(account, request)
                    : constructor == ICE_SERVERS ? this.iceServers()
                    : this.step(account, constructor, request, session);
        }, REQUEST, RECEIVE, ACCEPT, CONFIRM, START, DISCARD, UPDATE, ICE_SERVERS, RATE);
    }

    /** How long a call rings before it is discarded as missed. */
    public void setRingTime(long millis) {
        this.ringMillis = millis;
    }

    /** The call by its id, null for none. */
    public synchronized Call call(long id) {
        return this.calls.get(id);
    }

    /** The calls that the account made or was called in, oldest first. */
    public synchronized List<Call> callsOf(int account) {
        List<Call> found = new ArrayList<>();
        for (Call call : this.calls.values()) {
            if (call.caller == account || call.callee == account) {
                found.add(call);
            }
        }
        found.sort((a, b) -> Long.compare(a.id, b.id));
        return found;
    }

    private synchronized StreamObject request(int caller, CallRequest request) throws RpcException {
        if (request.peer == null || !request.peer.isAccount() || this.dialogs.accounts().account(request.peer.accountId) == null) {
            throw new RpcException(400, RpcError.INVALID_DIALOG);
        }
        if (request.peer.accountId == caller) {
            throw new RpcException(400, RpcError.FORBIDDEN_TO_SELF);
        }
        // The callee's Calls level leaves out whoever it doesn't let call it: refused, and the callee hears nothing.
        if (!this.dialogs.allows(request.peer.accountId, Settings.UPDATE_CALLS, caller)) {
            this.log("call: %d may not call %d", caller, request.peer.accountId);
            throw new RpcException(403, RpcError.ACCOUNT_FORBIDS);
        }
        long id = this.calls.size() + 1L;
        Call call = new Call(id, this.random.nextLong() | 1L, caller, request.peer.accountId, request.type);
        this.calls.put(id, call);
        this.log("call %d: %d calls %d", id, caller, call.callee);
        this.pushTo(call.callee, this.phoneCall(call, REQUESTED, call.callee, null), null);
        // A callee with no connected session hears of the call through the push service, which takes its date in ms.
        PhoneCall pushed = this.phoneCall(call, REQUESTED, call.callee, null);
        pushed.date = call.date * 1000L;
        this.pushes.call(call.callee, pushed);
        this.timer.schedule(() -> this.ringOut(call), this.ringMillis, TimeUnit.MILLISECONDS);
        return this.answer(call, REQUESTED, caller);
    }

    private synchronized void ringOut(Call call) {
        if (call.state == REQUESTED || call.state == WAITING) {
            this.log("call %d: not answered", call.id);
            this.discard(call, MISSED, null);
        }
    }

    private synchronized StreamObject step(int account, int constructor, CallRequest request, Session session) throws RpcException {
        Call call = request.call == null ? null : this.calls.get(request.call.id2);
        if (call == null || call.accessKey != request.call.accessKey) {
            throw new RpcException(404, StandInServer.NOT_FOUND);
        }
        if (account != call.caller && account != call.callee) {
            throw new RpcException(403, RpcError.FORBIDDEN);
        }
        if (constructor == RATE) {
            call.ratings.put(account, new Rating(request.rate, request.comment));
            this.log("call %d: rated %d by %d", call.id, request.rate, account);
            return yes();
        }
        if (call.state == DISCARDED) {
            return this.answer(call, DISCARDED, account);
        }
        String sdp = request.protocolParams == null ? null : request.protocolParams.sdp;
        int other = call.other(account);
        if (constructor == RECEIVE && account == call.callee && call.state == REQUESTED) {
            call.state = WAITING;
            call.dateReceived = System.currentTimeMillis() / 1000L;
            this.pushTo(other, this.phoneCall(call, WAITING, other, null), null);
        } else if (constructor == ACCEPT && account == call.callee && (call.state == REQUESTED || call.state == WAITING)) {
            call.state = ACCEPTED;
            call.offer = sdp;
            this.pushTo(other, this.phoneCall(call, ACCEPTED, other, params(sdp, null)), null);
        } else if (constructor == CONFIRM && account == call.caller && call.state == ACCEPTED) {
            call.state = CONFIRMED;
            call.answer = sdp;
            this.pushTo(other, this.phoneCall(call, CONFIRMED, other, params(sdp, null)), null);
        } else if (constructor == START && (call.state == ACCEPTED || call.state == CONFIRMED)) {
            if (call.dateStarted == 0) {
                call.dateStarted = System.currentTimeMillis();
                this.log("call %d: started", call.id);
            }
        } else if (constructor == UPDATE && (call.state == ACCEPTED || call.state == CONFIRMED)) {
            List<String> candidates = request.protocolParams == null ? null : request.protocolParams.iceCandidates;
            this.pushTo(other, this.phoneCall(call, UPDATED, other, params(null, candidates)), null);
            return yes();
        } else if (constructor == DISCARD) {
            this.discard(call, request.discardReason == null ? DECLINED : request.discardReason.id, session);
        } else {
            throw new RpcException(400, RpcError.FORBIDDEN);
        }
        return this.answer(call, call.state, account);
    }

    /** The call ends: the other side and the discarder's other sessions are told, with the reason and the seconds it ran. */
    private void discard(Call call, int reason, Session except) {
        call.state = DISCARDED;
        call.discardReason = reason;
        call.duration = call.isStarted() ? (int) ((System.currentTimeMillis() - call.dateStarted) / 1000L) : 0;
        this.log("call %d: discarded (%d) after %d s", call.id, reason, call.duration);
        for (int account : new int[] {call.caller, call.callee}) {
            this.pushTo(account, this.phoneCall(call, DISCARDED, account, null), except);
        }
    }

    private CallResponse iceServers() {
        CallResponse answer = new CallResponse();
        answer.id = ICE_RESPONSE;
        answer.webRtcIceServers = new ArrayList<>();
        for (WebRtcIceServer server : this.iceServers) {
            WebRtcIceServer copy = new WebRtcIceServer();
            copy.url = server.url;
            copy.username = server.username;
            copy.password = server.password;
            answer.webRtcIceServers.add(copy);
        }
        return answer;
    }

    private CallResponse answer(Call call, int state, int account) {
        CallResponse answer = new CallResponse();
        answer.id = CALL_RESPONSE;
        answer.call = this.phoneCall(call, state, account, null);
        return answer;
    }

    /** The call as {@code account} sees it: memberId is the account at the other end. */
    private PhoneCall phoneCall(Call call, int state, int account, PhoneCallProtocolParams params) {
        PhoneCall phoneCall = new PhoneCall();
        phoneCall.id = state;
        phoneCall.id3 = call.id;
        phoneCall.accessKey = call.accessKey;
        phoneCall.type = call.type;
        phoneCall.ownerId = call.caller;
        phoneCall.memberId = call.other(account);
        phoneCall.date = call.date;
        phoneCall.protocolParams = params;
        phoneCall.dateReceived = call.dateReceived;
        phoneCall.dateStarted = call.dateStarted / 1000L;
        if (state == DISCARDED) {
            phoneCall.duration = call.duration;
            phoneCall.needRating = call.isStarted();
            phoneCall.discardReason = new CallDiscardReason();
            phoneCall.discardReason.id = call.discardReason;
        }
        return phoneCall;
    }

    private static PhoneCallProtocolParams params(String sdp, List<String> candidates) {
        PhoneCallProtocolParams params = new PhoneCallProtocolParams();
        params.id = PARAMS;
        params.sdp = sdp;
        params.iceCandidates = candidates;
        return params;
    }

    private void pushTo(int account, PhoneCall phoneCall, Session except) {
        synchronized (this.dialogs) {
            this.dialogs.push(account, Dialogs.single(this.dialogs.update(UPDATE_CALL, u -> u.call = phoneCall)), except);
        }
    }

    private static BooleanResponse yes() {
        BooleanResponse answer = new BooleanResponse();
        answer.id = Accounts.BOOLEAN_TRUE;
        return answer;
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: " + String.format(format, args));
        }
    }
}

// Stand-in for the messenger server, not the real server: each account's notify settings for all its peers, and the app version it offers.
package server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import uz.pager.network.core.api.app.GetAppRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.settings.PeerNotifySettings;
import uz.pager.network.core.api.settings.UpdatePeerNotifySettingsRequest;
import uz.pager.network.core.media.App;

/**
 * UpdatePeerNotifySettingsRequest keeps an account's settings for a kind of peer (NotifyPeer: all,
 * accounts, groups, channels), on until changed. GetAppRequest carries the client's version number:
 * the answer is the app's version ({@link #setApp}) when that is newer, else NOT_FOUND (no newer app).
 */
public class Settings {
    private static final int UPDATE_PEER_NOTIFY_SETTINGS = -858094738;
    private static final int GET_APP = 1438233038;
    /** NotifyPeer.all(). */
    static final int ALL_PEERS = -547052103;

    private final Map<Integer, Map<Integer, Boolean>> notify = new HashMap<>();
    private final PrintStream log;
    private App app;

    Settings(Handlers handlers, Accounts accounts, PrintStream log) {
        this.log = log;
        handlers.register((session, constructor, body) -> {
            UpdatePeerNotifySettingsRequest request = new UpdatePeerNotifySettingsRequest(null, null);
            request.deserializeWithId(constructor, body);
            this.setNotify(accounts.require(session), request.peer.id, request.settings);
            BooleanResponse answer = new BooleanResponse();
            answer.id = Accounts.BOOLEAN_TRUE;
            return answer;
        }, UPDATE_PEER_NOTIFY_SETTINGS);
        handlers.register((session, constructor, body) -> {
            GetAppRequest request = new GetAppRequest();
            request.deserializeWithId(constructor, body);
            return this.newerApp(request.appId, request.versionNumber);
        }, GET_APP);
    }

    private synchronized void setNotify(int account, int peers, PeerNotifySettings settings) {
        this.notify.computeIfAbsent(account, id -> new HashMap<>()).put(peers, settings.notify);
    }

    /** Whether the account has notifications on for all its peers. */
    public synchronized boolean notifiesAll(int account) {
        return this.notify.getOrDefault(account, new HashMap<>()).getOrDefault(ALL_PEERS, true);
    }

    /** The version of the app that the server offers, and where it is downloaded. */
    public synchronized void setApp(int versionNumber, String versionName, String link) {
        this.app = new App();
        this.app.flags = App.versionNameFlag | App.versionNumberFlag | App.linkFlag;
        this.app.versionNumber = versionNumber;
        this.app.versionName = versionName;
        this.app.link = link;
    }

    private synchronized App newerApp(int appId, int versionNumber) throws RpcException {
        if (this.app == null || this.app.versionNumber <= versionNumber) {
            this.log("no app newer than version %d", versionNumber);
            throw new RpcException(404, StandInServer.NOT_FOUND);
        }
        this.log("app version %d offered to version %d", this.app.versionNumber, versionNumber);
        this.app.appId = appId;
        return this.app;
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: " + String.format(format, args));
        }
    }
}

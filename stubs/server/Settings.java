// Stand-in for the messenger server, not the real server: each account's notify settings for all its peers and privacy settings, the app version and the chat background images it offers.
package server;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uz.pager.network.core.api.account.GetPrivacySettingRequest;
import uz.pager.network.core.api.account.PrivacySetting;
import uz.pager.network.core.api.account.PrivacySettingsResponse;
import uz.pager.network.core.api.account.UpdatePrivacySettingRequest;
import uz.pager.network.core.api.app.GetAppRequest;
import uz.pager.network.core.api.common.BooleanResponse;
import uz.pager.network.core.api.settings.PeerNotifySettings;
import uz.pager.network.core.api.settings.UpdatePeerNotifySettingsRequest;
import uz.pager.network.core.media.App;
import uz.pager.network.core.media.BackgroundImage;
import uz.pager.network.core.photos.GetBackgroundImagesRequest;
import uz.pager.network.core.photos.GetBackgroundImagesResponse;

/**
 * UpdatePeerNotifySettingsRequest keeps an account's settings for a kind of peer (NotifyPeer: all,
 * accounts, groups, channels), on until changed. GetAppRequest carries the client's version number:
 * the answer is the app's version ({@link #setApp}) when that is newer, else NOT_FOUND (no newer app).
 * GetPrivacySettingRequest (all) answers the account's last seen, groups and calls levels (PrivacySetting:
 * everyone until changed), which UpdatePrivacySettingRequest sets; Dialogs, Groups and Calls apply them (Dialogs#allows),
 * and a new Last seen level sends the account's state anew to its partners. GetBackgroundImagesRequest answers the
 * images added with {@link #addBackground}, whose locations the media side ({@link Media}) serves.
 */
public class Settings {
    private static final int UPDATE_PEER_NOTIFY_SETTINGS = -858094738;
    private static final int GET_APP = 1438233038;
    /** NotifyPeer.all(). */
    static final int ALL_PEERS = -547052103;
    private static final int GET_PRIVACY_ALL = 1764838758;
    static final int UPDATE_CALLS = 1957766764;
    static final int UPDATE_GROUPS = -1696276557;
    static final int UPDATE_LAST_SEEN = -135624319;
    private static final int GET_BACKGROUNDS = -1301663804;

    private final Map<Integer, Map<Integer, Boolean>> notify = new HashMap<>();
    private final PrintStream log;
    private App app;
    /** Each account's privacy level (a PrivacySetting id) by the UpdatePrivacySettingRequest id that sets it. */
    private final Map<Integer, Map<Integer, Integer>> privacy = new HashMap<>();
    private final List<BackgroundImage> backgrounds = new ArrayList<>();

    Settings(Handlers handlers, Accounts accounts, Dialogs dialogs, PrintStream log) {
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
        handlers.register((session, constructor, body) -> {
            GetPrivacySettingRequest.ofAll().deserializeWithId(constructor, body);
            return this.privacyOf(accounts.require(session));
        }, GET_PRIVACY_ALL);
        handlers.register((session, constructor, body) -> {
            UpdatePrivacySettingRequest request = new UpdatePrivacySettingRequest();
            request.deserializeWithId(constructor, body);
            this.setPrivacy(accounts.require(session), constructor, request.setting.getCode());
            // Who sees the account's last seen time changes: its dialog partners get its state anew.
            if (constructor == UPDATE_LAST_SEEN) {
                dialogs.pushState(accounts.require(session));
            }
            BooleanResponse answer = new BooleanResponse();
            answer.id = Accounts.BOOLEAN_TRUE;
            return answer;
        }, UPDATE_CALLS, UPDATE_GROUPS, UPDATE_LAST_SEEN);
        handlers.register((session, constructor, body) -> {
            GetBackgroundImagesRequest.create().deserializeWithId(constructor, body);
            accounts.require(session);
            return this.backgrounds();
        }, GET_BACKGROUNDS);
    }

    private synchronized void setNotify(int account, int peers, PeerNotifySettings settings) {
        this.notify.computeIfAbsent(account, id -> new HashMap<>()).put(peers, settings.notify);
    }

    /** Whether the account has notifications on for all its peers. */
    public synchronized boolean notifiesAll(int account) {
        return this.notify.getOrDefault(account, new HashMap<>()).getOrDefault(ALL_PEERS, true);
    }

    /** The version of the app that the server offers, where it is downloaded, and whether older ones must update. */
    public synchronized void setApp(int versionNumber, String versionName, String link, boolean force) {
        this.app = new App();
        this.app.flags = App.versionNameFlag | App.versionNumberFlag | App.linkFlag | App.forceToUpdateFlag;
        this.app.versionNumber = versionNumber;
        this.app.versionName = versionName;
        this.app.link = link;
        this.app.forceToUpdate = force;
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

    public synchronized void setPrivacy(int account, int kind, int level) {
        this.privacy.computeIfAbsent(account, id -> new HashMap<>()).put(kind, level);
        this.log("privacy of account %d: %s", account, this.privacy.get(account));
    }

    /** The account's level for one kind of setting (an UpdatePrivacySettingRequest id), everyone when unset. */
    public synchronized PrivacySetting privacy(int account, int kind) {
        int level = this.privacy.getOrDefault(account, new HashMap<>()).getOrDefault(kind, PrivacySetting.everyone().getCode());
        return level == PrivacySetting.none().getCode() ? PrivacySetting.none()
                : level == PrivacySetting.contacts().getCode() ? PrivacySetting.contacts() : PrivacySetting.everyone();
    }

    private PrivacySettingsResponse privacyOf(int account) {
        PrivacySettingsResponse answer = new PrivacySettingsResponse();
        answer.id = PrivacySettingsResponse.constructorId;
        answer.callSetting = this.privacy(account, UPDATE_CALLS);
        answer.lastActiveSetting = this.privacy(account, UPDATE_LAST_SEEN);
        answer.groupJoinSetting = this.privacy(account, UPDATE_GROUPS);
        return answer;
    }

    /** Offers a chat background: its image and thumbnail are locations of the media side (getMedia().put). */
    public synchronized void addBackground(String imageLocation, String thumbnailLocation) {
        BackgroundImage image = new BackgroundImage();
        image.imageId = this.backgrounds.size() + 1;
        image.order = image.imageId;
        image.imageLink = imageLocation;
        image.thumbnailLink = thumbnailLocation;
        image.date = System.currentTimeMillis() / 1000;
        this.backgrounds.add(image);
    }

    private synchronized GetBackgroundImagesResponse backgrounds() {
        GetBackgroundImagesResponse answer = new GetBackgroundImagesResponse();
        answer.images = new ArrayList<>(this.backgrounds);
        return answer;
    }

    private void log(String format, Object... args) {
        if (this.log != null) {
            this.log.println("server: " + String.format(format, args));
        }
    }
}

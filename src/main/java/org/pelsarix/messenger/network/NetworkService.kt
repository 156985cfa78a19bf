/*
 * Runs the app's one server connection as an Android Service. onCreate builds PagerClient,
 * restores any stored key, attaches the key, clock and state listeners, registers on EventBus and
 * then connects; onDestroy sets closed before closing the client. Screens post request wrappers on
 * EventBus, and the onRequest handlers funnel them into send. send unwraps the stream, sends it
 * and hands every reply first to saveReply (ReplySaver), then to onReply. Client state changes
 * pass through onStateChanged into status, which an EmptyEvent reads back at any time.
 */
package org.pelsarix.messenger.network

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.db.parsers.asProfile
import app.db.parsers.saveProfile
import app.image.Preferences
import app.image.database
import app.profile.event.EmptyEvent
import app.profile.event.MessageStatus
import com.google.firebase.iid.FirebaseInstanceId
import java.math.BigInteger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.pelsarix.messenger.R
import org.pelsarix.messenger.network.holders.ContactRequestHolder
import org.pelsarix.messenger.network.holders.ConversationRequestPair
import org.pelsarix.messenger.network.holders.ConversationStreamPair
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent
import org.pelsarix.messenger.network.holders.IndexedRequestHolder
import org.pelsarix.messenger.network.holders.OffsetStreamHolder
import org.pelsarix.messenger.network.holders.ProfilePhotoAlbumEvent
import org.pelsarix.messenger.network.holders.ProfilePhotoDeleteEvent
import org.pelsarix.messenger.network.holders.ProfilePhotoUploadEvent
import org.pelsarix.messenger.network.holders.AccountRequestHolder
import org.pelsarix.messenger.network.holders.IndexedStreamHolder
import org.pelsarix.messenger.network.holders.IndexedStreamHolderAlt
import org.pelsarix.messenger.network.holders.IndexedStreamHolderB
import org.pelsarix.messenger.network.holders.SessionRequestHolder
import org.pelsarix.messenger.network.holders.ProfileRequestHolder
import org.pelsarix.messenger.network.holders.ProfileStreamPair
import org.pelsarix.messenger.network.holders.StatusRequestHolder
import org.pelsarix.messenger.network.holders.StreamObjectHolder
import org.pelsarix.messenger.network.model.CountFlagPair
import org.pelsarix.messenger.network.model.FlagHolder
import org.pelsarix.messenger.network.model.StreamRef
import org.pelsarix.messenger.network.model.TimeArgs
import uz.pager.network.client.MessageRegistry
import uz.pager.network.client.PagerClient
import uz.pager.network.core.StreamObject
import uz.pager.network.core.api.EditMessageRequest
import uz.pager.network.core.api.GetChatRequest
import uz.pager.network.core.search.SearchRequest
import uz.pager.network.core.api.account.UpdateOnlineRequest
import uz.pager.network.core.api.auth.SignResponse
import uz.pager.network.core.api.common.BooleanResponse
import uz.pager.network.core.api.settings.SetDeviceRequest
import uz.pager.network.core.api2.RpcError
import uz.pager.network.core.media.Account
import uz.pager.network.core.media.DeviceToken
import uz.pager.network.core.updates.UpdateMany
import uz.pager.network.core.updates.UpdateSingle

/**
 * Holds the one connection to the server while it runs: creates PagerClient for the address in
 * the settings, keeps the agreed key in Preferences, reconnects when the connection is lost,
 * posts the connection state as MessageStatus and sends the requests that the screens post.
 */
class NetworkService : Service() {

    /**
     * Set once in onCreate and read by every handler, so no request can be sent before onCreate
     * has run.
     */
    private lateinit var client: PagerClient
    /**
     * Bound to the main looper; postOnMain queues its posts here, so they run after the main
     * thread's current work.
     */
    private val mainThread = Handler(Looper.getMainLooper())

    /** The connection state last posted, also the answer to EmptyEvent. */
    @Volatile
    private var status: Byte = MessageStatus.disconnected

    /**
     * Set by onDestroy before the client closes, so every state reported after that maps to
     * disconnected.
     */
    @Volatile
    private var closed = false

    override fun onCreate() {
        super.onCreate()
        // A server address stored in Preferences wins; the string resource is used only when none
        // is stored.
        client = PagerClient(Preferences.getString(this, Preferences.serverUrlKey, getString(R.string.server_url)))
        MessageRegistry.registerAll(client)
        // Pushed updates go to the local database (UpdateSaver), which posts what changed.
        client.addHandler(UpdateSingle().id, UpdateSingle::class.java) { _, push -> saveUpdate(push.update) }
            .addHandler(UpdateMany().id, UpdateMany::class.java) { _, push -> saveUpdates(push) }

        // A stored key is reused only when both its id and its secret are present; otherwise the
        // client connects without one and agrees a new key, which saveKey stores.
        val keyId = Preferences.getLong(this, Preferences.keyUserId(), 0L)
        val secret = Preferences.getString(this, Preferences.keyAuthSecret(), "")
        if (keyId != 0L && secret.isNotEmpty()) {
            client.setSharedKey(keyId, keyBytes(secret))
        }

        // saveKey persists each newly agreed key, and the clock listener stores the offset that
        // PagerClient reports. Reconnect tries are spaced by RETRY_DELAY.
        client.setKeyListener { id, key -> saveKey(id, key) }
            .setClockListener { _, offset -> Preferences.putLong(this, Preferences.clockOffsetKey, offset) }
            .addStateListener { _, state -> onStateChanged(state) }
            .setMaxRetries(-1)
            .setRetryDelay(RETRY_DELAY)

        // Registration comes only after the client is fully configured, so a request posted by a
        // screen always goes out on a client that has its handlers and listeners.
        EventBus.getDefault().register(this)
        client.connect()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // This must come before client.close(), so that any state reported while closing posts
        // disconnected rather than waitingForNetwork.
        closed = true
        // Unregistering before the close stops new requests from reaching a client that is
        // closing.
        EventBus.getDefault().unregister(this)
        client.close()
        super.onDestroy()
    }

    /** MainActivity asks whether the service runs; the answer tells its screens the state. */
    @Subscribe
    fun onEvent(event: EmptyEvent) {
        // Answers with the last mapped state kept in status; the client itself is not asked.
        EventBus.getDefault().post(MessageStatus(status))
    }

    @Subscribe
    fun onRequest(event: GroupPhotoUploadEvent) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: IndexedRequestHolder) {
        send(event)
    }

    /** A chat row's actions: mute/unmute, clear history, block/unblock (ReplySaver saves the answer). */
    @Subscribe
    fun onRequest(event: ConversationStreamPair) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: ConversationRequestPair) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: ProfileStreamPair) {
        send(event)
    }

    /** Profile photos: a new one (main, or into the album), an older one made main, one deleted. */
    @Subscribe
    fun onRequest(event: ProfilePhotoUploadEvent) {
        // Photo events are rewrapped as GroupPhotoUploadEvent, so that send takes their stream
        // from one branch and saveReply finds the sent request through that wrapper.
        send(GroupPhotoUploadEvent(event.request))
    }

    @Subscribe
    fun onRequest(event: ProfilePhotoAlbumEvent) {
        send(GroupPhotoUploadEvent(event.request))
    }

    @Subscribe
    fun onRequest(event: ProfilePhotoDeleteEvent) {
        send(GroupPhotoUploadEvent(event.request))
    }

    /** The privacy screen's last seen, groups and calls levels; the sessions screen's terminate one and terminate all others. */
    @Subscribe
    fun onRequest(event: IndexedStreamHolder) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: IndexedStreamHolderAlt) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: IndexedStreamHolderB) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: SessionRequestHolder) {
        send(event)
    }

    @Subscribe
    fun onRequest(event: AccountRequestHolder) {
        send(event)
    }

    /** The chat screen: typing, joining by link, an edit and a chat by its private link (the last two posted bare). */
    @Subscribe
    fun onRequest(event: StatusRequestHolder) {
        send(GroupPhotoUploadEvent(event.request))
    }

    @Subscribe
    fun onRequest(event: ProfileRequestHolder) {
        send(GroupPhotoUploadEvent(event.request))
    }

    @Subscribe
    fun onRequest(event: EditMessageRequest) {
        // Bare requests are wrapped so that saveReply can recognise them by the wrapped stream's
        // type. For example, an edit is applied to the stored message only after the server
        // answers yes.
        send(GroupPhotoUploadEvent(event))
    }

    @Subscribe
    fun onRequest(event: GetChatRequest) {
        // Wrapped so that saveReply can read this request's privateLink and pass it on to preview.
        send(GroupPhotoUploadEvent(event))
    }

    /** The search screen's search of all chats, posted bare (ReplySaver posts what it finds). */
    @Subscribe
    fun onRequest(event: SearchRequest) {
        // Wrapped so that saveReply can tell a search of all chats (no peer) from a search inside
        // one chat.
        send(GroupPhotoUploadEvent(event))
    }

    /** The username screen's check: StreamRef(the check's id, the answer); an error answers no. */
    @Subscribe
    fun onRequest(event: OffsetStreamHolder) {
        // Bypasses send, saveReply and onReply: the answer is posted straight from the reply
        // callback, not through postOnMain.
        client.send(event.stream) { _, reply ->
            EventBus.getDefault().post(StreamRef(event.offset, reply as? BooleanResponse ?: BooleanResponse()))
        }
    }

    /** Chat info's report. */
    @Subscribe
    fun onRequest(event: StreamObjectHolder) {
        send(GroupPhotoUploadEvent(event.streamObject))
    }

    /** A channel's new username: FlagHolder(whether it was set); the channel itself comes pushed. */
    @Subscribe
    fun onRequest(event: ContactRequestHolder) {
        // Also bypasses saveReply. Only a BooleanResponse that is true posts true; an error or any
        // other reply posts false.
        client.send(event.request) { _, reply -> EventBus.getDefault().post(FlagHolder(reply is BooleanResponse && reply.isTrue)) }
    }

    /** Sends a wrapped request; its reply is saved (ReplySaver) and posted on EventBus. */
    fun send(request: Any) {
        // Checked before the unwrapping below, because this reply is neither saved nor passed to
        // onReply.
        if (request is IndexedRequestHolder) {
            // The code screen's check: CountFlagPair(code, valid); a wrong or stale code (RpcError) is not valid.
            client.send(request.request) { _, reply ->
                EventBus.getDefault().post(CountFlagPair(request.index, reply is BooleanResponse && reply.isTrue))
            }
            return
        }
        // Each wrapper gives up the stream it carries; for example, a ProfileStreamPair sends its
        // streamObject. Any other type reaches else and is dropped without being sent.
        val stream = when (request) {
            is GroupPhotoUploadEvent -> request.stream
            is ConversationStreamPair -> request.streamObject
            is ConversationRequestPair -> request.request
            is ProfileStreamPair -> request.streamObject
            is IndexedStreamHolder -> request.stream
            is IndexedStreamHolderAlt -> request.stream
            is IndexedStreamHolderB -> request.stream
            is SessionRequestHolder -> request.request
            is AccountRequestHolder -> request.request
            else -> return
        }
        // saveReply runs before onReply, so the database already holds a reply's data by the time
        // the screens receive it.
        client.send(stream) { _, reply -> saveReply(request, reply); onReply(reply) }
    }

    private fun onReply(reply: StreamObject) {
        // An unauthorized error posts the client's server time as TimeArgs instead of the reply
        // itself. Any other error is posted like an ordinary reply.
        if (reply is RpcError && reply.type == RpcError.UNAUTHORIZED) {
            EventBus.getDefault().post(TimeArgs(client.serverTime))
        } else if (reply is SignResponse) {
            // The sign-in reply is not posted itself; signedIn saves it, and the saved Profile is
            // what reaches the screens.
            signedIn(reply.account)
        } else {
            postOnMain(reply)
        }
    }

    /**
     * Posts an answer from the main thread: a screen that asks while it builds its view and registers
     * its presenter at the end of that still gets it.
     */
    fun postOnMain(event: Any) {
        mainThread.post { EventBus.getDefault().post(event) }
    }

    /**
     * A sign-in or sign-up: the user's id and the logged-in flag go to Preferences, the account is
     * saved as the user's Profile, and saving posts that Profile, which moves the sign-in screens on.
     */
    private fun signedIn(account: Account) {
        val profile = account.asProfile()
        // The user's id is stored before the profile is saved, so anything that reacts to the
        // posted Profile can already read it.
        Preferences.putLong(this, Preferences.userIdKey, profile.id)
        Preferences.putBoolean(this, Preferences.keyLoggedIn(), true)
        database().saveProfile(profile)
        // Marks the new session online at once, because onStateChanged does so only when a
        // connection becomes ready while the user is already logged in.
        client.send(UpdateOnlineRequest.ofOnline()) { _, _ -> }
    }

    /**
     * Maps PagerClient's states (2 connecting, 3 handshaking, 1 ready, -1 lost, -2 closed) onto
     * MessageStatus. While a lost connection is being retried it stays waitingForNetwork until
     * the client is ready again.
     */
    private fun onStateChanged(state: Int) {
        // For example, lost (-1) gives waitingForNetwork. The retry's connecting (2) and
        // handshaking (3) keep that value, and only ready (1) turns it into connected. A fresh
        // connect with no prior loss shows connecting.
        status = when {
            closed -> MessageStatus.disconnected
            state == 1 -> MessageStatus.connected
            state == -1 -> MessageStatus.waitingForNetwork
            state == 2 || state == 3 ->
                if (status == MessageStatus.waitingForNetwork) status else MessageStatus.connecting
            else -> MessageStatus.disconnected
        }
        // Posted on every callback, even when the mapped status has not changed.
        EventBus.getDefault().post(MessageStatus(status))
        // The push token goes with this key, so that the server reaches this device while no connection runs.
        if (state == 1) {
            // Sent again on every ready state, so each new connection carries the device and its
            // push token.
            val token = DeviceToken.create(FirebaseInstanceId.getInstance().token)
            client.send(SetDeviceRequest.create(getString(R.string.app_name), Build.MODEL, Build.VERSION.RELEASE, token)) { _, _ -> }
        }
        // A signed-in user is online while connected; the server marks the account offline when it goes.
        if (state == 1 && Preferences.getBoolean(this, Preferences.keyLoggedIn(), false)) {
            client.send(UpdateOnlineRequest.ofOnline()) { _, _ -> }
        }
    }

    /**
     * Keeps the key in the form PagerFirebaseMessagingService reads, the decimal text of BigInteger(key).
     * Its id names this device's session on the server (the sessions screen marks it as the current one).
     */
    private fun saveKey(keyId: Long, key: ByteArray) {
        // The key id is stored twice: once as the key's id for the next onCreate, and once as the
        // current session's id.
        Preferences.putLong(this, Preferences.keyUserId(), keyId)
        Preferences.putLong(this, Preferences.currentSessionIdKey, keyId)
        // BigInteger reads the bytes as signed two's complement, so a key whose first byte is 0x80
        // or more is stored as a negative number.
        Preferences.putString(this, Preferences.keyAuthSecret(), BigInteger(key).toString())
    }

    /**
     * The key back from its decimal text. toByteArray drops leading sign bytes; an agreed key is as
     * long as the prime, a whole number of 8-byte words, so the sign is extended back to that length.
     */
    private fun keyBytes(secret: String): ByteArray {
        // For example, a 128-byte key starting FF 80 comes back as 127 bytes starting 80. Then
        // (127+7)/8*8-127 = 1, so one 0xFF byte is prepended and the 128 bytes are restored.
        val bytes = BigInteger(secret).toByteArray()
        val fill: Byte = if (bytes[0] < 0) -1 else 0
        return ByteArray((bytes.size + 7) / 8 * 8 - bytes.size) { fill } + bytes
    }

    companion object {
        /** Milliseconds between two tries to reconnect. */
        private const val RETRY_DELAY = 1000L
    }
}

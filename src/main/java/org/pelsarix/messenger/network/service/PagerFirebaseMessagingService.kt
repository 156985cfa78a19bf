/*
 * Receives Firebase push messages and, when the app's own connection is not running, decodes their
 * "update" payload into either a system notification or an incoming call screen. onMessageReceived
 * checks Pager.serviceRunning, and processUpdate decodes the payload with the stored user id and
 * auth secret. The result is routed by whether it carries a call. showNotification builds its text
 * from the first account and message and plays a ringtone itself. startCallScreen saves accounts,
 * stops NetworkService and launches MainActivity with the extras that MainActivity reads on start.
 */
package org.pelsarix.messenger.network.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import app.chat.model.Message2
import app.db.parsers.asMessage
import app.db.parsers.getProfile
import app.db.parsers.saveAccounts
import app.db.parsers.toId
import app.image.Preferences
import app.image.database
import app.image.getLocalizedString
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.math.BigInteger
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.NetworkService
import org.pelsarix.messenger.ui.MainActivity
import uz.pager.network.client.MessageRegistry
import uz.pager.network.core.updates.NotificationUpdate

class PagerFirebaseMessagingService : FirebaseMessagingService() {

    private val logTag = "PAGERAPP_FIREBASE"

    private fun processUpdate(message: String) {
        val userUid = Preferences.getLong(this, Preferences.keyUserId(), 0L)
        val secretString = Preferences.getString(this, Preferences.keyAuthSecret(), "")
        // Without a stored auth secret nothing can be decoded, so the push is ignored.
        if (secretString.isEmpty()) {
            return
        }
        // The secret is kept as a decimal string; BigInteger.toByteArray gives its
        // two's-complement bytes, which can include a leading sign byte.
        val secret = BigInteger(secretString).toByteArray()

        val nu = MessageRegistry.decodeResponse(userUid, secret, message)

        if (nu != null) {
            if (nu.call != null) {
                startCallScreen(nu)
            } else {
                showNotification(nu)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.d(logTag, "From: " + remoteMessage!!.from!!)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(logTag, "Message data payload: " + remoteMessage.data)

            val pager = application as Pager
            // MainActivity keeps serviceRunning true while it exists, so pushes are decoded here
            // only when no activity is alive; a missing "update" key passes an empty string on.
            if (!pager.serviceRunning) {
                // If data has update, decode it and process
                val update = remoteMessage.data["update"]
                processUpdate(update ?: "")
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(logTag, "Message Notification Body: " + remoteMessage.notification!!.body!!)
        }

    }

    fun showNotification(nu: NotificationUpdate) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val newMessage = getLocalizedString(this, R.string.new_message)

        // The title starts from the first account's names and is replaced by the stored profile's
        // full name when one is found.
        var title: String = nu.accounts[0].firstName + " " + nu.accounts[0].lastName
        val msgAppTitle = getProfile(database(this), nu.accounts[0].id4)
        if (msgAppTitle != null) {
            title = msgAppTitle.fullName
        }

        var msg: String
        val pnmessage = nu.messages[0]
        val peerId = pnmessage.toPeer.toId(Preferences.getUserId(this), pnmessage.fromId)
        val message = pnmessage.asMessage(pnmessage.toPeer.toId(Preferences.getUserId(this), pnmessage.fromId))
        val type = message.type

        // Only text messages show their content; other known types show a localized label, and
        // unknown types fall back to the generic new-message text.
        msg = when {
            type == Message2.typeText() -> message.text
            type == Message2.typeFile() ->
                getLocalizedString(this, R.string.file)
            type == Message2.typePhoto() ->
                getLocalizedString(this, R.string.photo)
            type == Message2.typeVideo() ->
                getLocalizedString(this, R.string.video)
            type == Message2.typeVoice() ->
                getLocalizedString(this, R.string.voice_message)
            type == Message2.typeMusic() ->
                getLocalizedString(this, R.string.music)
            type == Message2.typeContact() ->
                getLocalizedString(this, R.string.contact)
            type == Message2.typeLocation() ->
                getLocalizedString(this, R.string.location)
            else -> newMessage
        }

        // Several messages in one update replace both text and title with a count, e.g. three
        // messages give "3 " followed by the localized word for messages.
        if (nu.messages.size > 1) {
            msg = nu.messages.size.toString() + " " + getLocalizedString(this, R.string.messages)
            title = "Pager Messenger"
        }

        val channelId = "Pager"
        val builder = NotificationCompat.Builder(this, channelId)
        builder.setSmallIcon(R.mipmap.ic_launcher_round)
        builder.setContentTitle(title)
        builder.setContentText(msg)
        builder.setAutoCancel(true)
        builder.setColor(Preferences.getLong(this, Preferences.keyNotificationColor(), 0).toInt())
        builder.setContentIntent(pendingIntent)
        builder.setPriority(0)
        if (Preferences.getBoolean(this, Preferences.keyVibrate(), false)) {
            builder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        }


        val defaultRingtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // A stored ringtone URI is used when it is non-blank and loads; a blank value, a failed
        // lookup or an exception falls back to the system notification sound, which is played
        // directly rather than attached to the notification.
        val selectedRingtone = try {
            val uri = Preferences.getString(this, Preferences.keyRingtone(), "")
            if (uri.isNotBlank()) {
                RingtoneManager.getRingtone(this, Uri.parse(uri))
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (selectedRingtone == null) {
            defaultRingtone?.play()
        } else {
            selectedRingtone.play()
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel: NotificationChannel? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created with low importance; creating an existing channel id
                // again is allowed.
                channel = NotificationChannel(channelId,
                        "Pager",
                        NotificationManager.IMPORTANCE_LOW)
            }

            if (channel != null) {
                notificationManager.createNotificationChannel(channel)
            }
        }

        // The notification id comes from the peer, so a newer update from the same chat replaces
        // the older notification; e.g. a peerId of 2147483650 gives id 3.
        notificationManager.notify((peerId % Integer.MAX_VALUE).toInt(), builder.build())
    }

    fun startCallScreen(nu: NotificationUpdate) {
        // A call whose date is more than 3000 behind Preferences.getCurrentTime is treated as
        // stale and dropped.
        if (nu.call.date < Preferences.getCurrentTime(applicationContext) - 3000) {
            return
        }

        if (nu.accounts != null) {
            saveAccounts(database(applicationContext), nu.accounts)
        }

        // NetworkService is stopped before the call screen opens; MainActivity reads isCalling,
        // id, accessKey and callId in onCreate.
        stopService(Intent(applicationContext, NetworkService::class.java))
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isCalling", true)
        intent.putExtra("id", nu.call.userId.toLong())
        intent.putExtra("accessKey", nu.call.accessKey)
        intent.putExtra("callId", nu.call.callId)
        // NEW_TASK is needed to start an activity from a service; together with CLEAR_TASK it
        // replaces any existing task, so the call screen starts fresh.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}

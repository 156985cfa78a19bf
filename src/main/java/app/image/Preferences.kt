/*
 * Wraps one private SharedPreferences file named "settings" behind companion functions that all
 * take a Context. Keys are exposed both as constants and as functions, many of them aliases of one
 * string, so two names can read and write the same value. The typed getters and setters all end in
 * getBoolean/putBoolean, getLong/putLong or getString/putString, and every write goes through
 * apply(). The companion also derives server time from a stored clock offset, hands out increasing
 * local ids, maps the font size level to a text size, and wipes everything on sign-out except the
 * server and media addresses.
 */
package app.image

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings: one SharedPreferences store. Numbers are kept as Long, flags as Boolean,
 * texts as String. Several names that callers use for one setting read and write one key.
 */
class Preferences private constructor() {

    companion object {
        /** Java callers reach the same object as Preferences.INSTANCE/instance/prefs/settings. */
        @JvmField
        val INSTANCE: Companion = this
        @JvmField
        val instance: Companion = this
        @JvmField
        val prefs: Companion = this
        @JvmField
        val settings: Companion = this

        private const val FILE = "settings"
        /**
         * Private: only uniqueId reads and writes this key.
         */
        private const val lastLocalIdKey = "last_local_id"

        // the account of the signed-in user
        const val userIdKey = "user_id"
        /**
         * ACCOUNT_ID, KEY_USER_ID and KEY_PROFILE_ID are all "user_id", so writing under one name
         * changes what the others read.
         */
        const val ACCOUNT_ID = userIdKey
        const val KEY_USER_ID = userIdKey
        const val KEY_PROFILE_ID = userIdKey

        // passcode lock
        const val passcodeFlag = "passcode_enabled"
        const val passcodeKey = "passcode"
        const val passcodePassword = passcodeKey
        const val fingerprintEnabledKey = "fingerprint_enabled"
        /**
         * The stored key is "last_active_time", which keyLastActiveTime() also returns.
         */
        const val lastUnlockTimeKey = "last_active_time"

        // language of the strings
        const val language = "language"
        /**
         * Language codes stored as text under the language key, with english as defaultLanguage.
         */
        const val english = "en"
        const val uzbek = "uz"
        const val russian = "ru"
        const val karakalpak = "kaa"

        // connection: the server address (overrides R.string.server_url), the update sequence,
        // the server clock offset (the agreed key: keyUserId(), keyAuthSecret())
        const val serverUrlKey = "server_url"
        /** The media server address (overrides R.string.media_url): uploads and downloads over HTTP. */
        const val mediaUrlKey = "media_url"
        const val sequenceKey = "sequence"
        /**
         * Milliseconds added to the local clock by getCurrentTime.
         */
        const val clockOffsetKey = "clock_offset"

        /** Text sizes of the font size levels 0..4 (the font size screen shows the same ones). */
        private val messageTextSizes = floatArrayOf(12f, 14f, 15f, 16f, 17f)

        val keyNotifications = "notifications"
        val keyVibration = "vibrate"
        val keyRingtone = "ringtone"
        val keyPriority = "notification_priority"
        val fontSizeKey = "font_size"
        val currentSessionIdKey = "current_session_id"
        val autostartKey = "autostart"
        val showCallRatingKey = "show_call_rating"
        val backgroundKey = "chat_background"
        /**
         * languageKey and defaultLanguage are the same strings as language and english.
         */
        val languageKey = language
        val defaultLanguage = english
        val downloadKey = "auto_download"
        val photoKey = "auto_download_photo"
        val voiceKey = "auto_download_voice"
        val videoKey = "auto_download_video"
        val gifKey = "auto_download_gif"
        val audioKey = "auto_download_audio"
        val fileKey = "auto_download_file"
        val linkPreviewKey = "auto_download_link_preview"

        fun getThemeKey() = "theme"
        fun getAnimationsKey() = "animations"
        fun keyLoggedIn() = "logged_in"
        fun keyPasscodeEnabled() = passcodeFlag
        /**
         * Returns the enabled flag's key, the same as keyPasscodeEnabled(), and not passcodeKey.
         */
        fun getPasscodeKey() = passcodeFlag
        fun keyFingerprintEnabled() = fingerprintEnabledKey
        fun getFingerprintKey() = fingerprintEnabledKey
        fun keyPasscodeTimeout() = "passcode_timeout"
        /**
         * Both names return "passcode_timeout".
         */
        fun getAutoLockKey() = keyPasscodeTimeout()
        fun keyLastActiveTime() = lastUnlockTimeKey
        fun keyLatestVersionCode() = "latest_version_code"
        fun keyWarnDeprecation() = "warn_deprecation"
        fun keyMinVersion() = "min_version"
        fun keyDownloadUrl() = "download_url"
        /** Id of the key agreed with the server (a Long). */
        fun keyUserId() = "auth_key_id"
        /** The key agreed with the server, as the decimal text of BigInteger(key bytes). */
        fun keyAuthSecret() = "auth_key"
        fun keyNotificationColor() = "notification_color"
        fun keyVibrate() = keyVibration
        /**
         * The function returns the keyRingtone property's value, and Kotlin tells a property and a
         * function of the same name apart.
         */
        fun keyRingtone() = keyRingtone
        /** The auto-add mode (0 all, 1 only new, 2 disabled): the import sends only new contacts unless it is 0. */
        fun keyContactsImported() = autoAddModeKey()
        /**
         * Both are "user_id" again, like userIdKey.
         */
        fun userAlbumKey() = userIdKey
        fun currentUserIdKey() = userIdKey
        fun ratingKey() = showCallRatingKey
        fun autoAddModeKey() = "auto_add_mode"
        fun lastAutoAddKey() = "last_auto_add"

        /**
         * applicationContext is used so the store is not tied to an Activity, and Android returns
         * the same SharedPreferences instance for the same name.
         */
        private fun store(ctx: Context): SharedPreferences =
            ctx.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

        fun getBoolean(ctx: Context, key: String, def: Boolean): Boolean = store(ctx).getBoolean(key, def)

        fun putBoolean(ctx: Context, key: String, value: Boolean) {
            // apply() updates memory at once, so the next get sees the value, while the disk write
            // happens in the background.
            store(ctx).edit().putBoolean(key, value).apply()
        }

        fun setBoolean(ctx: Context, key: String, value: Boolean) = putBoolean(ctx, key, value)

        fun putFlag(ctx: Context, key: String, value: Boolean) = putBoolean(ctx, key, value)

        fun getLong(ctx: Context, key: String, def: Long): Long = store(ctx).getLong(key, def)

        fun putLong(ctx: Context, key: String, value: Long) {
            store(ctx).edit().putLong(key, value).apply()
        }

        fun setLong(ctx: Context, key: String, value: Long) = putLong(ctx, key, value)

        fun saveSequence(ctx: Context, key: String, value: Long) = putLong(ctx, key, value)

        /**
         * A stored null comes back as def, so the result is never null.
         */
        fun getString(ctx: Context, key: String, def: String): String = store(ctx).getString(key, def) ?: def

        fun putString(ctx: Context, key: String, value: String) {
            store(ctx).edit().putString(key, value).apply()
        }

        fun save(ctx: Context, key: String, value: String) = putString(ctx, key, value)

        fun putValue(ctx: Context, key: String, value: String) = putString(ctx, key, value)

        fun getValue(ctx: Context, key: String, def: String): String = getString(ctx, key, def)

        fun setBackground(ctx: Context, key: String, url: String) = putString(ctx, key, url)

        fun putPreference(ctx: Context, key: String, value: Boolean) = putBoolean(ctx, key, value)

        /**
         * Ints are stored as Long, so they must be read back with getLong or getPreference(Int),
         * which returns Long; SharedPreferences.getInt on such a key throws ClassCastException.
         */
        fun putPreference(ctx: Context, key: String, value: Int) = putLong(ctx, key, value.toLong())

        fun getPreference(ctx: Context, key: String, def: Boolean): Boolean = getBoolean(ctx, key, def)

        fun getPreference(ctx: Context, key: String, def: Int): Long = getLong(ctx, key, def.toLong())

        /**
         * A null context returns def without touching storage.
         */
        fun get(ctx: Context?, key: String, def: Boolean): Boolean =
            if (ctx == null) def else getBoolean(ctx, key, def)

        fun get(ctx: Context, key: String, def: Long): Long = getLong(ctx, key, def)

        /** The signed-in user's account id, -1 when nobody is signed in. */
        fun getUserId(ctx: Context): Long = getLong(ctx, userIdKey, -1L)

        fun getAccountId(ctx: Context): Long = getUserId(ctx)

        /** The signed-in user's account id (the owner of uploaded files). */
        fun getValue(ctx: Context): Long = getUserId(ctx)

        /**
         * Returns the same account id as getUserId.
         */
        fun getToken(ctx: Context): Long = getUserId(ctx)

        /** Time on the server's clock in milliseconds (local time plus the last measured offset). */
        fun getCurrentTime(ctx: Context): Long = System.currentTimeMillis() + getLong(ctx, clockOffsetKey, 0L)

        fun nowMillis(ctx: Context): Long = getCurrentTime(ctx)

        /**
         * A new id for local messages and files. Callers give a batch of n items this id plus
         * 0..n-1, so two ids handed out are at least 1000 apart (and grow with the clock).
         */
        fun uniqueId(ctx: Context): Long {
            // With the clock at 5,000 and the last id at 4,500, the id is max(5000, 5500) = 5500,
            // and a later call with the clock at 9,000 gives 9000.
            val id = Math.max(System.currentTimeMillis(), getLong(ctx, lastLocalIdKey, 0L) + 1000L)
            // The id is saved before it is returned, so a second call within the same millisecond
            // still comes back at least 1000 higher.
            putLong(ctx, lastLocalIdKey, id)
            return id
        }

        fun getCounter(ctx: Context): Long = uniqueId(ctx)

        fun getMessageTextSize(ctx: Context): Float {
            // The default level 1 gives 14f, and out-of-range levels are clamped: 7 gives 17f and
            // -2 gives 12f.
            val level = getLong(ctx, fontSizeKey, 1L).toInt()
            return messageTextSizes[level.coerceIn(0, messageTextSizes.size - 1)]
        }

        fun clearNotifications(ctx: Context) {
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }

        /** Forgets every setting (sign-out) except the server and media addresses, which belong to the machine. */
        fun clear(ctx: Context) {
            // Both addresses are read before clear() so they can be written back; null means they
            // were never set, and then nothing is restored.
            val serverUrl = store(ctx).getString(serverUrlKey, null)
            val mediaUrl = store(ctx).getString(mediaUrlKey, null)
            // clear() and the following puts share one editor, and SharedPreferences applies the
            // clear first, so the restored addresses survive the commit.
            val editor = store(ctx).edit().clear()
            if (serverUrl != null) editor.putString(serverUrlKey, serverUrl)
            if (mediaUrl != null) editor.putString(mediaUrlKey, mediaUrl)
            editor.apply()
        }
    }
}

/*
 * Hosts the app's screens as fragments and decides on start which one to show: a deprecation
 * notice, an incoming call, the lock screen, the main tabs or the welcome page. onCreate routes by
 * stored preferences and the launch intent. checkPasscodeTimeout compares the last active time
 * with the chosen timeout, and showStartScreen adds a share screen for send intents.
 * intentConsumed, saved across recreation, keeps a launch intent from being acted on twice.
 * Pager.serviceRunning tells the Firebase service whether to post notifications itself.
 */
package org.pelsarix.messenger.ui

import android.content.Intent
import android.os.Bundle
import app.profile.event.EmptyEvent
import app.image.Preferences
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.model.TimeArgs
import org.pelsarix.messenger.ui.about.AboutFragment
import org.pelsarix.messenger.ui.animation.BaseActivity
import org.pelsarix.messenger.ui.call.screen2.CallFragment
import org.pelsarix.messenger.ui.home.MainTabsFragment
import org.pelsarix.messenger.ui.intro.page.WelcomeFragment
import org.pelsarix.messenger.ui.passcode.keypad.FingerprintLockFragment
import org.pelsarix.messenger.ui.passcode.keypad.PasscodeSettingsFragment
import org.pelsarix.messenger.ui.search.ShareFragment
import uz.pager.network.core.call.InputCall

class MainActivity : BaseActivity() {

    /**
     * Set once a call or share intent has been handled; restored from "consumedIntent" so a
     * recreated activity does not reopen it.
     */
    private var intentConsumed = false

    fun showStartScreen(force: Boolean = false) {
        if (!force) {
            replaceFragment(MainTabsFragment())
        } else {
            changeFragment(MainTabsFragment())
        }

        // An intent replayed from the recents list carries LAUNCHED_FROM_HISTORY and is not
        // treated as a new share request.
        val intentHasTransition = if (intent != null) {
            intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
        } else false

        if (!intentHasTransition && !intentConsumed) {
            when {
                intent.action == Intent.ACTION_SEND -> replaceFragment(ShareFragment.newInstance())
                intent.action == Intent.ACTION_SEND_MULTIPLE -> replaceFragment(ShareFragment.newInstance())
            }
            intentConsumed = true
        }
    }

    override fun setUnlocked(unlocked: Boolean) {
        super.setUnlocked(unlocked)
        // Unlocking goes straight to the main tabs through the forced path.
        if (unlocked) showStartScreen(true)
    }

    fun resetToLogin() {
        Preferences.clear(this)
        changeFragment(WelcomeFragment())
    }

    fun openCallScreen() {
        (application as Pager).startPushService()

        // Missing extras default to -1.
        val id = intent?.getLongExtra("id", -1L) ?: -1L
        val accessKey = intent?.getLongExtra("accessKey", -1L) ?: -1L
        val callId = intent?.getLongExtra("callId", -1L) ?: -1L
        val inputCall = InputCall.inputCall(callId, accessKey)

        replaceFragment(CallFragment.newInstance(id, true, inputCall))
        intentConsumed = true
    }

    private fun checkPasscodeTimeout() {
        val passCodeSet = Preferences.getBoolean(this@MainActivity, Preferences.keyPasscodeEnabled(), false)
        if (!passCodeSet) { // No passcode set
            showStartScreen()
            return
        }

        val fingerprintSet = Preferences.getBoolean(this@MainActivity, Preferences.keyFingerprintEnabled(), false)

        // The fingerprint lock takes precedence over the timeout setting.
        if (fingerprintSet) {
            replaceFragment(FingerprintLockFragment())
        } else {
            // With no recorded active time, last defaults to now, so elapsed is zero and the tabs
            // show; e.g. under the five-minute setting, a last active time 240000 ms ago shows the
            // tabs and 360000 ms ago shows the lock.
            val now = System.currentTimeMillis()
            val timeType = Preferences.getLong(this, Preferences.keyPasscodeTimeout(), PasscodeSettingsFragment.timeoutImmediately())
            when (timeType) {
                PasscodeSettingsFragment.timeoutOneMinute() -> {
                    val last = Preferences.getLong(this, Preferences.keyLastActiveTime(), now)
                    if (now - last >= 60000) {
                        replaceFragment(FingerprintLockFragment(), false)
                    } else {
                        showStartScreen()
                    }
                }
                PasscodeSettingsFragment.timeoutFiveMinutes() -> {
                    val last = Preferences.getLong(this, Preferences.keyLastActiveTime(), now)
                    if (now - last >= 300000) {
                        replaceFragment(FingerprintLockFragment(), false)
                    } else {
                        showStartScreen()
                    }
                }
                PasscodeSettingsFragment.timeoutTenMinutes() -> {
                    val last = Preferences.getLong(this, Preferences.keyLastActiveTime(), now)
                    if (now - last >= 600000) {
                        replaceFragment(FingerprintLockFragment(), false)
                    } else {
                        showStartScreen()
                    }
                }
                PasscodeSettingsFragment.timeoutThirtyMinutes() -> {
                    val last = Preferences.getLong(this, Preferences.keyLastActiveTime(), now)
                    if (now - last >= 1800000) {
                        replaceFragment(FingerprintLockFragment(), false)
                    } else {
                        showStartScreen()
                    }
                }
                PasscodeSettingsFragment.timeoutImmediately() -> {
                    replaceFragment(FingerprintLockFragment())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthFailListener(authId: TimeArgs) {
        resetToLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // serviceRunning is set right after super.onCreate, so PagerFirebaseMessagingService stops
        // decoding pushes while this activity exists.
        super.onCreate(savedInstanceState)
        (application as Pager).serviceRunning = true

        val currentVersionCode = Preferences.getLong(this, Preferences.keyLatestVersionCode(), 366).toInt()
        val warnDeprecation = Preferences.getBoolean(this, Preferences.keyWarnDeprecation(), false)

        // Registration happens before the early return below, so the unregister in onDestroy
        // always has a matching register.
        EventBus.getDefault().register(this)

        // A stored latest version above 366 with the warning flag set shows only the about screen
        // and skips call and login routing.
        if (currentVersionCode > 366 && warnDeprecation) {
            val minVersion = Preferences.getString(this, Preferences.keyMinVersion(), currentVersionCode.toString())
            val downloadUrl = Preferences.getString(this, Preferences.keyDownloadUrl(), "")
            changeFragment(AboutFragment.newInstance(minVersion, downloadUrl))
            return
        }

        intentConsumed = savedInstanceState?.getBoolean("consumedIntent", false) ?: false

        val isCalling = intent.getBooleanExtra("isCalling", false)
        val started = if (intent != null) {
            intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0
        } else false

        // A call intent opens the call screen only on a fresh launch that was not replayed from
        // history and not already consumed.
        if (isCalling && !started && !intentConsumed) {
            openCallScreen()
            return
        }

        if (Preferences.getBoolean(this, Preferences.keyLoggedIn(), false)) {
            checkPasscodeTimeout()
        } else {
            replaceFragment(WelcomeFragment())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putBoolean("consumedIntent", intentConsumed)
    }

    override fun onDestroy() {
        // Clearing serviceRunning lets the Firebase service handle pushes again once the activity
        // is gone.
        EventBus.getDefault().unregister(this)
        (application as Pager).stopPushService()
        (application as Pager).serviceRunning = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        handlePause()
    }

    override fun onResume() {
        super.onResume()

        // If something subscribes to EmptyEvent it is notified; otherwise the push service is
        // started here.
        if (EventBus.getDefault().hasSubscriberForEvent(EmptyEvent::class.java)) {
            EventBus.getDefault().post(EmptyEvent())
        } else {
            (application as Pager).startPushService()
        }
    }

}

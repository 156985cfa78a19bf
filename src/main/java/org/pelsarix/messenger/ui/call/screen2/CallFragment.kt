/*
 * The call screen shown while a voice or video call runs: it implements CallView, so a
 * CallController created in onViewCreated drives it by calling back into it. onViewCreated reads
 * the arguments that newInstance packed, looks up the peer's profile, starts the call through the
 * presenter and wires every button to a presenter action. The presenter then switches views on and
 * off, feeds video frames into the two renderers and posts the ongoing call notification. EventBus
 * registration of the presenter follows the start/stop lifecycle, and the video renderers are
 * released in onDestroy. Audio and camera permissions are requested here, and their results are
 * handled in onRequestPermissionsResult.
 */
package org.pelsarix.messenger.ui.call.screen2

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.image.Preferences
import app.core.data.utils.RequestCodes
import app.image.database
import app.image.getString2
import app.image.setIconColor
import app.image.setIconColorValue
import app.db.parsers.getProfile

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.animation.addFragment
import org.pelsarix.messenger.ui.base.component.GlideHelper
import org.pelsarix.messenger.ui.voicecall.VoiceCallLayout
import org.pelsarix.messenger.ui.call.presenter.CallController
import org.pelsarix.messenger.ui.call.screen.CallView
import org.pelsarix.messenger.ui.call.screen.rating.RatingFragment
import org.greenrobot.eventbus.EventBus
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import uz.pager.network.core.call.InputCall

class CallFragment : BaseFragment(), CallView {

    /**
     * Stores the peer id, the answer flag and the call's id2 and accessKey as four bundle values
     * under the keys onViewCreated reads back. The InputCall itself is not stored; onViewCreated
     * rebuilds it from the two longs.
     */
    companion object Factory{
        fun newInstance(id : Long, isAnswer : Boolean, inputCall: InputCall): CallFragment {
            val fragment = CallFragment()
            val args = Bundle()
            args.putLong("id", id)
            args.putBoolean("isAnswer", isAnswer)
            args.putLong("callId" , inputCall.id2)
            args.putLong("callAccessKey", inputCall.accessKey)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * No view reference is assigned anywhere in this class's code, and reading any of them before
     * it is set throws UninitializedPropertyAccessException.
     */
    lateinit var ivBackground: AppCompatImageView
    lateinit var tvName: TextView
    lateinit var tvStatus: TextView
    lateinit var ivMicrophone: AppCompatImageView
    lateinit var ivLoudSpeaker: AppCompatImageView
    lateinit var switchVideo: Switch
    lateinit var fabAnswer: FloatingActionButton
    lateinit var fabHangup: FloatingActionButton
    lateinit var surfaceViewSelf: SurfaceViewRenderer
    lateinit var surfaceView: SurfaceViewRenderer
    lateinit var screenOffView: FrameLayout

    /**
     * Created in onViewCreated, so onStart and onDestroy check isInitialized before touching it or
     * the renderers.
     */
    lateinit var presenter: CallController

    /**
     * Holds the last notification built by showCallInfo.
     */
    private var currentNotification : Notification? = null

    /**
     * Uses activity!!, so this throws if the fragment is not attached; the same holds for
     * getVibrator and getSensorManager.
     */
    override fun getAudioManager() = activity!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onPause(){
        closeMenu(true)
        super.onPause()
    }

    /**
     * Only hides switchVideo; showReconnecting makes it visible again.
     */
    override fun hangUp(){
        switchVideo.visibility = View.GONE
    }

    override fun getHostActivity(): Activity = activity as MainActivity

    /**
     * Swaps the name and status labels for the two video surfaces, the reverse of showRinging.
     * Capture starts at once when the camera permission is already held, or below API 23 where no
     * runtime check applies. Otherwise the request goes out, and capture starts later from
     * onRequestPermissionsResult if the permission is granted.
     */
    override fun showCallControls() {
        surfaceView.visibility = View.VISIBLE
        surfaceViewSelf.visibility = View.VISIBLE
        tvName.visibility = View.GONE
        tvStatus.visibility = View.GONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            activity?.requestPermissions(arrayOf(Manifest.permission.CAMERA), RequestCodes.Permission.camera)
        } else  {
            presenter.startVideoCapture()
        }
    }

    /**
     * Despite the name, this makes the loudspeaker and microphone buttons visible; onCallConnected
     * hides them.
     */
    override fun hideCallControls() {
        ivLoudSpeaker.visibility = View.VISIBLE
        ivMicrophone.visibility = View.VISIBLE
    }

    /**
     * Cancels notification id 1995, the id that showCallInfo posts under, so the ongoing call
     * notification goes away.
     */
    override fun showCall() {
        val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(1995)
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated already registers the presenter and runs before onStart. The isRegistered
        // check stops EventBus from registering it a second time, which EventBus rejects with an
        // exception. After onStop unregisters it, a later onStart registers it again.
        if (::presenter.isInitialized && !EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(presenter)
    }

    override fun getVibrator() = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    override fun onCallConnected() {
        ivLoudSpeaker.visibility = View.GONE
        ivMicrophone.visibility = View.GONE
    }

    override fun setSpeakerphone(enabled: Boolean) {
        // Enabled gives the active circle, the call colour tint and the volume-up icon; disabled
        // gives the greyed circle, a white icon and the volume-off icon.
        if(enabled){
            ivLoudSpeaker.backgroundResource = R.drawable.circle_voice_call_button
            ivLoudSpeaker.setIconColor(requireContext(), R.color.colorVoiceCall)
            ivLoudSpeaker.imageResource = R.drawable.ic_volume_up
        } else {
            ivLoudSpeaker.backgroundResource = R.drawable.circle_voice_call_button_disabled
            ivLoudSpeaker.setIconColorValue(Color.WHITE)
            ivLoudSpeaker.imageResource = R.drawable.ic_volume_off
        }
    }

    override fun showReconnecting() {
        switchVideo.visibility = View.VISIBLE
    }

    /**
     * Writes tvName, while setPeerName and showDuration both write tvStatus, so whichever of those
     * two runs last wins.
     */
    override fun showStatus(name: String) {
        tvName.text = name
    }

    override fun setVideoEnabled(enabled: Boolean) {
        // screenOffView covers the screen only while video is disabled.
        screenOffView.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /**
     * The proximity sensor may be absent on some devices; it is null then.
     */
    override fun getSensor(): Sensor? = getSensorManager().getDefaultSensor(Sensor.TYPE_PROXIMITY)

    override fun setPeerName(peerName: String) {
        tvStatus.text = peerName
    }

    override fun showDuration(resId: Int) {
        tvStatus.text = getString2(resId)
    }

    override fun finishCall() {
        // The rating screen shows unless the setting was turned off, because the default is true.
        // It replaces finishFragment, so the rating screen takes over closing.
        if (Preferences.settings.getBoolean(requireContext(),
                Preferences.settings.ratingKey(), true)) {
            addFragment(activity as MainActivity, RatingFragment.FACTORY.newInstance(presenter.connectionParams))
        } else {
            finishFragment()
        }
    }

    /**
     * Only hides the answer button; showWaiting shows it again.
     */
    override fun resetVideo() {
        fabAnswer.hide()
    }

    /**
     * Loads the given link as the background image, centre-cropped, and shows the call colour
     * until the image arrives.
     */
    override fun showError(link: String) {
        GlideHelper.getRequestManager(requireContext())
            .load(link)
            .centerCrop()
            .placeholder(R.color.colorVoiceCall)
            .into(ivBackground)
    }

    override fun setMicrophoneMute(muted: Boolean) {
        // Mirrors setSpeakerphone with the flag inverted: unmuted uses the active style and muted
        // uses the greyed style.
        if (!muted) {
            ivMicrophone.backgroundResource = R.drawable.circle_voice_call_button
            ivMicrophone.setIconColor(requireContext(), R.color.colorVoiceCall)
            ivMicrophone.imageResource = R.drawable.ic_voice
        } else {
            ivMicrophone.backgroundResource = R.drawable.circle_voice_call_button_disabled
            ivMicrophone.setIconColorValue(Color.WHITE)
            ivMicrophone.imageResource = R.drawable.ic_voice_off
        }
    }

    override fun stopCall() {
        // Turns mirroring on for both renderers.
        surfaceViewSelf.setMirror(true)
        surfaceView.setMirror(true)
    }

    override fun showRinging() {
        surfaceView.visibility = View.GONE
        surfaceViewSelf.visibility = View.GONE
        tvName.visibility = View.VISIBLE
        tvStatus.visibility = View.VISIBLE
    }

    override fun showWaiting() {
        fabAnswer.show()
    }

    override fun getSensorManager() = activity!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Frames only draw once initVideo has initialised surfaceView with an EGL context.
     */
    override fun renderRemoteFrame(frame: VideoFrame?) {
        surfaceView.onFrame(frame)
    }

    override fun onCreateView(context: Context): View {
        return VoiceCallLayout().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter must exist before setupCall and the click listeners below use it.
        presenter = CallController(this)
        val savedInstanceState = arguments // the call's values, as newInstance packed them
        // Each value falls back to 0 or false when there are no arguments, so userId 0 is looked
        // up in that case.
        val userId = savedInstanceState?.getLong("id", 0) ?: 0L
        val isAnswer = savedInstanceState?.getBoolean("isAnswer", false) ?: false
        val callId = savedInstanceState?.getLong("callId", 0) ?: 0L
        val callAccessKey = savedInstanceState?.getLong("callAccessKey", 0) ?: 0L
        // If no profile exists for userId, for example an id of 42 that the database lacks, the
        // fragment finishes and returns here. In that case setupCall, the permission request, the
        // listeners and the EventBus registration never run.
        val profile = database(requireContext()).getProfile(userId) ?: return finishFragment()
        val currentUserId = Preferences.settings.getUserId(requireContext())
        // Both values are 0 when the arguments lack them.
        val inputCall = InputCall.inputCall(callId, callAccessKey)
        presenter.setupCall(currentUserId, profile, isAnswer, inputCall)

        // Setup has already started at this point whatever the permission state. The request goes
        // through the host activity, and its answer is handled under the audio request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            activity?.requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                RequestCodes.Permission.audio)
        }

        fabHangup.setOnClickListener { presenter.terminate() }
        fabAnswer.setOnClickListener {
            presenter.sendCallReadyRequest()
        }
        ivMicrophone.setOnClickListener {
            presenter.toggleMicrophone()
        }
        ivLoudSpeaker.setOnClickListener {
            presenter.toggleSpeakerphone()
        }

        switchVideo.setOnClickListener {
            // The switch's checked state is passed on as the proximity value.
            presenter.onProximityChanged(switchVideo.isChecked)
        }
        surfaceViewSelf.setOnClickListener { presenter.toggleVideoSwap() }

        EventBus.getDefault().register(presenter)
    }

    /**
     * Both renderers share one EGL context and are media overlays. The remote view is not on top
     * and the self preview is on top, so the self preview draws above the remote video.
     */
    override fun initVideo(eglContext: EglBase.Context) {
        surfaceView.init(eglContext, null)
        surfaceView.setZOrderMediaOverlay(true)
        surfaceView.setZOrderOnTop(false)
        surfaceViewSelf.init(eglContext, null)
        surfaceViewSelf.setZOrderMediaOverlay(true)
        surfaceViewSelf.setZOrderOnTop(true)
    }

    override fun renderLocalFrame(frame: VideoFrame?) {
        surfaceViewSelf.onFrame(frame)
    }

    /**
     * Builds an ongoing notification that does not cancel on tap, with the title and the resolved
     * status text, and posts it under id 1995. The builder's channel id is the app name, the same
     * id the channel below is created with, so on API 26 and later the notification lands in that
     * channel.
     */
    override fun showCallInfo(
        title: String,
        statusRes: Int,
        notification: Boolean,
        sound: Boolean
    ) {
        val build = NotificationCompat.Builder(requireContext(), getString2(R.string.app_name))
        build.setAutoCancel(false)
        build.setContentTitle(title)
        build.setContentText(getString2(statusRes) as CharSequence)
        build.setColor(0)
        build.setCategory("call")
        build.setDefaults(0)
        build.setOngoing(true)

        // Below API 21 the launcher icon is used; from 21 on, ic_phone is used.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            build.setSmallIcon(R.mipmap.ic_launcher_round)
        } else {
            build.setSmallIcon(R.drawable.ic_phone)
        }

        currentNotification = build.build()
        if (currentNotification != null) {
            // This assignment replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
            currentNotification?.flags = Notification.FLAG_ONGOING_EVENT
        }
        var channel: NotificationChannel? = null
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one, so repeated showCallInfo calls reuse the same low-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannel(
                getString2(R.string.app_name),
                getString2(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel!!)
        }
        val notificationManager =
            activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(1995, currentNotification)
    }

    override fun onDestroy() {
        // The renderers are released only if they were ever assigned, which covers a fragment
        // destroyed before its view was built.
        if (::surfaceView.isInitialized) surfaceView.release()
        if (::surfaceViewSelf.isInitialized) surfaceViewSelf.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A denied audio request shows an alert. "Yes" asks again only if the permission is still
        // missing, and "no" does nothing. A grant or an empty result, as when the request is
        // cancelled, needs no action.
        if (requestCode == RequestCodes.Permission.audio) {
            if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                requireContext().alert {
                    messageResource = R.string.error_permission
                    positiveButton(android.R.string.yes){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            activity?.requestPermissions(
                                arrayOf(Manifest.permission.RECORD_AUDIO),
                                RequestCodes.Permission.audio)
                        }
                    }
                    negativeButton(android.R.string.no){

                    }
                }.show()
            }
        } else if (requestCode == RequestCodes.Permission.camera){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                presenter.startVideoCapture()
            } else {
                requireContext().alert {
                    message = getString2(R.string.error_permission)
                    positiveButton(android.R.string.yes){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            activity?.requestPermissions(arrayOf(Manifest.permission.CAMERA), RequestCodes.Permission.camera)
                        }
                    }
                    negativeButton(android.R.string.no){
                        showRinging()
                    }
                }.show()
            }
        }
    }


}

/*
 * Records a voice message and hands it to a SelectionListener. The recording itself runs in
 * VoiceRecordService, which is started by a tap on the circle view. The service's shared state
 * names the cache files and reports whether recording is on, and progress reaches this fragment as
 * EventBus events handled on the main thread. The recording file is deleted on cancel and whenever
 * the view is destroyed, so sending first copies it to a second cache file and passes that file's
 * path. EventBus registration lasts from onViewCreated to onDestroyView.
 */
package org.pelsarix.messenger.ui.chat.voice

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.image.FileIcons
import app.image.PermissionHelper as PermissionCodes
import app.image.showToastResource
import app.profile.event.MediaMessage
import app.profile.event.PlayEvent
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.pelsarix.messenger.R
import org.pelsarix.messenger.application.Pager
import org.pelsarix.messenger.network.intent_service.VoiceRecordService
import org.pelsarix.messenger.ui.MainActivity
import org.pelsarix.messenger.ui.animation.BaseFragment
import org.pelsarix.messenger.ui.base.component.CircleProgressView
import org.pelsarix.messenger.ui.attach.SelectionListener

class VoiceRecordFragment : BaseFragment() {
    lateinit var tvRecordStatus: TextView
    lateinit var circleDV: CircleProgressView
    lateinit var ivCancel: AppCompatImageView
    lateinit var ivSend: AppCompatImageView
    /**
     * Points into the host's cache directory under the service's record file name; it is set in
     * onViewCreated and deleted on cancel and in onDestroyView.
     */
    var recordFile: File? = null
        private set
    var sender: SelectionListener? = null

    override fun onStart() {
        setPrecedeAnim(false)
        anim = BaseFragment.defaultAnim()
        nextAnim = BaseFragment.defaultNextAnim()
        super.onStart()
    }

    override fun onCreateView(context: Context): View? {
        return VoiceInputUi().createView(AnkoContext.create(context, this))
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        (hostActivity() as MainActivity).hideKeyboard()
        recordFile = File(hostActivity()?.cacheDir, VoiceRecordService.state.recordFileName())

        ivCancel.setOnClickListener {
            VoiceRecordService.state.stop()
            recordFile?.delete()
            dismiss()
        }
        circleDV.setOnClickListener { toggleRecording() }

        ivSend.setOnClickListener {
            val message = File(hostActivity()?.cacheDir, VoiceRecordService.state.sendFileName())
            // The copy runs off the main thread. The listener call and dismiss run back on the UI
            // thread only after the copy finishes, so the copied file exists before its path is
            // handed on. The list always holds exactly one path, passed with the value 7.
            doAsync {
                if (message.length() > 0L) message.delete()
                recordFile?.copyTo(message, overwrite = true)
                uiThread {
                    sender?.onSelected(arrayListOf(message.path ?: ""), 7)
                    dismiss()
                }
            }
        }
        EventBus.getDefault().register(this)
    }

    /**
     * On Android 6.0 and later, a missing RECORD_AUDIO permission makes this method request it and
     * return; the permission result handler calls it again once the permission is granted.
     * Otherwise a running recording is stopped. A new one is started only when the record file is
     * empty or missing, since File.length() returns 0 for a file that does not exist.
     */
    fun toggleRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(hostContext(),
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                hostActivity()?.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO),
                        PermissionCodes.recordAudioRequest)
                return
            }
        }

        if (VoiceRecordService.state.isRecording()) VoiceRecordService.state.stop()
        else {
            if ((recordFile?.length() ?: 0L) > 0L) {
                if (!circleDV.isProgressing()) {
                    // nothing is done with an already recorded file here
                }
            } else {
                hostActivity()?.startService(Intent(hostContext(), VoiceRecordService::class.java))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PermissionCodes.recordAudioRequest) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleRecording()
            } else {
                showToastResource(R.string.error_permission)
            }
        }
    }

    override fun onDestroyView() {
        recordFile?.delete()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Shows playback progress. For example, with seekCurrent 3000 and seekMax 10000 the circle
     * gets progress 3000 of 10000 and a pause icon; once seekCurrent reaches seekMax, it stops
     * progressing and shows play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoicePlaying(event: PlayEvent) {
        Log.d(Pager.tag, "onVoicePlaying seekC = ${event.seekCurrent}, seekM = ${event.seekMax}")
        if (event.seekCurrent < event.seekMax) {
            circleDV.setProgressing(true)
            circleDV.setProgress(event.seekCurrent, event.seekMax)
            circleDV.setDrawable(R.drawable.ic_pause)
        } else {
            circleDV.setProgressing(false)
            circleDV.setDrawable(R.drawable.ic_play)
        }
    }

    /**
     * While recording, the send button is disabled and shows the hidden background. On STOPPED it
     * is re-enabled, and the status line shows the duration plus the size of the file at the same
     * path as recordFile. Other event types change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceRecord(event: MediaMessage) {
        if (event.type == MediaMessage.STARTED || event.type == MediaMessage.RECORDING) {
            tvRecordStatus.text = event.duration
            circleDV.setDrawable(R.drawable.ic_pause)
            circleDV.setProgressing(true)
            ivSend.isEnabled = false
            ivSend.setBackgroundResource(R.drawable.circle_attach_hide)
        } else if (event.type == MediaMessage.STOPPED) {
            val file = File(hostActivity()?.cacheDir, VoiceRecordService.state.recordFileName())
            tvRecordStatus.text = "${event.duration}, ${FileIcons.formatSize(file.length())}"
            circleDV.setDrawable(R.drawable.ic_play)
            circleDV.setProgressing(false)
            ivSend.isEnabled = true
            ivSend.setBackgroundResource(R.drawable.circle_attach_voice)
        }
    }
}

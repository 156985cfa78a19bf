/*
 * Plays one video, whose path and title arrive as fragment arguments, in a frame resized to a 16:9
 * height under a title bar with a back button. onViewCreated reads the arguments, sets this
 * fragment as the video view's callback, attaches the media controller and takes audio focus. It
 * then posts the sizing step, which loads the path. Fullscreen changes come in through
 * setFullscreen, which hides the title bar and records the state that onBackPressed checks. Losing
 * audio focus pauses playback.
 */
package org.pelsarix.messenger.ui.layouts2

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.image.getAppTheme
import app.image.setIconColor
import app.image.setRippleBorderless
import app.ui.media.player.video.VideoView as PagerVideoView
import app.ui.video.VideoControlView
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.dip
import org.pelsarix.messenger.R
import org.pelsarix.messenger.ui.animation.BaseFragment

class VideoFragment: BaseFragment(), PagerVideoView.Callback, AudioManager.OnAudioFocusChangeListener {

    private var path: String = ""
    private var title: String = ""

    lateinit var pagerVideoView: PagerVideoView
    lateinit var pagerMediaController: VideoControlView
    lateinit var mVideoLayout: FrameLayout
    private var fullscreen = false
    var videoHeight = 0


    companion object {
        /**
         * Stores path and title in the arguments Bundle, which Android keeps when it recreates the
         * fragment, so onViewCreated reads them back from there.
         */
        fun newInstance(path: String, title: String = ""): VideoFragment {
            val fr = VideoFragment()
            val args = Bundle()
            args.putString("path", path)
            args.putString("title", title)
            fr.arguments = args
            return fr
        }
    }

    /**
     * Deferred with post so the frame has a measured width; before layout the width is 0, which
     * would give a height of 0.
     */
    private fun setupVideoLayout() {
        mVideoLayout.post(object : Runnable {
            override fun run() {
                val width = mVideoLayout.width
                // the video area is laid out with a fixed 720x405 (16:9) frame
                val videoWidth = 720
                val frameHeight = 405

                // The float division keeps precision until truncation: a 1080 px wide frame gives
                // 1080 * 405 / 720 = 607.5, stored as 607.
                videoHeight = (width * frameHeight.toFloat() / videoWidth).toInt()
                val layoutParams = mVideoLayout.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams?.height = videoHeight

                mVideoLayout.layoutParams = layoutParams

                // The path is loaded only here, once the posted runnable runs, and not directly in
                // onViewCreated.
                pagerVideoView.setVideoPath(path)
                pagerVideoView.requestFocus()
            }
        })
    }

    override fun onCreateView(context: Context): View {
        return ThemeScreenLayout().createLayout(AnkoContext.Companion.create(context, this, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pagerVideoView and pagerMediaController are lateinit, so they must be assigned before
        // this point or the access throws.
        pagerVideoView.setVideoViewCallback(this)
        // If an argument is missing, toString on the null result yields the text "null", not an
        // empty string.
        path = arguments?.getString("path").toString()
        title = arguments?.getString("title").toString()
        pagerVideoView.setMediaController(pagerMediaController)

        // request Audio focus
        val am = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)

        setupVideoLayout()
        pagerVideoView.start()

        titleBar?.let {
            it.tvTitle?.text = title
            val ivControl = it.ivControl
            val lp = FrameLayout.LayoutParams(
                    it.context.dip(56),
                    it.context.dip(56))
            ivControl.layoutParams = lp
            // A 56 dp square with 16 dp padding on each side leaves a 24 dp area for the back
            // icon.
            ivControl.setPadding(it.context.dip(16), it.context.dip(16),
                    it.context.dip(16), it.context.dip(16))
            ivControl.setImageResource(R.drawable.ic_back)
            ivControl.setIconColor(it.context, it.context.getAppTheme().iconColor)
            ivControl.setRippleBorderless()
            it.addView(ivControl)

            ivControl.setOnClickListener {
                // Disabling clicks first makes a quick second tap do nothing while navigateBack
                // runs.
                it.isClickable = false
                navigateBack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setFullscreen(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        setToolbarVisible(!fullscreen)
    }

    override fun setToolbarVisible(visible: Boolean) {
        titleBar?.let { if (visible) it.visibility = View.VISIBLE else it.visibility = View.GONE }
    }

    override fun onBackPressed() {
        // While fullscreen, the first back press asks the video view to leave fullscreen instead
        // of navigating away.
        if (fullscreen) pagerVideoView.setFullscreen(false)
        else super.onBackPressed()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only transient and permanent losses pause playback; gains and losses that allow ducking
        // are ignored, and nothing here resumes playback.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) pagerVideoView.pause()
    }

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.videoHeight
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {

    }

    override fun onInfo(mediaPlayer: MediaPlayer) {
    }

    override fun onError(mediaPlayer: MediaPlayer) {
    }
}

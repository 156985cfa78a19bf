/*
 * Draws a video control overlay on top of a player: centered loading, error and play overlays, a
 * title, and a bottom bar with a play/pause button, elapsed time, a seek bar scaled to 0..1000 and
 * the total time. The host attaches a MediaPlayerControl with setMediaPlayer and reports state
 * through sendLoadingMessage, sendPausedMessage, sendErrorMessage and hideOverlaysAll. These post
 * to a Handler, which uses setOverlayState to pick which overlay is visible. show posts a delayed
 * fade-out and starts a progress loop that reposts itself while the player is playing; hide stops
 * that loop. The showing and dragging flags are shared by the touch, key, seek-bar and handler
 * paths, and they decide when progress refreshes and when touches are consumed.
 */
package app.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.getAppTheme
import app.image.getLocalizedString
import org.jetbrains.anko.o
import org.jetbrains.anko.q
import org.jetbrains.anko.r
import org.pelsarix.messenger.R
import java.util.Formatter
import java.util.Locale

@SuppressLint("SetTextI18n")
class VideoControlView : FrameLayout {

    /**
     * The controls drive the player only through this contract. Positions and durations are read
     * as milliseconds, because formatTime divides by 1000.
     */
    interface MediaPlayerControl {
        fun start()

        fun pause()

        fun getDuration(): Int

        fun getCurrentPosition(): Int

        fun seekTo(pos: Int)

        fun isPlaying(): Boolean

        /**
         * Read as a 0..100 value, because refreshProgress multiplies it by 10 to fit the seek
         * bar's 0..1000 range.
         */
        fun getBufferPercentage(): Int

        /**
         * When this returns false, refreshTurnButton disables the play/pause button the next time
         * hidden controls are shown.
         */
        fun canPause(): Boolean

    }

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 3
        /**
         * Each message kind has its own code, so removeMessages can cancel one kind without
         * touching the others.
         */
        private var MSG_FADE_OUT = 1
        private var MSG_SHOW_PROGRESS = 2
        private var MSG_LOADING = 3
        private var MSG_HIDE_OVERLAYS = 4
        private var MSG_ERROR = 5
        private var MSG_COMPLETED = 6
        private var MSG_PAUSED = 7
        private var MSG_PREPARED = 8
    }

    /**
     * Milliseconds passed to show by most callers. It starts at 3000.
     */
    private var timeout: Int = DEFAULT_TIMEOUT_SECONDS * 1000
    private var showBackButton = false
    /**
     * Set between the start and stop of a seek-bar drag. While it is true, refreshProgress does
     * nothing and the progress loop does not repost.
     */
    private var dragging = false
    /**
     * Set to true in the constructor. initControls reads it to set the scale button's visibility,
     * and setEnabled reads it to decide whether to change the button's enabled state.
     */
    private var scaleEnabled = false

    var mTurnButton: ImageView = ImageView(context)
    var mBackButton: ImageView = ImageView(context)
    var mScaleButton: ImageView = ImageView(context)
    var mCenterPlayButton: ImageView = ImageView(context)
    var errorLayout: LinearLayout = LinearLayout(context)
    var loadingLayout: LinearLayout = LinearLayout(context)

    /**
     * These start as placeholders. The constructor replaces them with mTitle and
     * bottomLinearLayout, and they are the only two views that show and hide toggle.
     */
    var mTitleLayout: View = View(context)
    var mControlLayout: View = View(context)

    var mTitle: TextView = TextView(context)

    val bottomLinearLayout: LinearLayout = LinearLayout(context)

    /**
     * Both icons are tinted with the theme foreground color. updatePlayIcon swaps them on
     * mTurnButton.
     */
    var play: Drawable? = null
    var pause: Drawable? = null

    var mSeekBar: SeekBar = SeekBar(context)
    var mCurrentTime: TextView = TextView(context)
    var mEndTime: TextView = TextView(context)
    /**
     * Created in initControls. The formatter writes into this builder, so formatTime must clear
     * the builder before each call.
     */
    var mFormatBuilder: StringBuilder? = null
    var mFormatter: Formatter? = null

    /**
     * Assigned to mSeekBar in the constructor. It must be set before initListeners runs, because
     * initControls attaches its listener and its max to this field.
     */
    lateinit var mProgress: ProgressBar

    var mPlayer: MediaPlayerControl? = null
    /**
     * Starts as true, so the first show call skips its one-time refresh block.
     */
    private var showing = true

    fun isShowing(): Boolean {
        return this@VideoControlView.showing
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the view, so every
     * message below is handled on that thread.
     */
    private val messageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what: Int = msg.what
            when {
                what == MSG_SHOW_PROGRESS -> {
                    val pos: Int = refreshProgress()
                    // The loop keeps going only while the player plays, the controls are shown and
                    // no drag is in progress. A pause therefore stops it until the next show.
                    if (!dragging && showing && mPlayer != null) {
                        if (mPlayer!!.isPlaying()) {
                            val message = obtainMessage(MSG_SHOW_PROGRESS)
                            // The delay lines the next refresh up with the next whole second of
                            // playback. For example, pos 12345 gives a delay of 655 ms, so the
                            // next refresh fires near 13000.
                            sendMessageDelayed(message, (1000 - pos % 1000).toLong())
                        }
                    }
                }
                // The loading, paused and error states map to overlay states 1, 0 and -1. Each one
                // also shows the controls.
                what == MSG_LOADING -> {
                    showWithDefaultTimeout()
                    setOverlayState(1)
                }
                what == MSG_PAUSED -> {
                    showWithDefaultTimeout()
                    setOverlayState(0)
                }
                what == MSG_ERROR -> {
                    showWithDefaultTimeout()
                    setOverlayState(-1)
                }
                // These three messages only hide the centered overlays and leave the title and
                // bottom bar as they are.
                what == MSG_HIDE_OVERLAYS || what == MSG_COMPLETED || what == MSG_PREPARED -> {
                    updateOverlayVisibility()
                }
                what == MSG_FADE_OUT -> {
                    hide()
                }
            }
        }
    }

    /**
     * Builds the whole view tree in code. The order of addView sets the drawing order in the
     * FrameLayout, so later children (title, bottom bar) draw above the centered overlays.
     * initListeners must stay last.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // The loading overlay is centered and stacks its spinner above its text.
        val loadingParams = FrameLayout.LayoutParams(o.b(), o.b())
        loadingParams.gravity = Gravity.CENTER
        loadingLayout.layoutParams = loadingParams
        loadingLayout.visibility = View.GONE
        val loadingBar = ProgressBar(context)
        loadingBar.layoutParams = LinearLayout.LayoutParams(q.a(context, 36), q.a(context, 36))
        loadingLayout.visibility = View.GONE
        loadingLayout.addView(loadingBar)
        val loadingText = TextView(context)
        loadingText.layoutParams = LinearLayout.LayoutParams(o.b(), o.b())
        loadingText.text = context.getLocalizedString(R.string.loading)
        loadingText.textSize = 16f
        loadingLayout.addView(loadingText)
        loadingLayout.visibility = View.GONE
        loadingLayout.orientation = LinearLayout.VERTICAL
        addView(loadingLayout)

        errorLayout = LinearLayout(context)
        val errorParams = FrameLayout.LayoutParams(o.b(), o.b())
        errorParams.gravity = Gravity.CENTER
        // This sets the control view itself to GONE, so it stays hidden until show makes it
        // VISIBLE.
        visibility = View.GONE
        errorLayout.orientation = LinearLayout.VERTICAL
        errorLayout.layoutParams = errorParams
        val errorIcon = ImageView(context)
        errorIcon.layoutParams = LinearLayout.LayoutParams(q.a(context, 36), q.a(context, 36))
        val cancelDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_cancel)
        // SRC_IN keeps the icon's shape and replaces its color with the theme foreground.
        cancelDrawable?.setColorFilter(
            ContextCompat.getColor(context, context.getAppTheme().foregroundColor()),
            PorterDuff.Mode.SRC_IN
        )
        errorIcon.setImageDrawable(cancelDrawable)
        errorLayout.addView(errorIcon)
        val errorText = TextView(context)
        errorText.layoutParams = LinearLayout.LayoutParams(o.b(), o.b())
        errorText.text = "... " + context.getLocalizedString(R.string.loading)
        errorText.textSize = 16f
        errorLayout.addView(errorText)
        errorLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        addView(errorLayout)

        val centerParams = FrameLayout.LayoutParams(q.a(context, 56), q.a(context, 56))
        centerParams.gravity = Gravity.CENTER
        // With centered gravity, this bottom margin moves the button upward from the exact center.
        centerParams.bottomMargin = q.a(context, 36)
        mCenterPlayButton.layoutParams = centerParams
        mCenterPlayButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play))
        mCenterPlayButton.visibility = View.GONE
        addView(mCenterPlayButton)

        // The row holding the back button is built but never attached.
        val titleRow = LinearLayout(context)
        titleRow.layoutParams = LinearLayout.LayoutParams(o.a(), o.b())
        titleRow.orientation = LinearLayout.HORIZONTAL
        mBackButton.layoutParams = LinearLayout.LayoutParams(q.a(context, 56), q.a(context, 56))
        r.a(mBackButton, R.drawable.ic_back)
        titleRow.addView(mBackButton)

        val titleParams = FrameLayout.LayoutParams(o.b(), o.b())
        // With no vertical gravity given, the FrameLayout places the title at the top, centered
        // across the width.
        titleParams.gravity = Gravity.CENTER_HORIZONTAL
        mTitle.gravity = Gravity.CENTER
        mTitle.layoutParams = titleParams
        mTitle.textSize = 16f
        addView(mTitle)

        val bottomParams = FrameLayout.LayoutParams(o.a(), q.a(context, 56))
        bottomParams.gravity = Gravity.BOTTOM
        bottomLinearLayout.layoutParams = bottomParams
        addView(bottomLinearLayout)
        // Only these two views are hidden by hide. The centered overlays are controlled separately
        // by setOverlayState and updateOverlayVisibility.
        mTitleLayout = mTitle
        mControlLayout = bottomLinearLayout

        mTurnButton.layoutParams = LinearLayout.LayoutParams(q.a(context, 56), q.a(context, 56))
        val padding = q.a(context, 16)
        mTurnButton.setPadding(padding, padding, padding, padding)
        play = ContextCompat.getDrawable(context, R.drawable.ic_play)
        play?.setColorFilter(
            ContextCompat.getColor(context, context.getAppTheme().foregroundColor()),
            PorterDuff.Mode.SRC_IN
        )
        // mutate gives the pause icon its own state, so setting its color filter does not change
        // other drawables loaded from the same resource. It copies play's filter so both icons
        // match.
        pause = ContextCompat.getDrawable(context, R.drawable.ic_pause)?.mutate()
        pause?.colorFilter = play?.colorFilter
        mTurnButton.setImageDrawable(play)
        bottomLinearLayout.addView(mTurnButton)

        // A horizontal row of current time, seek bar and end time. The seek bar's weight of 1 lets
        // it take the width the two labels leave.
        val timeRow = LinearLayout(context)
        val timeRowParams = LinearLayout.LayoutParams(o.a(), o.b())
        timeRowParams.gravity = Gravity.CENTER_VERTICAL
        timeRow.layoutParams = timeRowParams

        mCurrentTime.layoutParams = LinearLayout.LayoutParams(o.b(), o.b())
        mCurrentTime.text = "00:00"
        r.c(mCurrentTime, context.getAppTheme().foregroundColor())
        timeRow.addView(mCurrentTime)

        val seekParams = LinearLayout.LayoutParams(o.a(), o.b())
        seekParams.rightMargin = q.a(context, 8)
        seekParams.leftMargin = q.a(context, 8)
        seekParams.weight = 1f
        mSeekBar.layoutParams = seekParams
        mSeekBar.minimumHeight = 2
        // progressBackgroundTintList exists only from API 21, so older devices keep the default
        // track color.
        if (Build.VERSION.SDK_INT >= 21) {
            mSeekBar.progressBackgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, context.getAppTheme().backgroundColor())
            )
        }
        mProgress = mSeekBar
        timeRow.addView(mProgress)

        val endParams = LinearLayout.LayoutParams(o.b(), o.b())
        endParams.rightMargin = q.a(context, 8)
        mEndTime.layoutParams = endParams
        mEndTime.text = "00:00"
        r.c(mEndTime, context.getAppTheme().foregroundColor())
        timeRow.addView(mEndTime)

        // The row sits in a vertical column with weight 1, so it fills the bar to the right of the
        // play button and is centered vertically.
        val timeColumn = LinearLayout(context)
        val timeColumnParams = LinearLayout.LayoutParams(o.b(), o.b())
        timeColumnParams.weight = 1f
        timeColumnParams.gravity = Gravity.CENTER_VERTICAL
        timeColumn.orientation = LinearLayout.VERTICAL
        timeColumn.layoutParams = timeColumnParams
        timeColumn.addView(timeRow)
        bottomLinearLayout.addView(timeColumn)

        val scaleParams = FrameLayout.LayoutParams(o.b(), o.b())
        scaleParams.gravity = Gravity.END
        mScaleButton.layoutParams = scaleParams
        scaleEnabled = true

        initListeners(context)

    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode: Int = event.keyCode
        // Action 0 is ACTION_DOWN. Requiring a repeat count of 0 means a held key acts once, and
        // the key-up event does nothing.
        val uniqueDown: Boolean = event.repeatCount == 0 && event.action == 0
        when (keyCode) {
            // These keys are consumed even when no player is attached, so they never reach the
            // default dispatch.
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_SPACE -> {
                if (uniqueDown && mPlayer != null) {
                    togglePlayPause()
                    show(timeout)
                    mTurnButton.requestFocus()
                }
                return true
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // A play key with no player attached is consumed without effect.
                if (uniqueDown && mPlayer?.isPlaying() == false) {
                    mPlayer?.start()
                    updatePlayIcon()
                    show(timeout)
                }
                return true
            }
            // Stop is handled exactly like pause.
            KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (uniqueDown) {
                    mPlayer?.pause()
                    updatePlayIcon()
                    show(timeout)
                }
                return true
            }
            // Volume and camera keys go to the default dispatch without showing the controls.
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_CAMERA -> return super.dispatchKeyEvent(
                event
            )
            // Returning true marks back and menu as handled here. The first press only hides the
            // controls.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU -> {
                if (uniqueDown) {
                    hide()
                }
                return true
            }
            else -> {
                // Any other key first shows the controls and then continues normal dispatch.
                show(timeout)
                return super.dispatchKeyEvent(event)
            }
        }
    }

    fun sendPausedMessage() {
        // Posting lets a caller on any thread report a state. The overlay change then runs on the
        // handler's thread.
        messageHandler.sendEmptyMessage(MSG_PAUSED)
    }


    fun sendErrorMessage() {
        messageHandler.sendEmptyMessage(MSG_ERROR)
    }

    fun sendLoadingMessage() {
        messageHandler.sendEmptyMessage(MSG_LOADING)
    }

    fun updateBackButton() {
        // INVISIBLE keeps the button's space in the layout, so the layout does not shift when it
        // toggles.
        mBackButton.visibility = if (this@VideoControlView.showBackButton) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The pause icon appears only while a player is attached and playing. In every other case the
     * play icon is shown.
     */
    fun updatePlayIcon() {
        when {
            (this@VideoControlView.mPlayer != null && mPlayer!!.isPlaying()) -> {
                this@VideoControlView.mTurnButton.setImageDrawable(pause)
            }
            else -> this@VideoControlView.mTurnButton.setImageDrawable(this@VideoControlView.play)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Action 1 is ACTION_UP, so the controls appear when the finger lifts. Returning true for
        // every action keeps the gesture coming to this view, which is needed to receive the UP
        // event.
        if (event.action == 1) {
            show(timeout)
        }
        return true
    }

    override fun onTrackballEvent(ev: MotionEvent): Boolean {
        show(timeout)
        // Returns false, so trackball events only show the controls and are not consumed.
        return false
    }

    override fun setEnabled(enabled: Boolean) {
        this@VideoControlView.mTurnButton.isEnabled = enabled
        this@VideoControlView.mProgress.isEnabled = enabled
        if (this@VideoControlView.scaleEnabled) {
            this@VideoControlView.mScaleButton.isEnabled = enabled
        }
        this@VideoControlView.mBackButton.isEnabled = true
    }

    /**
     * Refreshes right away, so the times, bar and icon reflect the new player without waiting for
     * the next show.
     */
    fun setMediaPlayer(player: MediaPlayerControl) {
        this@VideoControlView.mPlayer = player
        refreshProgress()
        updatePlayIcon()
    }

    /**
     * Replaces the default error content. The inflated layout is attached directly into
     * errorLayout.
     */
    fun setOnErrorView(layoutId: Int) {
        errorLayout.removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, errorLayout, true)
    }

    /**
     * The listener covers the whole error overlay, not only its icon.
     */
    fun setOnErrorViewClick(onClickListener: View.OnClickListener) {
        errorLayout.setOnClickListener(onClickListener)
    }

    fun setOnLoadingView(layoutId: Int) {
        loadingLayout.removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, loadingLayout, true)
    }

    fun setTitle(titile: String) {
        mTitle.text = titile
    }

    /**
     * Splits milliseconds into fields and adds an hours field only when it is needed. For example,
     * 3725000 ms gives "1:02:05" and 125000 ms gives "02:05". Hours have no upper wrap.
     */
    private fun formatTime(timeMs: Int): String {

        val totalSeconds: Int = timeMs / 1000
        val seconds: Int = totalSeconds % 60
        val minutes: Int = totalSeconds / 60 % 60
        val hours: Int = totalSeconds / 3600

        // The Formatter appends to the shared builder, so clearing it first keeps the result from
        // holding earlier times.
        mFormatBuilder?.setLength(0)

        val s: String = if (hours > 0) {
            mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter?.format("%02d:%02d", minutes, seconds).toString()
        }
        return s
    }

    /**
     * Hides only the title and bottom bar and stops the progress loop. The control view and the
     * centered overlays keep their visibility.
     */
    fun hide() {
        if (showing) {
            messageHandler.removeMessages(MSG_SHOW_PROGRESS)
            mTitleLayout.visibility = View.GONE
            mControlLayout.visibility = View.GONE
            showing = false
        }
    }

    fun showWithDefaultTimeout() {
        show(timeout)
    }

    /**
     * 1 shows loading, 0 shows the center play button and -1 shows the error overlay. Each state
     * hides the other two overlays, and any other value changes nothing. The checks write
     * visibility only when it actually changes.
     */
    private fun setOverlayState(state: Int) {
        when {
            state == 1 -> {
                if (this@VideoControlView.loadingLayout.visibility != View.VISIBLE) {
                    loadingLayout.visibility = View.VISIBLE
                }
                if (this@VideoControlView.mCenterPlayButton.visibility == View.VISIBLE) {
                    mCenterPlayButton.visibility = View.GONE
                }
                if (this@VideoControlView.errorLayout.visibility == View.VISIBLE) {
                    errorLayout.visibility = View.GONE
                }
            }
            state == 0 -> {
                if (this@VideoControlView.mCenterPlayButton.visibility != View.VISIBLE) {
                    mCenterPlayButton.visibility = View.VISIBLE
                }
                if (this@VideoControlView.loadingLayout.visibility == View.VISIBLE) {
                    loadingLayout.visibility = View.GONE
                }
                if (this@VideoControlView.errorLayout.visibility == View.VISIBLE) {
                    errorLayout.visibility = View.GONE
                }
            }
            state == -1 -> {
                if (this@VideoControlView.errorLayout.visibility != View.VISIBLE) {
                    errorLayout.visibility = View.VISIBLE
                }
                if (this@VideoControlView.mCenterPlayButton.visibility == View.VISIBLE) {
                    mCenterPlayButton.visibility = View.GONE
                }
                if (this@VideoControlView.loadingLayout.visibility == View.VISIBLE) {
                    loadingLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The same as the layout-id variant, but it takes a ready-made view.
     */
    fun setOnErrorView(onErrorView: View) {
        errorLayout.removeAllViews()
        errorLayout.addView(onErrorView)
    }

    fun setOnLoadingView(onLoadingView: View) {
        loadingLayout.removeAllViews()
        loadingLayout.addView(onLoadingView)
    }

    /**
     * Wires the button and seek-bar listeners, fixes the seek bar range and creates the time
     * formatter. Both the range and the formatter must exist before refreshProgress or formatTime
     * is used.
     */
    private fun initControls(view: View) {

        // The center button clears every overlay, starts playback, then refreshes the bar, the
        // icon and the fade-out.
        val centerPlayClick: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                updateOverlayVisibility()
                mPlayer?.start()
                refreshProgress()
                updatePlayIcon()
                show(timeout)
            }
        }

        this@VideoControlView.mTurnButton.requestFocus()
        this@VideoControlView.mTurnButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks are ignored while no player is attached, because togglePlayPause needs a
                // non-null player.
                if (!(this@VideoControlView.mPlayer == null)) {
                    togglePlayPause()
                    updateOverlayVisibility()
                    show(timeout)
                }
            }
        })

        if (scaleEnabled) {
            mScaleButton.visibility = View.VISIBLE
        } else {
            mScaleButton.visibility = View.GONE
        }
        this@VideoControlView.mCenterPlayButton.setOnClickListener(centerPlayClick)

        (this@VideoControlView.mProgress as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // The target time in milliseconds, computed while dragging and applied only on
            // release.
            private var seekPosition = 0
            private var seekChanged = false

            override fun onProgressChanged(bar: SeekBar, progress: Int, isFromUser: Boolean) {

                if (isFromUser) this.seekChanged = true

                if (!(mPlayer == null) && isFromUser) {
                    val totalTime: Long = mPlayer?.getDuration()?.toLong() ?: 0L
                    // Converts per-mille progress to milliseconds. For example, 250 of an 80000 ms
                    // clip gives 20000. Long math keeps 1000 times a large duration from
                    // overflowing Int.
                    val newPosition: Long = progress.toLong() * totalTime / 1000
                    if (newPosition == totalTime) {
                        updatePlayIcon()
                    }
                    this.seekPosition = newPosition.toInt()

                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                if (mPlayer == null) {
                    return
                }

                // A one-hour timeout keeps the controls from fading during the drag. Removing the
                // loop keeps it from moving the thumb under the finger.
                show(3600000)
                dragging = true
                messageHandler.removeMessages(MSG_SHOW_PROGRESS)
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                if (mPlayer == null) {
                    return
                }

                // seekChanged is set only by user progress changes and cleared after each seek,
                // so a tap without movement does not seek.
                if (seekChanged) {
                    seekChanged = false
                    mPlayer?.seekTo(this.seekPosition)
                    this@VideoControlView.mCurrentTime.text = formatTime(this.seekPosition)
                }

                // dragging must be cleared before refreshProgress, which does nothing while it is
                // true. The loop is then restarted with the new position.
                dragging = false
                refreshProgress()
                updatePlayIcon()
                show(timeout)
                showing = true
                messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS)
            }
        })
        // A max of 1000 matches the per-mille math in refreshProgress and onProgressChanged.
        this@VideoControlView.mProgress.max = 1000
        this@VideoControlView.mFormatBuilder = StringBuilder()

        // The Formatter writes into mFormatBuilder using the device's default locale.
        this@VideoControlView.mFormatter = Formatter(
            mFormatBuilder,
            Locale.getDefault()
        )
    }

    /**
     * Makes the control view, title and bottom bar visible and sends one progress refresh right
     * away. The one-time refresh block runs only when the controls go from hidden to shown.
     */
    fun show(timeoutMs: Int) {

        if (!showing) {
            refreshProgress()
            mTurnButton.requestFocus()
            refreshTurnButton()
            showing = true
        }
        updatePlayIcon()
        updateBackButton()

        if (this@VideoControlView.visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        if (this@VideoControlView.mTitleLayout.visibility != View.VISIBLE) {
            mTitleLayout.visibility = View.VISIBLE
        }
        if (this@VideoControlView.mControlLayout.visibility != View.VISIBLE) {
            mControlLayout.visibility = View.VISIBLE
        }
        messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS)
        val message: Message = messageHandler.obtainMessage(MSG_FADE_OUT)
        // A timeout of 0 posts no fade-out, and it also leaves any fade-out already pending in
        // place. Otherwise the old fade-out is replaced: show(3000) followed one second later by
        // show(5000) hides the controls 5 s after the second call.
        if (timeoutMs != 0) {
            messageHandler.removeMessages(MSG_FADE_OUT)
            messageHandler.sendMessageDelayed(message, timeoutMs.toLong())
        }
    }

    /**
     * Stores the flag and applies it at once. show also reapplies it on every call.
     */
    fun setBackButtonVisible(visible: Boolean) {
        showBackButton = visible
        enabled()
        updateBackButton()

    }

    fun enabled() {
    }

    /**
     * Only ever disables the button, and only when the player reports that it cannot pause. It is
     * never re-enabled here.
     */
    private fun refreshTurnButton() {

        try {
            when {
                mPlayer == null -> return

                else -> {
                    if (!mPlayer!!.canPause()) {
                        this@VideoControlView.mTurnButton.isEnabled = false
                    }
                }
            }

        } catch (e1: IncompatibleClassChangeError) {
            return
        }
    }

    /**
     * Requires an attached player, since the first check uses !!. Both callers check for null
     * first.
     */
    private fun togglePlayPause() {

        if (mPlayer!!.isPlaying()) {
            mPlayer?.pause()
        } else {
            mPlayer?.start()
        }
        updatePlayIcon()
    }

    /**
     * Hides all three centered overlays without touching the title or bottom bar.
     */
    private fun updateOverlayVisibility() {
        if (mCenterPlayButton.visibility == View.VISIBLE) {
            mCenterPlayButton.visibility = View.GONE
        }
        if (errorLayout.visibility == View.VISIBLE) {
            errorLayout.visibility = View.GONE
        }
        if (loadingLayout.visibility == View.VISIBLE) {
            loadingLayout.visibility = View.GONE
        }
    }

    /**
     * Returns the current position, which the progress loop uses to line up its next run. It
     * returns 0 when there is no player or a drag is in progress.
     */
    private fun refreshProgress(): Int {
        if (mPlayer != null && !dragging) {
            val position: Int = mPlayer?.getCurrentPosition()!!
            val duration: Int = mPlayer?.getDuration()!!
            // A duration of 0 or less leaves the bar where it is, which avoids dividing by zero.
            // For example, 30000 of 120000 ms gives 250.
            if (duration > 0) {
                val pos: Long = position * 1000L / duration
                mProgress.progress = pos.toInt()
            }
            val percent: Int? = mPlayer?.getBufferPercentage()
            // A buffer of 40 percent becomes 400 on the 0..1000 scale.
            mProgress.secondaryProgress = percent?.times(10)!!
            // The last known duration is also used as the show timeout.
            timeout = duration
            mEndTime.text = formatTime(duration)
            mCurrentTime.text = formatTime(position)
            return position
        }
        return 0
    }

    private fun initListeners(context:Context){
        // The touch listener runs before onTouchEvent and can stop the event from reaching it.
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // A touch down is consumed here only while the controls are visible; on hidden
                // controls it reaches onTouchEvent, where the tap shows them again.
                return event.action == 0 && showing
            }
        })
        // The controls are wired after the touch listener, once the constructor has built every
        // view they use.
        initControls(this@VideoControlView)
    }

    fun hideOverlaysAll() {
        // Posts a message instead of changing views directly, so it can be called from any thread.
        this@VideoControlView.messageHandler.sendEmptyMessage(MSG_HIDE_OVERLAYS)
    }

}

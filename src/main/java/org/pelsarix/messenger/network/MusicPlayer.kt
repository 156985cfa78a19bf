/*
 * One process-wide instance holds at most one MediaPlayer. play either toggles the current track,
 * or finishes it and prepares the new file synchronously before resume starts it and the ticker.
 * The ticker is a Runnable reposted on the main-thread handler; it stops by itself once the player
 * is gone or paused, and pause, resume and finish remove it so chains never pile up. finish is the
 * single teardown path, used by the completion listener, play and stop; it clears player first, so
 * each player's end event and done state are posted once.
 */
package org.pelsarix.messenger.network

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.chat.model.Message2
import app.profile.event.PlayEvent
import org.greenrobot.eventbus.EventBus
import org.pelsarix.messenger.application.Pager
import java.io.File

/**
 * Plays the file of one music or voice message (cacheDir/fileName) at a time; a new message stops
 * the current one. While playing it posts PlayEvent(position, duration) every half second, and at
 * the end (or on stop) once with position == duration. The track's state goes into the message
 * (sortKey playing/paused/done, progress and progressMax in ms), which is posted on each change so
 * that its rows redraw. Called on the main thread.
 */
class MusicPlayer private constructor(private val context: Context) {

    private var player: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())

    /** The message being played or paused; null before any play and after stop(). */
    var currentTrack: Message2? = null
        private set

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    private val ticker = object : Runnable {
        override fun run() {
            // A stale repost ends here once the player is gone or paused.
            val p = player ?: return
            if (!p.isPlaying) return
            val duration = p.duration
            val position = p.currentPosition
            currentTrack?.let { it.progress = position; it.progressMax = duration }
            // A position equal to the duration is not posted here; finish posts that event.
            if (position < duration) EventBus.getDefault().post(PlayEvent(position, duration))
            handler.postDelayed(this, 500L)
        }
    }

    /** Plays [message]'s file; the message already playing or paused is paused or resumed instead. */
    fun play(message: Message2) {
        // Same message and a live player: toggle instead of restarting from zero.
        if (player != null && currentTrack?.messageId == message.messageId) {
            playPause()
            return
        }
        // Runs before currentTrack moves, because update marks whatever currentTrack holds; the
        // old message is set to done.
        finish()
        currentTrack = message
        val p = MediaPlayer()
        try {
            p.setDataSource(File(context.cacheDir, message.fileName).path)
            // Prepares synchronously on the calling thread; a missing or unreadable file ends in
            // the catch.
            p.prepare()
        } catch (e: Exception) {
            Log.d(Pager.tag, "cannot play ${message.fileName}: $e")
            p.release()
            currentTrack = null
            return
        }
        // Completion releases the player but keeps currentTrack, so playPause can play the track
        // again from the start.
        p.setOnCompletionListener { finish() }
        player = p
        resume()
    }

    fun pause() {
        val p = player ?: return
        if (!p.isPlaying) return
        p.pause()
        handler.removeCallbacks(ticker)
        update(Message2.STATE_PAUSED, p.currentPosition, p.duration)
    }

    fun playPause() {
        val p = player
        when {
            // No player but a remembered track: it plays again from the start.
            p == null -> currentTrack?.let { play(it) }
            p.isPlaying -> pause()
            else -> resume()
        }
    }

    fun stop() {
        finish()
        // Cleared only after finish, which needs currentTrack to mark the message done.
        currentTrack = null
    }

    fun seekTo(position: Int) {
        // Ignored while nothing is loaded; the next tick reports the new position.
        player?.seekTo(position)
    }

    private fun resume() {
        val p = player ?: return
        p.start()
        update(Message2.STATE_PLAYING, p.currentPosition, p.duration)
        // Removing first keeps a single ticker chain when resume runs on a player already playing.
        handler.removeCallbacks(ticker)
        handler.post(ticker)
    }

    /** Ends the playback, if any: releases the player and posts the end of the track. */
    private fun finish() {
        val p = player ?: return
        player = null
        handler.removeCallbacks(ticker)
        // duration can throw in an error state; the last known progressMax, or 0, is used instead.
        val duration = try { p.duration } catch (e: IllegalStateException) { currentTrack?.progressMax ?: 0 }
        p.release()
        // position == duration tells listeners the track ended.
        EventBus.getDefault().post(PlayEvent(duration, duration))
        update(Message2.STATE_DONE, 0, duration)
    }

    private fun update(state: Long, position: Int, duration: Int) {
        val message = currentTrack ?: return
        message.sortKey = state
        message.progress = position
        message.progressMax = duration
        EventBus.getDefault().post(message)
    }

    companion object {
        @Volatile
        private var instance: MusicPlayer? = null

        fun getInstance(context: Context): MusicPlayer =
            instance ?: synchronized(this) {
                // The application context keeps no activity alive for the process-long instance.
                instance ?: MusicPlayer(context.applicationContext).also { instance = it }
            }
    }
}

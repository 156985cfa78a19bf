/*
 * A SurfaceView-backed player. setVideoPath builds a fresh MediaPlayer, wires its listeners and
 * prepares it asynchronously, and the surface callbacks attach or detach the display whenever the
 * surface comes or goes, in either order relative to the player. Until the prepared listener sets
 * prepared, control calls only record what is wanted: start and pause flip playWhenPrepared,
 * seekTo stores seekWhenPrepared, and the queries answer zero. Failures from setDataSource and
 * from the player's error listener both go through failed, which informs the controller and the
 * callback. The player is released when a new path is set and when the view leaves its window.
 */
package app.ui.media.player.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import app.ui.video.VideoControlView;

/**
 * The video screen's player (VideoFragment knows it as PagerVideoView): plays a local file on the
 * device's MediaPlayer, shows it on its surface, and is the player that VideoControlView starts,
 * pauses and seeks. start() before the file is ready plays it as soon as it is.
 */
public class VideoView extends SurfaceView implements VideoControlView.MediaPlayerControl, SurfaceHolder.Callback {

    /** What the player tells its screen. */
    public interface Callback {
        void onPrepared(MediaPlayer mediaPlayer);

        void onCompletion(MediaPlayer mediaPlayer);

        void onInfo(MediaPlayer mediaPlayer);

        void onError(MediaPlayer mediaPlayer);

        void setFullscreen(boolean fullscreen);
    }

    private MediaPlayer player;
    private SurfaceHolder surface;
    /**
     * True only between the prepared listener and the next release or failure; every call on
     * player that needs a prepared player checks it first.
     */
    private boolean prepared;
    private boolean playWhenPrepared;
    /**
     * Position in ms recorded by seekTo before preparation; 0 means no pending seek.
     */
    private int seekWhenPrepared;
    private Callback callback;
    private VideoControlView controller;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers for surface events so the display can follow the surface's lifetime.
        getHolder().addCallback(this);
    }

    public void setVideoViewCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMediaController(VideoControlView controller) {
        this.controller = controller;
        // The link runs both ways: the controller drives this view through MediaPlayerControl.
        controller.setMediaPlayer(this);
    }

    /** Tells the screen to enter or leave fullscreen. */
    public void setFullscreen(boolean fullscreen) {
        if (callback != null) callback.setFullscreen(fullscreen);
    }

    public void setVideoPath(String path) {
        // Any earlier player is released first, so only one MediaPlayer is held and prepared
        // starts out false.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (callback != null) callback.onPrepared(mp);
            // A pending seek is issued before start, so seekTo(5000) during loading begins
            // playback at 5 s.
            if (seekWhenPrepared > 0) mp.seekTo(seekWhenPrepared);
            if (playWhenPrepared) mp.start();
            if (controller != null) {
                controller.hideOverlaysAll();
                controller.showWithDefaultTimeout();
            }
        });
        player.setOnCompletionListener(mp -> {
            // Cleared so a finished video no longer counts as wanting to play, and the controller
            // shows the play icon.
            playWhenPrepared = false;
            if (controller != null) controller.updatePlayIcon();
            if (callback != null) callback.onCompletion(mp);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (callback != null) callback.onInfo(mp);
            // false means the info is not consumed.
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            failed();
            // true marks the error as handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        });
        // A surface that already exists is attached now; one created later is attached by
        // surfaceCreated.
        if (surface != null) player.setDisplay(surface);
        try {
            player.setDataSource(path);
            player.prepareAsync();
            if (controller != null) controller.sendLoadingMessage();
        } catch (IOException | IllegalArgumentException e) {
            failed();
        }
    }

    /** The file can't be played: the controls show their error. */
    private void failed() {
        prepared = false;
        playWhenPrepared = false;
        if (controller != null) controller.sendErrorMessage();
        if (callback != null) callback.onError(player);
    }

    @Override
    public void start() {
        playWhenPrepared = true;
        // Before preparation this only records the wish; the prepared listener starts playback.
        if (prepared) player.start();
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    @Override
    public int getDuration() {
        // 0 until prepared, so the controller shows an empty timeline while the file loads.
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared) player.seekTo(pos);
        else seekWhenPrepared = pos;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** A local file is all there once it is open. */
    @Override
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        // Detaching stops the player from drawing on a destroyed surface; audio goes on playing.
        if (player != null) player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees the player on detach; playing again after reattaching needs a new setVideoPath.
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        // Reset so the control methods stop calling player, which is now null.
        prepared = false;
    }
}

/*
 * Records audio into a cache file and reports the elapsed time over EventBus. onHandleIntent
 * configures and starts a MediaRecorder, sets the shared static recording flag, posts a start
 * message and schedules timerTask, then returns while the recording continues. timerTask reposts
 * itself every 100 ms with a progress message until the flag turns false, usually through
 * state.stop(). It then releases the recorder and posts a stop message with the final time.
 */
package org.pelsarix.messenger.network.intent_service;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import app.profile.event.MediaMessage;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.pelsarix.messenger.application.Pager;

public final class VoiceRecordService extends IntentService
{
  private MediaRecorder        recorder;
  private long                 startTime;
  /**
   * Created with the looper of the thread that constructs the service, so timerTask runs there and
   * keeps running after onHandleIntent has returned on the worker thread.
   */
  private Handler              handler = new Handler();
  private Runnable timerTask = new Runnable()
  {
    @Override
    public void run()
    {
      long millis = System.currentTimeMillis() - getStartTime();

      // The time is shown as minutes, seconds and hundredths: for 65432 ms the remainder 432
      // becomes 43, and 65 s becomes 1 minute and 5 seconds, giving "01:05:43".
      int milliseconds = (int)(millis % 1000);

      milliseconds /= 10;

      int seconds = (int)(millis / 1000);
      int minutes = seconds / 60;

      seconds %= 60;

      Log.d(Pager.Companion.getTag(), "Recording voice -> ");
      EventBus.getDefault().post(new MediaMessage(MediaMessage.Companion.getProgress(), String.format("%02d:%02d:%02d", minutes,seconds,milliseconds)));
      if (!state.isRecording())
      {
        // The recorder is stopped first, so the file is whole when the stop event is read.
        stopRecording(VoiceRecordService.this);
        EventBus.getDefault().post(new MediaMessage(MediaMessage.Companion.getStop(), String.format("%02d:%02d:%02d", minutes,seconds,milliseconds)));
      }
      else
      {
        getHandler().postDelayed(this,100);
      }
    }
  };

  /**
   * Static and volatile, so a stop() called from another thread is seen by the next timerTask run,
   * about 100 ms later at most.
   */
  private static volatile boolean recording;
  public static final VoiceRecordState state;
  private static String   tempFileName = "VOICE_TEMP.3gp";
  private static String   fileName     = "VOICE.3gp";

  public static final class VoiceRecordState
  {

    public final void setRecording(boolean recording)
    {
      VoiceRecordService.setRecording(recording);
    }

    /**
     * Only clears the flag; the recorder itself is stopped and released later by timerTask on the
     * handler's thread.
     */
    public final synchronized void stop()
    {
      this.setRecording(false);
    }

    public final String recordFileName()
    {
      return VoiceRecordService.getTempFileName();
    }

    public final String sendFileName()
    {
      return VoiceRecordService.getFileName();
    }

    public final boolean isRecording()
    {
      return VoiceRecordService.isRecording();
    }

    private VoiceRecordState()
    {
    }
  }

  public static final void setRecording(boolean recording)
  {
    VoiceRecordService.recording = recording;
  }

  public static final String getTempFileName()
  {
    return tempFileName;
  }

  public static final String getFileName()
  {
    return fileName;
  }

  public static final boolean isRecording()
  {
    return recording;
  }

  /**
   * Stops, then releases the recorder and clears the field, so a second call does nothing.
   */
  private final void releaseRecorder()
  {
    MediaRecorder current = this.recorder;
    if (current != null)
    {
      current.stop();
    }

    MediaRecorder previous = this.recorder;
    if (previous != null)
    {
      previous.release();
    }

    this.recorder = null;
  }

  public final long getStartTime()
  {
    return this.startTime;
  }

  public VoiceRecordService()
  {
    super("VoiceRecordService");
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    (new File(this.getCacheDir(), tempFileName)).delete();
    // The temp file from any earlier recording was deleted just above, so a prepare failure leaves
    // no stale recording under that name.
    this.recorder = new MediaRecorder();
    MediaRecorder mediaRecorder;
    File file;

    StringBuilder outputPath;
    mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      mediaRecorder.setAudioSource(1);
    }

    mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      mediaRecorder.setOutputFormat(1);
    }

    mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      file = this.getCacheDir();
      outputPath = new StringBuilder();
      outputPath.append(file.getPath());
      outputPath.append('/');
      outputPath.append(tempFileName);
      mediaRecorder.setOutputFile(outputPath.toString());
    }
    mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      mediaRecorder.setAudioEncoder(3);
    }

    try
    {
      mediaRecorder = this.recorder;
      if (mediaRecorder != null)
      {
        mediaRecorder.prepare();
      }
    }
    catch (Exception e)
    {
      // If prepare fails the intent ends here: the flag is not set, no timer runs and no start
      // message is posted.
      e.printStackTrace();
      return;
    }

    mediaRecorder = this.recorder;
    if (mediaRecorder != null)
    {
      mediaRecorder.start();
    }
    // The flag and startTime are set before the first timerTask run, which is posted with no delay
    // and measures elapsed time from startTime.
    recording = true;
    this.startTime = System.currentTimeMillis();
    handler.postDelayed(timerTask,0);
    EventBus.getDefault().post(new MediaMessage(MediaMessage.Companion.getStart(),""));
  }

  public static final void stopRecording(VoiceRecordService service)
  {
    service.releaseRecorder();
  }

  public final Handler getHandler()
  {
    return handler;
  }

  static
  {
    state = new VoiceRecordState();
    tempFileName = "VOICE_TEMP.3gp";
    fileName = "VOICE.3gp";
  }
}

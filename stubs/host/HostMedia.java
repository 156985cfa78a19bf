// Stand-in for the device's microphone and media decoder under Robolectric, not a real recorder or player.
package host;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

/** The device's media parts that the host adds to Robolectric's: the microphone records silence, the decoder reads WAV, AIFF and AU. */
final class HostMedia {
    private static final float RATE = 8000f;

    private HostMedia() {
    }

    /** The length of a sound file in milliseconds, or null where Java does not read its format. */
    static String duration(File file) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            return String.valueOf((long) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate()));
        } catch (UnsupportedAudioFileException | IOException e) {
            return null;
        }
    }

    /** A recorder whose microphone hears silence: stop() leaves a WAV recording of the time it ran (the host's clock) at its output path. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            this.startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            int frames = (int) ((SystemClock.uptimeMillis() - this.startedAt) * RATE / 1000);
            AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
            try (AudioInputStream silence = new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), format, frames)) {
                AudioSystem.write(silence, AudioFileFormat.Type.WAVE, new File(getOutputPath()));
            } catch (IOException e) {
                throw new IllegalStateException("cannot write the recording at " + getOutputPath(), e);
            }
        }
    }

    /** A metadata reader that, beyond what was added to it, knows the duration of a sound file Java reads. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private Uri uri;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            super.setDataSource(context, uri);
            this.uri = uri;
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            String value = super.extractMetadata(key);
            if (value == null && key == MediaMetadataRetriever.METADATA_KEY_DURATION && this.uri != null && "file".equals(this.uri.getScheme())) {
                value = duration(new File(this.uri.getPath()));
            }
            return value;
        }
    }
}

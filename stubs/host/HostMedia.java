// Stand-in for the device's microphone, media decoder, player, ringtones and media store under Robolectric, not a real recorder or player.
package host;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The device's media parts that the host adds to Robolectric's: the microphone records silence, the decoder reads WAV, AIFF and AU, the player also MP4 video, the media store's tables answer apart. */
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

    /**
     * A recorder whose microphone hears silence: stop() leaves a WAV recording of the time it ran at its output path,
     * by the wall clock that the app's own timers read (here the uptime clock moves only as the host lets time pass).
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long startedAt;

        @Implementation
        @Override
        protected void start() {
            super.start();
            this.startedAt = System.currentTimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // Unlike MediaRecorder, which encodes the microphone in the output format and encoder
            // that the app set, this always writes 16-bit mono PCM WAV at 8000 frames a second,
            // whatever was set. For example, 2.5 s between start and stop gives 20000 frames, that
            // is 40000 zero bytes.
            int frames = (int) ((System.currentTimeMillis() - this.startedAt) * RATE / 1000);
            AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
            try (AudioInputStream silence = new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]), format, frames)) {
                AudioSystem.write(silence, AudioFileFormat.Type.WAVE, new File(getOutputPath()));
            } catch (IOException e) {
                throw new IllegalStateException("cannot write the recording at " + getOutputPath(), e);
            }
        }
    }

    /** A metadata reader that, beyond what was added to it, knows the duration of an MP4 video or of a sound file Java reads. */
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
            // Only a file: address gets a duration here. A content: address stays without one
            // unless it was added to the shadow, whereas Android's retriever reads the media
            // behind either kind.
            if (value == null && key == MediaMetadataRetriever.METADATA_KEY_DURATION && this.uri != null && "file".equals(this.uri.getScheme())) {
                value = videoDuration(new File(this.uri.getPath()));
                value = value != null ? value : duration(new File(this.uri.getPath()));
            }
            return value;
        }
    }

    /** The length of an MP4 (QuickTime) video in milliseconds, from its movie header box (moov/mvhd), or null where the file has none. */
    static String videoDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long at = 0;
            long end = in.length();
            while (at + 8 <= end) {
                in.seek(at);
                long size = in.readInt() & 0xffffffffL;
                String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - at;
                }
                if (size < header) {
                    return null;
                }
                if (type.equals("moov")) {
                    end = at + size;
                    at += header;
                } else if (type.equals("mvhd")) {
                    boolean wide = in.readInt() >>> 24 == 1;
                    in.skipBytes(wide ? 16 : 8);
                    long scale = in.readInt() & 0xffffffffL;
                    long length = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                    return scale == 0 ? null : String.valueOf(length * 1000 / scale);
                } else {
                    at += size;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** A player that plays a local file for its real length: an MP4 video, or a sound Java reads. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            DataSource source = DataSource.toDataSource(path);
            String length = videoDuration(new File(path));
            length = length != null ? length : duration(new File(path));
            // The app's own sounds (MediaPlayer.create with a raw resource, e.g. the call's tones): a tone of a second.
            length = length == null && path.startsWith("android.resource:") ? "1000" : length;
            if (getMediaInfo(source) == null && length != null) {
                addMediaInfo(source, new MediaInfo((int) Long.parseLong(length), 0));
            }
            super.setDataSource(path);
        }

        /** The device's own sounds, by their address (a ringtone, the settings' default tone, none picked yet): a tone of a second. */
        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) throws IOException {
            DataSource source = DataSource.toDataSource(context, uri);
            // Every address that is not a file gets one second here, content: addresses included,
            // where Android would decode the media behind it.
            if (getMediaInfo(source) == null && !"file".equals(uri.getScheme())) {
                addMediaInfo(source, new MediaInfo(1000, 0));
            }
            super.setDataSource(context, uri);
        }
    }

    /**
     * The device's media store: each media table (images, audio, video) answers a query of its collection with
     * its own rows. Robolectric's store keeps all media in one table and answers each collection with all of
     * them; this store hands every call on to it and narrows such a query to the table's MIME type.
     */
    static final class Store extends ContentProvider {
        private final ContentProvider files;

        Store(ContentProvider files) {
            this.files = files;
        }

        /** Puts this store in front of Robolectric's under the media store's authority. */
        static void install(Context context) {
            try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY)) {
                Store store = new Store(client.getLocalContentProvider());
                // Attached as Android attaches a provider, so that another app's reading of a shared item (openInputStream) finds its context.
                ProviderInfo info = new ProviderInfo();
                info.authority = MediaStore.AUTHORITY;
                store.attachInfo(context, info);
                ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<String> path = uri.getPathSegments();
            String kind = path.size() == 3 && path.get(2).equals("media") ? path.get(1) : "";
            String type = kind.equals("images") ? "image/%" : kind.equals("audio") ? "audio/%" : kind.equals("video") ? "video/%" : null;
            // A query of external/images/media with selection "_size > ?" and args ["0"] goes on
            // as "(_size > ?) AND mime_type LIKE ?" with ["0", "image/%"]. A single item's address
            // (four segments) and any other collection pass unchanged.
            if (type != null) {
                selection = (selection == null || selection.isEmpty() ? "" : "(" + selection + ") AND ")
                        + MediaStore.MediaColumns.MIME_TYPE + " LIKE ?";
                List<String> args = new ArrayList<>(selectionArgs == null ? Collections.emptyList() : Arrays.asList(selectionArgs));
                args.add(type);
                selectionArgs = args.toArray(new String[0]);
            }
            return files.query(uri, projection, selection, selectionArgs, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return files.getType(uri);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return files.insert(uri, values);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return files.delete(uri, selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return files.update(uri, values, selection, selectionArgs);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return files.openFile(uri, mode);
        }
    }
}

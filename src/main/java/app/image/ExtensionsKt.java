package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import app.db.parsers.PagerDbHelper;
import kotlin.text.Charsets;
import org.jetbrains.annotations.NotNull;
import org.pelsarix.messenger.network.LinkManager;
import org.pelsarix.messenger.network.MediaTransferManager;
import org.pelsarix.messenger.network.MessageTransferManager;
import org.pelsarix.messenger.network.MusicPlayer;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExtensionsKt {

    static {
        // hex digit table; the result is not kept
        "0123456789ABCDEF".toCharArray();
    }

    public static final float dpToPx(float dp, @NotNull Resources resources) {
        // Adding 0.5 lets a caller that truncates to int get rounding to the nearest pixel;
        // density 2.625 at 10dp gives 26.75, which truncates to 26.
        float px = (float) ((double) (resources.getDisplayMetrics().density * dp) + (double) 0.5F);
        return px;
    }


    @NotNull
    public static final PagerDbHelper database(@NotNull Context $this$database) {

        // The application context is passed so the singleton does not hold a reference to an
        // Activity; every accessor below follows the same rule.
        PagerDbHelper instance = PagerDbHelper.Companion.getInstance($this$database.getApplicationContext());
        return instance;
    }

    /**
     * @param $this$linkManager The context which to use for
     *                          obtaining application context
     * @return instance of `LinkManager`
     * @see LinkManager
     */

    public static final LinkManager linkManager(Context $this$linkManager) {
        LinkManager instance = LinkManager.Companion.getInstance($this$linkManager.getApplicationContext());
        return instance;
    }

    public static final MediaTransferManager cloudManager(Context $this$cloudManager) {
        MediaTransferManager instance = MediaTransferManager.Companion.getInstance($this$cloudManager.getApplicationContext());
        return instance;
    }

    public static final MusicPlayer musicPlayer(Context $this$musicPlayer) {
        MusicPlayer instance = MusicPlayer.Companion.getInstance($this$musicPlayer.getApplicationContext());
        return instance;
    }

    @NotNull
    public static final MessageTransferManager uploadDownloadManager(@NotNull Context $this$uploadDownloadManager) {
        MessageTransferManager instance = MessageTransferManager.Companion.getInstance($this$uploadDownloadManager.getApplicationContext());
        return instance;
    }

    @NotNull
    public static final Drawable bitmapToDrawable(@NotNull Bitmap $this$asDrawable, @NotNull Resources resources) {
        BitmapDrawable drawable = new BitmapDrawable(resources, $this$asDrawable);

        return drawable;
    }

    public static final byte[] md5(@NotNull String $this$md5) {
        Md5Hasher hasher = Md5Hasher.instance;
        Charset charset = Charsets.UTF_8;

        // UTF-8 is fixed so the same text hashes identically regardless of the platform default
        // charset.
        byte[] byteArray = $this$md5.getBytes(charset);
        byte[] md5 = hasher.md5(byteArray);
        return md5;
    }


    public static final String formatDecimal(double $this$formatDecimal, int decimalPlaces) {
        // String.format uses the default locale, so the decimal separator may be a comma;
        // decimalPlaces must not be negative.
        String stringFormat = String.format("%." + decimalPlaces + "f", $this$formatDecimal);
        return stringFormat;
    }

    public static final String toBase64(byte[] $this$toBase64) {

        String encoded = Base64.encodeToString($this$toBase64, 0);
        // Base64 flag 0 is DEFAULT, which adds line breaks every 76 characters and a trailing
        // newline.
        return encoded == null ? "" : encoded;
    }

    @NotNull
    public static final String extractLink(@NotNull String $this$extractLink) {
        String w = "(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)";

        Matcher m = Pattern.compile(w, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher($this$extractLink);

        if (m.find()) {
            // Only the first match is returned; the result is an empty string, never null, when
            // there is none.
            String link = $this$extractLink.substring(m.start(1), m.end());
            return link;
        } else {
            return "";
        }
    }
    public static final void noOp(String l) {
    }

}

/*
 * Converts Android bitmaps to and from PNG bytes and Base64 text, builds thumbnails 24 pixels
 * wide, re-encodes bitmaps as JPEG under a byte budget, loads files upright using their EXIF
 * orientation, and writes bitmaps to files. Callers reach it through the single INSTANCE. The
 * static thumbSize feeds scaledHeight and extractThumbnail. decodeOptions is shared by
 * compressToSize and loadOriented, so both return RGB_565 bitmaps.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.util.Base64;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtil {

    static {
        // The static block runs on first use of the class, so INSTANCE is set before any caller or
        // loadOriented's rotations reach it.
        BitmapUtil bitmapObj = new BitmapUtil();
        INSTANCE = bitmapObj;
    }

    /**
     * Thumbnail width in pixels; each thumbnail's height is derived from it in scaledHeight.
     */
    private static int thumbSize = 24;

    public static final BitmapUtil INSTANCE;


    private BitmapUtil() {
    }

    private final int scaledHeight(Bitmap bitmap) {

        // Multiplying before the integer division keeps the aspect ratio, e.g. a 200x100 bitmap
        // gives 24*100/200 = 12; a null bitmap gets a square thumbSize.
        return bitmap == null ? thumbSize : thumbSize * bitmap.getHeight() / bitmap.getWidth();
    }

    @Nullable
    public final String toBase64(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) baos);
            // Flag 0 is Base64.DEFAULT, which inserts line breaks; fromBase64 decodes with the
            // same flag, so the two round-trip. PNG ignores the quality argument.
            return Base64.encodeToString(baos.toByteArray(), 0);
        }
    }

    public final byte[] toPngBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) baos);
            return baos.toByteArray();
        }
    }


    public final Bitmap extractThumbnail(Bitmap bitmap) {

        return bitmap != null ? ThumbnailUtils.extractThumbnail(bitmap, thumbSize, scaledHeight(bitmap)) : bitmap;
    }

    @Nullable
    public final Bitmap compressToLimit(@Nullable Bitmap bitmap) {
        return bitmap != null ? compressToSize(bitmap, 1000000L, false) : bitmap;
    }

    @Nullable
    public final Bitmap fromBase64(@Nullable String encoded) {
        if (encoded == null) {
            return null;
        } else {
            try {
                byte[] bytes = Base64.decode(encoded, 0);
                // Null comes back both when the text is not valid Base64 (the decoder throws and
                // the catch handles it) and when the bytes are not an image BitmapFactory can
                // read.
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return decodedBitmap != null ? decodedBitmap : null;
            } catch (Exception ex) {
                ex.getMessage();
                return null;
            }
        }
    }

    public final Bitmap compressToSize(Bitmap src, long maxSize, boolean shouldRelease) {
        // A null or zero-sized bitmap, or a limit of zero or less, gives null without encoding
        // anything.
        if (!isEmptyBitmap(src) && maxSize > 0) {
            byte[] bytes = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50 is tried first; if it already fits, it is kept and no higher quality is
            // searched for.
            src.compress(Bitmap.CompressFormat.JPEG, 50, (OutputStream) baos);
            if (baos.size() <= maxSize) {
                bytes = baos.toByteArray();
            } else {


                baos.reset();
                src.compress(Bitmap.CompressFormat.JPEG, 0, (OutputStream) baos);
                // If even quality 0 is at least maxSize, the else branch below keeps that
                // quality-0 encoding although it is not under the limit.
                if (baos.size() < maxSize) {
                    // binary search for a JPEG quality that fits the size limit
                    int max = 100;
                    int min = 0;

                    int currentQality = 0;
                    // Example: if every quality above 39 exceeds the limit, the probes are 50 (too
                    // big, max 49), 24 (fits, min 25), 37 (fits, min 38), 43 (too big, max 42), 40
                    // (too big, max 39) and 38 (fits, min 39), leaving the quality-38 bytes in the
                    // buffer.
                    while (min < max) {
                        currentQality = (min + max) / 2;
                        baos.reset();
                        src.compress(Bitmap.CompressFormat.JPEG, currentQality, (OutputStream) baos);
                        long size = baos.size();
                        // The midpoint never exceeds max, so after this early exit the check below
                        // does not re-encode, and the exact-size encoding is used.
                        if (size == maxSize) {
                            break;
                        }
                        if (size > maxSize) {
                            max = currentQality - 1;
                        } else {
                            min = currentQality + 1;
                        }
                    }

                    // When the last step lowered max, the buffer holds an oversized encoding, so
                    // it is re-encoded at max. When the last step raised min, the buffer already
                    // holds a fitting encoding at min - 1.
                    if (max == currentQality - 1) {
                        baos.reset();
                        src.compress(Bitmap.CompressFormat.JPEG, max, (OutputStream) baos);
                    }

                    bytes = baos.toByteArray();
                } else {
                    bytes = baos.toByteArray();
                }
            }

            // The source can be recycled here because the result is decoded from the captured
            // bytes, so the returned bitmap is a separate object.
            if (shouldRelease && !src.isRecycled()) {
                src.recycle();
            }

            return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions()) : null;
        } else {
            return null;
        }
    }

    @Nullable
    public final Bitmap loadOriented(@Nullable String path) {
        if (path == null) {
            return null;
        } else {
            // 360 is not an EXIF orientation value, so if reading EXIF fails the switch takes the
            // default branch and the image comes back unrotated; a missing tag reads as 1 with the
            // same result.
            int winningOrientation = 360;
            try {
                ExifInterface ex = new ExifInterface(path);
                int e = ex.getAttributeInt("Orientation", 1);
                winningOrientation = e;
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            Bitmap originalBitmap = BitmapFactory.decodeFile(path, decodeOptions());
            // EXIF values 3, 6 and 8 mean the stored image must turn 180, 90 or 270 degrees
            // clockwise to stand upright; the mirrored values fall to the default branch.
            switch (winningOrientation) {
                case 3:
                    return INSTANCE.rotate(originalBitmap, 180);
                case 6:
                    return INSTANCE.rotate(originalBitmap, 90);
                case 8:
                    return INSTANCE.rotate(originalBitmap, 270);
                default:
                    return originalBitmap;
            }
        }
    }

    @NotNull
    public final Bitmap rotate(@NotNull Bitmap img, int angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate((float) angle);
        // For 90 and 270 degrees the result has img's width and height swapped.
        Bitmap rotated = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);

        return rotated;
    }

    @NotNull
    public final BitmapFactory.Options decodeOptions() {

        // Each call builds a new Options object, so a caller that changes it affects no other
        // decode; RGB_565 uses two bytes per pixel and keeps no alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return options;
    }

    public final boolean saveToFile(@Nullable Bitmap bitmap, @Nullable File file, @NotNull Bitmap.CompressFormat format, boolean shouldRelease) {

        if (bitmap == null) {
            return false;
        } else {
            boolean result = false;
            BufferedOutputStream outputStream = null;

            try {
                outputStream = new BufferedOutputStream((OutputStream) (new FileOutputStream(file)));
                // Quality 50 matters only for lossy formats such as JPEG. The bitmap is recycled
                // only after compress has finished writing it.
                result = bitmap.compress(format, 50, (OutputStream) outputStream);
                if (shouldRelease && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed even when opening or writing threw, and closing also
                // flushes the buffered bytes to the file.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }

            }

            return result;
        }
    }

    private final boolean isEmptyBitmap(Bitmap bitmap) {
        // A zero width or height counts as empty, so compressToSize returns null for such a
        // bitmap.
        return bitmap == null || (bitmap.getWidth() == 0 || bitmap.getHeight() == 0);
    }
}

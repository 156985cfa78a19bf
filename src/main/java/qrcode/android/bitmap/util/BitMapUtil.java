/*
 * Holds a text until its QR bitmap is asked for: create2DCode only stores it, and each
 * encodeAsBitmap call encodes it again, with nothing cached.
 */
package qrcode.android.bitmap.util;

import android.graphics.Bitmap;

/** A text's QR code as a bitmap, drawn by the QR library (h.a.a.a.c). */
public final class BitMapUtil {
    private final String text;

    private BitMapUtil(String text) {
        this.text = text;
    }

    public static BitMapUtil create2DCode(String text) {
        return new BitMapUtil(text);
    }

    public Bitmap encodeAsBitmap() {
        return h.a.a.a.c.b(text).a();
    }
}

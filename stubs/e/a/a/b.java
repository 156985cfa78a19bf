// Stand-in for the QR-code reader camera view of the shrunk build's QR library, not the real view: a device, so it shows an empty view and reads only the code text that the host hands it (scan).
package e.a.a;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class b extends View {
    private OnQRCodeReadListener listener;
    private long autofocusInterval;
    private boolean started;
    /** The reader whose camera runs, null when none. */
    private static b scanning;

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setAutofocusInterval(long autofocusInterval) {
        // Kept but unused here; no camera refocuses.
        this.autofocusInterval = autofocusInterval;
    }

    /** Picks the back camera. */
    public void b() {
    }

    /** Turns decoding on. */
    public void a() {
    }

    /** Starts the camera preview; no device is here, so it reads only what {@link #read} hands it. */
    public void c() {
        started = true;
        scanning = this;
    }

    /** Stops the camera preview. */
    public void d() {
        started = false;
        if (scanning == this) {
            scanning = null;
        }
    }

    /** The reader whose camera runs now, null when none. */
    public static b scanning() {
        return scanning;
    }

    /** A code in front of the running camera: its text goes to the listener, as the real view reads it. */
    public void read(String text) {
        if (started && listener != null) {
            listener.onQRCodeRead(text, new PointF[0]);
        }
    }

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }
}

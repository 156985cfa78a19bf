// Stand-in for the QR-code reader camera view of the shrunk build's QR library, not the real view: a device, so it shows an empty view and reads no code.
package e.a.a;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public class b extends View {
    private OnQRCodeReadListener listener;
    private long autofocusInterval;
    private boolean started;

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    public void setAutofocusInterval(long autofocusInterval) {
        this.autofocusInterval = autofocusInterval;
    }

    /** Picks the back camera. */
    public void b() {
    }

    /** Turns decoding on. */
    public void a() {
    }

    /** Starts the camera preview; no device is here, so no code is ever read. */
    public void c() {
        started = true;
    }

    /** Stops the camera preview. */
    public void d() {
        started = false;
    }

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }
}

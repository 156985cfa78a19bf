// Stand-in for the camera library's pending result (shrunk g.a.l.c_2), not the real library: hands a result to a callback once it is there.
package g.a.l;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import kotlin.r.c.l;

/** The result is made when asked for and given to the callback on the main thread, never at once. */
public final class c_2<T> {
    private final Callable<T> result;

    c_2(Callable<T> result) {
        this.result = result;
    }

    /** The callback gets null when no result could be made. */
    public void b(final l<? super T, ?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T value;
                try {
                    // Made on the main thread here; the library makes it on a background executor.
                    value = result.call();
                } catch (Exception e) {
                    value = null;
                }
                callback.b(value);
            }
        });
    }
}

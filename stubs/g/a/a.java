// Stand-in for the camera library's camera (shrunk g.a.a), not the real library: a camera with no device that takes placeholder photos.
package g.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import kotlin.r.c.l;

/**
 * Settings have no device to go to, so the latest ones are only kept. A photo is taken only
 * between start and stop.
 */
public final class a {
    public static final Companion h = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    private static final List<String> LENSES = Arrays.asList("back", "front");

    private g.a.e.a configuration;
    private g.a.e.c_2 update;
    private String lens = "back";
    private boolean started;

    /**
     * The constructor with default arguments, as the tree calls it: the context and the view are
     * given, the seven further options are left to their defaults.
     */
    public a(Context context, g.a.p.b view, Object option3, Object option4, Object option5, Object option6,
            Object option7, Object option8, Object option9, int mask, Object marker) {
        // The view and the options are dropped; the library would draw its preview into the view.
        this.configuration = g.a.e.a.j.b();
    }

    public void a(g.a.e.a configuration) {
        this.configuration = configuration;
        this.update = null;
    }

    public void a(g.a.e.c_2 update) {
        this.update = update;
    }

    /** Switches to the lens that the selector picks from "back" and "front"; with none picked it stays. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void a(l lensSelector, g.a.e.a configuration) {
        // The choices are always these two names, not lenses a device reports.
        Object chosen = lensSelector.b(LENSES);
        if (chosen != null) {
            lens = (String) chosen;
        }
        a(configuration);
    }

    /** Stops the camera. */
    public void a() {
        started = false;
    }

    /** Starts the camera. */
    public void b() {
        started = true;
    }

    /** Takes a photo. */
    public g.a.l.f_2 c() {
        return new g.a.l.f_2(started);
    }
}

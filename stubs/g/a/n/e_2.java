// Stand-in for the camera library's JPEG quality selector (shrunk g.a.n.e_2), not the real library: picks a fixed quality from the range offered.
package g.a.n;

import kotlin.r.c.l;
import kotlin.ranges.IntRange;

public final class e_2 {
    private e_2() {
    }

    public static l<IntRange, Integer> a(final int quality) {
        return new l<IntRange, Integer>() {
            @Override
            public Integer b(IntRange range) {
                return range.contains(quality) ? quality : null;
            }
        };
    }
}

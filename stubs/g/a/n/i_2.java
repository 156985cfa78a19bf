// Stand-in for the camera library's selector helpers (shrunk g.a.n.i_2), not the real library: combines selectors.
package g.a.n;

import kotlin.r.c.l;

public final class i_2 {
    private i_2() {
    }

    /** A selector that gives the first choice that one of the selectors, tried in order, makes. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static l a(final l[] selectors) {
        return new l() {
            @Override
            public Object b(Object options) {
                for (l selector : selectors) {
                    Object choice = selector.b(options);
                    if (choice != null) {
                        return choice;
                    }
                }
                return null;
            }
        };
    }

    /** A selector that picks the named option if the options hold it, else none. */
    static l<Iterable<String>, String> option(final String name) {
        return new l<Iterable<String>, String>() {
            @Override
            public String b(Iterable<String> options) {
                for (String option : options) {
                    if (option.equals(name)) {
                        return option;
                    }
                }
                return null;
            }
        };
    }
}

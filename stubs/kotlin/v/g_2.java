// Stand-in alias for the shrunk name of Kotlin's kotlin.text.StringsKt, not the real kotlin-stdlib.
package kotlin.v;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers under their shrunk names; each member hands on to the real one. The members that
 * end in a mask and a marker are the "$default" forms: a set bit in the mask takes the parameter's
 * default value instead of the argument.
 */
public final class g_2 {

    private g_2() {
    }

    /** isBlank */
    public static boolean a(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** endsWith$default(suffix, ignoreCase = false) */
    public static boolean a(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(text, suffix, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** startsWith$default(prefix, ignoreCase = false) */
    public static boolean c(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    /** split$default(delimiters, ignoreCase = false, limit = 0) */
    public static List<String> a(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask,
            Object marker) {
        return StringsKt.split(text, delimiters, (mask & 2) != 0 ? false : ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    /** removeSuffix */
    public static String b(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }
}

// Stand-in for the shrunk name of Jetbrains Anko SQLite's SqlParsersKt, not the real Anko.
package org.jetbrains.anko.db;

import android.database.Cursor;

import java.util.List;

/** SqlParsersKt under its shrunk name; each member hands on to {@link SqlParsersKt}. */
public final class i_2 {

    private i_2() {
    }

    /** parseList */
    public static <T> List<T> a(Cursor cursor, RowParser<T> parser) {
        return SqlParsersKt.parseList(cursor, parser);
    }
}

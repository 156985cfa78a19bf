// Stand-in for the shrunk name of Jetbrains Anko SQLite's column types (SqlTypesKt), not the real Anko.
package org.jetbrains.anko.db;

/** Column types and constraints for {@link b#a(android.database.sqlite.SQLiteDatabase, String, boolean, kotlin.Pair[])}. */
public final class n {
    private static final SqlType INTEGER = new SqlType("INTEGER");
    private static final SqlType TEXT = new SqlType("TEXT");
    private static final SqlTypeModifier PRIMARY_KEY = new SqlTypeModifier("PRIMARY KEY");
    private static final SqlTypeModifier UNIQUE = new SqlTypeModifier("UNIQUE");

    private n() {
    }

    /** INTEGER */
    public static SqlType a() {
        return INTEGER;
    }

    /** PRIMARY_KEY */
    public static SqlTypeModifier b() {
        return PRIMARY_KEY;
    }

    /** TEXT */
    public static SqlType c() {
        return TEXT;
    }

    /** UNIQUE */
    public static SqlTypeModifier d() {
        return UNIQUE;
    }
}

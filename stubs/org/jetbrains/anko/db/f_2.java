// Stand-in for the shrunk name of Jetbrains Anko SQLite's SelectQueryBuilder, not the real Anko.
package org.jetbrains.anko.db;

import android.database.sqlite.SQLiteDatabase;

/** The shrunk name under which {@link b#a(SQLiteDatabase, String)} hands out a {@link SelectQueryBuilder}. */
public class f_2 extends SelectQueryBuilder {

    public f_2(SQLiteDatabase db, String tableName) {
        super(db, tableName);
    }
}

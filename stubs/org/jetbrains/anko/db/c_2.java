// Stand-in for the shrunk name of Jetbrains Anko SQLite's ManagedSQLiteOpenHelper, not the real Anko.
package org.jetbrains.anko.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The open helper that the app's database helper extends; subclasses create and upgrade the tables. */
public abstract class c_2 extends SQLiteOpenHelper {

    /**
     * Anko's version also adds a counted use block; this stub is a plain SQLiteOpenHelper.
     */
    public c_2(Context ctx, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, name, factory, version);
    }
}

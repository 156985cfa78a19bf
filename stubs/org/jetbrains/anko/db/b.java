// Stand-in for the shrunk name of Jetbrains Anko SQLite's database functions (DatabaseKt), not the real Anko.
package org.jetbrains.anko.db;

import android.database.sqlite.SQLiteDatabase;

import kotlin.Pair;

/** createTable, dropTable and select on an open database, under their shrunk names. */
public final class b {

    private b() {
    }

    /** dropTable; with ifExists a missing table is no error. */
    public static void a(SQLiteDatabase db, String tableName, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + quote(tableName));
    }

    /** createTable; with ifNotExists an existing table is left as it is. */
    @SafeVarargs
    public static void a(SQLiteDatabase db, String tableName, boolean ifNotExists,
                         Pair<String, ? extends SqlType>... columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        if (ifNotExists) {
            sql.append("IF NOT EXISTS ");
        }
        sql.append(quote(tableName)).append('(');
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(columns[i].getFirst())).append(' ').append(columns[i].getSecond().sql);
        }
        db.execSQL(sql.append(')').toString());
    }

    /** select: a query on every column of the table. */
    public static f_2 a(SQLiteDatabase db, String tableName) {
        return new f_2(db, tableName);
    }

    /** A table or column name as an SQLite identifier. */
    static String quote(String name) {
        return "`" + name.replace("`", "``") + "`";
    }
}

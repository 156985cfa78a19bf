// Stand-in for Jetbrains Anko SQLite's SelectQueryBuilder, not the real Anko.
package org.jetbrains.anko.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parts of one SELECT * on a table and runs it with {@link #a()}. The where clause is
 * the caller's SQL as given; the limit goes to SQLite as a bound parameter.
 */
public class SelectQueryBuilder {
    private final SQLiteDatabase db;
    private final String tableName;
    private final List<String> orderBy = new ArrayList<>();
    private String where;
    private Integer limit;

    public SelectQueryBuilder(SQLiteDatabase db, String tableName) {
        this.db = db;
        this.tableName = tableName;
    }

    /** whereArgs: the where clause, taken as it is. */
    public SelectQueryBuilder a(String where) {
        // A second call replaces the earlier clause here, where Anko throws if a selection is
        // applied twice.
        this.where = where;
        return this;
    }

    /** limit */
    public SelectQueryBuilder a(int count) {
        this.limit = count;
        return this;
    }

    /** orderBy; columns are ordered by in the order of the calls. */
    public SelectQueryBuilder a(String column, SqlOrderDirection direction) {
        orderBy.add(b.quote(column) + (direction == SqlOrderDirection.DESC ? " DESC" : " ASC"));
        return this;
    }

    /** exec: runs the query and returns its cursor, which the caller closes. */
    public Cursor a() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(b.quote(tableName));
        if (where != null) {
            sql.append(" WHERE (").append(where).append(')');
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        String[] args = null;
        if (limit != null) {
            sql.append(" LIMIT ?");
            args = new String[]{String.valueOf(limit)};
        }
        return db.rawQuery(sql.toString(), args);
    }
}

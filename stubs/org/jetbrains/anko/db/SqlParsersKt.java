// Stand-in for Jetbrains Anko SQLite's cursor parsing functions (SqlParsersKt), not the real Anko.
package org.jetbrains.anko.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the rows of a cursor through a {@link RowParser}. The caller closes the cursor. */
public final class SqlParsersKt {

    private SqlParsersKt() {
    }

    /** Every row of the cursor, in cursor order. */
    public static <T> List<T> parseList(Cursor cursor, RowParser<T> parser) {
        // Anko's parseList closes the cursor once it is read; this stub leaves it open.
        List<T> result = new ArrayList<>(Math.max(cursor.getCount(), 0));
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            result.add(parser.parseRow(readRow(cursor)));
        }
        return result;
    }

    /** The single row of the cursor, null when it has none; more than one row is an error. */
    public static <T> T parseOpt(Cursor cursor, RowParser<T> parser) {
        int count = cursor.getCount();
        if (count > 1) {
            // Anko throws SQLiteException in this case rather than IllegalStateException.
            throw new IllegalStateException("parseOpt expects at most one row, the query returned " + count);
        }
        if (!cursor.moveToFirst()) {
            return null;
        }
        return parser.parseRow(readRow(cursor));
    }

    private static Map<String, Object> readRow(Cursor cursor) {
        int columns = cursor.getColumnCount();
        Map<String, Object> row = new LinkedHashMap<>(columns * 2);
        for (int i = 0; i < columns; i++) {
            Object value;
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = cursor.getLong(i);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = cursor.getDouble(i);
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = cursor.getString(i);
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    value = cursor.getBlob(i);
                    break;
                default:
                    value = null;
                    break;
            }
            row.put(cursor.getColumnName(i), value);
        }
        return row;
    }
}

// Stand-in for Jetbrains Anko SQLite's RowParser, not the real Anko.
package org.jetbrains.anko.db;

import java.util.Map;

/**
 * Turns one row of a query into a value. The tree's parsers all read a row by column name, so in
 * this stand-in every parser gets the row as a map from column name to value: null, Long for
 * integers, Double for reals, String for text and byte[] for blobs.
 */
public interface RowParser<T> {
    /**
     * Real Anko passes an array in column order, not a map.
     */
    T parseRow(Map<String, ? extends Object> columns);
}

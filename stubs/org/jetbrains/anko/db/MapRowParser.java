// Stand-in for Jetbrains Anko SQLite's MapRowParser, not the real Anko.
package org.jetbrains.anko.db;

/** A row parser that reads the row as a map from column name to value (see {@link RowParser}). */
public interface MapRowParser<T> extends d_2<T> {
}

// Stand-in for the shrunk name of Jetbrains Anko SQLite's row parser type, not the real Anko.
package org.jetbrains.anko.db;

/** The shrunk name under which the tree holds a {@link RowParser}. */
public interface d_2<T> extends RowParser<T> {
}

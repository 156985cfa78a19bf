// Stand-in for Jetbrains Anko SQLite's SqlOrderDirection, not the real Anko.
package org.jetbrains.anko.db;

/** The direction of one ORDER BY column of a {@link SelectQueryBuilder}. */
public enum SqlOrderDirection {
    ASC,
    DESC
}

// Stand-in for Jetbrains Anko SQLite's SqlTypeModifier, not the real Anko.
package org.jetbrains.anko.db;

/** A column constraint written after a column's type, such as PRIMARY KEY. */
public final class SqlTypeModifier {
    final String sql;

    SqlTypeModifier(String sql) {
        this.sql = sql;
    }
}

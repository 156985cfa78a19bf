// Stand-in for Jetbrains Anko SQLite's SqlType, not the real Anko.
package org.jetbrains.anko.db;

/** A column's type with its constraints, as written in CREATE TABLE. */
public final class SqlType {
    final String sql;

    SqlType(String sql) {
        this.sql = sql;
    }

    /** plus: the same type with one more constraint. */
    public SqlType a(SqlTypeModifier modifier) {
        return new SqlType(sql + " " + modifier.sql);
    }
}

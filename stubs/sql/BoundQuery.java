// Stand-in for Room's RoomSQLiteQuery (invented name): a query with string arguments bound by index.
package sql;

import sqlite.SupportSQLiteQuery;

public class BoundQuery implements SupportSQLiteQuery {
    public final String sql;
    public final String[] args;

    public BoundQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static BoundQuery acquire(String sql, int argCount) {
        return new BoundQuery(sql, argCount);
    }

    /**
     * Takes the value before the 1-based index, the reverse of Room's bindString(index, value).
     */
    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public void release() {
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public String[] getArgs() {
        return args;
    }
}

// Stand-in for Room's RoomSQLiteQuery (invented name).
package query;

import sql.BoundQuery;

public final class PooledQuery extends BoundQuery {
    public PooledQuery(String sql, int argCount) {
        super(sql, argCount);
    }

    /**
     * Always a new query, never one taken from Room's shared pool.
     */
    public static PooledQuery acquire(String sql, int argCount) {
        return new PooledQuery(sql, argCount);
    }
}

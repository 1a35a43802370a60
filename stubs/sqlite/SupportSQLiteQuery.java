// Stand-in for AndroidX SupportSQLiteQuery (invented name).
package sqlite;

public interface SupportSQLiteQuery {
    String getSql();

    String[] getArgs();
}

// Stand-in for Room's DelegatingOpenHelper (invented name).
package roomruntime;

import sqlite.SupportSQLiteOpenHelper;

public interface WrappedOpenHelper {
    SupportSQLiteOpenHelper getDelegate();
}

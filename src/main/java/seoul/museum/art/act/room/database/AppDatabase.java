/*
 * Abstract base for the app's Room-style database. It holds the open helper, the query executor
 * and the invalidation tracker a subclass supplies, and query runs the main-thread and
 * suspending-transaction checks before passing the query to the helper's session. Subclasses
 * provide the tracker and the open helper through the two abstract factory methods. openHelper
 * must be assigned before query, isOpenInTransaction or refreshInvalidationTracker is called,
 * since each reads it without a null check.
 */
package seoul.museum.art.act.room.database;

import roomconfig.DatabaseConfiguration;

import executor.QueryExecutor;

import roomruntime.InvalidationTracker;
import roomruntime.WrappedOpenHelper;

import sqlite.SupportSQLiteOpenHelper;
import sqlite.SupportSQLiteQuery;

import android.database.Cursor;
import android.os.Looper;

import dao.SettingDao;

import sqliteframework.DatabaseConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AppDatabase {
    public static AppDatabase instance;
    public volatile DatabaseConnection database;
    public QueryExecutor queryExecutor;
    public SupportSQLiteOpenHelper openHelper;
    public boolean allowMainThreadQueries;
    public ArrayList callbacks;
    public final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Holds a value per thread; assertNotSuspendingTransaction treats a set value as a sign that
     * the thread belongs to a suspending transaction.
     */
    public final ThreadLocal suspendingTransaction = new ThreadLocal();
    public final InvalidationTracker invalidationTracker;
    public final HashMap typeConverters;

    public AppDatabase() {
        Collections.synchronizedMap(new HashMap<>());
        // createInvalidationTracker is abstract and runs inside this constructor, before subclass
        // field initializers and before typeConverters below is set, so an override may use
        // neither.
        invalidationTracker = createInvalidationTracker();
        typeConverters = new HashMap<>();
    }

    /**
     * Walks the chain of WrappedOpenHelper delegates until one is an instance of cls. For example,
     * a wrapper around a wrapper around a matching helper returns that innermost helper after two
     * recursive steps. A chain ending in a non-wrapper that does not match returns null.
     */
    public static Object unwrapToType(Class cls, SupportSQLiteOpenHelper supportSQLiteOpenHelper) {
        if (cls.isInstance(supportSQLiteOpenHelper)) {
            return supportSQLiteOpenHelper;
        }
        if (supportSQLiteOpenHelper instanceof WrappedOpenHelper) {
            return unwrapToType(cls, ((WrappedOpenHelper) supportSQLiteOpenHelper).getDelegate());
        }
        return null;
    }

    public final void assertNotMainThread() {
        // When allowMainThreadQueries is true the check is skipped entirely.
        if (!allowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public final void assertNotSuspendingTransaction() {
        // Throws only when the session is not in a transaction yet this thread still carries a
        // suspending-transaction value.
        if (!isOpenInTransaction() && this.suspendingTransaction.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public abstract InvalidationTracker createInvalidationTracker();

    public abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration);

    public final boolean isOpenInTransaction() {
        return this.openHelper.getSession().isInTransaction();
    }

    public Map getDependencies() {
        return Collections.emptyMap();
    }

    public abstract SettingDao getSettingDao();

    public final void refreshInvalidationTracker() {
        this.openHelper.getSession().ensureOpen();
        if (!isOpenInTransaction()) {
            InvalidationTracker invalidationTracker = this.invalidationTracker;
            // compareAndSet lets only the caller that flips pending from false to true queue the
            // refresh runnable, so repeated calls while one is pending queue nothing more. Inside
            // an open transaction nothing is queued at all.
            if (invalidationTracker.pending.compareAndSet(false, true)) {
                invalidationTracker.database.queryExecutor.execute(invalidationTracker.refreshRunnable);
            }
        }
    }

    public final Cursor query(SupportSQLiteQuery supportSQLiteQuery) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        // The returned Cursor belongs to the caller, who must close it.
        return this.openHelper.getSession().query(supportSQLiteQuery);
    }
}

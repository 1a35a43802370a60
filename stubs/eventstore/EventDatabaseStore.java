// Stand-in for datatransport's SQLiteEventStore (events and transport contexts in SQLite).
package eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import storeops.StoreQuery;
import transportctx.EventContext;

public final class EventDatabaseStore extends SQLiteOpenHelper implements EventStoreApi {
    public final Clock clock;
    public final StoreConfig config;

    public EventDatabaseStore(Context context, Clock clock, StoreConfig config) {
        super(context, "transport_events.db", null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, UNIQUE (backend_name, priority))");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts (_id), timestamp_ms INTEGER NOT NULL, payload TEXT)");
    }

    /**
     * Upgrades leave the schema as it is, unlike SQLiteEventStore, which migrates it to the new
     * version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public Object inTransaction(StoreQuery query) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = query.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public long persist(EventContext context, long timestampMs, String payload) {
        // Every event is stored, with no storage-size limit or dropped-event record as
        // SQLiteEventStore keeps.
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("backend_name", context.backendName);
            values.put("priority", context.priority);
            db.insertWithOnConflict("transport_contexts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            long contextId;
            try (Cursor cursor = db.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                    new String[]{context.backendName, String.valueOf(context.priority)})) {
                cursor.moveToFirst();
                contextId = cursor.getLong(0);
            }
            values = new ContentValues();
            values.put("context_id", contextId);
            values.put("timestamp_ms", timestampMs);
            values.put("payload", payload);
            long id = db.insertOrThrow("events", null, values);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }
}

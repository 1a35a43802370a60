// Stand-in for the SQLiteEventStore queries run through inTransaction (kind 7: contexts with pending events).
package storeops;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transportctx.EventContext;

import java.util.ArrayList;
import java.util.List;

public final class StoreQuery {
    public final int kind;

    public StoreQuery(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase db) {
        // Only the pending-contexts query exists here; every other kind throws.
        if (kind != 7) {
            throw new IllegalArgumentException("Unknown store query " + kind);
        }
        List<EventContext> contexts = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT backend_name, priority FROM transport_contexts c"
                + " WHERE EXISTS (SELECT 1 FROM events e WHERE e.context_id = c._id)", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new EventContext(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return contexts;
    }
}

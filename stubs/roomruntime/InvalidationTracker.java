// Stand-in for Room's InvalidationTracker (invented name); the app observes no tables, so a refresh only clears the flag.
package roomruntime;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import seoul.museum.art.act.room.database.AppDatabase;

public final class InvalidationTracker {
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final AppDatabase database;
    public final Runnable refreshRunnable = () -> pending.set(false);

    public InvalidationTracker(AppDatabase database, Map shadowTables, Map viewTables, String... tables) {
        this.database = database;
    }
}

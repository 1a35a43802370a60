// Stand-in for datatransport's WorkScheduler (supplied by the store's user).
package scheduling;

import transportctx.EventContext;

public interface Scheduler {
    void schedule(EventContext context, int attempt, boolean force);
}

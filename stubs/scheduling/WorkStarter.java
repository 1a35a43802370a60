// Stand-in for datatransport's WorkInitializer (reschedules the contexts with pending events).
package scheduling;

import eventstore.EventStoreApi;

public final class WorkStarter {
    public final EventStoreApi store;
    public final Scheduler scheduler;

    public WorkStarter(EventStoreApi store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}

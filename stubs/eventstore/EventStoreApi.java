// Stand-in for datatransport's EventStore.
package eventstore;

import transportctx.EventContext;

public interface EventStoreApi {
    long persist(EventContext context, long timestampMs, String payload);
}

// Stand-in for datatransport's TransportContext (backend name and priority).
package transportctx;

public final class EventContext {
    public final String backendName;
    public final int priority;

    public EventContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}

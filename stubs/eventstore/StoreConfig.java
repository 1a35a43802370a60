// Stand-in for datatransport's EventStoreConfig (only the clean-up age is used).
package eventstore;

public final class StoreConfig {
    public final long cleanUpAgeMs;

    public StoreConfig(long cleanUpAgeMs) {
        this.cleanUpAgeMs = cleanUpAgeMs;
    }
}

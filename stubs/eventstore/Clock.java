// Stand-in for datatransport's Clock (wall time in ms).
package eventstore;

public interface Clock {
    long now();
}

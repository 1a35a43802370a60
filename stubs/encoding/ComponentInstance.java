// Stand-in for the component type datatransport registers (what a kind-6 factory returns).
package encoding;

public interface ComponentInstance {
}

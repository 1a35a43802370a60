// Stand-in for Firebase components' ComponentContainer (passed to a component factory).
package components;

public interface Container {
}

// Stand-in for kotlin.coroutines.Continuation (invented name).
package continuations;

public interface Resumable extends kotlin.coroutines.Continuation<Object> {
}

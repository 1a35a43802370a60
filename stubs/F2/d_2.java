// Stand-in for kotlin.coroutines.Continuation (obfuscated name), with the wrapper the block bases use.
package F2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface d_2 extends Continuation<Object> {

    /** A coroutine library continuation seen under the app's two continuation names. */
    final class Of implements d_2, continuations.Resumable {
        public final Continuation inner;

        public Of(Continuation inner) {
            this.inner = inner;
        }

        @Override
        public CoroutineContext getContext() {
            return inner.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            inner.resumeWith(result);
        }
    }
}

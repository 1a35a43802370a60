// Stand-in for kotlinx's CoroutineDispatcher (obfuscated name), handing on to a real dispatcher.
package Z2;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public class d_2 extends CoroutineDispatcher {
    public final CoroutineDispatcher inner;

    public d_2(CoroutineDispatcher inner) {
        this.inner = inner;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return inner.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        inner.dispatch(context, block);
    }
}

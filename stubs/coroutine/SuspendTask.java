// Stand-in for kotlin's SuspendLambda (invented name).
package coroutine;

import continuation.Resumable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class SuspendTask extends ContinuationImpl implements Resumable {
    public SuspendTask(Resumable completion) {
        super(completion);
    }

    public abstract Resumable create(Object value, Resumable completion);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(value, (Resumable) new F2.d_2.Of(completion));
    }
}

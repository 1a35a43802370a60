// Stand-in for kotlin's SuspendLambda (obfuscated name): b is create, c is invokeSuspend.
package H2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class f_2 extends ContinuationImpl implements F2.d_2 {
    public f_2(F2.d_2 completion) {
        super(completion);
    }

    public abstract F2.d_2 b(Object value, F2.d_2 completion);

    public abstract Object c(Object result);

    @Override
    public Continuation create(Object value, Continuation completion) {
        return b(value, new F2.d_2.Of(completion));
    }

    @Override
    public Object invokeSuspend(Object result) {
        return c(result);
    }
}

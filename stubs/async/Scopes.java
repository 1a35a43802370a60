// Stand-in for kotlinx's scope builders (invented name).
package async;

import kotlin.coroutines.CoroutineContext;
import functions.TwoArgFunction;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import scope.BoundScope;

public final class Scopes {
    public static BoundScope create(CoroutineContext context) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        return scope::getCoroutineContext;
    }

    public static Job launch(CoroutineScope scope, TwoArgFunction block) {
        return V2.s_2.g(scope, block);
    }
}

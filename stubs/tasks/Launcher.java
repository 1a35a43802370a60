// Stand-in for kotlinx's scope builders (invented name).
package tasks;

import kotlin.coroutines.CoroutineContext;
import functions.TwoArgFunction;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

public final class Launcher {
    public static TaskScope scope(CoroutineContext context) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        return scope::getCoroutineContext;
    }

    public static Job launch(CoroutineScope scope, TwoArgFunction block) {
        return V2.s_2.g(scope, block);
    }
}

// Stand-in for a suspend block type, suspend CoroutineScope.() -> Unit (invented name).
package functions

import kotlinx.coroutines.CoroutineScope

interface TwoArgFunction<A : CoroutineScope> : suspend (A) -> Unit

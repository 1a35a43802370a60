// Stand-in for kotlinx's CoroutineScope (obfuscated name).
package V2;

public interface q_2 extends kotlinx.coroutines.CoroutineScope {
}

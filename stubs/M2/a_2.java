// Stand-in for kotlin's Function0 (obfuscated name).
package M2;

public interface a_2 extends functions.Action {
}

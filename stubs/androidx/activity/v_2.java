// Stand-in for AndroidX's Cancellable (obfuscated name).
package androidx.activity;

public interface v_2 {
    void cancel();
}

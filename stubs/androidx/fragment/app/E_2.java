// Stand-in for an AndroidX fragment owner type (obfuscated name).
package androidx.fragment.app;

public class E_2 {
}

// Stand-in for AppCompat's R.styleable.ViewBackgroundHelper (framework ids, already ascending).
package compatres;

public final class CompatAttrs {
    public static final int[] backgroundHelper = {
            android.R.attr.background, android.R.attr.backgroundTint, android.R.attr.backgroundTintMode};
}

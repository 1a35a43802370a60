/*
 * Draws a PDF417 symbol with zxing's writer, wraps it in the project's BitMatrix and compares
 * FinderPatternLocator.detectCorners with corners computed from the symbol's enclosing rectangle
 * at 3 px per module. The compact case expects the right-hand and stop-pattern points to be null.
 * A blank matrix must give an empty list.
 */
package finder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import barcode.ResultPoint;
import barcode.common.BitMatrix;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.pdf417.PDF417Writer;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class FinderPatternLocatorTest {

    private static void check(boolean compact) throws Exception {
        com.google.zxing.common.BitMatrix bits = new PDF417Writer().encode("Gallery 4, open 10 to 18", BarcodeFormat.PDF_417,
                420, 160, Map.of(EncodeHintType.MARGIN, 10, EncodeHintType.PDF417_COMPACT, compact));
        int[] b = bits.getEnclosingRectangle();
        // r is the exclusive right edge (left + width), while d is the last row inside the symbol
        // (top + height - 1); m is the module width in pixels.
        float l = b[0], t = b[1], r = b[0] + b[2], d = b[1] + b[3] - 1, m = 3;
        // Eight x,y pairs: the outer left and right corners, then the start pattern's inner edge
        // 17 modules from the left and the stop pattern's inner edge 18 modules from the right,
        // each at top and bottom.
        float[] want = {l, t, l, d, r, t, r, d, l + 17 * m, t, l + 17 * m, d, r - 18 * m, t, r - 18 * m, d};
        List<?> found = FinderPatternLocator.detectCorners(new BitMatrix(bits));
        // Exactly one symbol must be found.
        assertTrue(found.size() == 1);
        ResultPoint[] c = (ResultPoint[]) found.get(0);
        float[] got = new float[16];
        for (int i = 0; i < 16; i++) {
            ResultPoint p = c[i / 2];
            // A null point becomes -1 in both coordinates so the whole result compares as one
            // float array.
            got[i] = p == null ? -1 : i % 2 == 0 ? p.x : p.y;
            // For a compact symbol, points 2, 3, 6 and 7 (right outer edge and stop pattern) are
            // expected to be null.
            want[i] = compact && (i / 2 == 2 || i / 2 == 3 || i / 2 > 5) ? -1 : want[i];
        }
        assertArrayEquals(want, got, 0);
    }

    // Job 3: start and stop pattern corners of a PDF417 symbol zxing draws (3 px modules).
    @Test
    public void detectCorners() throws Exception {
        check(false);
    }

    // A compact symbol has no stop pattern (its slots stay null); a blank matrix gives no corners.
    @Test
    public void missingPatterns() throws Exception {
        check(true);
        assertTrue(FinderPatternLocator.detectCorners(new BitMatrix(new com.google.zxing.common.BitMatrix(60, 30))).isEmpty());
    }
}

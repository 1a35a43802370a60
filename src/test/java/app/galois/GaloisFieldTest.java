/*
 * Checks GaloisField arithmetic on the three predefined fields. A few fixed products and inverses
 * come first. Then an exhaustive loop compares every product a*b with a shift-and-XOR reference
 * and requires a*inverse(a) == 1 for each nonzero a. A second test checks the name format and the
 * zero and one polynomials, then expects inverse(0) to throw.
 */
package app.galois;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GaloisFieldTest {

    // Job 2: products and inverses in GF(16) and GF(256) against carry-less multiplication.
    @Test
    public void multiplyAndInverse() {
        assertEquals(5, GaloisField.GF_16.multiply(3, 3));
        assertEquals(9, GaloisField.GF_16.inverse(2));
        // 0x80 doubled overflows to 0x100, so the result depends on the reduction by this field's
        // primitive polynomial.
        assertEquals(0x2D, GaloisField.GF_256_ONE_BASE.multiply(0x80, 2));
        assertEquals(0x8E, GaloisField.GF_256_ZERO_BASE.inverse(2));
        // Exhaustive over each field: 16*16 pairs for GF(16) and 256*256 pairs for each GF(256).
        for (GaloisField f : new GaloisField[] {GaloisField.GF_16, GaloisField.GF_256_ZERO_BASE, GaloisField.GF_256_ONE_BASE}) {
            for (int a = 0; a < f.size; a++) {
                for (int b = 0; b < f.size; b++) {
                    int p = 0;
                    // Reference product: for each set bit of b, a shifted left by that bit's
                    // position is XORed into p, reducing by the primitive polynomial whenever the
                    // shift reaches size; for 3*3 in GF(16), p = 3 ^ 6 = 5.
                    for (int x = a, y = b; y != 0; y >>= 1, x = (x << 1) >= f.size ? (x << 1) ^ f.primitive : x << 1) {
                        p ^= (y & 1) * x;
                    }
                    assertEquals(p, f.multiply(a, b));
                }
                if (a != 0) {
                    // Zero has no inverse, so only nonzero a is checked.
                    assertEquals(1, f.multiply(a, f.inverse(a)));
                }
            }
        }
    }

    // toString and the zero/one polynomials; inverse(0) throws.
    @Test(expected = ArithmeticException.class)
    public void polynomialsNameAndZero() {
        GaloisField f = GaloisField.GF_16;
        assertEquals("GF(0x13,16)", f.toString());
        assertArrayEquals(new int[] {0}, f.zeroPolynomial.coefficients);
        assertArrayEquals(new int[] {1}, f.onePolynomial.coefficients);
        assertSame(f, f.onePolynomial.field);
        // Must stay last: the expected ArithmeticException ends the test, so any check after it
        // would never run.
        f.inverse(0);
    }
}

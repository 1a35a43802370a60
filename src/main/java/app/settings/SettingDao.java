package app.settings;

import app.galois.GaloisField;

/**
 * A polynomial over a Galois field: its coefficients, highest degree first, with leading zeros
 * dropped (all zeros leave the zero polynomial).
 */
public final class SettingDao {
    public final GaloisField field;
    public final int[] coefficients;

    public SettingDao(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}

package app.galois;

import app.settings.SettingDao;

/**
 * Defines a Galois field {@code GF(2^m)} with exponent and logarithm tables built from a primitive polynomial.
 */
public final class GaloisField {

  /** Galois field of order 4096. */
  public static final GaloisField GF_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1

  /** 1024 is not a prime, so this is not a prime finite field. */
  public static final GaloisField GF_1024 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1

  /** 64 is not a prime, so this is not a prime finite field. */
  public static final GaloisField GF_64 = new GaloisField(0x43, 64, 1); // x^6 + x + 1

  /** 16 is not a prime, so this is not a prime finite field. */
  public static final GaloisField GF_16 = new GaloisField(0x13, 16, 1); // x^4 + x + 1

  /**
   * Galois field of order 256 with 0 as its <i>b</i> exponent base.
   */
  @SuppressWarnings("unused")
  public static final GaloisField GF_256_ZERO_BASE = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1

  /**
   * Galois field of order 256 with 1 as its <i>b</i> exponent base.
   */
  public static final GaloisField GF_256_ONE_BASE = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

  /**
   * Same field as {@link #GF_256_ONE_BASE}: b = 1, p(x) = x^8 + x^5 + x^3 + x^2 + 1 (0x12D).
   */
  public static final GaloisField QR_FIELD = GF_256_ONE_BASE;

  /** Same field as {@link #GF_64}: b = 1, p(x) = x^6 + x + 1 (0x43). */
  public static final GaloisField DATA_FIELD = GF_64;

  /**
   * The polynomial used to modulo divide into the Galois field.
   */
  public final int primitive;
  /**
   * The number of elements of the Galois field.
   */
  public final int size;
  /**
   * The base exponent of the generator.
   */
  public final int generatorBase;
  /** Powers of the generator, indexed by exponent. */
  public final int[] expTable;
  /** Exponent of each nonzero element, indexed by element. */
  public final int[] logTable;
  public final SettingDao zeroPolynomial;
  public final SettingDao onePolynomial;

  /**
   * Create a representation of Galois field, where the array {@code expTable} is filled with the successive
   * powers of the generator, reduced by the primitive polynomial given as bits, e.g. {@code x^8+x^4+x^3+x^2+1}.
   *
   * @param primitive     the coefficients of the primitive polynomial.
   * @param size          the number of elements of the field.
   * @param b             the exponent <i>b</i> of the created Galois Field is set to <i>b</i>.
   */
  public GaloisField(int primitive, int size, int b) {
    // The exponent and log tables depend only on primitive and size; b is stored but not used to
    // build either table.
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = b;
    expTable = new int[size];
    logTable = new int[size];

    // Fill the table of powers
    int x = 1;
    // Each step multiplies by the generator x (a left shift) and reduces modulo the primitive
    // polynomial. For GF_16 (0x13), after 8 comes 16, and 16 ^ 0x13 = 3, so expTable[4] = 3.
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1;
      // x >= size
      if (x >= size) {
        // x XOR primitive, but x and primitive are bit array
        x ^= primitive;
        // Keeps every power below size, so it can index logTable.
        x &= (size - 1);
      }
    }

    // Stops before size - 1 because for a primitive polynomial expTable[size - 1] wraps back to 1
    // and would overwrite logTable[1] = 0. logTable[0] is left at 0, and zero has no logarithm.
    for (int i = 0; i < size - 1; i++) {
      logTable[expTable[i]] = i;
    }

    // Built last, so both receive this field with its tables already filled.
    zeroPolynomial = new SettingDao(this, new int[]{0});
    onePolynomial = new SettingDao(this, new int[]{1});
  }

  /**
   * Multiply the bytes operand a and b bitwise.
   *
   * @param a The first byte.
   * @param b The second byte.
   * @return The result of the multiplication.
   */
  public final int multiply(int a, int b) {
    // Zero has no logarithm and must be handled first. Otherwise the exponents are added mod size
    // - 1: in GF_16, 3 * 3 gives log 4 + 4 = 8, and expTable[8] = 5.
    if (a == 0 || b == 0) {
      return 0;
    }
    // a*b = alpha ^ (log(a) + log(b))

    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  /**
   * Compute the inverse of an element in {@link GaloisField} from the exponent and logarithm tables.
   *
   * @param a the element in {@link GaloisField} needed to find its inverse
   * @return inverse of {@code a} in {@link GaloisField}
   * @throws ArithmeticException if {@code a} is 0
   */
  public final int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }

    int t = logTable[a];

    // The inverse of alpha^t is alpha^(size - 1 - t). For a = 1, t = 0 reads expTable[size - 1],
    // which holds 1. In GF_16, a = 2 gives t = 1 and expTable[14] = 9, and 2 * 9 = 1.
    return expTable[size - t - 1];
  }

  @Override
  public final String toString() {
    // GF_16 prints as "GF(0x13,16)". The generator base does not appear.
    return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
  }

}

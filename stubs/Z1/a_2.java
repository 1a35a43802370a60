// Stand-in for zxing's BarcodeFormat (obfuscated name Z1.a_2); mapped to zxing by name.
package Z1;

public enum a_2 {
    QR_CODE
}

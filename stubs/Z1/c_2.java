// Stand-in for zxing's DecodeHintType (obfuscated name Z1.c_2); mapped to zxing by name.
package Z1;

public enum c_2 {
    POSSIBLE_FORMATS
}

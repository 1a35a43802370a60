// Stand-in for the code-scanner library's decoder: hints d, decode callback f, zxing reader a.
package com.budiyev.android.codescanner;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class Decoder {
    public final HintReader a = new HintReader();
    public final Map<Z1.c_2, Object> d = new EnumMap<>(Z1.c_2.class);
    public DecodeCallback f;

    // A null format list leaves zxing free to try every format.
    public Decoder(List<?> formats, DecodeCallback callback) {
        if (formats != null) {
            d.put(Z1.c_2.POSSIBLE_FORMATS, formats);
        }
        a.d(d);
        f = callback;
    }
}

// Stand-in for the code-scanner library's decoder: hints d, decode callback f, zxing reader a.
package com.budiyev.android.codescanner;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.google.zxing.DecodeHintType;

public final class Decoder {
    public final HintReader a = new HintReader();
    public final Map<DecodeHintType, Object> d = new EnumMap<>(DecodeHintType.class);
    public DecodeCallback f;

    // A null format list leaves zxing free to try every format.
    public Decoder(List<?> formats, DecodeCallback callback) {
        if (formats != null) {
            d.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        a.d(d);
        f = callback;
    }
}

// Stand-in for the code-scanner library's reader (Decoder.a): zxing's MultiFormatReader under the app's hints.
package com.budiyev.android.codescanner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class HintReader {
    private final MultiFormatReader reader = new MultiFormatReader();

    // Hands the hints to zxing under zxing's names (Z1.c_2 -> DecodeHintType, Z1.a_2 -> BarcodeFormat).
    public synchronized void d(Map<Z1.c_2, Object> hints) {
        Map<DecodeHintType, Object> zxingHints = new EnumMap<>(DecodeHintType.class);
        for (Map.Entry<Z1.c_2, Object> hint : hints.entrySet()) {
            Object value = hint.getValue();
            if (value instanceof Collection) {
                List<BarcodeFormat> formats = new ArrayList<>();
                for (Object format : (Collection<?>) value) {
                    formats.add(BarcodeFormat.valueOf(((Z1.a_2) format).name()));
                }
                value = formats;
            }
            zxingHints.put(DecodeHintType.valueOf(hint.getKey().name()), value);
        }
        reader.setHints(zxingHints);
    }

    // Decodes ARGB pixels (row by row, width per row).
    public synchronized Z1.l_2 decode(int[] pixels, int width, int height) throws ReaderException {
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return new Z1.l_2(reader.decodeWithState(image));
    }
}

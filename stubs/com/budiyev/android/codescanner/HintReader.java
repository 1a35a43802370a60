// Stand-in for the code-scanner library's reader (Decoder.a): zxing's MultiFormatReader under the app's hints.
package com.budiyev.android.codescanner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

public final class HintReader {
    private final MultiFormatReader reader = new MultiFormatReader();

    public synchronized void d(Map<DecodeHintType, Object> hints) {
        reader.setHints(hints);
    }

    // Decodes ARGB pixels (row by row, width per row).
    public synchronized Result decode(int[] pixels, int width, int height) throws ReaderException {
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        return reader.decodeWithState(image);
    }
}

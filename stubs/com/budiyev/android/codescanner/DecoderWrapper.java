// Stand-in for the code-scanner library's decoder wrapper (CodeScanner.q), holding the decoder in b.
package com.budiyev.android.codescanner;

public final class DecoderWrapper {
    public final Decoder b;

    public DecoderWrapper(Decoder decoder) {
        this.b = decoder;
    }
}

// Stand-in for datatransport's CctTransportBackend (encoder and read timeout).
package transport;

import encoding.EncoderWrapper;

public final class CctBackend {
    public final EncoderWrapper encoder;
    public final int readTimeout;

    public CctBackend(EncoderWrapper encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}

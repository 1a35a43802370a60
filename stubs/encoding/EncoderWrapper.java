// Stand-in for datatransport's data encoder holder (the CCT backend's encoder with its config).
package encoding;

import jsonenc.EncoderConfig;

public final class EncoderWrapper {
    public final EncoderConfig config;

    public EncoderWrapper(EncoderConfig config) {
        this.config = config;
    }
}

// Stand-in for zxing's ResultPoint (obfuscated name barcode.ResultPoint), coordinates as fields.
package barcode;

public class ResultPoint extends com.google.zxing.ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}

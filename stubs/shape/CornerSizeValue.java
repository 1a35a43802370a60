// Stand-in for Material's AbsoluteCornerSize: a corner size in pixels.
package shape;

public final class CornerSizeValue {
    public final float size;

    public CornerSizeValue(float size) {
        this.size = size;
    }
}

// Stand-in for Material's ShapeAppearanceModel: the corner size of a shape, in pixels.
package shape;

public class ShapeModel {
    public final float cornerSize;

    public ShapeModel(float cornerSize) {
        this.cornerSize = cornerSize;
    }
}

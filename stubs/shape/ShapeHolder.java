// Stand-in for Material's Shapeable: something drawn in a shape appearance.
package shape;

public interface ShapeHolder {
    void setShapeAppearanceModel(ShapeModel model);
}

// Stands for Compose's DrawTransform in AnimationsKt, where the
// transform of a draw context (fo.g) is cast to pg0: q = rotate(degrees, pivot) with a packed pivot.
package unnamed;

public class pg0 {
    /** The transform of a draw context. */
    public final Transformation transformation;

    public pg0(Transformation transformation) {
        this.transformation = transformation;
    }

    /** DrawTransform.rotate(degrees, pivot). */
    public final void q(long pivot, float degres) {
        transformation.pivoter(pivot, degres);
    }
}

/*
 * Stands for androidx.compose.foundation.shape.RoundedCornerShapeKt.RoundedCornerShape(size in dp)
 * (rounded).
 */
package unnamed;

public final class Shapes {
    private Shapes() {
    }

    public static CornerShape.Reelle rounded(float size) {
        return CornerShape.arrondi(size);
    }
}

/*
 * Stands for androidx.compose.foundation.shape.RoundedCornerShapeKt.RoundedCornerShape: rounded / forme =
 * (size in dp), percent = (percent); CIRCLE = CircleShape.
 */
package unnamed;

public final class Coins {
    private Coins() {
    }

    public static final CornerShape.Reelle CIRCLE = CornerShape.CERCLE;

    public static CornerShape.Reelle rounded(float size) {
        return CornerShape.arrondi(size);
    }

    public static CornerShape.Reelle forme(float size) {
        return CornerShape.arrondi(size);
    }

    public static CornerShape.Reelle percent(int percent) {
        return CornerShape.pourcent(percent);
    }
}

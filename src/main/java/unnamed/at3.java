/*
 * Stands for the shapes of foundation: b = RoundedCornerShape(size in dp), a(percent) =
 * RoundedCornerShape(percent), the field a = CircleShape.
 */
package unnamed;

public final class at3 {
    private at3() {
    }

    public static final CornerShape.Reelle a = CornerShape.CERCLE;

    public static CornerShape.Reelle b(float size) {
        return CornerShape.arrondi(size);
    }

    public static CornerShape.Reelle a(int percent) {
        return CornerShape.pourcent(percent);
    }
}

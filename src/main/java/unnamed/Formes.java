/*
 * Stands for the shapes of foundation and ui: arrondi = RoundedCornerShape(size in dp), RECTANGLE =
 * RectangleShape, cercle = CircleShape.
 */
package unnamed;

public final class Formes {
    private Formes() {
    }

    public static final CornerShape.Reelle RECTANGLE = CornerShape.RECTANGLE;
    public static final CornerShape.Reelle cercle = CornerShape.CERCLE;

    public static CornerShape.Reelle arrondi(float size) {
        return CornerShape.arrondi(size);
    }
}

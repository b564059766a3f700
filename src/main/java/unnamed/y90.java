/*
 * Stands for androidx.compose.ui.Alignment.Companion: t = Start, r = CenterVertically, l = Center, as
 * the wrapped values of Alignements.
 */
package unnamed;

public final class y90 {
    public static final Alignements.Horizontale t = Alignements.START;
    public static final Alignements.Verticale r = Alignements.CENTER_VERTICALLY;
    public static final Alignements.Plan l = Alignements.CENTER;

    private y90() {
    }
}

/*
 * Stands for androidx.compose.ui.Alignment.Companion.Start (debut), as the wrapped value of Alignements.
 */
package unnamed;

public final class Politique {
    public static final Alignements.Horizontale debut = Alignements.START;

    private Politique() {
    }
}

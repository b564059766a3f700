/*
 * Stands for androidx.compose.ui.Alignment.Companion.Center (CENTER), as the wrapped value of
 * Alignements.
 */
package unnamed;

public final class AlignmentConstants {
    public static final Alignements.Plan CENTER = Alignements.CENTER;

    private AlignmentConstants() {
    }
}

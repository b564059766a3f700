/*
 * Stands for androidx.compose.ui.Alignment.Companion: column / forColumn / START = Start (a column's
 * horizontal alignment), forRow = CenterVertically (a row's vertical alignment), as the wrapped
 * values of Alignements.
 */
package unnamed;

public final class Alignments {
    public static final Alignements.Horizontale column = Alignements.START;
    public static final Alignements.Horizontale forColumn = Alignements.START;
    public static final Alignements.Horizontale START = Alignements.START;
    public static final Alignements.Verticale forRow = Alignements.CENTER_VERTICALLY;

    private Alignments() {
    }
}

/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (X), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class b72 {
    public static final v62 X = v62.CONSTRUCTEUR;

    private b72() {
    }
}

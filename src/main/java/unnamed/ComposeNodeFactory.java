/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (CONSTRUCTOR), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class ComposeNodeFactory {
    public static final v62 CONSTRUCTOR = v62.CONSTRUCTEUR;

    private ComposeNodeFactory() {
    }
}

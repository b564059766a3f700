/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (factory), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class UiNodes {
    public static final v62 factory = v62.CONSTRUCTEUR;

    private UiNodes() {
    }
}

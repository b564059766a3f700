/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (layoutNode), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class NodeFactories {
    public static final v62 layoutNode = v62.CONSTRUCTEUR;

    private NodeFactories() {
    }
}

/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (instance), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class ConstructeurNoeud {
    public static final v62 instance = v62.CONSTRUCTEUR;

    private ConstructeurNoeud() {
    }
}

/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion.Constructor (constructeur), the factory of the
 * layout node that createNode takes.
 */
package unnamed;

public final class FabriquesNoeud {
    public static final v62 constructeur = v62.CONSTRUCTEUR;

    private FabriquesNoeud() {
    }
}

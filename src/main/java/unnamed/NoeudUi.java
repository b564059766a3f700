/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion (compagnon), whose getClass() the compiled
 * layout code calls as a null check before reading the node constructor and setters.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

public final class NoeudUi {
    public static final ComposeUiNode.Companion compagnon = ComposeUiNode.Companion;

    private NoeudUi() {
    }
}

/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion (COMPANION), whose getClass() the compiled
 * layout code calls as a null check before reading the node constructor and setters.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

public final class UiNode {
    public static final ComposeUiNode.Companion COMPANION = ComposeUiNode.Companion;

    private UiNode() {
    }
}

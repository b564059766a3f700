/*
 * Stands for androidx.compose.ui.node.ComposeUiNode.Companion (c), whose getClass() the compiled
 * layout code calls as a null check before reading the node constructor and setters.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

public final class pe0 {
    public static final ComposeUiNode.Companion c = ComposeUiNode.Companion;

    private pe0() {
    }
}

/*
 * Stands for kotlin.jvm.functions.Function0<ComposeUiNode>, the node constructor that createNode
 * takes (ComposeUiNode.Constructor). It wraps the real function, so that it is also FabriqueNoeud
 * and NodeInitializer; invoke hands on to it.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

public final class v62 implements FabriqueNoeud, NodeInitializer {
    /** ComposeUiNode.Constructor, the one value of this name. */
    static final v62 CONSTRUCTEUR = new v62(ComposeUiNode.Companion.getConstructor());

    private final Function0<?> reel;

    private v62(Function0<?> reel) {
        this.reel = reel;
    }

    @Override
    public Object invoke() {
        return reel.invoke();
    }
}

/*
 * Stands for kotlin.jvm.functions.Function0<ComposeUiNode>, the type of ComposeUiNode.Constructor that
 * createNode takes. Implemented by v62, which wraps the real constructor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface FabriqueNoeud extends Function0<Object> {
}

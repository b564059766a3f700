/*
 * Stands for kotlin.jvm.functions.Function2<ComposeUiNode, T, Unit>, the type of the node setters
 * (ComposeUiNode.SetMeasurePolicy, ...) that Updater.set takes. Implemented by ld0, which wraps the
 * real setter.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface NodeKey extends Function2<Object, Object, Object> {
}

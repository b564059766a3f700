/*
 * Stands for kotlin.jvm.functions.Function2: a two-argument function value (typed only here).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface TwoArgComposable extends Function2<Object, Object, Object> {
}

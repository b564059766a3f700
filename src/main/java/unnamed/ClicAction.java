/*
 * Stands for kotlin.jvm.functions.Function0: a no-argument function value (typed only here).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("rawtypes")
public interface ClicAction extends Function0 {
}

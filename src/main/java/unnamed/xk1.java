/*
 * Stands for kotlin.jvm.functions.Function4, implemented by the app's four-argument function
 * classes.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

public interface xk1 extends Function4<Object, Object, Object, Object, Object> {
}

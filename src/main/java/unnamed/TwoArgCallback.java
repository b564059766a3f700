/*
 * Stands for kotlin.jvm.functions.Function2 with typed arguments, implemented by the app's Kotlin
 * callbacks (invoke(A, B) returning Unit).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface TwoArgCallback<A, B> extends Function2<A, B, Object> {
}

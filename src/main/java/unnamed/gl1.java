/*
 * Stands for kotlin.reflect.KFunction, the type of a ::function reference
 * (kotlin.jvm.internal.FunctionReference implements it).
 */
package unnamed;

import kotlin.reflect.KFunction;

@SuppressWarnings("rawtypes")
public interface gl1 extends KFunction {
}

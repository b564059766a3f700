/*
 * Stands for kotlin.coroutines.Continuation: the completion parameter of a compiled suspend
 * function.
 */
package unnamed;

public interface xj0<T> extends kotlin.coroutines.Continuation<T> {
}

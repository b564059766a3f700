/*
 * Stands for kotlin.Lazy as a type: a value computed on first use (getValue).
 */
package unnamed;

public interface LazyValue<T> extends kotlin.Lazy<T> {
}

/*
 * Stands for kotlin.Lazy as a type: a value computed on first use (getValue, value from Kotlin);
 * a tells whether it has been computed (isInitialized).
 */
package unnamed;

public interface w82<T> extends kotlin.Lazy<T> {

    boolean a();
}

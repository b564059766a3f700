/*
 * Stands for kotlin.jvm.internal.DefaultConstructorMarker: the type of the unused last parameter
 * of synthetic constructors (always passed null). Never instantiated.
 */
package unnamed;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}

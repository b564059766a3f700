/*
 * Stands for kotlin.collections.EmptyList.INSTANCE, the read-only empty list (EMPTY).
 */
package unnamed;

public final class EmptyListUtils {

    public static final kotlin.collections.EmptyList EMPTY = kotlin.collections.EmptyList.INSTANCE;

    private EmptyListUtils() {
    }
}

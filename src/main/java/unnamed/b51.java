/*
 * Stands for kotlin.collections.EmptySet.INSTANCE, the read-only empty set (field f).
 */
package unnamed;

public final class b51 {

    public static final kotlin.collections.EmptySet f = kotlin.collections.EmptySet.INSTANCE;

    private b51() {
    }
}

/*
 * Stands for kotlin.collections.EmptySet.INSTANCE, the read-only empty set.
 */
package unnamed;

public final class EmptySets {

    public static final kotlin.collections.EmptySet INSTANCE = kotlin.collections.EmptySet.INSTANCE;

    private EmptySets() {
    }
}

/*
 * Stands for kotlin.collections.EmptyList.INSTANCE, the read-only empty list (EMPTY_LIST).
 */
package unnamed;

public final class EmptyCollections {

    public static final kotlin.collections.EmptyList EMPTY_LIST = kotlin.collections.EmptyList.INSTANCE;

    private EmptyCollections() {
    }
}

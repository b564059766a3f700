/*
 * Stands for kotlin.collections.EmptyList.INSTANCE, the read-only empty list.
 */
package unnamed;

public final class EmptyLists {

    public static final kotlin.collections.EmptyList INSTANCE = kotlin.collections.EmptyList.INSTANCE;

    private EmptyLists() {
    }
}

/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (of): the entries of an enum from its values().
 */
package unnamed;

public final class EntryLists {
    private EntryLists() {
    }

    public static <E extends Enum<E>> EntryList<E> of(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }
}

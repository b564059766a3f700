/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (of): the entries of an enum from its values().
 */
package unnamed;

public final class EnumEntryLists {
    private EnumEntryLists() {
    }

    public static <E extends Enum<E>> EnumEntryList<E> of(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }
}

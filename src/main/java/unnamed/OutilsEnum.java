/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (entrees): the entries of an enum from its values().
 */
package unnamed;

public final class OutilsEnum {
    private OutilsEnum() {
    }

    public static <E extends Enum<E>> EntreesEnum<E> entrees(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }
}

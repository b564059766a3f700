/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (i): the entries of an enum from its values().
 * (The same name also stands for Arrangement.Top as the field c in CarteCompteKt; that member
 * belongs with the foundation names.)
 */
package unnamed;

public final class fm2 {
    private fm2() {
    }

    public static <E extends Enum<E>> e61<E> i(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }
}

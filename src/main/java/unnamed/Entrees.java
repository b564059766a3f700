/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (depuis): the entries of an enum from its values().
 */
package unnamed;

public final class Entrees {
    private Entrees() {
    }

    public static <E extends Enum<E>> ListeEntrees<E> depuis(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }
}

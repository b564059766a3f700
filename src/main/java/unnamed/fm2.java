/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries (i): the entries of an enum from its values().
 * The same name also stands for androidx.compose.foundation.layout.Arrangement.Top (the field c, in
 * CarteCompteKt).
 */
package unnamed;

public final class fm2 {
    private fm2() {
    }

    public static <E extends Enum<E>> e61<E> i(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }

    public static final androidx.compose.foundation.layout.Arrangement.Vertical c =
            androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
}

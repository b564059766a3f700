/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries, with kotlin.math.MathKt.roundToInt under the
 * same name.
 */
package unnamed;

public final class EnumEntriesKt {
    private EnumEntriesKt() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }

    public static int roundToInt(float valeur) {
        return kotlin.math.MathKt.roundToInt(valeur);
    }
}

/*
 * Stands for kotlin.enums.EnumEntriesKt.enumEntries, with kotlin.math.MathKt.roundToInt and
 * kotlin.comparisons.ComparisonsKt.compareBy(selectors) under the same name.
 */
package unnamed;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers that each hand on to a Kotlin standard library function: enum entries, float
 * rounding and a comparator over two keys.
 */
public final class EnumEntriesKt {
    private EnumEntriesKt() {
    }

    /**
     * Wraps the array in this package's EnumEntries, whose reads go to the library's entries list
     * built from the same array.
     */
    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] valeurs) {
        return new EnumEntries<>(valeurs);
    }

    /**
     * Rounds half up, so 2.5f gives 3 and -2.5f gives -2; NaN throws IllegalArgumentException.
     */
    public static int roundToInt(float valeur) {
        return kotlin.math.MathKt.roundToInt(valeur);
    }

    /**
     * Orders by the first selector and uses the second only on a tie; the method reference adapts
     * the library comparator to SelectorComparator.
     */
    @SuppressWarnings("unchecked")
    public static <T> SelectorComparator<T> compareBy(Function1<? super T, ? extends Comparable<?>> premier,
            Function1<? super T, ? extends Comparable<?>> second) {
        Comparator<T> reel = ComparisonsKt.compareBy(premier, second);
        return reel::compare;
    }
}

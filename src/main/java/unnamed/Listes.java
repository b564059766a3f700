/*
 * Stands for kotlin.collections.CollectionsKt: listeDe = listOf(vararg), trierAvec = sortedWith,
 * avecCapacite = an ArrayList sized by collectionSizeOrDefault(10), prendre = take,
 * debordementIndex = throwIndexOverflow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Listes {

    private Listes() {
    }

    @SafeVarargs
    public static <T> List<T> listeDe(T... elements) {
        // Kotlin's listOf gives an empty list for no arguments, else a list of the elements in
        // order.
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> trierAvec(Iterable<? extends T> elements, Comparator<? super T> comparateur) {
        // sortedWith is a stable sort into a new list; elements that compare equal keep their
        // order, and the source is left unchanged.
        return CollectionsKt.sortedWith(elements, comparateur);
    }

    public static <T> ArrayList<T> avecCapacite(Iterable<?> source) {
        // collectionSizeOrDefault uses the size of a Collection and 10 for any other Iterable, so
        // a 3-element list gives capacity 3.
        return new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
    }

    public static <T> List<T> prendre(Iterable<? extends T> elements, int n) {
        // take returns every element when n exceeds the count and throws for negative n.
        return CollectionsKt.take(elements, n);
    }

    public static void debordementIndex() {
        CollectionsKt.throwIndexOverflow();
    }
}

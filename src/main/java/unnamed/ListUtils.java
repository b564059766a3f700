/*
 * Holds what its callers take from kotlin.collections.CollectionsKt and ArraysKt (listOf and G =
 * listOf, singleton = listOf(element), asList, indices, singletonOrEmpty = listOfNotNull,
 * createListBuilder and its other spellings with build, throwCountOverflow, throwIndexOverflow)
 * and from androidx.compose.foundation.layout.SpacerKt (spacer = Spacer).
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class ListUtils {

    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> G(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> singleton(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> singletonOrEmpty(T element) {
        return CollectionsKt.listOfNotNull(element);
    }

    public static <T> List<T> asList(T[] tableau) {
        return ArraysKt.asList(tableau);
    }

    public static IntRange indices(Collection<?> elements) {
        return new IntRange(CollectionsKt.getIndices(elements));
    }

    public static <E> BuiltList<E> newListBuilder() {
        return new BuiltList<>();
    }

    public static <E> BuiltList<E> createListBuilder() {
        return new BuiltList<>();
    }

    public static <E> BuiltList<E> newBuilder() {
        return new BuiltList<>();
    }

    public static <E> BuiltList<E> createList() {
        return new BuiltList<>();
    }

    /** Ends a list begun by one of the builders above; it is read-only afterwards. */
    public static <E> BuiltList<E> build(List<E> constructeur) {
        return ((BuiltList<E>) constructeur).construire();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** Spacer(modifier) drawn with the caller's composer. */
    public static void spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}

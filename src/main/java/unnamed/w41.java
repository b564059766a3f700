/*
 * Stands for kotlin.collections.EmptyList.INSTANCE, the read-only empty list (field f). Typed
 * EmptyList so that Kotlin callers see a List<Nothing>, which fits any List<T>.
 */
package unnamed;

public final class w41 {

    public static final kotlin.collections.EmptyList f = kotlin.collections.EmptyList.INSTANCE;

    private w41() {
    }
}

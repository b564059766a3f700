/*
 * Stands for kotlin.collections.EmptyMap.INSTANCE, the read-only empty map (field f; the class itself is not public, emptyMap() gives it).
 */
package unnamed;

public final class x41 {

    public static final java.util.Map f = kotlin.collections.MapsKt.emptyMap();

    private x41() {
    }
}

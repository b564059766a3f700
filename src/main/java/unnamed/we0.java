/*
 * Stands for androidx.compose.runtime.Composer.Companion.Empty, the value rememberedValue returns for a
 * slot never written (the runtime's own object, so that it compares with ==).
 */
package unnamed;

public final class we0 {
    public static final Object a = androidx.compose.runtime.Composer.Companion.getEmpty();

    private we0() {
    }
}

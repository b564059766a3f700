/*
 * Stands for androidx.compose.runtime.Composer.Companion.Empty, the value rememberedValue returns for a
 * slot never written (the runtime's own object, so that it compares with ==).
 */
package unnamed;

public final class VideMarque {
    public static final Object marque = androidx.compose.runtime.Composer.Companion.getEmpty();

    private VideMarque() {
    }
}

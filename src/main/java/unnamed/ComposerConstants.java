/*
 * Stands for androidx.compose.runtime.Composer.Companion.Empty, the value rememberedValue returns for a
 * slot never written (the runtime's own object, so that it compares with ==).
 */
package unnamed;

public final class ComposerConstants {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerConstants() {
    }
}

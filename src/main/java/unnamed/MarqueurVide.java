/*
 * Stands for the type of androidx.compose.runtime.Composer.Companion.Empty. The runtime declares that
 * value as Any (its class is private), so the callers hold it as Object; this name has no instances.
 */
package unnamed;

public final class MarqueurVide {
    private MarqueurVide() {
    }
}

/*
 * Stands for androidx.compose.animation.core.RepeatMode (Restart, Reverse); Specification.mode gives
 * the real one.
 */
package unnamed;

public enum ModeRepetition {
    Restart,
    Reverse
}

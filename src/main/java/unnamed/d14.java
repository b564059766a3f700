/*
 * Stands for androidx.compose.ui.semantics.SemanticsPropertyReceiver, the receiver of a semantics
 * block. Implemented by SemanticsReceiver, which wraps the real receiver that Compose passes in.
 */
package unnamed;

public interface d14 extends androidx.compose.ui.semantics.SemanticsPropertyReceiver {
}

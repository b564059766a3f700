/*
 * Stands for the androidx.compose.runtime.Recomposer that drives a widget composition:
 * runCompose = runRecomposeAndApplyChanges.
 */
package unnamed

import androidx.compose.runtime.Recomposer

class ContentRunner(val reel: Recomposer) {
    suspend fun runCompose() = reel.runRecomposeAndApplyChanges()
}

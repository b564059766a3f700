/*
 * As a DisposableEffect result, dispose runs when the effect leaves composition or restarts, and
 * it calls ApparitionsJouees.reinitialiser.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.DisposableEffectResult
import fr.torrevo.android.ui.graphiques.ApparitionsJouees

class ApparitionsDispose : DisposableEffectResult {
    /**
     * Réinitialise les apparitions jouées quand la grille quitte la composition.
     */
    override fun dispose() {
        ApparitionsJouees.INSTANCE.reinitialiser()
    }
}

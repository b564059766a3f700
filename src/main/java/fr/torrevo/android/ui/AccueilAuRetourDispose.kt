/*
 * Removes the given observer from the owner's lifecycle when the Compose effect is disposed, so it
 * stops receiving lifecycle events.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

import unnamed.fe2

private class AccueilAuRetourDispose(
    private val proprietaire: LifecycleOwner,
    private val observateur: fe2
) : DisposableEffectResult {
    override fun dispose() {
        proprietaire.lifecycle.removeObserver(observateur)
    }
}

/*
 * Removes the given observer from the owner's lifecycle when the Compose effect is disposed, so it
 * stops receiving lifecycle events.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class AccueilAuRetourDispose(
    private val proprietaire: LifecycleOwner,
    private val observateur: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        proprietaire.lifecycle.removeObserver(observateur)
    }
}

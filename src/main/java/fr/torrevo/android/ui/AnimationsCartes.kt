/*
 * Whether the screen that holds a card is really shown: the animations of the cards (skeleton
 * pulse, weather icons, rotating posts) run only while it is, and stop when the app goes to the
 * background or the screen turns off. Java callers reach it as AnimationsCartesKt.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Vrai tant que le cycle de vie de l'écran est au moins STARTED (appli visible, écran allumé) ;
 * faux en arrière-plan ou écran éteint. Suit les changements tant qu'il est en composition.
 */
@Composable
fun rememberEcranActif(): Boolean {
    val proprietaire = LocalLifecycleOwner.current
    var actif by remember(proprietaire) {
        mutableStateOf(proprietaire.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }
    // Keyed on the owner: a new owner gets its own observer; the old one is removed on dispose.
    DisposableEffect(proprietaire) {
        val observateur = LifecycleEventObserver { _, _ ->
            actif = proprietaire.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        }
        proprietaire.lifecycle.addObserver(observateur)
        onDispose { proprietaire.lifecycle.removeObserver(observateur) }
    }
    return actif
}

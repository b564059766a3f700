/*
 * Builds a tap handler for one proposition in the add-card sheet. A tap stores the proposition and
 * its card's taille into two states owned by the caller, unless deja is true, in which case the
 * tap is absorbed with no effect.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import fr.torrevo.android.moteur.TailleCarte

/**
 * Au tap, retient la proposition et la taille de sa carte, sauf si elle
 * est déjà en main.
 *
 * @param deja Déjà en main (clic inerte).
 * @param proposition Proposition cliquée.
 * @param choisie État de la proposition retenue.
 * @param taille État de la taille choisie.
 */
internal fun feuilleAjoutCarteChoix(
    deja: Boolean,
    proposition: Proposition,
    choisie: MutableState<Proposition?>,
    taille: MutableState<TailleCarte>,
): PointerInputEventHandler = PointerInputEventHandler {
    // deja is captured when the handler is built, so a later change only applies once a new
    // handler is created.
    detectTapGestures(onTap = {
        if (!deja) {
            choisirProposition(choisie, proposition)
            // taille is set from the proposition's card, replacing any value chosen earlier.
            setTaille(taille, proposition.carte.taille)
        }
    })
}

/**
 * Retient la proposition cliquée.
 *
 * @param choisie État de la proposition retenue.
 * @param proposition Proposition cliquée.
 */
internal fun choisirProposition(choisie: MutableState<Proposition?>, proposition: Proposition) {
    choisie.value = proposition
}

/**
 * Reçoit la taille proposée.
 *
 * @param taille État de la taille choisie.
 * @param valeur Taille de la carte proposée.
 */
internal fun setTaille(taille: MutableState<TailleCarte>, valeur: TailleCarte) {
    taille.value = valeur
}

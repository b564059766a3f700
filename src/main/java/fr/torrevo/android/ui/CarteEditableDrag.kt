/*
 * Turns a horizontal drag on an editable card into swipe-to-remove. Each drag step adds to
 * balayage, which is kept at or below zero. On release, settleSwipe runs the removal action once
 * the offset passes 40 % of largeur, unless the card's genre is fixe. The states are read when
 * events fire, so the latest width and removal lambda are used.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import fr.torrevo.android.moteur.Carte

/**
 * Glissement horizontal de [CarteEditable] : un balayage vers la gauche retire la carte.
 *
 * @param carte Carte (pour l'état fixe au relâchement).
 * @param balayage Accumulateur du glissement (px).
 * @param largeur Largeur de la carte (px).
 * @param retirerActuel Action de retrait courante (lue au relâchement).
 */
internal fun carteEditableDrag(
    carte: Carte,
    balayage: MutableFloatState,
    largeur: MutableIntState,
    retirerActuel: State<() -> Unit>,
): PointerInputEventHandler = PointerInputEventHandler {
    // onDragEnd decides whether to remove, while onDragCancel only zeroes the offset, so an
    // interrupted gesture never removes the card.
    detectHorizontalDragGestures(
        onDragEnd = { settleSwipe(carte, balayage, largeur, retirerActuel) },
        onDragCancel = { resetOffset(balayage) },
    ) { change, dragAmount -> dragBy(balayage, change, dragAmount) }
}

/**
 * Accumule un glissement vers la gauche ; borné à l'origine (droite
 * ignorée).
 *
 * @param balayage Accumulateur du glissement (px).
 * @param change Empreinte du doigt (non utilisée).
 * @param dragAmount Delta horizontal (px).
 */
internal fun dragBy(balayage: MutableFloatState, change: PointerInputChange, dragAmount: Float) {
    // Clamping at zero keeps only leftward travel: from -30, a +50 step gives 20, which is stored
    // as 0.
    balayage.floatValue = (balayage.floatValue + dragAmount).coerceAtMost(0f)
}

/** Annule le glissement (appui interrompu). */
internal fun resetOffset(balayage: MutableFloatState) {
    balayage.floatValue = 0f
}

/**
 * Au relâchement : retire au-delà de 40 % de la largeur (sauf carte fixe),
 * puis ramène le glissement à zéro.
 *
 * @param carte Carte (état fixe).
 * @param balayage Accumulateur du glissement (px).
 * @param largeur Largeur de la carte (px).
 * @param retirerActuel Action de retrait courante.
 */
internal fun settleSwipe(
    carte: Carte,
    balayage: MutableFloatState,
    largeur: MutableIntState,
    retirerActuel: State<() -> Unit>,
) {
    // With largeur 500 the threshold is -200, so -250 removes the card and -150 does not; a fixe
    // card is never removed.
    if (balayage.floatValue < -largeur.intValue * 0.4f && !carte.genre.fixe) {
        retirerActuel.value()
    }
    // The reset runs in both cases, so the offset returns to zero whether or not the card was
    // removed.
    balayage.floatValue = 0f
}

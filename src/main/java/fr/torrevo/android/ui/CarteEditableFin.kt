/*
 * Forwards a free two-axis drag on an editable card to three callbacks held in State: one at drag
 * start, one shared by end and cancel, and one for each move with its delta. Each State is read
 * when its event fires, so the handler keeps calling the latest lambdas without being rebuilt.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Glissement libre de [CarteEditable] : début, fin, annulation et déplacement.
 *
 * @param debutActuel Action au début du glissement.
 * @param finActuelle Action à la fin ou à l'annulation du glissement.
 * @param bougerActuel Action à chaque déplacement.
 */
internal fun carteEditableFin(
    debutActuel: State<() -> Unit>,
    finActuelle: State<() -> Unit>,
    bougerActuel: State<(Offset) -> Unit>,
): PointerInputEventHandler = PointerInputEventHandler {
    // End and cancel both go to finActuelle, so the caller sees one single ending whatever stops
    // the drag.
    detectDragGestures(
        onDragStart = { onPressRelease(debutActuel) },
        onDragEnd = { onDragStart(finActuelle) },
        onDragCancel = { onDragCancel(finActuelle) },
    ) { change, position -> onDragMove(bougerActuel, change, position) }
}

/**
 * Début du glissement (la position initiale n'est pas transmise).
 *
 * @param debutActuel État du début de suivi.
 */
internal fun onPressRelease(debutActuel: State<() -> Unit>) {
    debutActuel.value()
}

/**
 * Fin du glissement.
 *
 * @param finActuelle État de fin de suivi.
 */
internal fun onDragStart(finActuelle: State<() -> Unit>) {
    finActuelle.value()
}

/**
 * Annulation du glissement : même action que la fin.
 *
 * @param finActuelle État de fin de suivi.
 */
internal fun onDragCancel(finActuelle: State<() -> Unit>) {
    finActuelle.value()
}

/**
 * Déplacement du suivi : consomme l'événement puis transmet.
 *
 * @param bougerActuel État de déplacement du suivi.
 * @param change Empreinte du doigt (consommée).
 * @param position Déplacement depuis l'événement précédent (px).
 */
internal fun onDragMove(bougerActuel: State<(Offset) -> Unit>, change: PointerInputChange, position: Offset) {
    // Consuming each move keeps the same movement from also being handled by other pointer
    // handlers.
    change.consume()
    // position is the offset since the previous event, so a caller that wants the total travel has
    // to sum it.
    bougerActuel.value(position)
}

/*
 * Tracks a long-press drag on a member row. Each move adds to the shared offset and checks again
 * whether the row lies outside the card box. Releasing the row while it is outside calls the
 * removal callback. All state sits in holders owned by the caller, who reads them to redraw.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope

/** Un membre glissé hors de la carte est retiré au relâchement. */
internal class LigneMembreGlissement(
    private val retour: MutableIntState, private val retirer: () -> Unit, private val dehors: MutableState<Boolean>,
    private val decal: MutableState<Offset>, private val boiteCarte: Rect, private val origine: MutableState<Offset>, private val taille: MutableState<Size>,
) {
    suspend operator fun invoke(kb: PointerInputScope) {
        // Start sets retour to 0. End and cancel both reset the offset and the outside flag, so a
        // cancelled drag never removes the member.
        kb.detectDragGesturesAfterLongPress(
            onDragStart = { retour.intValue = 0 },
            onDrag = { change, offset ->
                change.consume()
                decal.value = decal.value + offset
                dehors.value = dehorsDeLaCarte(boiteCarte, origine.value, taille.value, decal.value)
            },
            onDragEnd = {
                if (dehors.value) retirer()
                decal.value = Offset.Zero
                dehors.value = false
            },
            onDragCancel = { decal.value = Offset.Zero; dehors.value = false },
        )
    }
}

/**
 * Vrai quand le centre de la ligne, partie de [origine] et déplacée de [decal], sort de la boîte
 * de la carte.
 */
internal fun dehorsDeLaCarte(boiteCarte: Rect, origine: Offset, taille: Size, decal: Offset): Boolean =
    !boiteCarte.contains(origine + decal + Offset(taille.width / 2f, taille.height / 2f))

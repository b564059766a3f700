/*
 * Links the pager's state to the tab selection by observing a pager value as a snapshot flow and
 * handing each value to ColleteurOnglets.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import fr.torrevo.android.moteur.Onglet

/** Suit la page affichée du pager et en déduit l'onglet courant. */
class SuiviOnglets(
    private val pager: PagerState,
    private val onglets: MutableState<List<Onglet>>,
    private val idCourant: MutableState<String>
) {
    suspend fun suivre() {
        // snapshotFlow emits again when the read state changes, skipping equal values; collect
        // suspends until the coroutine is cancelled.
        snapshotFlow { pager.currentPage }
            .collect(ColleteurOnglets(onglets, idCourant))
    }
}

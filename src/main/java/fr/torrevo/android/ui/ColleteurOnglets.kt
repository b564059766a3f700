/*
 * Turns pager page numbers into the current tab id, writing the shared state only when the tab
 * changes.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.moteur.Onglet
import kotlinx.coroutines.flow.FlowCollector

/** Reçoit la page courante du pager et met à jour l'onglet courant s'il a changé. */
class ColleteurOnglets(
    private val onglets: MutableState<List<Onglet>>,
    private val idCourant: MutableState<String>
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        // A page out of range, e.g. page 3 with two tabs, returns without touching idCourant.
        val onglet = onglets.value.getOrNull(page) ?: return
        // Skipping equal ids avoids writing identical state on each emission.
        if (onglet.id != idCourant.value) idCourant.value = onglet.id
    }
}

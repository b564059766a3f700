/*
 * Builds one row of the lazy list from the item at the given index and wires its three actions to
 * shared state. Toggling goes through the repository, then bumps the version counter. Delete and
 * edit only store the chosen item in states held by the caller.
 */
package fr.torrevo.android.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Construit chaque ligne de la liste paresseuse de PageListes.
 * La ligne est animee lors de ses deplacements et de sa disparition,
 * sans fondu a l'apparition.
 */
internal class PageListesItem(
    private val items: List<ElementListe>,
    private val portee: CoroutineScope,
    private val depot: DepotListes,
    private val version: MutableIntState,
    private val aSupprimer: MutableState<ElementListe?>,
    private val texteModif: MutableState<String>,
    private val aModifier: MutableState<ElementListe?>,
) {
    /**
     * Declared on LazyItemScope so that animateItem can be used, which means it must be called
     * from inside an items block.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within the bounds of items, or this throws IndexOutOfBoundsException.
        val liste = items[index]
        LigneListe(
            liste,
            Modifier.animateItem(fadeInSpec = null, fadeOutSpec = tween(260), placementSpec = tween(260)),
            {
                // The toggle runs in a coroutine on portee, so the click handler returns at once.
                portee.launch {
                    depot.basculer(liste)
                    // The counter is bumped only after basculer finishes, so anything reading
                    // version sees the toggled state.
                    version.intValue++
                }
            },
            { aSupprimer.value = liste },
            {
                // The title is copied before aModifier is set, so code reacting to aModifier
                // already finds it in texteModif.
                texteModif.value = liste.texte
                aModifier.value = liste
            },
        )
    }
}

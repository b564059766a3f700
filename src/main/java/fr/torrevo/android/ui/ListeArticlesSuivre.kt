/*
 * Watches a lazy grid's layout through snapshotFlow and asks for the next page of articles once
 * the user scrolls near the end.
 */
package fr.torrevo.android.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import fr.torrevo.android.modules.PageRss
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Déclenche le chargement de la page suivante quand la dernière case visible approche de la
 *  fin de la grille. */
internal suspend fun LazyGridState.suivreArticlesGrille(
    etat: EtatFlux,
    portee: CoroutineScope,
    charger: suspend (String?, Boolean) -> PageRss,
) {
    snapshotFlow { pageInfo() }
        .distinctUntilChanged()
        .collect { (dernier, total) ->
            if (dernier != null && total > 0 && dernier >= total - 5) {
                listeArticlesSuivante(etat, portee, charger)
            }
        }
}

/** Indice de la dernière case visible (null si aucune) et nombre total de cases. */
private fun LazyGridState.pageInfo(): Pair<Int?, Int> =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index to layoutInfo.totalItemsCount

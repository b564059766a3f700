/*
 * Wraps an element toggle as a () -> Unit, launching it in the given scope on each call.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Action qui lance, dans la portée donnée, la bascule de l'élément. */
internal class BasculerElementAction(
    private val portée: CoroutineScope,
    private val depot: DepotListes,
    private val e: ElementListe,
    private val aPage_version: MutableIntState,
) : () -> Unit {
    override operator fun invoke() {
        // launch returns at once; each call starts a separate coroutine, so repeated calls can
        // overlap.
        portée.launch {
            depot.basculerAvecVersion(e, aPage_version)
        }
    }
}

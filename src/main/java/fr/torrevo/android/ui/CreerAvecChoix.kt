/*
 * Creates a list on the IO dispatcher and, on success, records its param as the page's choice.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.DepotListes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Crée la liste sur le dispatcher IO, retient son paramètre si la création a réussi
 *  puis incrémente la version. */
internal suspend fun DepotListes.creerAvecChoix(
    n: String,
    aPage_choix: MutableState<Any?>,
    aPage_version: MutableIntState,
) {
    val creation = withContext(Dispatchers.IO) { creerDepot(n) }
    // A null creation leaves the choice unchanged, but the version still increments.
    if (creation != null) {
        aPage_choix.value = creation.param
    }
    aPage_version.value++
}

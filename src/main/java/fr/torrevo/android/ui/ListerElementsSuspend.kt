/*
 * Fetches the elements for the currently selected list kind on the IO dispatcher.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe
import fr.torrevo.android.modules.GenreListe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Liste les éléments selon le choix courant ; liste vide en cas d'erreur.
internal suspend fun listerElementsSuspend(
    depot: DepotListes,
    choix: MutableState<String>,
): List<ElementListe> = withContext(Dispatchers.IO) {
    runCatching {
        // choix.value is read inside the IO block, so the selection current when the block runs is
        // used.
        depot.listerParam(choix.value)
    }.getOrDefault(emptyList())
}

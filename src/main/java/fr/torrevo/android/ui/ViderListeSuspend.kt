/*
 * Empties a list on the IO dispatcher, either a named list or the list of the given kind, then
 * increments the version counter.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.ListeNommee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun viderListeSuspend(
    nommee: ListeNommee?,
    depot: DepotListes,
    liste: GenreListe,
    versionDelegate: MutableIntState,
) {
    withContext(Dispatchers.IO) {
        runCatching {
            // A non-null named list takes precedence; liste is used only when nommee is null.
            if (nommee != null) {
                depot.viderNommee(nommee)
            } else {
                depot.viderListe(liste)
            }
        }
    }
    // Incremented even when clearing threw.
    versionDelegate.intValue++
}

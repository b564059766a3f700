/*
 * Renames a named list on the IO dispatcher, stores the resulting message, then increments the
 * version.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ListeNommee

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Renomme une nommée sur le dispatcher IO, range le message obtenu
 *  puis incrémente la version. */
internal suspend fun DepotListes.renommerNommeeAvecMessage(
    nommee: ListeNommee,
    nom: String,
    aPage_message: MutableState<in String>,
    aPage_version: MutableIntState,
) {
    // A failed rename still yields a message to store here.
    aPage_message.value = withContext(Dispatchers.IO) { renommerNommeeDepot(nommee, nom) }
    // Bumped after the message is set, back on the caller's context.
    aPage_version.value++
}

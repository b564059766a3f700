/*
 * Edits an element's text on the IO dispatcher, stores the resulting message, then increments the
 * version.
 */
package fr.torrevo.android.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.ElementListe

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Modifie le texte d'un élément sur le dispatcher IO, range le message obtenu
 *  puis incrémente la version. */
internal suspend fun DepotListes.modifierElementAvecMessage(
    liste: ElementListe,
    texte: String,
    aPage_message: MutableState<in String>,
    aPage_version: MutableIntState,
) {
    // A failed edit still yields a message to store here.
    aPage_message.value = withContext(Dispatchers.IO) { modifierElementDepot(liste, texte) }
    // Runs after the message is stored, back on the caller's context.
    aPage_version.value++
}

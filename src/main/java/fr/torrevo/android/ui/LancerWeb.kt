/*
 * Sends a question to the web from the conversation. The answer bubble takes the place of the
 * bubble at index when there is one (the waiting bubble of a model reply that asked for Internet),
 * or is added at the end. bulleWeb does the search and the summary; a failure becomes a readable
 * text. The finished text is then read aloud when reading aloud is on, and occupe is cleared as
 * soon as the bubble is written.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Cherche [requete] sur Internet et écrit la réponse dans une bulle de Mia. */
internal fun lancerWeb(
    bulles: SnapshotStateList<Bulle>,
    ctx: Context,
    portee: CoroutineScope,
    occupe: MutableState<Boolean>,
    voixAndroid: VoixAndroid,
    moteur: Moteur,
    texteUser: String,
    requete: String,
    entete: String = "",
    index: Int = -1,
) {
    occupe.value = true
    val attente = Bulle(true, "…", etape = "Je cherche sur Internet…")
    // An index outside the list (-1 by default) gets a new waiting bubble at the end.
    val i = if (index in bulles.indices) index else bulles.size
    if (i == bulles.size) bulles.add(attente) else bulles[i] = attente
    portee.launch {
        val bulle = try {
            bulleWeb(ctx, moteur, texteUser, requete, entete)
        } catch (e: CancellationException) {
            occupe.value = false
            throw e
        } catch (e: Throwable) {
            Bulle(true, lisible(e))
        }
        occupe.value = false
        if (i < bulles.size) bulles[i] = bulle.copy(terminee = true)
        lireEnFile(ctx, moteur, voixAndroid, bulle.texte)
    }
}

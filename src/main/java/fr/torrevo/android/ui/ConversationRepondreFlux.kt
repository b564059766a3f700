/*
 * Each delta is appended to acc, and every send passes the whole accumulated text rather than the
 * delta. dernier holds the last send time and is shared across all deltas of one reply. The result
 * is that of the chat call; a non-null textePhoto raises its limit from 256 to 1500.
 */
package fr.torrevo.android.ui

import android.os.SystemClock
import fr.torrevo.android.modules.Internet
import fr.torrevo.android.moteur.Acces
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.LectureFlux
import fr.torrevo.android.moteur.Message
import fr.torrevo.android.moteur.PhrasesFlux
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Réponse du modèle en flux : le texte reçu s'accumule et part, au plus
 * toutes les 50 ms, à la lecture vocale si elle est en cours, sinon
 * dans la bulle de Mia.
 */
internal suspend fun repondreFlux(
    acces: Acces,
    historique: List<Message>,
    textePhoto: String?,
    acc: StringBuilder,
    lect: LectureFlux?,
    dernier: Ref.LongRef,
    phrases: PhrasesFlux,
    portee: CoroutineScope,
    bulles: MutableList<Bulle>,
    index: Int,
    occupe: MutableState<Boolean>,
) = ClientOpenAI().chat(
    acces, historique,
    if (textePhoto != null) 1500 else 256,
) { delta ->
    acc.append(delta)
    val maintenant = SystemClock.elapsedRealtime()
    if (lect != null && !lect.arrete) {
        // lecture en cours : les phrases nettoyées partent au lecteur,
        // sauf si la réponse peut être un refus
        if (maintenant - dernier.element >= 50) {
            // With dernier at 1000 and deltas at 1030 and 1060, the first only accumulates; the
            // second sends and sets dernier to 1060.
            dernier.element = maintenant
            val avecRepere = ClientOpenAI.nettoyer(acc.toString())
            // phrases.mettreAJour always gets the full cleaned text. While a refusal seems
            // possible nothing is spoken, although dernier has already advanced.
            if (!Internet.refusPossible(avecRepere)) {
                lect.ajouter(phrases.mettreAJour(avecRepere))
            }
        }
    } else if (maintenant - dernier.element >= 50) {
        // sans lecture : le texte partiel s'affiche dans la bulle
        dernier.element = maintenant
        val avecRepere = ClientOpenAI.nettoyer(acc.toString())
        portee.launch {
            // occupe is read when the launched job runs, so an update that arrives after the reply
            // has ended is skipped.
            if (occupe.value) {
                bulles[index] = Bulle(true, avecRepere)
            }
        }
    }
}

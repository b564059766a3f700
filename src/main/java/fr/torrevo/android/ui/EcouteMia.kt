/*
 * The listening of the conversation and the voice mode. With Mia's voice model (its files present,
 * or a remote server for Role.VOIX: Moteur.pret), the microphone is recorded with Enregistreur,
 * until the end of speech as MiaReconnaissance does when « Fin de parole automatique » is on, or
 * else until arreter (the microphone touched again); ConversationTerminerEcouteLocaleTexte11 then
 * transcribes the recording. Without the model, Android's recogniser (EcouteAndroid) listens.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.jusquALaFin
import fr.torrevo.android.moteur.EcouteAndroid
import fr.torrevo.android.moteur.Enregistreur
import fr.torrevo.android.moteur.FinDeParole
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** L'écoute : le modèle de voix de Mia s'il est là, la reconnaissance d'Android sinon. */
internal class EcouteMia(private val ctx: Context, private val moteur: Moteur) {
    private val android = EcouteAndroid(ctx)
    private val enregistreur = Enregistreur()

    /** La fin de l'enregistrement en cours (vrai si une phrase a été dite), null sans enregistrement. */
    private var fin: CompletableDeferred<Boolean>? = null

    /** Vrai pendant un enregistrement pour le modèle de voix. */
    val enregistre: Boolean get() = fin != null

    /** Niveau 0..1 du micro. */
    val niveau: Float get() = if (enregistre) enregistreur.niveau else android.niveau

    /** Écoute une phrase et rend sa transcription — "" si rien n'a été dit. */
    suspend fun ecouter(): String {
        if (!moteur.pret(Role.VOIX)) return android.ecouter()
        val fin = CompletableDeferred<Boolean>()
        this.fin = fin
        val entendu = try {
            if (Reglages(ctx).finDeParoleAuto) {
                enregistreur.jusquALaFin(ctx) { fin.complete(it != FinDeParole.Decision.RIEN_ENTENDU) }
            } else {
                enregistreur.demarrer()
            }
            fin.await()
        } catch (e: CancellationException) {
            enregistreur.abandonner()
            throw e
        } finally {
            this.fin = null
        }
        return withContext(Dispatchers.IO) {
            val wav = enregistreur.arreter(File(ctx.cacheDir, "parler.wav"))
            if (entendu) ConversationTerminerEcouteLocaleTexte11(moteur, wav) else ""
        }
    }

    /** Coupe l'écoute en cours : ce qui a été enregistré est transcrit. */
    fun arreter() {
        fin?.complete(true) ?: android.arreter()
    }
}

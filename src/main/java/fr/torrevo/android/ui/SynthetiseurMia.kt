/*
 * Implements Synthetiseur. synthetiser fetches the voice-role key from the engine, then runs the
 * ClientOpenAI call on the IO dispatcher. Playback, speech and stopping are delegated to the
 * shared jouer function and to VoixAndroid.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.Synthetiseur
import fr.torrevo.android.moteur.VoixAndroid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/**
 * Voix de Mia : synthèse avec la clé voix, lecture des octets audio et voix Android.
 */
class SynthetiseurMia internal constructor(
    private val ctx: Context,
    private val moteur: Moteur,
    private val voix: VoixAndroid,
) : Synthetiseur {
    override suspend fun synthetiser(texte: String): ByteArray? {
        val cle = moteur.acces(Role.VOIX)
        // The key is fetched before the dispatcher switch. Awaiting suspends the caller until the
        // audio bytes or null come back; a cancelled caller interrupts the request and returns at once.
        return runInterruptible(Dispatchers.IO) {
            // Only the first 400 characters of the text are sent.
            ClientOpenAI().parler(cle, texte.take(400))
        }
    }
    override suspend fun jouer(octets: ByteArray) = fr.torrevo.android.moteur.jouer(ctx, octets)
    override suspend fun dire(texte: String) = voix.direEtAttendre(texte)
    override fun couper() = voix.couper()
}

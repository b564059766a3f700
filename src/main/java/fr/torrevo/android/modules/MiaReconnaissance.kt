/*
 * The speech recogniser that the assistant role names beside MiaInteractionService
 * (res/xml/mia_interaction.xml, android:recognitionService, which the platform requires of a
 * voice-interaction service). A listen records the microphone until the end of speech (Enregistreur
 * with FinDeParole, the level detector VoixEnergie and the silence length of Reglages) and Moteur's
 * voice model transcribes it, as the listening tab does; the text or the error goes back through the
 * platform's callback.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import fr.torrevo.android.MiaApp
import fr.torrevo.android.moteur.ClientOpenAI
import fr.torrevo.android.moteur.Enregistreur
import fr.torrevo.android.moteur.FinDeParole
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import fr.torrevo.android.moteur.VoixEnergie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** Reconnaissance vocale de Mia : le micro jusqu'à la fin de la phrase, puis le modèle de voix. */
class MiaReconnaissance : RecognitionService() {
    private val enregistreur = Enregistreur()
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** L'écoute en cours (son rappel), null entre deux écoutes. */
    private var rappel: Callback? = null

    override fun onStartListening(intent: Intent?, callback: Callback) {
        enregistreur.abandonner()
        rappel = callback
        val lance = runCatching {
            enregistreur.jusquALaFin(this) { decision ->
                terminer(callback, decision != FinDeParole.Decision.RIEN_ENTENDU)
            }
        }
        if (lance.isFailure) {
            rappel = null
            callback.error(SpeechRecognizer.ERROR_AUDIO)
            return
        }
        callback.readyForSpeech(Bundle())
    }

    override fun onStopListening(callback: Callback) = terminer(callback, true)

    override fun onCancel(callback: Callback) {
        rappel = null
        enregistreur.abandonner()
    }

    override fun onDestroy() {
        enregistreur.abandonner()
        portee.cancel()
        super.onDestroy()
    }

    /** La phrase est finie (ou rien n'a été entendu) : le WAV part au modèle de voix. */
    private fun terminer(callback: Callback, entendu: Boolean) {
        // Une écoute déjà finie ou annulée ne rend rien de plus.
        if (rappel !== callback) return
        rappel = null
        val wav = enregistreur.arreter(File(cacheDir, "reconnaissance.wav"))
        callback.endOfSpeech()
        if (!entendu) {
            callback.error(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
            return
        }
        val moteur = (application as MiaApp).moteur
        portee.launch {
            runCatching { withContext(Dispatchers.IO) { ClientOpenAI().transcrire(moteur.acces(Role.VOIX), wav) } }
                .onSuccess { texte ->
                    if (texte.isBlank()) callback.error(SpeechRecognizer.ERROR_NO_MATCH)
                    else callback.results(Bundle().apply {
                        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(texte.trim()))
                    })
                }
                .onFailure { callback.error(SpeechRecognizer.ERROR_SERVER) }
        }
    }
}

/** Le micro jusqu'à la fin de la phrase (le silence de Reglages) : [surFin] reçoit la décision. */
fun Enregistreur.jusquALaFin(ctx: Context, surFin: (FinDeParole.Decision) -> Unit) =
    demarrer(FinDeParole(Reglages(ctx).silenceFinMs, 8_000L, 60_000L, 200L), VoixEnergie(), surFin)

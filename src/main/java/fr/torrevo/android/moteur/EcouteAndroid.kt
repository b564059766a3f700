/*
 * Wraps Android's SpeechRecognizer as a suspend call that returns one French transcription. It
 * tries the on-device recognizer first and falls back to the network one only when the error code
 * says the language is missing. Each attempt creates a fresh recognizer and stores it in
 * reconnaisseur so that arreter can reach it. A single finishing path destroys the recognizer,
 * zeroes niveau and resumes the coroutine once. Silence and no-match end with an empty string; any
 * other error surfaces as ReconnaissanceIndisponible, whose message depends on the code.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reconnaissance vocale d'Android : hors ligne si le modèle français est déjà
 * sur le téléphone, par le réseau sinon.
 *
 * `niveau` (0..1, RMS du micro) monte pendant l'écoute.
 */
class EcouteAndroid(private val context: Context) {

    /**
     * Written from recognizer callbacks and read from other threads, hence volatile; it drops back
     * to 0 whenever a listen ends.
     */
    @Volatile
    var niveau: Float = 0f
        private set

    /**
     * The recognizer of the listen in progress, or null between listens; only arreter reads it.
     */
    private var reconnaisseur: SpeechRecognizer? = null

    /**
     * Écoute une énonciation et rend sa transcription — "" si le silence. Lève
     * [ReconnaissanceIndisponible] si Android n'entend pas (français absent,
     * permission micro, réseau…).
     */
    suspend fun ecouter(): String {
        // Si la reconnaissance embarquée existe, on l'essaie d'abord ; faute de
        // français embarqué, on passe à la reconnaissance réseau.
        if (SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
            try {
                return ecouterAvec(surAppareil = true)
            } catch (indisponible: ReconnaissanceIndisponible) {
                // Only the two language-missing codes lead to the network attempt; permission,
                // network and other errors propagate, so a second recognizer is never tried for a
                // cause it cannot change.
                if (indisponible.code != SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED &&
                    indisponible.code != SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE
                ) throw indisponible
                // pas de français embarqué : reconnaissance réseau
            }
        }
        return ecouterAvec(surAppareil = false)
    }

    /** Une écoute avec le reconnaisseur embarqué ou réseau ; l'annulation l'arrête. */
    private suspend fun ecouterAvec(surAppareil: Boolean): String =
        suspendCancellableCoroutine { cont ->
            val reco = if (surAppareil) {
                SpeechRecognizer.createOnDeviceSpeechRecognizer(context)
            } else {
                SpeechRecognizer.createSpeechRecognizer(context)
            }
            reconnaisseur = reco

            // Shared exit for results and errors: it clears the level, destroys the recognizer and
            // resumes only while the continuation is active, so a callback arriving after
            // cancellation or after a first result does nothing.
            fun finir(resultat: Result<String>) {
                niveau = 0f
                try {
                    reco.destroy()
                } catch (_: Throwable) {
                }
                reconnaisseur = null
                if (cont.isActive) cont.resumeWith(resultat)
            }

            reco.setRecognitionListener(object : RecognitionListener {
                // Linear map of the expected range: rms −2 gives 0, rms 4 gives (4+2)/12 = 0.5,
                // rms 10 gives 1, and anything outside is clamped.
                override fun onRmsChanged(rms: Float) {
                    // RMS d'Android ≈ [-2 ; 10] dB
                    niveau = ((rms + 2f) / 12f).coerceIn(0f, 1f)
                }

                // Keeps only the first candidate; a null bundle or an empty list gives an empty
                // string, the same result as silence.
                override fun onResults(results: Bundle?) {
                    finir(
                        Result.success(
                            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                                ?.firstOrNull().orEmpty(),
                        ),
                    )
                }

                override fun onError(error: Int) {
                    // Un silence ou une phrase incomprise n'est pas une panne :
                    // Mia reste aux écoutes.
                    if (error == SpeechRecognizer.ERROR_NO_MATCH ||
                        error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                    ) {
                        finir(Result.success(""))
                    } else {
                        finir(Result.failure(ReconnaissanceIndisponible(error)))
                    }
                }

                override fun onReadyForSpeech(params: Bundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onPartialResults(partialResults: Bundle?) {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })

            val intention = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                )
                putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR")
                putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
            }
            reco.startListening(intention)

            // On cancellation the recognizer is cancelled and destroyed here; exceptions thrown by
            // a recognizer that finir has already destroyed are swallowed.
            cont.invokeOnCancellation {
                niveau = 0f
                if (reconnaisseur === reco) reconnaisseur = null
                try {
                    reco.cancel()
                    reco.destroy()
                } catch (_: Throwable) {
                }
            }
        }

    /** Coupe une écoute en cours. */
    fun arreter() {
        // Asks the active recognizer to stop capturing; the outcome still arrives through
        // onResults or onError, so ecouter ends through finir as usual.
        reconnaisseur?.stopListening()
    }

    /** Cet appareil a-t-il une reconnaissance vocale du tout ? */
    fun disponible(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    /**
     * Le téléphone ne sait pas entendre (code Android) ou n'a pas le droit de
     * le faire : le message est nommé d'après la panne.
     */
    class ReconnaissanceIndisponible(val code: Int) : IllegalStateException(
        when (code) {
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS ->
                "Mia n'a pas le droit d'utiliser le micro."
            // Both language codes share one message and both network codes share another; any
            // other code is reported by its number.
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED,
            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE ->
                "La reconnaissance vocale d'Android n'a pas le français sur ce téléphone : télécharge les modèles de Mia pour qu'elle t'écoute elle-même."
            SpeechRecognizer.ERROR_NETWORK,
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT ->
                "La reconnaissance vocale d'Android a besoin d'Internet ici : télécharge les modèles de Mia pour une écoute hors ligne."
            else -> "Reconnaissance vocale d'Android indisponible (code $code)."
        },
    )
}

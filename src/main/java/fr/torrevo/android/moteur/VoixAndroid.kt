/*
 * Speaks French text through Android TextToSpeech, either fire-and-forget or suspending until the
 * utterance ends. Text requested before the engine is ready, or refused by it, is held as one
 * pending request and replayed from the init callback once the engine reports success. Suspending
 * calls register their continuation in fins under a per-call utterance id, and the progress
 * listener resumes and removes it on done, error or stop.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.CancellableContinuation
import unnamed.on
import unnamed.p20
import unnamed.tz2
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Synthèse vocale via le TextToSpeech Android, en français. QUEUE_FLUSH interrompt ce qui
 * est en cours ; l'UtteranceProgressListener signale la fin de chaque énoncé.
 */
internal class VoixAndroid(context: Context) {
    private val app = context.applicationContext
    private lateinit var tts: TextToSpeech
    @Volatile
    private var pret = false
    @Volatile
    private var enAttente: Triple<String, Int, String>? = null

    /**
     * Only direEtAttendre adds entries here; termine removes one for each listener callback.
     */
    internal val fins = ConcurrentHashMap<String, CancellableContinuation<Unit>>()
    private val compteur = AtomicInteger()

    init {
        tts = creer()
    }

    private fun creer(): TextToSpeech {
        // Cleared so that calls arriving while the new engine initialises are parked in enAttente
        // instead of spoken.
        pret = false
        return TextToSpeech(app) { statut ->
            if (statut == TextToSpeech.SUCCESS) {
                tts.language = Locale.FRANCE
                tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(id: String?) = Unit
                    override fun onDone(id: String?) = termine(id)

                    @Deprecated("Deprecated in Java")
                    override fun onError(id: String?) {
                        termine(id)
                    }

                    override fun onStop(id: String?, interrupted: Boolean) {
                        termine(id)
                    }

                    override fun onError(id: String?, errorCode: Int) {
                        termine(id)
                    }
                })
                pret = true
                // Replays the request parked while the engine was starting or after a failed
                // speak.
                enAttente?.let { attente ->
                    enAttente = null
                    tts.speak(attente.first, attente.second, null, attente.third)
                }
            }
        }
    }

    private fun parler(texte: String, mode: Int, id: String) {
        if (!pret) {
            enAttente?.let { termine(it.third) }
            enAttente = Triple(texte, mode, id)
            return
        }
        val res = tts.speak(texte, mode, null, id)
        if (res == TextToSpeech.ERROR) {
            // Synthétiseur hors service : on garde le message de côté et on recrée le TTS,
            // qui le rejouera une fois prêt.
            enAttente = Triple(texte, mode, id)
            tts.shutdown()
            tts = creer()
        }
    }

    internal fun termine(id: String?) {
        // The entry is removed before resuming, so a second callback for the same id finds nothing
        // and each continuation is resumed at most once.
        if (id != null) fins.remove(id)?.let { if (it.isActive) it.resumeWith(Result.success(Unit)) }
    }

    fun couper() {
        enAttente = null
        // Any exception from stop is swallowed, so couper can run at any moment, including from
        // the cancellation handler.
        runCatching { tts.stop() }
    }

    /** Parole non bloquante : interrompt ce qui est en cours. */
    fun dire(texte: String) {
        parler(texte, TextToSpeech.QUEUE_FLUSH, "mia")
    }

    /** Parole suspendante : attend la fin de l'énoncé, 90 s au plus. */
    suspend fun direEtAttendre(texte: String) {
        val id = "mia-" + compteur.incrementAndGet()
        tz2.k0(90_000L) {
            suspendCoroutineUninterceptedOrReturn<Unit> { appelant ->
                val cont = p20<Unit>(1, on.C(appelant))
                cont.s()
                fins[id] = cont
                // En cas d'annulation : on oublie la continuation et on coupe la voix.
                cont.u {
                    fins.remove(id)
                    couper()
                }
                // QUEUE_ADD lets this utterance follow whatever is already playing, unlike dire,
                // which cuts it off.
                parler(texte, TextToSpeech.QUEUE_ADD, id)
                cont.q()
            }
        }
        // Drops any entry still left for this id once the wait has returned.
        fins.remove(id)
    }

    /** Vrai si un énoncé est en attente ou en cours. */
    val parle: Boolean
        get() = enAttente != null || runCatching { tts.isSpeaking }.getOrDefault(false)
}

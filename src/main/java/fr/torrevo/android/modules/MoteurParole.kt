/*
 * Turns live 16 kHz float PCM into speaker turns offline. accepter packs incoming audio into
 * 512-sample blocks for the Silero VAD and, whenever a block completes, drains the speech segments
 * the VAD has finished. Each segment is cut into windows by ParoleLogique.fenetres, and windows
 * that are long enough get a normalised ERes2Net embedding before going to suivi, which holds the
 * speaker state for the session. bloc, rempli and echantillons are shared by accepter and
 * terminer, so terminer belongs after the last accepter call.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.res.AssetManager
import com.k2fsa.sherpa.onnx.OnlineStream
import com.k2fsa.sherpa.onnx.SileroVadModelConfig
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractorConfig
import com.k2fsa.sherpa.onnx.SpeechSegment
import com.k2fsa.sherpa.onnx.Vad
import com.k2fsa.sherpa.onnx.VadModelConfig

/**
 * Moteur de diarisation en flux : Silero VAD qui découpe la parole, puis empreinte
 * ERes2Net par fenêtre (extracteur de sherpa-onnx) et suivi des locuteurs
 * ([ParoleLogique]). Hors-ligne.
 *
 * [accepter] alimente le VAD au fil de l'eau et déclenche [apresSegment] à chaque
 * segment de parole traité.
 *
 * Usage : [accepter] en continu pendant l'écoute, puis [terminer] pour le bilan des
 * locuteurs.
 */
class MoteurParole(contexte: Context, seuil: Double) : AutoCloseable {

    companion object

    val suivi = ParoleLogique.Suivi(seuil)

    /** Appelé après chaque segment traité. */
    var apresSegment: () -> Unit = {}

    private val vad: Vad
    private val extracteur: SpeakerEmbeddingExtractor
    /**
     * Samples waiting in bloc; between calls it always stays between 0 and 511, since a full block
     * is sent and reset at once.
     */
    private var rempli = 0
    /**
     * Counts every sample given to accepter, including those still waiting in bloc, so duree can
     * include audio the VAD has not seen yet.
     */
    private var echantillons = 0L
    private val bloc = FloatArray(512) // fenêtre VAD Silero fixe (512 échantillons)

    init {
        val ctx = contexte.applicationContext
        val gestionAssets: AssetManager = ctx.assets
        vad = Vad(gestionAssets, VadModelConfig(
            sileroVadModelConfig = SileroVadModelConfig(
                model = "parole/silero_vad.onnx",
                threshold = 0.3f,
                minSilenceDuration = 0.5f,
                minSpeechDuration = 0.25f,
                windowSize = 512,
                maxSpeechDuration = 6.0f
            ),
            sampleRate = 16000,
            numThreads = 1,
            provider = "cpu"
        ))
        extracteur = SpeakerEmbeddingExtractor(
            gestionAssets,
            SpeakerEmbeddingExtractorConfig(
                model = "parole/eres2net_voxceleb_16k.onnx",
                numThreads = 2,
                provider = "cpu"
            )
        )
    }

    /**
     * A fresh extractor stream is used per window and released in finally, so a failing compute
     * does not leave the stream open.
     */
    private fun empreinte(echantillon: FloatArray): FloatArray {
        val flux: OnlineStream = extracteur.createStream()
        try {
            flux.acceptWaveform(echantillon, 16000)
            flux.inputFinished()
            return ParoleLogique.normaliser(extracteur.compute(flux))
        } finally {
            flux.release()
        }
    }

    /** Fenêtrage d'un segment VAD en tours : une empreinte par fenêtre. */
    private fun traiter(segment: SpeechSegment) {
        // segment.start is a sample index, turned into seconds: start 32000 with 48000 samples
        // gives depart 2.0 and fin 5.0.
        val depart = segment.start.toDouble() / 16000.0
        val fin = depart + segment.samples.size.toDouble() / 16000.0

        for ((debutF, finF) in ParoleLogique.fenetres(depart, fin)) {
            // Une fenêtre trop courte est gardée comme tour, mais sans empreinte.
            val empr = if (finF - debutF < 0.6) null else {
                // Window bounds go back to clamped sample offsets inside the segment: a 2.5–4.0 s
                // window in the segment above becomes samples 8000 to 32000.
                val debut = ((debutF - depart) * 16000.0).toInt().coerceAtLeast(0)
                val fin2 = ((finF - depart) * 16000.0).toInt().coerceAtMost(segment.samples.size)
                empreinte(segment.samples.copyOfRange(debut, fin2))
            }
            suivi.fenetre(debutF, finF, empr)
        }
        // Fires once per segment, after all its windows reached suivi, even when none of them had
        // an embedding.
        apresSegment()
    }

    /**
     * Pops segments from the front so suivi receives them in time order.
     */
    private fun vider() {
        while (!vad.empty()) {
            val seg = vad.front()
            vad.pop()
            traiter(seg)
        }
    }

    /** Alimente le VAD avec un morceau du PCM live (sous-blocs de 512 échantillons). */
    fun accepter(echantillon: FloatArray, taille: Int = echantillon.size) {
        var pos = 0
        while (pos < taille) {
            // Takes only what fits in bloc: with rempli 500 and 30 new samples, 12 complete the
            // block and the other 18 start the next one.
            val couper = minOf(bloc.size - rempli, taille - pos)
            echantillon.copyInto(bloc, rempli, pos, pos + couper)
            rempli += couper
            pos += couper
            if (rempli == bloc.size) {
                // The VAD gets a copy because bloc is overwritten from index 0 on the following
                // iterations.
                vad.acceptWaveform(bloc.copyOf())
                rempli = 0
                vider()
            }
        }
        echantillons += taille
    }

    override fun close() {
        // Each release is wrapped on its own so a failure on the VAD still lets the extractor be
        // released.
        runCatching { vad.release() }
        runCatching { extracteur.release() }
    }

    val duree: Double
        get() = echantillons / 16000.0

    /** Le VAD détecte-t-il de la parole ? (faux en cas d'erreur). */
    val enParole: Boolean
        get() = try { vad.isSpeechDetected() } catch (e: Throwable) { false }

    /** Vide le VAD et renvoie le bilan de [suivi]. */
    fun terminer(): Int {
        // The leftover partial block, shorter than 512 samples, is fed before flushing so the tail
        // of the audio is not dropped.
        val r = rempli
        if (r > 0) {
            vad.acceptWaveform(bloc.copyOf(r))
            rempli = 0
            vider()
        }
        // flush makes the VAD emit speech still in progress, which the second vider processes
        // before suivi returns its summary.
        vad.flush()
        vider()
        return suivi.terminer()
    }
}

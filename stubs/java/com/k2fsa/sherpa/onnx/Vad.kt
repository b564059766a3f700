/*
 * Stand-in for sherpa-onnx's voice activity detector (com.k2fsa.sherpa.onnx.Vad, Silero VAD), which
 * no registry serves: the members MoteurParole and VoixSilero call. It runs no model (the asset
 * named in the configuration is not read): each window of samples is speech when its level is
 * high enough for the configured threshold, and speech segments are cut as the real detector
 * cuts them (minimum silence to close, minimum length to keep, maximum length).
 */
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import kotlin.math.log10
import kotlin.math.sqrt

/** Un segment de parole : l'indice de son premier échantillon et ses échantillons. */
class SpeechSegment(val start: Int, val samples: FloatArray)

/** Réglages du détecteur Silero (seuil de 0 à 1, durées en secondes, fenêtre en échantillons). */
data class SileroVadModelConfig(
    var model: String = "",
    var threshold: Float = 0.5f,
    var minSilenceDuration: Float = 0.25f,
    var minSpeechDuration: Float = 0.25f,
    var windowSize: Int = 512,
    var maxSpeechDuration: Float = 5.0f,
)

/** Réglages du détecteur ; le second modèle ([tenVadModelConfig]) n'est donné par aucun appelant. */
data class VadModelConfig(
    var sileroVadModelConfig: SileroVadModelConfig = SileroVadModelConfig(),
    var tenVadModelConfig: Any? = null,
    var sampleRate: Int = 16000,
    var numThreads: Int = 1,
    var provider: String = "cpu",
    var debug: Boolean = false,
) {
    /** La forme que voient les appelants Java : les bits de [masque] prennent la valeur par défaut. */
    constructor(
        silero: SileroVadModelConfig?, ten: Any?, sampleRate: Int, numThreads: Int, provider: String?,
        debug: Boolean, masque: Int, marqueur: Any?,
    ) : this(
        if (masque and 1 != 0 || silero == null) SileroVadModelConfig() else silero,
        if (masque and 2 != 0) null else ten,
        if (masque and 4 != 0) 16000 else sampleRate,
        if (masque and 8 != 0) 1 else numThreads,
        if (masque and 16 != 0 || provider == null) "cpu" else provider,
        if (masque and 32 != 0) false else debug,
    )
}

class Vad(assetManager: AssetManager? = null, var config: VadModelConfig) {
    private val reglages = config.sileroVadModelConfig
    private val frequence = config.sampleRate
    private val segments = ArrayDeque<SpeechSegment>()
    /** Les échantillons de la parole en cours (depuis son début), null hors parole. */
    private var enCours: ArrayList<Float>? = null
    private var debutEnCours = 0
    /** Échantillons de silence à la suite de la parole en cours. */
    private var silence = 0
    /** Nombre d'échantillons reçus depuis le dernier reset. */
    private var recus = 0

    /**
     * Une fenêtre est de la parole quand son niveau (dB de la moyenne quadratique, -60 dB → 0,
     * -20 dB → 1) atteint le seuil : 0,5 demande environ -40 dB.
     */
    private fun parle(fenetre: FloatArray, debut: Int, fin: Int): Boolean {
        if (fin <= debut) return false
        var somme = 0.0
        for (i in debut until fin) somme += fenetre[i].toDouble() * fenetre[i]
        val rms = sqrt(somme / (fin - debut))
        val db = if (rms <= 0.0) -120.0 else 20 * log10(rms)
        return ((db + 60) / 40).coerceIn(0.0, 1.0) >= reglages.threshold
    }

    fun acceptWaveform(samples: FloatArray) {
        val taille = reglages.windowSize.coerceAtLeast(1)
        var pos = 0
        while (pos < samples.size) {
            val fin = minOf(pos + taille, samples.size)
            val voix = parle(samples, pos, fin)
            val courant = enCours
            if (voix) {
                if (courant == null) {
                    enCours = ArrayList<Float>().also { l -> for (i in pos until fin) l.add(samples[i]) }
                    debutEnCours = recus
                } else {
                    for (i in pos until fin) courant.add(samples[i])
                }
                silence = 0
            } else if (courant != null) {
                for (i in pos until fin) courant.add(samples[i])
                silence += fin - pos
                if (silence >= reglages.minSilenceDuration * frequence) clore()
            }
            recus += fin - pos
            val c = enCours
            if (c != null && c.size >= reglages.maxSpeechDuration * frequence) clore()
            pos = fin
        }
    }

    /** Ferme la parole en cours : gardée (sans son silence final) si elle est assez longue. */
    private fun clore() {
        val c = enCours ?: return
        val utile = c.size - silence
        if (utile >= reglages.minSpeechDuration * frequence) {
            segments.addLast(SpeechSegment(debutEnCours, FloatArray(utile) { c[it] }))
        }
        enCours = null
        silence = 0
    }

    fun empty(): Boolean = segments.isEmpty()

    fun front(): SpeechSegment = segments.first()

    fun pop() {
        segments.removeFirstOrNull()
    }

    fun clear() = segments.clear()

    fun isSpeechDetected(): Boolean = enCours != null && silence == 0

    fun reset() {
        segments.clear()
        enCours = null
        silence = 0
        recus = 0
    }

    /** La parole en cours est close, comme si le silence était venu. */
    fun flush() = clore()

    fun release() {
        reset()
    }
}

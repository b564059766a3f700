/*
 * Stand-in for sherpa-onnx's speaker embedding extractor (com.k2fsa.sherpa.onnx
 * SpeakerEmbeddingExtractor, its config and OnlineStream), which no registry serves: the members
 * MoteurParole calls. It runs no network (the asset named in the configuration is not read): the
 * embedding of a stream is computed from its samples, the mean and spread over 25 ms frames of the
 * log energies in mel-spaced bands, less their mean over the bands (the shape of the voice's
 * spectrum, not its loudness), so that two stretches of one voice give close vectors. A band more
 * than 40 dB under the frame's strongest counts at that floor, as a microphone's own noise would:
 * otherwise the empty bands, alike in every voice, would make two different voices look close.
 */
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt

data class SpeakerEmbeddingExtractorConfig(
    val model: String = "",
    var numThreads: Int = 1,
    var debug: Boolean = false,
    var provider: String = "cpu",
)

/** Le flux d'échantillons d'une empreinte. */
class OnlineStream {
    internal val echantillons = ArrayList<Float>()
    internal var frequence = 16000

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        frequence = sampleRate
        for (x in samples) echantillons.add(x)
    }

    fun inputFinished() {}

    fun release() {
        echantillons.clear()
    }
}

class SpeakerEmbeddingExtractor(assetManager: AssetManager? = null, config: SpeakerEmbeddingExtractorConfig) {

    fun createStream(): OnlineStream = OnlineStream()

    /** Dimension de l'empreinte : moyenne et écart de chaque bande. */
    private fun dim(): Int = 2 * BANDES

    fun compute(stream: OnlineStream): FloatArray {
        val x = stream.echantillons
        val bornes = bandes(stream.frequence)
        val somme = DoubleArray(BANDES)
        val carres = DoubleArray(BANDES)
        var trames = 0
        val re = DoubleArray(FFT)
        val im = DoubleArray(FFT)
        var debut = 0
        while (debut + TRAME <= x.size) {
            for (i in 0 until FFT) {
                // Fenêtre de Hann sur la trame, complétée de zéros.
                re[i] = if (i < TRAME) x[debut + i] * (0.5 - 0.5 * cos(2 * PI * i / (TRAME - 1))) else 0.0
                im[i] = 0.0
            }
            fft(re, im)
            val energies = DoubleArray(BANDES)
            for (b in 0 until BANDES) {
                var e = 0.0
                for (k in bornes[b] until bornes[b + 1].coerceAtLeast(bornes[b] + 1)) e += re[k] * re[k] + im[k] * im[k]
                energies[b] = e
            }
            val plancher = (energies.maxOrNull() ?: 0.0) * PLANCHER
            for (b in 0 until BANDES) energies[b] = ln(maxOf(energies[b], plancher) + 1e-10)
            val moyenne = energies.average()
            for (b in 0 until BANDES) {
                val v = energies[b] - moyenne
                somme[b] += v
                carres[b] += v * v
            }
            trames++
            debut += PAS
        }
        if (trames == 0) return FloatArray(dim())
        return FloatArray(dim()) { i ->
            val b = i % BANDES
            val m = somme[b] / trames
            if (i < BANDES) m.toFloat() else sqrt((carres[b] / trames - m * m).coerceAtLeast(0.0)).toFloat()
        }
    }

    fun release() {}

    private companion object {
        const val TRAME = 400   // 25 ms à 16 kHz
        const val PAS = 160     // 10 ms
        const val FFT = 512
        const val BANDES = 24
        /** Le plancher d'une bande : 40 dB sous la plus forte de la trame. */
        const val PLANCHER = 1e-4

        /** Les raies de la FFT qui bornent les bandes mel de 80 Hz à 7,6 kHz. */
        fun bandes(frequence: Int): IntArray {
            fun mel(f: Double) = 2595 * ln(1 + f / 700) / ln(10.0)
            fun hz(m: Double) = 700 * (exp(m * ln(10.0) / 2595) - 1)
            val haut = minOf(7600.0, frequence / 2.0)
            val (m0, m1) = mel(80.0) to mel(haut)
            return IntArray(BANDES + 1) { i ->
                (hz(m0 + (m1 - m0) * i / BANDES) * FFT / frequence).toInt().coerceIn(1, FFT / 2)
            }
        }

        /** FFT radix 2 en place. */
        fun fft(re: DoubleArray, im: DoubleArray) {
            val n = re.size
            var j = 0
            for (i in 1 until n) {
                var bit = n shr 1
                while (j and bit != 0) {
                    j = j xor bit
                    bit = bit shr 1
                }
                j = j xor bit
                if (i < j) {
                    re[i] = re[j].also { re[j] = re[i] }
                    im[i] = im[j].also { im[j] = im[i] }
                }
            }
            var longueur = 2
            while (longueur <= n) {
                val angle = -2 * PI / longueur
                for (i in 0 until n step longueur) {
                    for (k in 0 until longueur / 2) {
                        val (c, s) = cos(angle * k) to sin(angle * k)
                        val a = i + k
                        val b = a + longueur / 2
                        val tr = re[b] * c - im[b] * s
                        val ti = re[b] * s + im[b] * c
                        re[b] = re[a] - tr
                        im[b] = im[a] - ti
                        re[a] += tr
                        im[a] += ti
                    }
                }
                longueur = longueur shl 1
            }
        }
    }
}

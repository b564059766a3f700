/*
 * Works on WAV bytes: wav wraps mono 16-bit PCM in a 44-byte header, dureeWav reads that header
 * back into seconds, niveauPcm gives a PCM block a 0..1 level, and jouer plays a WAV and suspends
 * until playback ends.
 */
package fr.torrevo.android.moteur

import android.content.Context
import android.media.MediaPlayer
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.resume
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine

/** Durée en secondes d'un WAV à en-tête de 44 octets (0 si l'en-tête est invalide). */
fun dureeWav(bs: ByteArray): Double {
    if (bs.size < 44) return 0.0
    val bb = ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN)
    // Channels (offset 22), sample rate (24) and bits per sample (34) give bytes per second: mono
    // 16000 Hz 16-bit yields 32000, so a 32044-byte file lasts 1.0 s.
    val octetsParSeconde = bb.getShort(22) * bb.getInt(24) * bb.getShort(34) / 8
    return if (octetsParSeconde > 0) (bs.size - 44) / octetsParSeconde.toDouble() else 0.0
}

/** Joue le WAV et attend la fin de la lecture (ou une erreur). */
suspend fun jouer(context: Context, bs: ByteArray) {
    val f = File(context.cacheDir, "voix.wav")
    f.writeBytes(bs)
    suspendCancellableCoroutine<Unit> { cont ->
        val lecteur = MediaPlayer()
        try {
            lecteur.setDataSource(f.absolutePath)
            // Completion and error both release the player and resume once; the isActive check
            // stops a late callback from resuming a finished continuation.
            lecteur.setOnCompletionListener { it.release(); if (cont.isActive) cont.resume(Unit) }
            lecteur.setOnErrorListener { mp, _, _ -> mp.release(); if (cont.isActive) cont.resume(Unit); true }
            lecteur.prepare()
            lecteur.start()
        } catch (e: Throwable) {
            lecteur.release(); cont.resume(Unit)
        }
        cont.invokeOnCancellation { runCatching { lecteur.release() } }
    }
}

/** Niveau 0..1 d'un bloc PCM16 little-endian. */
fun niveauPcm(bs: ByteArray, octets: Int): Float {
    var somme = 0.0
    var i = 0
    while (i + 1 < octets) {
        val s = ((bs[i + 1].toInt() shl 8) or (bs[i].toInt() and 0xFF)).toShort().toDouble()
        somme += s * s
        i += 2
    }
    val rms = sqrt(somme / maxOf(1, octets / 2)) / 32768.0
    // Taking sqrt(rms*4) lifts quiet input: an RMS of 0.0625 gives 0.5, and any RMS from 0.25 up
    // is clamped to 1.
    return sqrt(rms * 4).toFloat().coerceIn(0f, 1f)
}

/** En-tête WAV (PCM16 mono) autour des données. */
fun wav(pcm: ByteArray, rate: Int): ByteArray {
    val donnees = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
    donnees.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
        .putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(pcm.size).put(pcm)
    return donnees.array()
}

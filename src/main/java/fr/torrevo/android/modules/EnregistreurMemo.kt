/*
 * Records the microphone into a file on a background thread. demarrer writes a placeholder header,
 * then streams PCM blocks while actif holds. arreter clears the flag, waits for the thread and
 * returns the byte count. The thread itself stops the recorder, closes the stream and rewrites the
 * header with the final size.
 */
package fr.torrevo.android.modules

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Enregistre le micro (PCM 16 bits mono, 16 kHz) dans [fichier] tant qu'on
 * n'appelle pas [arreter] — l'en-tête est réécrit à l'arrêt avec la taille finale.
 */
@SuppressLint("MissingPermission")
class EnregistreurMemo(private val fichier: File) {
    @Volatile private var actif = false
    /**
     * Written only by the recording thread, and read by arreter after the join.
     */
    @Volatile private var octets = 0L
    private var fil: Thread? = null

    @Throws(IOException::class)
    fun demarrer() {
        val tampon = AudioRecord.getMinBufferSize(
            16_000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        )
        // The recorder's buffer is four times the minimum size (tampon shl 2), while each read
        // fills one minimum-sized block.
        val enregistreur = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION, 16_000,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, tampon shl 2,
        )
        val sortie = try {
            FileOutputStream(fichier)
        } catch (e: Throwable) {
            enregistreur.release()
            throw e
        }
        try {
            sortie.write(MemosLogique.entete(0)) // réécrit à l'arrêt
            actif = true
            enregistreur.startRecording()
        } catch (e: Throwable) {
            actif = false
            enregistreur.release()
            sortie.close()
            throw e
        }
        val t = Thread {
            val bloc = ByteArray(tampon)
            var depuisVerif = 0L
            try {
                while (actif) {
                    val lu = enregistreur.read(bloc, 0, bloc.size)
                    if (lu > 0) {
                        sortie.write(bloc, 0, lu)
                        octets += lu
                    }
                    // Garde-fous : taille maximale, et pas de remplissage du disque.
                    if (octets - depuisVerif > 32_000 * 10) {
                        depuisVerif = octets
                        // Stops when usable space falls below 300 MiB or the audio passes 460,800,000
                        // bytes, which is 14,400 s (4 h) at 32,000 bytes per second.
                        if (fichier.usableSpace < 300L * 1024 * 1024 || octets > 460_800_000) actif = false
                    }
                }
            } catch (_: IOException) {
                actif = false
            }
            enregistreur.stop()
            enregistreur.release()
            sortie.flush()
            sortie.close()
            // Une erreur lors de la réécriture de l'en-tête est ignorée.
            try {
                java.io.RandomAccessFile(fichier, "rw").use { raf ->
                    raf.seek(0)
                    raf.write(MemosLogique.entete(octets))
                }
            } catch (_: Throwable) {
            }
        }
        fil = t
        t.start()
    }

    /** Arrête l'enregistrement (attend le fil jusqu'à 5 s) ; renvoie le nombre d'octets audio écrits. */
    fun arreter(): Long {
        actif = false
        // If the thread is still running after 5 s, the returned count may not be final and the
        // header may not yet hold the final size.
        fil?.join(5000)
        return octets
    }

    /**
     * Also turns false on its own when a safeguard ends the recording.
     */
    val vivant: Boolean get() = actif
}

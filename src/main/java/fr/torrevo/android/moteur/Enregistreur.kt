/*
 * Captures 16 kHz mono 16-bit PCM on a background thread into an in-memory buffer and writes it
 * out as WAV when stopped. During capture, each frame can feed a voice detector and an
 * end-of-speech tracker; a decision other than CONTINUER ends the loop and is posted to the main
 * thread. A session counter, bumped by demarrer, arreter and abandonner, makes an already posted
 * decision be ignored if recording was stopped or restarted meanwhile. The buffer is shared
 * between the capture thread and callers, so every access to it is synchronized.
 */
package fr.torrevo.android.moteur

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Enregistrement 16 kHz / mono 16-bit, jusqu'à ce qu'on l'arrête.
 */
class Enregistreur {
    @Volatile
    private var actif = false
    private var fil: Thread? = null
    private val tampon = ByteArrayOutputStream()

    /** En pause, les trames lues ne sont pas gardées. */
    @Volatile
    var enPause: Boolean = false

    /** Niveau 0..1 de la dernière trame. */
    @Volatile
    var niveau: Float = 0f
        private set

    /** Compteur de sessions : chaque [demarrer] reçoit le sien. */
    @Volatile
    private var session = 0

    /**
     * @param surEnonce appelé sur le fil principal quand la fin de parole rend
     *   une décision autre que [FinDeParole.Decision.CONTINUER], si la session
     *   n'a pas changé entre-temps.
     */
    fun demarrer(
        parole: FinDeParole? = null,
        voix: DetecteurVoix? = null,
        surEnonce: (FinDeParole.Decision) -> Unit = {},
    ) {
        // maSession fixes this start's number; the loop and the posted callback compare against it
        // later.
        if (!actif) fil?.join()
        session += 1
        val maSession = session
        voix?.reinitialiser()
        val taille = AudioRecord.getMinBufferSize(
            16_000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
        )
        // AudioRecord gets twice the minimum buffer size (shl 1), while each read asks for only
        // the minimum size.
        val enregistreur = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            16_000,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            taille shl 1,
        )
        tampon.reset()
        enPause = false
        actif = true
        enregistreur.startRecording()
        fil = Thread {
            val trame = ByteArray(taille)
            while (actif) {
                // 0 = pas encore prête : on patiente, on ne tue pas la session
                val n = enregistreur.read(trame, 0, trame.size)
                if (n > 0 && !enPause) {
                    synchronized(tampon) { tampon.write(trame, 0, n) }
                    niveau = niveauPcm(trame, n)
                    if (parole != null && voix != null && actif) {
                        // durée de la trame en ms (n / 2 échantillons à 16 kHz)
                        val durée = n * 500L / 16_000L
                        // An exception from the detector or the tracker counts as CONTINUER, so
                        // capture goes on. Frame duration example: 3200 bytes are 1600 samples,
                        // and at 16 kHz that gives 3200 × 500 / 16000 = 100 ms.
                        val décision = try {
                            parole.pas(voix.voix(trame, n), durée)
                        } catch (_: Throwable) {
                            FinDeParole.Decision.CONTINUER
                        }
                        if (décision != FinDeParole.Decision.CONTINUER && session == maSession) {
                            // Clearing actif ends the loop, which then stops and releases the
                            // AudioRecord on this same thread.
                            actif = false
                            Handler(Looper.getMainLooper()).post {
                                if (session == maSession) surEnonce(décision)
                            }
                        }
                    }
                } else if (enPause) {
                    niveau = 0f
                }
            }
            enregistreur.stop()
            enregistreur.release()
        }.apply { start() }
    }

    /**
     * Arrête et écrit le WAV. Bloque le temps que le fil s'éteigne : à appeler
     * hors du fil UI si possible.
     */
    fun arreter(dans: File): File {
        // Toute décision en cours est périmée à l'arrêt.
        session += 1
        actif = false
        // Waits for the loop to exit so that the last frame is in the buffer before it is copied.
        fil?.join()
        niveau = 0f
        val voix = synchronized(tampon) { tampon.toByteArray() }
        dans.writeBytes(wav(voix, 16_000))
        return dans
    }

    /** Jette l'enregistrement en cours. */
    fun abandonner() {
        // Toute décision déjà en route est périmée.
        session += 1
        if (!actif) return
        actif = false
        niveau = 0f
        synchronized(tampon) { tampon.reset() }
    }
}

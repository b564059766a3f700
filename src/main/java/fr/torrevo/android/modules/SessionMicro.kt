/*
 * The microphone side of a speaking-time measurement, owned by Parole while ParoleService runs.
 * demarrer opens the speaker engine and the microphone (16 kHz mono, 16-bit PCM) and starts a
 * thread that feeds every block to the engine, skipping the first Parole.ignorerDebutS seconds;
 * after each speech segment, and at least once a second, the turns are published with whether
 * someone is speaking. arreter stops the thread, lets Parole close the measurement (which saves
 * it) and calls fin, which stops the service. abandonner releases everything without saving, for
 * a service that Android is destroying. A microphone that stops delivering ends the session as
 * arreter would.
 */
package fr.torrevo.android.modules

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

@SuppressLint("MissingPermission")
class SessionMicro(
    contexte: Context,
    private val seuil: Double,
    private val fin: () -> Unit,
) {
    private val contexte = contexte.applicationContext

    @Volatile private var actif = false
    private var fil: Thread? = null
    private var enregistreur: AudioRecord? = null
    private var moteur: MoteurParole? = null
    private var close = false

    /** Ouvre le moteur et le micro ; faux si l'un des deux manque. */
    fun demarrer(): Boolean {
        val parole = try {
            MoteurParole(contexte, seuil)
        } catch (e: Throwable) {
            Log.e("MIA-PAROLE", "moteur", e)
            return false
        }
        val tampon = AudioRecord.getMinBufferSize(
            16_000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
        )
        val micro = try {
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION, 16_000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, tampon shl 2,
            ).also { it.startRecording() }
        } catch (e: Throwable) {
            Log.e("MIA-PAROLE", "micro", e)
            null
        }
        if (micro == null || micro.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            runCatching { micro?.release() }
            parole.close()
            return false
        }
        moteur = parole
        enregistreur = micro
        Parole.etatMoteur(parole)
        parole.apresSegment = { Parole.publier(parole, parole.enParole) }
        actif = true
        val t = Thread {
            val bloc = ShortArray(tampon / 2)
            val flottants = FloatArray(bloc.size)
            // Échantillons à ignorer au début de la mesure (le temps de poser le téléphone).
            var aIgnorer = (Parole.ignorerDebutS * 16_000).toLong()
            var dernierePublication = 0L
            while (actif) {
                val lu = micro.read(bloc, 0, bloc.size)
                if (lu < 0) break
                var debut = 0
                if (aIgnorer > 0) {
                    debut = minOf(lu.toLong(), aIgnorer).toInt()
                    aIgnorer -= debut
                }
                val n = lu - debut
                if (n <= 0) continue
                for (i in 0 until n) flottants[i] = bloc[debut + i] / 32768f
                parole.accepter(flottants, n)
                val maintenant = System.currentTimeMillis()
                if (maintenant - dernierePublication >= 1000L) {
                    dernierePublication = maintenant
                    Parole.publier(parole, parole.enParole)
                }
            }
            // Micro coupé sans qu'on l'ait demandé : la mesure se termine comme sur « arrête ».
            if (actif) {
                actif = false
                clore(true)
            }
        }
        fil = t
        t.start()
        return true
    }

    /** Arrête le micro, clôt et enregistre la mesure, puis arrête le service. */
    fun arreter() {
        actif = false
        fil?.join(5000)
        clore(true)
    }

    /** Libère le micro et le moteur sans rien enregistrer. */
    fun abandonner() {
        actif = false
        fil?.join(5000)
        clore(false)
    }

    @Synchronized
    private fun clore(enregistrer: Boolean) {
        if (close) return
        close = true
        runCatching { enregistreur?.stop() }
        runCatching { enregistreur?.release() }
        val parole = moteur
        if (parole != null) {
            try {
                if (enregistrer) Parole.terminer(contexte, parole)
            } finally {
                Parole.etatMoteur(null)
                parole.close()
            }
        }
        if (enregistrer) fin()
    }
}

/*
 * Listens for "Hey Mia" with the small French Vosk model that HeyMia keeps in its folder, as a
 * microphone foreground service that HeyMia.appliquer starts and stops. While the model is not ready,
 * the service first downloads Vosk's archive and unpacks it there, writing the .ok marker last (a
 * failed download stops the service and is tried again at its next start). The recogniser is limited
 * to the wake phrases; every partial or final text goes through HeyMia.reconnu. On a match, Mia
 * opens in listening mode when she is on screen; otherwise notification 4202 offers it (a tap opens
 * HeyMia.intentEcoute), and HeyMia.visible removes it once the app comes back. When the user chose
 * "pause when the screen is off", listening pauses with the screen.
 */
package fr.torrevo.android.moteur

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.IBinder
import fr.torrevo.android.MainActivity
import fr.torrevo.android.R
import java.io.File
import java.util.zip.ZipInputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

/** Écoute du mot d'éveil « Hey Mia », sur le téléphone. */
class HeyMiaService : Service(), RecognitionListener {
    private companion object {
        const val CANAL = "heymia"
        const val ID = 4201
        const val ID_EVEIL = 4202
        /** Les seules phrases que le modèle cherche ; le reste tombe dans « [unk] ». */
        const val GRAMMAIRE = "[\"hey mia\", \"hé mia\", \"eh mia\", \"et mia\", \"[unk]\"]"
        const val ARCHIVE = "https://alphacephei.com/vosk/models/vosk-model-small-fr-0.22.zip"
    }

    private var modele: Model? = null
    private var reconnaisseur: Recognizer? = null
    private var ecoute: SpeechService? = null

    /** Pause à l'extinction de l'écran, reprise à l'allumage. */
    private val ecran = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ecoute?.setPause(intent.action == Intent.ACTION_SCREEN_OFF)
        }
    }
    private var ecranSuivi = false
    private var lance = false
    private var detruit = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val heyMia = HeyMia.INSTANCE
        if (!heyMia.actif(this)) {
            stopSelf()
            return START_NOT_STICKY
        }
        try {
            startForeground(ID, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } catch (e: Throwable) {
            // Android may refuse a microphone service started from the background.
            stopSelf()
            return START_NOT_STICKY
        }
        if (!lance) {
            lance = true
            // Downloading and loading the model take a moment: off the main thread.
            Thread {
                runCatching {
                    if (!heyMia.modelePret(this)) telechargerModele(heyMia.modeleDossier(this))
                    val m = Model(heyMia.modeleDossier(this).path)
                    val r = Recognizer(m, 16000f, GRAMMAIRE)
                    val s = SpeechService(r, 16000f)
                    synchronized(this) {
                        if (detruit) { runCatching { s.shutdown() }; r.close(); m.close(); return@runCatching }
                        modele = m; reconnaisseur = r; ecoute = s
                        s.startListening(this)
                    }
                }.onFailure { stopSelf() }
            }.start()
        }
        if (heyMia.pauseEcranEteint(this) && !ecranSuivi) {
            registerReceiver(ecran, IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_SCREEN_ON) })
            ecranSuivi = true
        }
        return START_STICKY
    }

    override fun onDestroy() {
        if (ecranSuivi) runCatching { unregisterReceiver(ecran) }
        synchronized(this) {
            detruit = true
            ecoute?.let { runCatching { it.stop(); it.shutdown() } }
            reconnaisseur?.close()
            modele?.close()
            ecoute = null; reconnaisseur = null; modele = null
        }
        super.onDestroy()
    }

    /** Unpacks the archive's folder beside [dossier] (it bears the same name), then writes .ok. */
    private fun telechargerModele(dossier: File) {
        val parent = dossier.parentFile!!
        OkHttpClient().newCall(Request.Builder().url(ARCHIVE).build()).execute().use { reponse ->
            if (!reponse.isSuccessful) error("Modèle Hey Mia : HTTP ${reponse.code}")
            ZipInputStream(reponse.body!!.byteStream()).use { zip ->
                while (true) {
                    val entree = zip.nextEntry ?: break
                    val f = File(parent, entree.name)
                    if (entree.isDirectory) f.mkdirs()
                    else { f.parentFile?.mkdirs(); f.outputStream().use { zip.copyTo(it) } }
                }
            }
        }
        File(dossier, ".ok").writeText("")
    }

    private fun notification(): Notification {
        val nm = getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(NotificationChannel(CANAL, "Hey Mia", NotificationManager.IMPORTANCE_LOW))
        val ouvrir = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Notification.Builder(this, CANAL)
            .setSmallIcon(R.drawable.ic_micro)
            .setContentTitle("Dis « Hey Mia »")
            .setContentText("L'écoute reste sur le téléphone : rien n'est enregistré.")
            .setOngoing(true)
            .setContentIntent(ouvrir)
            .build()
    }

    private fun entendu(hypothese: String?, cle: String) {
        val texte = runCatching { JSONObject(hypothese ?: return).optString(cle) }.getOrNull() ?: return
        if (texte.isBlank() || !HeyMia.INSTANCE.reconnu(texte)) return
        reconnaisseur?.reset()
        eveil()
    }

    /** Le mot d'éveil est entendu : Mia écoute, tout de suite ou au toucher de la notification. */
    private fun eveil() {
        val intent = HeyMia.INSTANCE.intentEcoute(this)
        if (HeyMia.INSTANCE.appVisible) {
            runCatching { startActivity(intent) }
            return
        }
        val nm = getSystemService(NotificationManager::class.java)!!
        val pi = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        nm.notify(
            ID_EVEIL,
            Notification.Builder(this, CANAL)
                .setSmallIcon(R.drawable.ic_micro)
                .setContentTitle("Hey Mia")
                .setContentText("Touche pour me parler.")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_CALL)
                .build()
        )
    }

    override fun onPartialResult(hypothesis: String?) = entendu(hypothesis, "partial")
    override fun onResult(hypothesis: String?) = entendu(hypothesis, "text")
    override fun onFinalResult(hypothesis: String?) = entendu(hypothesis, "text")
    override fun onError(exception: Exception?) { stopSelf() }
    override fun onTimeout() {}
}

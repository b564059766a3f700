/*
 * Downloads the model files the served range still lacks (Catalogue.manquants) into the models
 * folder, as a foreground service with a progress notification, so the download goes on with the
 * screen off. Each file is written to a ".part" file that a later run resumes (HTTP Range), then
 * checked against its expected size and SHA-256 before it takes its final name; a file that does not
 * match is deleted and the run stops on an error. The etat flow carries the progress the banners
 * show; lancer starts the service, and a second lancer during a run changes nothing.
 */
package fr.torrevo.android.moteur

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import fr.torrevo.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** Téléchargement des modèles, en service de premier plan. */
class TelechargementService : Service() {

    companion object {
        private const val CANAL = "telechargement"
        private const val ID = 78

        private val _etat = MutableStateFlow(EtatTelechargement())
        /** Progression du téléchargement en cours (ou le dernier résultat). */
        val etat: StateFlow<EtatTelechargement> = _etat

        /** Lance le téléchargement des fichiers manquants. */
        fun lancer(context: Context) {
            val app = context.applicationContext
            app.startForegroundService(Intent(app, TelechargementService::class.java))
        }
    }

    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var enCours = false
    private var derniereNotif = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(ID, notification("Préparation…", 0, 0), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        if (enCours) return START_NOT_STICKY
        enCours = true
        portee.launch {
            try {
                telecharger()
            } finally {
                enCours = false
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        portee.cancel()
        super.onDestroy()
    }

    private fun notification(texte: String, octets: Long, total: Long): Notification {
        val nm = getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(CANAL, "Téléchargement des modèles", NotificationManager.IMPORTANCE_LOW)
        )
        val ouvrir = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Progress is shown per mille, since the byte counts do not fit an Int.
        val pourMille = if (total > 0) (octets * 1000 / total).toInt() else 0
        return Notification.Builder(this, CANAL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Mia télécharge ses modèles")
            .setContentText(texte)
            .setOngoing(true).setOnlyAlertOnce(true)
            .setContentIntent(ouvrir)
            .setProgress(1000, pourMille, total <= 0)
            .build()
    }

    private fun publier(e: EtatTelechargement) {
        _etat.value = e
        // The notification follows at most twice a second.
        val maint = System.currentTimeMillis()
        if (maint - derniereNotif >= 500) {
            derniereNotif = maint
            val texte = "${e.fichier} · ${TelechargementKt.enGo(e.octets)} / ${TelechargementKt.enGo(e.total)}"
            runCatching { getSystemService(NotificationManager::class.java)!!.notify(ID, notification(texte, e.octets, e.total)) }
        }
    }

    private fun telecharger() {
        val dossier = Catalogue.INSTANCE.dossier(this).apply { mkdirs() }
        val manquants = Catalogue.INSTANCE.manquants(this)
        val total = manquants.sumOf { it.taille }
        var faits = 0L
        var e = EtatTelechargement(enCours = true, total = total, etape = "Téléchargement")
        _etat.value = e
        try {
            for ((i, f) in manquants.withIndex()) {
                val etape = "Fichier ${i + 1}/${manquants.size}"
                val final = File(dossier, f.nom)
                val part = File(dossier, f.nom + ".part")
                final.parentFile?.mkdirs()
                var deja = if (part.isFile) part.length() else 0L
                // A partial file longer than expected cannot be resumed.
                if (deja > f.taille) { part.delete(); deja = 0L }
                if (deja < f.taille) {
                    val cnx = URL(f.url).openConnection() as HttpURLConnection
                    cnx.connectTimeout = 20_000
                    cnx.readTimeout = 60_000
                    if (deja > 0) cnx.setRequestProperty("Range", "bytes=$deja-")
                    try {
                        val code = cnx.responseCode
                        // A server that ignores the range sends the whole file again.
                        if (code == HttpURLConnection.HTTP_OK) deja = 0L
                        else if (code != HttpURLConnection.HTTP_PARTIAL) error("HTTP $code pour ${f.nom}")
                        cnx.inputStream.use { entree ->
                            FileOutputStream(part, deja > 0).use { sortie ->
                                val tampon = ByteArray(64 * 1024)
                                while (true) {
                                    val n = entree.read(tampon)
                                    if (n < 0) break
                                    sortie.write(tampon, 0, n)
                                    deja += n
                                    e = e.copy(fichier = f.nom, octets = faits + deja, etape = etape)
                                    publier(e)
                                }
                            }
                        }
                    } finally {
                        cnx.disconnect()
                    }
                }
                if (part.length() != f.taille || sha256(part) != f.sha256) {
                    part.delete()
                    error("${f.nom} est corrompu : recommence le téléchargement.")
                }
                if (!part.renameTo(final)) error("Impossible d'enregistrer ${f.nom}.")
                faits += f.taille
                e = e.copy(fichier = f.nom, octets = faits, etape = etape)
                publier(e)
            }
            _etat.value = e.copy(enCours = false, etape = "Terminé")
        } catch (t: Throwable) {
            _etat.value = e.copy(enCours = false, erreur = t.message ?: "Téléchargement interrompu.")
        }
    }

    private fun sha256(f: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        f.inputStream().use { entree ->
            val tampon = ByteArray(64 * 1024)
            while (true) {
                val n = entree.read(tampon)
                if (n < 0) break
                md.update(tampon, 0, n)
            }
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }
}

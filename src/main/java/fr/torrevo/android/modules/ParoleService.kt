/*
 * Runs a microphone-type foreground service whose job is to keep a notification alive while Parole
 * does the measuring. Each start command promotes the service to the foreground again, then passes
 * the intent's action to Parole. A single coroutine, started on the first command, watches
 * Parole.etat and reposts the notification under the same id whenever the summary text changes. In
 * presence mode, Presence builds the notification, and it stays on screen after the service ends.
 */
package fr.torrevo.android.modules

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.drawable.Icon
import android.os.IBinder
import fr.torrevo.android.MainActivity
import fr.torrevo.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Service premier plan qui mesure le temps de parole en arrière-plan.
 *
 * La mécanique est dans [Parole] (singleton) : le service se
 * contente de porter la notification « Mia mesure… » et de refléter l'état.
 */
class ParoleService : Service() {

    companion object {
        const val CANAL = "parole"
        const val ACTION_DEMARRER = "fr.torrevo.android.parole.DEMARRER"
        const val ACTION_ARRETER = "fr.torrevo.android.parole.ARRETER"
        const val ACTION_MAJ = "fr.torrevo.android.parole.MAJ"
    }
    private val portee = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var suivi: kotlinx.coroutines.Job? = null
    /**
     * Notification id shared by startForeground, the collector's notify calls and the detach in
     * onDestroy; it is read again from Presence.idMesure on every start command, with 80 passed as
     * the second argument.
     */
    internal var idCourant = 80

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        idCourant = Presence.idMesure(this, 80)
        // This must come before the action is handled, because a service started with
        // startForegroundService has to call startForeground promptly.
        try {
            startForeground(idCourant, notification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } catch (e: Throwable) {
            // Le démarrage du service micro peut être refusé : on abandonne
            // proprement plutôt que de planter.
            Parole.serviceDetruit(this); stopSelf(); return START_NOT_STICKY
        }

        // MAJ needs no work because the startForeground call above has already rebuilt the
        // notification; an intent with no known action stops the service only when no measurement
        // is running.
        when (intent?.action) {
            ACTION_DEMARRER -> Parole.lancerMicro(this)
            ACTION_ARRETER -> Parole.arreterMicro()
            ACTION_MAJ -> Unit
            else -> if (!Parole.etat.value.actif) stopSelf()
        }

        // The null check stops repeated start commands from stacking collectors; the job runs
        // until portee is cancelled in onDestroy.
        if (suivi == null) suivi = portee.launch {
            val nm = getSystemService(NotificationManager::class.java)
            var dernier = ""
            // Collection is sequential, so the one-second delay below limits reposts to one per
            // second, and StateFlow keeps only the latest value, so states emitted in the meantime
            // are skipped rather than queued.
            Parole.etat.collect { e ->
                val msg = PresenceLogique.resume(e.actif, e.parle, e.actuelle, e.noms, e.tours, e.dureeS)
                // Only an active state with new text triggers a repost, so changes to fields that
                // the summary ignores cause no notify call.
                if (e.actif && msg != dernier) {
                    dernier = msg
                    try { nm.notify(idCourant, notification()) } catch (_: Throwable) {}
                    delay(1000)
                }
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        portee.cancel()
        Parole.serviceDetruit(this)
        val options = Presence.options(this)
        // In presence mode the notification is detached rather than removed, so it stays visible
        // after the service stops, and Presence then refreshes it.
        if (options.presence) {
            @Suppress("DEPRECATION")
            stopForeground(STOP_FOREGROUND_DETACH)
            Presence.rafraichir(this)
        }
        super.onDestroy()
    }

    // --- Notification ------------------------------------------------------

    private fun notification(): android.app.Notification {
        if (Presence.options(this).presence) return Presence.construire(this)
        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannel(
            NotificationChannel(CANAL, "Temps de parole", NotificationManager.IMPORTANCE_LOW)
        )
        // The stop button sends ACTION_ARRETER back to this service, where onStartCommand passes
        // it to Parole.arreterMicro.
        val arreter = PendingIntent.getForegroundService(
            this, 3, Intent(this, ParoleService::class.java).setAction(ACTION_ARRETER),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val ouvrir = PendingIntent.getActivity(
            this, 4, Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val e = Parole.etat.value
        val msg = if (e.actif) {
            PresenceLogique.resume(actif = true, parle = e.parle, actuelle = e.actuelle,
                noms = e.noms, tours = e.tours, dureeS = e.dureeS)
        } else {
            "L'audio reste sur le téléphone et n'est pas gardé."
        }
        // VISIBILITY_PRIVATE with a title-only public version keeps the speaking summary off a
        // secure lock screen; the chronometer counts from debutMs, or from now when debutMs is
        // zero or less.
        return Notification.Builder(this, CANAL)
            .setSmallIcon(R.drawable.ic_micro)
            .setContentTitle("Mia mesure le temps de parole")
            .setContentText(msg)
            .setStyle(Notification.BigTextStyle().bigText(msg + "\n" + "L'audio reste sur le téléphone et n'est pas gardé."))
            .setOngoing(true).setOnlyAlertOnce(true)
            .setContentIntent(ouvrir).setVisibility(Notification.VISIBILITY_PRIVATE)
            .setPublicVersion(
                Notification.Builder(this, CANAL)
                    .setSmallIcon(R.drawable.ic_micro)
                    .setContentTitle("Mia mesure le temps de parole")
                    .build()
            )
            .setShowWhen(true).setUsesChronometer(true)
            .setWhen(e.debutMs.takeIf { it > 0 } ?: System.currentTimeMillis())
            .addAction(Notification.Action.Builder(
                Icon.createWithResource(this, R.drawable.ic_stop), "Arrêter", arreter).build())
            .build()
    }
}

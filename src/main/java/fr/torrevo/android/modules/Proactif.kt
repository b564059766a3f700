/*
 * Decides from the set of active modules what runs in the background and what gets recorded.
 * planifier schedules or cancels the three named works and clears stored notification data for
 * modules that are off, while surNotification and surRetrait feed or prune the journal and
 * suggested replies as notifications come and go. In conversation, demande maps a text to a
 * DemandeProactive and repondre turns it into a ReponseProactive, through the birthday lookup or
 * resumeMaintenant. planifier and surNotification read the active modules afresh on each call, so
 * a toggle takes effect at the next call.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.service.notification.StatusBarNotification
import fr.torrevo.android.MiaApp
import fr.torrevo.android.moteur.Moteur
import fr.torrevo.android.moteur.Reglages
import fr.torrevo.android.moteur.Role
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import androidx.work.WorkManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.ExistingPeriodicWorkPolicy

/**
 * Ce que les modules font d'eux-mêmes : travaux WorkManager planifiés selon
 * les modules actifs, réponses aux demandes de résumé ou d'anniversaires, et
 * suivi des notifications reçues. Les préférences brutes vivent à côté, dans
 * [ProactifPrefs].
 */
object Proactif {
    private const val PONTUEL_CONSEIL = "mia-conseils"
    private const val PONTUEL_ANNIV = "mia-anniversaires"
    private const val PERIODIQUE_RESUME = "mia-resume"

    // ---------------------------------------------------------------- planif

    /** Programmer les travaux selon les modules cochés. Idempotent : un module
     *  retiré de la liste annule son travail. */
    fun planifier(context: Context) {
        val app = context.applicationContext
        // If reading the modules fails, the set is empty, so every work below is cancelled and
        // both journals are emptied.
        val modules = runCatching { Modules(app).actifs() }.getOrDefault(emptySet())
        // Without a handle nothing is scheduled, cancelled or cleared; the method simply returns.
        val wm = runCatching { WorkManager.getInstance(app) }.getOrNull() ?: return
        val prefs = ProactifPrefs(app)

        if (ModuleMia.CONSEILS in modules) {
            wm.enqueueUniquePeriodicWork(
                PONTUEL_CONSEIL, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(ConseilsTravail::class.java, 15, TimeUnit.MINUTES).build()
            )
        } else wm.cancelUniqueWork(PONTUEL_CONSEIL)

        // Read before the check: zero turns the periodic summary off, as the setter keeps the
        // value in 0..24.
        val heures = prefs.resumeHeures
        if (ModuleMia.RESUME_NOTIFS in modules && heures > 0) {
            wm.enqueueUniquePeriodicWork(
                PERIODIQUE_RESUME,
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(ResumeTravail::class.java, heures.toLong(), TimeUnit.HOURS)
                    .setInitialDelay(heures.toLong(), TimeUnit.HOURS)
                    // Réseau non requis, batterie non faible.
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                            .setRequiresBatteryNotLow(true)
                            .build()
                    )
                    .build()
            )
        } else wm.cancelUniqueWork(PERIODIQUE_RESUME)

        // The first run is delayed until the next 9:00 local time, then repeats every 24 hours.
        if (ModuleMia.ANNIVERSAIRES in modules) {
            wm.enqueueUniquePeriodicWork(
                PONTUEL_ANNIV, ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(AnniversairesTravail::class.java, 24, TimeUnit.HOURS)
                    .setInitialDelay(delaiJusquA(9), TimeUnit.MILLISECONDS)
                    .build()
            )
        } else wm.cancelUniqueWork(PONTUEL_ANNIV)

        // Un module coupé nettoie ses traces : ce qui a été lu n'alimente rien
        // tant que l'utilisateur ne redonne pas son accord.
        if (ModuleMia.RESUME_NOTIFS !in modules) JournalNotifs.vider()
        // Suggested replies are cleared as soon as the module is off, in the same way as the
        // journal above.
        if (ModuleMia.REPONSES !in modules) ReponsesSuggerees.vider()
    }

    /** Temps restant avant la prochaine [heure] locale (demain si déjà passée). */
    fun delaiJusquA(heure: Int, maintenant: LocalDateTime = LocalDateTime.now()): Long {
        // Example: now 08:30 gives 09:00 today, 30 minutes, 1_800_000 ms. At exactly 09:00 the
        // target is not after now, so it moves to tomorrow, 86_400_000 ms.
        var cible = maintenant.toLocalDate().atTime(heure, 0)
        if (!cible.isAfter(maintenant)) cible = cible.plusDays(1)
        return Duration.between(maintenant, cible).toMillis()
    }

    /**
     * Uses the device's default zone, so "today" follows the phone's clock and time zone.
     */
    internal fun aujourdhui(): LocalDate = LocalDate.now(ZoneId.systemDefault())

    // ----------------------------------------------------- reflet (conversation)

    /** Reconnaître dans le texte une demande qu'un module actif traite lui-même. */
    fun demande(texte: String, actifs: Set<ModuleMia>): DemandeProactive? {
        // Checked first, so a text that both modules would recognise is treated as a summary
        // request.
        if (ModuleMia.RESUME_NOTIFS in actifs && ResumeNotifs.estDemande(texte)) {
            return DemandeProactive.Resume
        }
        if (ModuleMia.ANNIVERSAIRES in actifs) {
            Anniversaires.demande(texte)?.let { return DemandeProactive.Anniversaire(it) }
        }
        return null
    }

    /**
     * Null when the application context is not a MiaApp, which callers treat as running without a
     * model.
     */
    internal fun moteurDe(context: Context): Moteur? =
        (context.applicationContext as? MiaApp)?.moteur

    fun notificationsAResumer(
        context: Context,
        actifs: Set<ModuleMia>,
        depuis: Long,
    ): List<Notif> {
        // Mail notifications are kept only when the MAILS module is on and the mail setting allows
        // reading.
        val avecMails = ModuleMia.MAILS in actifs && Reglages(context).mailsLire
        // Combines what the journal recorded since `depuis` with the notifications the service
        // currently holds.
        return (JournalNotifs.depuis(depuis) + ServiceNotifications.notifications.value)
            .filter { avecMails || !it.mail }
    }

    /**
     * Répondre à une demande sur ce qui est déjà sur le téléphone.
     *
     * Le résumé n'invente rien : il regroupe ce que [JournalNotifs] (et, en
     * direct, le service de notifications) a lu depuis la veille. Avec un
     * moteur, le modèle en écrit la prose ; sans lui, le regroupement
     * suffit — et il le dit.
     */
    suspend fun repondre(
        context: Context,
        moteur: Moteur?,
        demande: DemandeProactive,
        actifs: Set<ModuleMia>,
    ): ReponseProactive = when (demande) {
        DemandeProactive.Resume -> resumeMaintenant(context, moteur, actifs)
        is DemandeProactive.Anniversaire -> withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher because the contact check and Anniversaires.tous read
            // phone data. Without the permission the answer is a prompt with an empty source.
            if (!Anniversaires.contactsAccordes(context)) {
                ReponseProactive(
                    "Autorise la lecture des contacts pour que je connaisse leurs anniversaires.",
                    "",
                )
            } else {
                ReponseProactive(
                    Anniversaires.repondre(
                        demande.demande,
                        Anniversaires.tous(context),
                        LocalDate.now(),
                    ),
                    "contacts et agenda du téléphone, sans modèle",
                )
            }
        }
    }

    /** Résumer les dernières notifications à la demande, sur le moment. */
    suspend fun resumeMaintenant(
        context: Context,
        moteur: Moteur?,
        actifs: Set<ModuleMia>,
    ): ReponseProactive {
        // Without notification access nothing is grouped and the user is told how to enable it.
        if (!ServiceNotifications.autorise(context)) {
            return ReponseProactive(
                "Android ne me laisse pas encore lire les notifications : active-moi dans les réglages.",
                "",
            )
        }
        // The window is the last 24 hours, 86_400_000 ms before now.
        val depuis = System.currentTimeMillis() - 24L * 3600_000L
        val notifs = ResumeNotifs.regrouper(
            notificationsAResumer(context, actifs, depuis),
            ProactifPrefs(context).appsExclues,
            depuis,
        )
        // An empty grouping (no notifications, or all from excluded apps) ends here without
        // calling the model.
        if (notifs.isEmpty()) {
            return ReponseProactive("Rien de nouveau depuis hier.", "notifications du téléphone")
        }

        val entete = ResumeNotifs.entete(notifs, depuis)
        // The header, when present, is followed by ". " so it reads as its own sentence before the
        // body.
        val prefixe = if (entete.isEmpty()) "" else "$entete. "
        // Deux minutes au plus pour le modèle ; au-delà, le regroupement seul.
        val parModele = moteur?.let {
            // Both a timeout (withTimeoutOrNull) and a failure inside the model call (runCatching)
            // give null, which leads to the grouping-only answer below.
            withTimeoutOrNull(120_000L) {
                runCatching {
                    withContext(Dispatchers.IO) {
                        ResumeNotifs.parModele(it.acces(Role.TEXTE), notifs)
                    }
                }.getOrNull()
            }
        }
        return if (parModele != null) {
            ReponseProactive(
                "$prefixe\n$parModele",
                "résumé par le modèle local, rien n'est envoyé",
            )
        } else {
            ReponseProactive(
                "$prefixe\n" + ResumeNotifs.sansModele(notifs),
                "regroupement sans modèle, sur le téléphone",
            )
        }
    }

    // ------------------------------------------------------------ service

    /** Noter une notification reçue, selon les modules actifs. */
    fun surNotification(context: Context, sbn: StatusBarNotification, notif: Notif) {
        // The modules are read on every notification, so a module switched off stops recording at
        // once.
        val modules = runCatching { Modules(context).actifs() }.getOrDefault(emptySet())
        if (ModuleMia.RESUME_NOTIFS in modules) JournalNotifs.noter(notif)
        if (ModuleMia.REPONSES in modules) {
            ReponsesSuggerees.noter(sbn, notif)
        } else {
            // With REPONSES off, any suggestion already held for this notification key is dropped.
            ReponsesSuggerees.retirer(sbn.key)
        }
    }

    /**
     * Called when a notification leaves, so its suggested reply does not outlive it.
     */
    fun surRetrait(sbn: StatusBarNotification) {
        ReponsesSuggerees.retirer(sbn.key)
    }
}

/*
 * Keeps the user's reminders as the tab-separated lines of PlanRappels in the app's preferences,
 * and turns them into AlarmManager alarms that broadcast fr.torrevo.android.rappel.SONNE to
 * RappelsRecepteur. sonne moves a reminder past its ring (PlanRappels.apresSonnerie), notifier posts
 * its notification with the "C'est fait" and "Plus tard" buttons, which come back to the receiver
 * as FAIT and PLUS_TARD. replanifier sets one alarm per reminder still to ring, and indexer mirrors
 * the active reminders into IndexMia under Source.RAPPEL. Every read-change-write holds one lock
 * shared by all instances.
 */
package fr.torrevo.android.modules

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import fr.torrevo.android.MainActivity
import fr.torrevo.android.R
import java.util.Calendar

/** Les rappels de l'utilisateur : stock, alarmes, notification. */
class Rappels(context: Context) {
    companion object {
        const val CANAL = "rappels"
        const val ACTION_SONNE = "fr.torrevo.android.rappel.SONNE"
        const val ACTION_FAIT = "fr.torrevo.android.rappel.FAIT"
        const val ACTION_PLUS_TARD = "fr.torrevo.android.rappel.PLUS_TARD"

        /** Un seul verrou pour toutes les instances : chaque diffusion crée la sienne. */
        private val verrou = Any()
    }

    private val app = context.applicationContext
    private val prefs = app.getSharedPreferences("rappels", Context.MODE_PRIVATE)

    // --- Stock ---

    /** Tous les rappels enregistrés, faits compris. */
    fun liste(): List<RappelMia> = PlanRappels.decoder(prefs.getString("liste", ""))

    private fun ecrire(liste: List<RappelMia>) {
        prefs.edit().putString("liste", PlanRappels.encoder(liste)).commit()
    }

    /** Applique [change] au rappel [id] ; renvoie le rappel d'avant, ou null s'il n'existe pas. */
    private fun modifier(id: Long, change: (RappelMia) -> RappelMia): RappelMia? = synchronized(verrou) {
        val liste = liste()
        val avant = liste.firstOrNull { it.id == id } ?: return null
        ecrire(liste.map { if (it.id == id) change(it) else it })
        avant
    }

    /** Le texte sauvegardé tel quel (sauvegarde des données). */
    fun brut(): String = prefs.getString("liste", "") ?: ""

    /** Remplace tout le stock (restauration), puis repose les alarmes et l'index. */
    fun remplacerBrut(donnees: String) {
        // Alarms of the reminders being replaced are cancelled first, since their ids may vanish.
        synchronized(verrou) {
            for (r in liste()) annulerAlarme(r.id)
            prefs.edit().putString("liste", donnees).commit()
        }
        replanifier()
        indexer()
    }

    /** Ajoute un rappel ; il est récurrent dès que [jours] n'est pas vide. */
    fun ajouter(texte: String, quand: Long, jours: Set<Int>, heure: Int, minute: Int): RappelMia {
        val r = synchronized(verrou) {
            val liste = liste()
            // The id is at least the current time and above every existing id.
            val id = maxOf(System.currentTimeMillis(), (liste.maxOfOrNull { it.id } ?: 0L) + 1L)
            val r = RappelMia(id, texte, quand, jours, heure, minute)
            ecrire(liste + r)
            r
        }
        programmer(r)
        indexer()
        return r
    }

    /** Retire un rappel, son alarme et sa notification. */
    fun supprimer(id: Long) {
        synchronized(verrou) { ecrire(liste().filter { it.id != id }) }
        annulerAlarme(id)
        retirerNotification(id)
        indexer()
    }

    // --- Cycle d'un rappel ---

    /**
     * L'alarme du rappel [id] est arrivée : le rappel passe à sa prochaine occurrence ou devient
     * « à confirmer ». Renvoie le rappel tel qu'il était, à notifier, ou null s'il n'y a plus rien
     * à faire sonner.
     */
    fun sonne(id: Long): RappelMia? {
        val now = System.currentTimeMillis()
        val avant = modifier(id) { PlanRappels.apresSonnerie(it, now) } ?: return null
        // A reminder already done, or already rung without a postpone, has nothing left to ring.
        if (PlanRappels.declenchement(avant) == null) return null
        liste().firstOrNull { it.id == id }?.let { programmer(it) }
        indexer()
        return avant
    }

    /** L'utilisateur a touché « C'est fait ». */
    fun fait(id: Long) {
        val r = modifier(id) { PlanRappels.fait(it) } ?: return
        retirerNotification(id)
        // A recurring reminder keeps its next occurrence; a one-off one has no alarm left.
        if (r.recurrent) liste().firstOrNull { it.id == id }?.let { programmer(it) } else annulerAlarme(id)
        indexer()
    }

    /** Reporte le rappel de [minutes]. */
    fun plusTard(id: Long, minutes: Int) {
        val now = System.currentTimeMillis()
        modifier(id) { PlanRappels.reporter(it, now, minutes) } ?: return
        retirerNotification(id)
        liste().firstOrNull { it.id == id }?.let { programmer(it) }
        indexer()
    }

    // --- Alarmes ---

    private fun intentSonne(id: Long) = Intent(ACTION_SONNE, Uri.parse("mia-rappel://$id"))
        .setClass(app, RappelsRecepteur::class.java)
        .putExtra("id", id)

    private fun alarme(id: Long, creer: Boolean = true): PendingIntent? = PendingIntent.getBroadcast(
        app, id.hashCode(), intentSonne(id),
        (if (creer) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_NO_CREATE) or
            PendingIntent.FLAG_IMMUTABLE
    )

    private fun annulerAlarme(id: Long) {
        alarme(id, creer = false)?.let {
            app.getSystemService(AlarmManager::class.java)!!.cancel(it)
            it.cancel()
        }
    }

    /** Pose l'alarme du rappel à son moment effectif ; sans moment, l'ancienne est annulée. */
    private fun programmer(r: RappelMia) {
        val quand = PlanRappels.declenchement(r) ?: return annulerAlarme(r.id)
        val am = app.getSystemService(AlarmManager::class.java)!!
        val pi = alarme(r.id)!!
        // Exact when Android allows it (SCHEDULE_EXACT_ALARM); otherwise the system may shift it.
        if (am.canScheduleExactAlarms()) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, quand, pi)
        } else {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, quand, pi)
        }
    }

    /**
     * Repose toutes les alarmes (démarrage, changement d'heure, mise à jour). Un rappel ponctuel
     * dont le moment est passé pendant que le téléphone était éteint sonne aussitôt.
     */
    fun replanifier() {
        for (r in liste()) {
            if (PlanRappels.declenchement(r) == null) annulerAlarme(r.id) else programmer(r)
        }
    }

    /** Reflète les rappels actifs dans l'Index Mia. */
    fun indexer() {
        val maintenant = Calendar.getInstance()
        val ix = IndexMia(app)
        try {
            ix.remplacer(Source.RAPPEL, PlanRappels.actifs(liste()).map {
                Ligne(Source.RAPPEL, it.texte, PlanRappels.libelle(it, maintenant),
                    PlanRappels.declenchement(it) ?: it.quand, "")
            })
        } finally {
            ix.close()
        }
    }

    // --- Notification ---

    private fun idNotification(id: Long) = ("rappel" + id).hashCode()

    private fun retirerNotification(id: Long) {
        app.getSystemService(NotificationManager::class.java)!!.cancel(idNotification(id))
    }

    private fun bouton(r: RappelMia, action: String, libelle: String): Notification.Action {
        // The data URI tells the two buttons of one reminder apart, since extras are not compared.
        val intent = Intent(action, Uri.parse("mia-rappel://$action/${r.id}"))
            .setClass(app, RappelsRecepteur::class.java)
            .putExtra("id", r.id)
        val pi = PendingIntent.getBroadcast(
            app, intent.data.toString().hashCode(), intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return Notification.Action.Builder(null, libelle, pi).build()
    }

    /** Affiche la notification du rappel qui sonne, avec « C'est fait » et « Plus tard ». */
    fun notifier(r: RappelMia) {
        val nm = app.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(CANAL, "Rappels", NotificationManager.IMPORTANCE_HIGH)
        )
        val ouvrir = PendingIntent.getActivity(
            app, 0, Intent(app, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        nm.notify(
            idNotification(r.id),
            Notification.Builder(app, CANAL)
                .setSmallIcon(R.drawable.ic_cloche_trait)
                .setContentTitle("Rappel")
                .setContentText(r.texte)
                .setContentIntent(ouvrir)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .addAction(bouton(r, ACTION_FAIT, "C'est fait"))
                .addAction(bouton(r, ACTION_PLUS_TARD, "Plus tard"))
                .build()
        )
    }
}

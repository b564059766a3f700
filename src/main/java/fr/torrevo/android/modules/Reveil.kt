/*
 * Turns alarm and timer requests into AlarmClock intents for whichever clock app is installed, and
 * returns a sentence to show or speak to the user. Every action goes through demarrer, which
 * reports success only when startActivity did not throw; any failure becomes AUCUNE_APPLI. The
 * next alarm is read from AlarmManager instead. The question helpers build confirmation prompts
 * meant to be shown before arreter or reporter runs.
 */
package fr.torrevo.android.modules

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import java.util.Calendar

/**
 * Réveil et minuteur : on délègue à l'application d'horloge déjà installée via son
 * *ACTION_SET_ALARM* / *ACTION_SET_TIMER*.
 *
 * On **essaie** l'intent, et c'est l'échec de le lancer qui dit « aucune app ne sait le faire ».
 */
object Reveil {

    /** Règle une alarme dans l'Horloge, sans ouvrir son interface. */
    fun regler(context: Context, alarme: ActionReveil.Alarme): String {
        // EXTRA_SKIP_UI asks the clock app to create the alarm without showing its own screen.
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, alarme.heure)
            .putExtra(AlarmClock.EXTRA_MINUTES, alarme.minute)
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
        // A blank message is left out rather than sent empty, so the clock app keeps its own
        // default label.
        if (alarme.message.isNotBlank()) intent.putExtra(AlarmClock.EXTRA_MESSAGE, alarme.message)
        // EXTRA_DAYS expects an ArrayList of integers, hence the sorted copy; for example jours
        // {5, 2} is sent as [2, 5]. With no days the extra is omitted and the alarm rings once.
        if (alarme.jours.isNotEmpty()) intent.putExtra(AlarmClock.EXTRA_DAYS, ArrayList(alarme.jours.sorted()))
        // Success only means the intent was launched; the clock app sends nothing back, so the
        // alarm is not proven to be saved.
        return if (demarrer(context, intent)) alarme.confirmation else AUCUNE_APPLI
    }

    /** Arrête l'alarme qui sonne, sinon la prochaine (mode de recherche `next`). */
    fun arreter(context: Context): String {
        // ALARM_SEARCH_MODE_NEXT lets the clock app pick the ringing alarm, or the upcoming one
        // when none rings.
        val intent = Intent(AlarmClock.ACTION_DISMISS_ALARM)
            .putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_NEXT)
        // The reply only says the request was passed on, since no result comes back.
        return if (demarrer(context, intent)) "C'est fait : je l'ai demandé à l'Horloge."
        else AUCUNE_APPLI
    }

    /** Reporte de [minutes] l'alarme qui sonne, s'il y en a une. */
    fun reporter(context: Context, minutes: Int): String {
        // The clock app reads the snooze duration in minutes.
        val intent = Intent(AlarmClock.ACTION_SNOOZE_ALARM)
            .putExtra(AlarmClock.EXTRA_ALARM_SNOOZE_DURATION, minutes)
        return if (demarrer(context, intent))
            "Alarme reportée de $minutes min, si elle sonnait."
        else AUCUNE_APPLI
    }

    /** Prochaine alarme réglée, en epoch millis, ou `null` si aucune ou en cas d'échec. */
    fun prochaine(context: Context): Long? = runCatching {
        // nextAlarmClock is null when no alarm clock is set. runCatching also turns any exception
        // here into null, so callers cannot tell a failure from "no alarm".
        context.getSystemService(AlarmManager::class.java)
            .nextAlarmClock?.triggerTime
    }.getOrNull()

    /** Réponse directe : l'heure de la prochaine alarme, ou son absence. */
    fun reponseProchaine(context: Context, calendar: Calendar = Calendar.getInstance()): String =
        prochaine(context)?.let { "Ta prochaine alarme sonne ${Temps.quandLisible(it, calendar)}." }
            ?: "Aucune alarme n'est réglée."

    /** Lance un minuteur. Sans message, l'intitulé retombe sur « Mia ». */
    fun lancerMinuteur(context: Context, minuteur: ActionReveil.Minuteur): String {
        // EXTRA_LENGTH is read in seconds. The label is always sent, falling back to "Mia".
        val intent = Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_LENGTH, minuteur.secondes)
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
            .putExtra(AlarmClock.EXTRA_MESSAGE, minuteur.message.ifBlank { "Mia" })
        return if (demarrer(context, intent)) minuteur.confirmation else AUCUNE_APPLI
    }

    /** Ouvre la liste des alarmes de l'Horloge. */
    fun montrer(context: Context): Boolean =
        demarrer(context, Intent(AlarmClock.ACTION_SHOW_ALARMS))

    /** Question de confirmation avant [arreter], qui nomme l'alarme visée. */
    fun questionArreter(context: Context, calendar: Calendar = Calendar.getInstance()): String =
        prochaine(context)?.let {
            "J'arrête l'alarme qui sonne ; si aucune ne sonne, c'est la prochaine " +
                "(${Temps.quandLisible(it, calendar)}) que j'annule. D'accord ?"
        } ?: "Je ne vois aucune alarme réglée : rien à arrêter."

    /** Question de confirmation avant [reporter]. */
    fun questionReporter(minutes: Int): String =
        "Je reporte de $minutes min l'alarme qui sonne en ce moment (sans effet si aucune ne sonne). " +
            "D'accord ?"

    /**
     * All launches share this path. NEW_TASK lets a non-Activity context start the clock app. Any
     * exception, for example no app handling the action, gives false.
     */
    private fun demarrer(context: Context, intent: Intent): Boolean =
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.isSuccess

    /**
     * One text covers every failure, because demarrer cannot tell why the launch failed.
     */
    private const val AUCUNE_APPLI =
        "Je n'ai trouvé aucune application d'horloge capable de le faire sur ce téléphone."
}

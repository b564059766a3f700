/*
 * Builds calendar text for the assistant and checks module access rights. Upcoming events come
 * from two sources: the app's index (Source.AGENDA) and the phone calendar provider. They are
 * merged without duplicates, sorted by start, then formatted as a context line (contexteAgenda) or
 * as an answer for a period (reponseAgenda). Calendar reads fail soft: a missing permission or any
 * error gives an empty list. Access checks only query the current state and never request
 * anything.
 */
@file:JvmName("ModulesKt")

package fr.torrevo.android.modules

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import fr.torrevo.android.moteur.CoffreCles
import java.util.Calendar

/** Contexte d'agenda : la date et l'heure actuelles, puis les rendez-vous des 7 prochains jours. */
fun contexteAgenda(context: Context): String {
    // 168 hours is the 7-day window; the result is capped at 14 events.
    val rdv = prochainsRendezVous(context, 168, 14) // 7 jours, 14 rendez-vous au plus
    val maintenant = java.text.SimpleDateFormat("EEEE d MMMM, HH:mm", java.util.Locale.FRANCE)
        .format(System.currentTimeMillis())
    return if (rdv.isEmpty()) "Nous sommes $maintenant. Agenda : rien de prévu dans les 7 prochains jours."
    else "Nous sommes $maintenant. Agenda (lecture seule) : ${
        rdv.joinToString(" ; ") { "${quand(it)} : ${it.titre}" }
    }."
}

/** Droit accordé ? Vérifie SANS jamais le demander. */
fun droitAccorde(context: Context, mia: ModuleMia): Boolean = when (mia.acces) {
    Acces.AUCUN -> true
    Acces.PERMISSION ->                                    // permission système
        if (mia == ModuleMia.ALBUM) Albums.autorise(context)
        else ContextCompat.checkSelfPermission(context, mia.droit!!) == PackageManager.PERMISSION_GRANTED
    Acces.NOTIFICATIONS -> ServiceNotifications.autorise(context)   // accès aux notifications
    Acces.MAISON ->                                        // la maison est configurée
        Maison(context).configuree
    Acces.GOOGLE ->                                        // le compte Google est relié
        CompteGoogle(context).relie
    Acces.GITHUB ->                                        // Jeton GitHub présent dans le coffre
        CoffreCles(context).jetonGitHub != null
    Acces.FACEBOOK ->                                      // Facebook relié
        CompteFacebook(context).relie
    Acces.SANTE ->                                         // autorisation santé mémorisée
        Sante.autoriseCache(context)
}

/** Fusionne deux listes de rendez-vous sans doublons, triées par début. Doublon : titre normalisé identique et même minute, ou même jour si l'un des deux dure toute la journée. */
fun fusionner(a: List<RendezVous>, b: List<RendezVous>): List<RendezVous> {
    // Day index taken after a 12-hour shift: debut 0 gives (0 + 43,200,000) / 86,400,000 = 0, and
    // debut 43,200,000 gives 1; floorDiv rounds negative values down.
    fun jour(r: RendezVous) = Math.floorDiv(r.debut + 12 * 3_600_000L, 86_400_000L)
    val sortie = mutableListOf<RendezVous>()
    // Entries of a come first, so when the same event is in both lists, the copy from a is the one
    // kept.
    for (rdv in a + b) {
        val cle = IndexMia.normaliser(rdv.titre)
        // Each event is compared with everything already kept. Minutes are compared by integer
        // division: 10:00:00 and 10:00:59 match, but 09:59:59 and 10:00:00 do not.
        val doublon = sortie.any { autre ->
            IndexMia.normaliser(autre.titre) == cle &&
                (autre.debut / 60_000 == rdv.debut / 60_000 ||
                 ((autre.journee || rdv.journee) && jour(autre) == jour(rdv)))
        }
        if (!doublon) sortie.add(rdv)
    }
    // sortedBy is stable, so events with equal starts keep their merge order.
    return sortie.sortedBy { it.debut }
}

/** Les rendez-vous à venir sur une fenêtre de [jours] heures (à partir d'une heure dans le passé pour l'index) : ceux de l'index fusionnés avec l'agenda du téléphone, au plus [max]. */
fun prochainsRendezVous(context: Context, jours: Int = 48, max: Int = 8): List<RendezVous> {
    val maintenant = System.currentTimeMillis()
    // Index errors become an empty list; at most 50 agenda entries are read before the window
    // filter.
    val index = runCatching {
        IndexMia(context).parSource(Source.AGENDA, 50, true)
    }.getOrDefault(emptyList()).filter {
        // The window runs from one hour ago to jours hours ahead, both ends inclusive; with jours
        // = 48 that is now − 1 h to now + 48 h.
        it.quand >= maintenant - 3_600_000L && it.quand <= maintenant + jours * 3_600_000L
    }.map { RendezVous(it.titre, it.quand, it.detail.contains("journée")) }
    // The phone list is already capped at max; take(max) caps the merged total too.
    return fusionner(rendezVousTelephone(context, maintenant, jours, max), index).take(max)
}

fun quand(r: RendezVous): String {
    val date = java.util.Calendar.getInstance().apply { timeInMillis = r.debut }
    val auj = java.util.Calendar.getInstance()
    val delta = Math.round((debutJour(date, 0) - debutJour(auj, 0)) / 86_400_000.0).toInt()
    // A day offset of 0 reads as today and 1 as tomorrow; any other offset gets the weekday and
    // day number.
    val jour = when (delta) {
        0 -> "aujourd'hui"
        1 -> "demain"
        else -> java.text.SimpleDateFormat("EEEE d", java.util.Locale.FRANCE).format(date.time)
    }
    if (r.journee) return "$jour (journée)"
    val min = date.get(java.util.Calendar.MINUTE)
    // Minutes appear only when nonzero: 14:00 gives "14 h" and 14:05 gives "14 h 05".
    return "$jour ${date.get(java.util.Calendar.HOUR_OF_DAY)} h${if (min > 0) " %02d".format(min) else ""}"
}

/** Rendez-vous de l'agenda du téléphone sur les [jours] prochaines heures (ContentResolver). Vide sans permission ou en cas d'erreur ; [max] = nombre de lignes remontées. */
@Suppress("SameParameterValue")
private fun rendezVousTelephone(context: Context, maintenant: Long, jours: Int, max: Int): List<RendezVous> {
    // The permission is checked but never requested; without it the result is empty.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
        != PackageManager.PERMISSION_GRANTED) return emptyList()
    // Instances (pas Events) : les récurrences sont dépliées sur l'intervalle.
    val intervalle = android.provider.CalendarContract.Instances.CONTENT_URI.buildUpon()
        .appendPath(maintenant.toString()).appendPath((maintenant + jours * 3_600_000L).toString()).build()
    return try {
        context.contentResolver.query(
            intervalle, arrayOf("title", "begin", "allDay"), null, null,
            "begin ASC"
        )?.use { curseur ->
            buildList {
                // Rows come sorted by begin, so stopping at max keeps the earliest events.
                while (curseur.moveToNext() && size < max) {
                    // Null or blank titles become "(sans titre)".
                    val titre = curseur.getString(0).orEmpty().ifBlank { "(sans titre)" }
                    add(RendezVous(titre, curseur.getLong(1), curseur.getInt(2) == 1))
                }
            }
        } ?: emptyList()
    } catch (_: Throwable) { emptyList() }
}

// ─── Consultation de l'agenda (lecture seule, locale) ─────────────────────────

/** Réponse lisible sur l'agenda pour une période. */
fun reponseAgenda(liste: List<RendezVous>, période: Action.Periode, maintenant: Calendar = Calendar.getInstance()): String {
    val debut = maintenant.timeInMillis
    // AUJOURDHUI covers today's midnight to tomorrow's. SEMAINE runs from now to midnight eight
    // days ahead, which is the rest of today plus 7 full days. PROCHAIN has no upper bound.
    val (de, a, intitulé) = when (période) {
        Action.Periode.AUJOURDHUI -> Triple(debutJour(maintenant, 0), debutJour(maintenant, 1), "aujourd'hui")
        Action.Periode.DEMAIN -> Triple(debutJour(maintenant, 1), debutJour(maintenant, 2), "demain")
        Action.Periode.SEMAINE -> Triple(debut, debutJour(maintenant, 8), "dans les 7 prochains jours")
        Action.Periode.PROCHAIN -> Triple(debut, Long.MAX_VALUE, "à venir")
    }
    // The range is half-open. For AUJOURDHUI, a timed event that began more than an hour ago is
    // dropped while all-day events stay: at 15:00, 14:30 is kept and 13:30 is dropped.
    val dansPeriode = liste.filter { it.debut in de until a && (it.journee || it.debut >= debut - 3_600_000L || période != Action.Periode.AUJOURDHUI) }
        // « prochain » : le premier rendez-vous à heure fixe ; s'il n'y a que des journées entières,
        // le premier à venir.
        .let {
            // PROCHAIN keeps the first timed event in list order, or else the first all-day one.
            if (période != Action.Periode.PROCHAIN) it
            else it.filterNot { rdv -> rdv.journee }.take(1).ifEmpty { it.take(1) }
        }
    if (dansPeriode.isEmpty()) return "Rien de prévu $intitulé dans ton agenda."
    val heure = java.text.SimpleDateFormat("H'h'mm", java.util.Locale.FRANCE)
    val jour = java.text.SimpleDateFormat("EEEE d", java.util.Locale.FRANCE)
    // « prochain » : UNE seule phrase pour le prochain rendez-vous.
    if (période == Action.Periode.PROCHAIN) {
        return "Ton prochain rendez-vous : " + dansPeriode[0].titre + ", " +
            reponseAgendaQuand(période, heure, jour, dansPeriode[0]) + "."
    }
    // At most 8 events are listed.
    return "${intitulé.replaceFirstChar { it.uppercase() }} : " +
        dansPeriode.take(8).joinToString(" ; ") { r -> "${reponseAgendaQuand(période, heure, jour, r)} · ${r.titre}" } + "."
}

/**
 * The clone leaves the caller's Calendar untouched; shifting by days and then zeroing the time
 * fields gives local midnight.
 */
private fun debutJour(maintenant: Calendar, dans: Int): Long =
    (maintenant.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, dans); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

private fun reponseAgendaQuand(période: Action.Periode, heure: java.text.SimpleDateFormat, jour: java.text.SimpleDateFormat, r: RendezVous): String {
    // removeSuffix("00") drops whole hours' minutes: 9h00 becomes "9h" and 9h30 is unchanged. For
    // SEMAINE and PROCHAIN this gives e.g. "lundi 3 à 9h".
    val h = if (r.journee) "" else " à " + heure.format(r.debut).removeSuffix("00")
    return when (période) {
        Action.Periode.AUJOURDHUI -> if (r.journee) "toute la journée" else heure.format(r.debut).removeSuffix("00")
        Action.Periode.DEMAIN -> if (r.journee) "toute la journée" else heure.format(r.debut).removeSuffix("00")
        else -> jour.format(r.debut) + h
    }
}

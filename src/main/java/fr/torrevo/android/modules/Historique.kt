/*
 * Turns durations and timestamps into short French labels using the device's default Calendar time
 * zone. moment builds on the day label from jourLisible and adds a time-of-day word only for
 * today.
 */
package fr.torrevo.android.modules

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Fractions are dropped before splitting, so 125.7 seconds gives "2 min 05".
 */
fun dureeLisible(secondes: Double): String {
    val min = secondes.toInt() / 60
    val sec = secondes.toInt() % 60
    return "$min min %02d".format(sec)
}

fun jourLisible(quand: Long, maintenant: Long = System.currentTimeMillis(), avecHeure: Boolean = true): String {
    val c = Calendar.getInstance()
    c.timeInMillis = quand
    val n = Calendar.getInstance()
    n.timeInMillis = maintenant
    // Écart en jours calendaires, longueur réelle de chaque année comprise
    var jours = n.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR)
    // Each year between the two dates adds its real length to the day-of-year difference. With
    // quand on 31 December 2023 (day 365) and maintenant on 1 January 2024 (day 1), 1 − 365 + 365
    // = 1, which gives "Hier".
    val an = c.clone() as Calendar
    while (an.get(Calendar.YEAR) < n.get(Calendar.YEAR)) {
        jours += an.getActualMaximum(Calendar.DAY_OF_YEAR)
        an.add(Calendar.YEAR, 1)
    }
    while (an.get(Calendar.YEAR) > n.get(Calendar.YEAR)) {
        an.add(Calendar.YEAR, -1)
        jours -= an.getActualMaximum(Calendar.DAY_OF_YEAR)
    }
    val heure = "${c.get(Calendar.HOUR_OF_DAY)} h %02d".format(c.get(Calendar.MINUTE))
    // Future dates give a negative count and, like days older than yesterday, get the weekday
    // label such as "Lundi 3".
    return when (jours) {
        0 -> if (avecHeure) "Aujourd'hui, $heure" else "Aujourd'hui"
        1 -> "Hier"
        else -> SimpleDateFormat("EEEE d", Locale.FRANCE).format(c.time)
            .replaceFirstChar { it.titlecase(Locale.ROOT) }
    }
}

fun moment(quand: Long, maintenant: Long = System.currentTimeMillis()): String {
    val jour = jourLisible(quand, maintenant, false)
    if (jour != "Aujourd'hui") return jour.lowercase()
    val c = Calendar.getInstance()
    c.timeInMillis = quand
    val heure = c.get(Calendar.HOUR_OF_DAY)
    // Today's hour splits at 5, 12 and 18, so 4 h is night and 17 h is afternoon.
    return when {
        heure < 5 -> "cette nuit"
        heure < 12 -> "ce matin"
        heure < 18 -> "cet après-midi"
        else -> "ce soir"
    }
}

/*
 * Pure helpers for multi-day health charts. Hourly BPM averages keep only hours with positive
 * readings, so the list can be shorter than 24 and carries no hour labels. Days run oldest first
 * and end at hier. Missing days count as 0.
 */
package fr.torrevo.android.modules

import java.time.LocalDate

/**
 * Calculs des tendances de santé sur plusieurs jours.
 */
object SanteTendance {

    /** Moyenne des BPM par heure de la journée, pour les heures 0..[heureMax] qui ont des mesures
     *  positives, dans l'ordre croissant des heures. */
    fun bpmParHeure(mesures: List<Pair<Int, Long>>, heureMax: Int = 23): List<Int> =
        mesures.filter { it.first in 0..heureMax && it.second > 0L }
            .groupBy { it.first }
            .toSortedMap()
            .map { (_, parHeure) -> parHeure.map { it.second }.average().toInt() }

    /** Fraction de l'objectif de sommeil atteinte, bornée à [0, 1]. */
    fun fractionSommeil(minutes: Long, objectif: Long = 480L): Float {
        // A zero or negative goal returns 0 instead of dividing by zero.
        if (objectif <= 0L) return 0f
        // For example, 360 minutes against 480 gives 0.75. 600 minutes gives 1.25, clamped to 1,
        // and negative minutes clamp to 0.
        return (minutes.toFloat() / objectif).coerceIn(0f, 1f)
    }

    /** Les [dernieres] jours civils, du plus ancien au plus récent, [hier] inclus. */
    fun jours(hier: LocalDate, dernieres: Int = 7): List<LocalDate> =
        (dernieres - 1 downTo 0).map { hier.minusDays(it.toLong()) }

    /** Aligne une série par jour sur [jours] : un jour absent vaut 0. */
    fun remplirJours(parJour: Map<LocalDate, Long>, hier: LocalDate, dernieres: Int = 7): List<Long> =
        jours(hier, dernieres).map { parJour[it] ?: 0L }
}

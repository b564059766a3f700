/*
 * Turns date markers in French free text into epoch timestamps at local noon. trouver folds case
 * and accents with sansAccents and takes the reference day from jour. It then runs six passes
 * over the same folded text: spelled-out dates, numeric dates, 'le' day/month dates, ISO dates,
 * 'dans N …' and demain/aujourd'hui. Each valid hit is stored with its start offset, then sorted
 * and converted by midi. periodeMois maps recurrence wording to a month count.
 */
package fr.torrevo.android.modules

import java.text.Normalizer
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Calcule local des dates : transforme les marqueurs trouvés dans un texte (« 14 mars »,
 * « le 03/05 », « demain », « dans 2 semaines »…) en horodatages epoch (midi local).
 *
 * Conventions (déterministes, testables) :
 *  - date résolue à **12 h00** du jour retenu ;
 *  - une date à **jour/mois** sans année tombe sur la prochaine occurrence (jamais dépassée
 *    de plus de 3 jours → l'année courante si encore proche, sinon la suivante).
 */
object DatesVie {

    /**
     * Keys have no accents because they are matched against text already passed through
     * sansAccents; abbreviations map to the same month number as the full name.
     */
    private val MOIS = mapOf(
        "janvier" to 1, "janv" to 1,
        "fevrier" to 2, "fevr" to 2, "fev" to 2,
        "mars" to 3,
        "avril" to 4, "avr" to 4,
        "mai" to 5,
        "juin" to 6,
        "juillet" to 7, "juil" to 7,
        "aout" to 8,
        "septembre" to 9, "sept" to 9,
        "octobre" to 10, "oct" to 10,
        "novembre" to 11, "nov" to 11,
        "decembre" to 12, "dec" to 12,
    )
    /**
     * Longest names come first in the alternation, so 'septembre' is tried before its prefix
     * 'sept' and the whole word is consumed.
     */
    private val NOMS_MOIS = MOIS.keys.sortedByDescending { it.length }.joinToString("|")

    /** « 14 mars », « 14 mars 1990 », « 3 mai 2027 » (texte déjà mis en minuscules, sans accents). */
    private val LITTERALE =
        Regex("(?<![0-9/])(\\d{1,2})\\s*(?:er)?\\s+($NOMS_MOIS)\\b\\.?(?:\\s+(\\d{4}))?")

    /** « 14/03/1990 », « 14/03/90 » — ordre jj/mm/aaaa à la française. */
    private val NUMERIQUE = Regex("(?<![0-9/.-])(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{4}|\\d{2})(?![0-9])")

    /** « le 03/05 » — jj/mm sans année, après « le » (« 1/2 » seul n'est pas une date). */
    private val JOUR_MOIS = Regex("\\ble\\s+(\\d{1,2})/(\\d{1,2})(?![0-9/]|[.-]\\d)")

    /** « 1990-03-14 » déjà normalisé. */
    private val ISO = Regex("(?<![0-9])(\\d{4})-(\\d{2})-(\\d{2})(?![0-9])")

    /** « dans 2 semaines », « dans 10 jours »… */
    private val RELATIVE = Regex("\\bdans\\s+(\\d{1,3})\\s+(jour|jours|semaine|semaines|mois)\\b")

    /**
     * Returns null instead of throwing for impossible days such as day 31 with month 2, so callers
     * simply drop those matches.
     */
    private fun valide(annee: Int, mois: Int, jour: Int): LocalDate? =
        runCatching { LocalDate.of(annee, mois, jour) }.getOrNull()

    /**
     * Une date sans année : cette année, ou l'an prochain si elle est dépassée depuis plus de 3
     * jours ou n'existe pas cette année (29 février).
     */
    private fun prochaine(ref: LocalDate, mois: Int, jour: Int): LocalDate? =
        valide(ref.year, mois, jour)?.takeUnless { it < ref.minusDays(3) } ?: valide(ref.year + 1, mois, jour)

    /** Jour calendaire de [epochMs] dans [zone]. */
    fun jour(epochMs: Long, zone: ZoneId = ZoneId.systemDefault()): LocalDate =
        Instant.ofEpochMilli(epochMs).atZone(zone).toLocalDate()


    /** Horodatage epoch de [date] à midi dans [zone]. */
    fun midi(date: LocalDate, zone: ZoneId): Long =
        date.atTime(12, 0).atZone(zone).toInstant().toEpochMilli()

    /**
     * Détecte une **périodicité** écrite en lettres (« **chaque année** », « **par mois** »)
     * → `12` (annuel), `3` (trimestriel), `1` (mensuel) ; `null` si rien de clair.
     */
    fun periodeMois(raw: String): Int? {
        val t = sansAccents(raw)
        // Branches are tested in order, so text naming both a yearly and a monthly rhythm yields
        // 12, and 'tous les 3 mois' reaches the quarterly branch before any monthly one.
        return when {
            Regex("\\b(par an|annuel|annuelle|chaque annee|tous les ans|par annee|/an|yearly|annual)\\b").containsMatchIn(t) -> 12
            Regex("\\b(trimestriel|trimestrielle|par trimestre|tous les 3 mois)\\b").containsMatchIn(t) -> 3
            Regex("\\b(par mois|mensuel|mensuelle|chaque mois|tous les mois|/mois|monthly)\\b").containsMatchIn(t) -> 1
            else -> null
        }
    }


    /** Minuscules + accents repliés (« février » → « fevrier ») pour le repérage de mois. */
    fun sansAccents(s: String): String =
        Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")

    /**
     * Horodatages (midi local) des dates trouvées dans [raw] (avec ses accents), ordonnés selon
     * leur position dans le texte, sans doublon.
     */
    fun trouver(
        raw: String,
        instantReference: Long,
        zone: ZoneId = ZoneId.systemDefault(),
    ): List<Long> {
        val t = sansAccents(raw)
        val ref = jour(instantReference, zone)
        val dates = mutableListOf<Pair<Int, LocalDate>>() // (début du motif, date)

        LITTERALE.findAll(t).forEach { m ->
            val (jourN, mois, annee) = m.destructured
            val m2 = MOIS[mois] ?: return@forEach
            val jour = jourN.toInt()
            val date = if (annee.isNotEmpty()) {
                valide(annee.toInt(), m2, jour)
            } else {
                // Without a year, take a reference of 10 March: '8 mars' stays in the current year
                // because it is not before 7 March, while '5 mars' moves to next year. A 29
                // février that is invalid in the next year ends as null and is skipped.
                prochaine(ref, m2, jour)
            }
            date?.let { dates += m.range.first to it }
        }
        NUMERIQUE.findAll(t).forEach { m ->
            val (j, mo, a) = m.destructured
            // Two-digit years are read as 20xx, so '05/04/27' gives 5 April 2027, unless that is
            // more than 50 years ahead: '14/03/90' gives 14 March 1990.
            val annee = if (a.length == 2) (2000 + a.toInt()).let { if (it > ref.year + 50) it - 100 else it } else a.toInt()
            valide(annee, mo.toInt(), j.toInt())?.let { dates += m.range.first to it }
        }
        JOUR_MOIS.findAll(t).forEach { m ->
            val (j, mo) = m.destructured
            prochaine(ref, mo.toInt(), j.toInt())?.let { dates += m.range.first to it }
        }
        ISO.findAll(t).forEach { m ->
            val (a, mo, j) = m.destructured
            valide(a.toInt(), mo.toInt(), j.toInt())?.let { dates += m.range.first to it }
        }
        RELATIVE.findAll(t).forEach { m ->
            val n = m.groupValues[1].toLong()
            // plusMonths clamps to the last day of the month, so 'dans 1 mois' from 31 January
            // gives the end of February.
            val date = when (m.groupValues[2]) {
                "jour", "jours" -> ref.plusDays(n)
                "semaine", "semaines" -> ref.plusWeeks(n)
                else -> ref.plusMonths(n)
            }
            dates += m.range.first to date
        }
        Regex("\\b(demain|aujourd'hui|aujourd hui)\\b").findAll(t).forEach { m ->
            val date = if (m.value == "demain") ref.plusDays(1) else ref
            dates += m.range.first to date
        }

        // Sorting by offset restores text order across the separate passes, and distinct keeps the
        // first occurrence when two markers resolve to the same day.
        return dates.sortedBy { it.first }.map { midi(it.second, zone) }.distinct()
    }
}

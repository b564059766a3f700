/*
 * Turns health reminders into concrete times, counts and labels, with no shared state between
 * calls. prochain searches forward from a start time for the first matching day and minute,
 * prochainMs wraps it in epoch milliseconds, and suivant keeps the earliest of those across
 * reminders. bilanDuJour compares today's taken doses with the count from prevuesLe. Times are
 * minutes since midnight throughout, produced by lireHeure, lireHeures and heuresEau and shown by
 * libelleHeure.
 */
package fr.torrevo.android.modules

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/** Calculs des rappels santé. */
object MedicamentsLogique {

    /**
     * Entries follow DayOfWeek.value order (1 is Monday, 7 is Sunday), so libelleJours reads
     * JOURS[value - 1].
     */
    private val JOURS = listOf("lun", "mar", "mer", "jeu", "ven", "sam", "dim")

    /** Prochain moment où un rappel tombe, à partir de `depuis` (null si inactif ou sans heure). */
    fun prochain(sante: RappelSante, depuis: ZonedDateTime): ZonedDateTime? {
        // Without any time there is nothing to schedule, so null is returned before any date
        // arithmetic.
        if (!sante.actif || sante.heures.isEmpty()) return null
        // Sorting lets the first time after depuis on a day also be that day's earliest, so the
        // loop can return at once.
        val minutes = sante.heures.sorted()
        // Eight days (0..7) lets a weekly day be found again one week later. For example, a
        // Monday-only 8 h reminder checked on Monday at 9 h fails on that day and returns the next
        // Monday at 8 h with decalage 7.
        for (decalage in 0..7) {
            val jour = depuis.toLocalDate().plusDays(decalage.toLong())
            // An empty jours set means every day.
            if (sante.jours.isEmpty() || jour.dayOfWeek.value in sante.jours) {
                minutes.forEach { minute ->
                    val instant = jour.atStartOfDay(depuis.zone).plusMinutes(minute.toLong())
                    // The test is strict, so a time equal to depuis is skipped and the following
                    // occurrence is returned.
                    if (instant.isAfter(depuis)) return instant
                }
            }
        }
        // Reached when no day in the eight-day window matches any value in jours.
        return null
    }

    /** Variante en millisecondes, avec le fuseau de l'appareil par défaut. */
    fun prochainMs(sante: RappelSante, quandMs: Long, fuseau: ZoneId = ZoneId.systemDefault()): Long? {
        // Day boundaries follow fuseau, so the same milliseconds can fall on different days in
        // different zones.
        val depuis = Instant.ofEpochMilli(quandMs).atZone(fuseau)
        return prochain(sante, depuis)?.toInstant()?.toEpochMilli()
    }

    /** Le rappel qui arrive en premier, à partir de `quandMs`. */
    fun suivant(rappels: List<RappelSante>, quandMs: Long, fuseau: ZoneId = ZoneId.systemDefault()): Pair<RappelSante, Long>? =
        rappels
            .mapNotNull { r -> prochainMs(r, quandMs, fuseau)?.let { r to it } }
            .minByOrNull { it.second }

    /**
     * Bilan du jour court et clair : « Aujourd'hui : 5 prises notées sur 17 rappels. »
     * `genre` permet un bilan séparé pour l'hydratation (boire plutôt que prendre).
     */
    fun bilanDuJour(rappels: List<RappelSante>, historique: List<Prise>, quandMs: Long,
                    fuseau: ZoneId = ZoneId.systemDefault(),
                    genre: GenreRappel = GenreRappel.MEDICAMENT): String {
        // The date in fuseau against which each dose's planned day is compared.
        val aujourdhui = DatesVie.jour(quandMs, fuseau)
        // For water, "eau-libre" is added so glasses noted by hand through verreDEau also count as
        // taken.
        val idsGenre = rappels.filter { it.genre == genre }.map { it.id }.toSet() +
            if (genre == GenreRappel.EAU) setOf("eau-libre") else emptySet()
        // Only PRIS entries count, and they are dated by their planned time prevu, not by quand.
        val pris = historique.count {
            it.etat == EtatPrise.PRIS && it.rappelId in idsGenre && DatesVie.jour(it.prevu, fuseau) == aujourdhui
        }
        // Expected doses come only from the schedule, so hand-noted glasses can exceed this
        // number.
        val prevus = prevuesLe(rappels.filter { it.genre == genre }, aujourdhui)
        // A plural "s" is added only above one, so 0 and 1 stay singular.
        val s1 = if (pris > 1) "s" else ""
        val s2 = if (prevus > 1) "s" else ""
        if (genre == GenreRappel.EAU) {
            if (prevus == 0) return if (pris == 0)
                "Aucun verre d'eau noté aujourd'hui et aucun rappel prévu : note un verre avec « + 1 verre d'eau » ou ajoute un rappel dans Médicaments et eau."
            else "Aujourd'hui : $pris verre$s1 noté$s1 (aucun rappel d'eau prévu)."
            return "Aujourd'hui : $pris verre$s1 noté$s1 sur $prevus prévu$s2."
        }
        return if (prevus == 0 && pris == 0) "Aucun rappel de médicament prévu aujourd'hui."
               else "Aujourd'hui : $pris prise$s1 notée$s1 sur $prevus rappel$s2."
    }

    /** Nombre de rappels prévus sur un jour donné (somme des heures des rappels actifs). */
    fun prevuesLe(rappels: List<RappelSante>, jour: LocalDate): Int =
        rappels.filter { it.actif && (it.jours.isEmpty() || jour.dayOfWeek.value in it.jours) }.sumOf { it.heures.toSet().size }

    /** Nombre de prises gardées par défaut dans l'historique. */
    const val MAX_HISTORIQUE = 200

    /** Réduit l'historique aux `max` prises les plus récentes (tri décroissant par date). */
    fun garder(historique: List<Prise>, max: Int = MAX_HISTORIQUE): List<Prise> =
        historique.sortedByDescending { it.quand }.take(max)

    /** Une prise d'eau « libre » (verre noté à la main) : crée un Prise daté à `quand`. */
    fun verreDEau(quandMs: Long): Prise =
        Prise("eau-libre", "Verre d'eau", quandMs, EtatPrise.PRIS, quandMs)

    /**
     * Heures de `depuis` à `jusqu` (en heures), avec un pas de `pas` heures, rendues en minutes
     * depuis minuit.
     */
    fun heuresEau(depuis: Int, jusqu: Int, pas: Int): List<Int> {
        // A step below 1, an hour outside 0..23, or an end before the start gives an empty list.
        if (pas < 1 || depuis !in 0..23 || jusqu !in 0..23 || jusqu < depuis) return emptyList()
        // For example, heuresEau(8, 20, 4) gives hours 8, 12, 16 and 20, which become [480, 720,
        // 960, 1200].
        return generateSequence(depuis) { it + pas }.takeWhile { it <= jusqu }.map { it * 60 }.toList()
    }

    /** Contenu de la notification selon le genre (médicament ou compteur d'eau). */
    fun texteNotification(sante: RappelSante): Pair<String, String> =
        if (sante.genre == GenreRappel.EAU)
            "Pense à boire de l'eau" to "Rappel d'hydratation"
        else
            "C'est l'heure : ${sante.nom}" to sante.note.ifBlank { "Rappel de prise" }

    /** Libellé court d'une heure en minutes : 480 -> « 8 h », 495 -> « 8 h 15 ». */
    fun libelleHeure(minutes: Int): String {
        val h = minutes / 60; val m = minutes % 60
        // 480 formats as "8 h 00", and dropping " 00" leaves "8 h".
        return "%d h %02d".format(h, m).replace(" 00", "")
    }

    /** Libellé des jours d'un rappel, dans l'ordre (1..7 → « lun mar … dim »). */
    fun libelleJours(jours: Set<Int>): String =
        if (jours.isEmpty() || jours.size == 7) "tous les jours"
        else jours.sorted().joinToString(" ") { JOURS[it - 1] }

    /**
     * Lit une heure tapée → minutes depuis minuit (8 h -> 480), null si illisible ou hors plage.
     * Accepte « 8 », « 8 h », « 8h », « 8h30 », « 8:30 ».
     */
    fun lireHeure(texte: String): Int? {
        // Accepts a one- or two-digit hour, optionally followed by ":", "h" or "H" and optional
        // minutes, with surrounding spaces.
        val m = Regex("""^\s*(\d{1,2})\s*(?:[:hH]\s*(\d{1,2})?)?\s*$""").matchEntire(texte) ?: return null
        val h = m.groupValues[1].toInt()
        // A missing minute group is an empty string and becomes 0, so "8h" gives 480.
        val min = m.groupValues[2].ifEmpty { null }?.toInt() ?: 0
        // Out-of-range values such as "25" or "8:75" give null, even though they match the
        // pattern.
        return if (h in 0..23 && min in 0..59) h * 60 + min else null
    }

    /** Lit une liste d'heures tapée (« 8, 12h30, 20 ») → minutes triées sans doublon. */
    fun lireHeures(texte: String): List<Int> =
        texte.split(Regex("""[,;\s]+(?=\d)|[,;]\s*"""))
            .mapNotNull { lireHeure(it) }.toSet().sorted()
}

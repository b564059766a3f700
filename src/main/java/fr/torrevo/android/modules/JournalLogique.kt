/*
 * Turns French phrases about the day into time ranges and turns stored journal entries into
 * answers meant to be spoken. The only system state it uses is Calendar with the default time
 * zone. questionJournal normalises the text, rejects requests to write the journal, then hands off
 * to jourVise, which tries relative words, weeks, weekday names and day-of-month patterns in that
 * order. Every range is a pair made of a local-midnight start and an exclusive end, built with
 * jourPlus. reponse filters entries by such a range and picks its wording from how many it finds,
 * while versJson and depuisJson store and restore entries as a JSON array.
 */
package fr.torrevo.android.modules

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Logique pure du journal, sans accès système : repérage des jours visés, mise en forme
 * des réponses et sérialisation JSON des entrées.
 */
object JournalLogique {

    /**
     * The order makes index + 1 equal to Calendar.DAY_OF_WEEK, where Sunday is 1; jourNomme relies
     * on this.
     */
    private val JOURS = listOf("dimanche", "lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi")
    /**
     * Indexes 0 to 11 match Calendar.MONTH, so MOIS.indexOf gives the value to set directly.
     */
    private val MOIS = listOf(
        "janvier", "février", "mars", "avril", "mai", "juin",
        "juillet", "août", "septembre", "octobre", "novembre", "décembre",
    )

    /**
     * Newlines become spaces, and the result holds at most max characters, ellipsis included. With
     * max 5, "bonjour" becomes "bonj…". Spaces before the ellipsis are trimmed, so the result can
     * be shorter than max.
     */
    fun apercu(texte: String, max: Int = 110): String {
        val propre = texte.replace('\n', ' ').trim()
        return if (propre.length <= max) propre else propre.take(max - 1).trimEnd() + "…"
    }

    /** Vrai si au moins une section contient des lignes. */
    fun aDesDonnees(sections: List<SectionJournal>): Boolean = sansVides(sections).isNotEmpty()

    /** La date en toutes lettres : « lundi 3 mars ». */
    fun dateLongue(jour: Long): String =
        SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(jour)

    /** Minuit local du jour contenant [millis]. */
    fun debutJour(millis: Long): Long = Calendar.getInstance().apply {
        // Uses the default time zone, so the same instant can fall on different days on devices
        // set to different zones.
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Délai en millisecondes jusqu'à la prochaine occurrence de l'heure [minutesDuJour]. */
    fun delaiJusquA(minutesDuJour: Int, maintenant: Calendar = Calendar.getInstance()): Long {
        // Works on a copy so the caller's Calendar stays unchanged; minutesDuJour 570 sets the
        // time to 9:30.
        val cible = (maintenant.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, minutesDuJour / 60)
            set(Calendar.MINUTE, minutesDuJour % 60)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A target equal to now counts as already passed, so at exactly 9:30 the value 570 gives a
        // full day rather than zero.
        if (cible.timeInMillis <= maintenant.timeInMillis) cible.add(Calendar.DAY_OF_YEAR, 1)
        return cible.timeInMillis - maintenant.timeInMillis
    }

    /** Vrai si la phrase demande de rédiger le journal. */
    fun demandeRedaction(texte: String): Boolean =
        REDIGER.containsMatchIn(texte.trim().lowercase(Locale.ROOT).replace('’', '\''))

    /** Relit les entrées enregistrées ; liste vide si le JSON est illisible. */
    fun depuisJson(json: String): List<EntreeJournal> = runCatching {
        // A malformed array, a missing jour or texte key, or a wrong type throws, and the whole
        // list is dropped. genere and simple default to 0 and false when absent.
        val tableau = JSONArray(json)
        (0 until tableau.length()).map { tableau.getJSONObject(it) }.map {
            EntreeJournal(it.getLong("jour"), it.getString("texte"), it.optLong("genere"), it.optBoolean("simple"))
        }
    }.getOrElse { emptyList() }

    /** Les données brutes d'une journée, une section par ligne. */
    fun donnees(jour: Long, sections: List<SectionJournal>): String =
        "Journée du " + dateLongue(jour) + ".\n" + sansVides(sections).joinToString("\n") { section ->
            section.titre + " : " + section.lignes.take(12).joinToString(" ; ") { it.take(200) }
        }

    /** L'heure de la journée au format « 8 h » ou « 8 h 30 ». */
    fun heureCourte(millis: Long): String {
        // Minutes are left out when zero and padded to two digits otherwise: 8:05 gives "8 h 05"
        // and 8:00 gives "8 h".
        val cal = Calendar.getInstance().apply { timeInMillis = millis }
        val heures = cal[Calendar.HOUR_OF_DAY]
        val minutes = cal[Calendar.MINUTE]
        return "$heures h${if (minutes > 0) " %02d".format(minutes) else ""}"
    }

    /** Une heure donnée en minutes depuis minuit, au format « 9 h » ou « 9 h 30 ». */
    fun heureLisible(minutesDuJour: Int): String {
        // Same format as heureCourte but from a minute count: 570 gives "9 h 30" and 540 gives "9
        // h".
        val heures = minutesDuJour / 60
        val minutes = minutesDuJour % 60
        return "$heures h${if (minutes > 0) " %02d".format(minutes) else ""}"
    }

    /** Une ligne d'agenda lisible : « 10 h 15 : Rendez-vous ». */
    fun ligneAgenda(titre: String, debut: Long, journeeEntiere: Boolean): String {
        // All-day events drop the time entirely.
        if (journeeEntiere) return "$titre (toute la journée)"
        return heureCourte(debut) + " : " + titre
    }

    /**
     * Une question sur la journée : la période visée, (0, 0) pour « mon journal » sans date,
     * ou null si ce n'en est pas une.
     */
    fun questionJournal(interpretation: String, maintenant: Calendar): Pair<Long, Long>? {
        // The typographic apostrophe becomes a straight one, so patterns written with ' match both
        // forms.
        val t = interpretation.trim().lowercase(Locale.ROOT).replace('’', '\'')
        // The write request is tested first, so "écris mon journal" is not read as a question even
        // though it contains "mon journal".
        if (REDIGER.containsMatchIn(t)) return null
        return when {
            // A QUESTION phrase without any recognised date gets null from jourVise and so is not
            // treated as a question.
            QUESTION.containsMatchIn(t) -> jourVise(t, maintenant)
            // "mon journal" without a date still counts as a question. (0, 0) means no period was
            // found, while null means the phrase is not a question at all.
            MON_JOURNAL.containsMatchIn(t) -> jourVise(t, maintenant) ?: Pair(0L, 0L)
            else -> null
        }
    }

    /**
     * Phrases asking what was done or how the day went.
     */
    private val QUESTION = Regex(
        "qu'est[- ]ce que j'ai fait|qu'ai[- ]je fait|j'ai fait quoi|" +
            "ce que j'ai fait|c'était comment|comment s'est passé"
    )
    // « mon journal » ou « journal du soir » : demande de lecture.
    private val MON_JOURNAL = Regex("\\b(?:mon journal|journal du soir)\\b")
    // Une demande de rédaction du journal, et non de lecture.
    private val REDIGER = Regex(
        "^(?:mia[,\\s]+)?(?:écris|ecris|rédige|redige|fais|génère|genere|prépare|prepare|" +
            "mets à jour|mets a jour|rafraîchis|rafraichis)(?:[- ]moi)?\\s+" +
            "(?:mon|le|ma|la)\\s+(?:journal|résumé de (?:ma )?journée|journée)"
    )

    /** Trouve un moment dans l'interprétation : « hier », « avant-hier », « mardi », « le 12 », « cette semaine ». */
    fun jourVise(texte: String, maintenant: Calendar): Pair<Long, Long>? {
        val t = texte.lowercase(Locale.ROOT).replace('’', '\'')
        val aujourdhui = debutJour(maintenant.timeInMillis)
        return when {
            // This test must stay before the "hier" test, because \bhier\b also matches inside
            // "avant-hier" at the boundary after the hyphen.
            Regex("\\bavant[- ]hier\\b").containsMatchIn(t) -> jourViseJour(aujourdhui, -2)
            Regex("\\bhier\\b").containsMatchIn(t) -> jourViseJour(aujourdhui, -1)
            Regex(
                "aujourd'hui|\\bce soir\\b|\\bce matin\\b|\\bcet après-midi\\b|" +
                    "\\bcette journée(?!\\p{L})"
            ).containsMatchIn(t) -> jourViseJour(aujourdhui, 0)
            // Last week runs from the Monday seven days before this week's Monday up to, but not
            // including, this week's Monday.
            Regex("semaine (?:dernière|derniere|passée|passee)").containsMatchIn(t) -> Pair(
                lundiDe(aujourdhui).let { jourPlus(it, -7) }, lundiDe(aujourdhui)
            )
            // This week ends at tomorrow's midnight, so it covers Monday through today and none of
            // the days still to come.
            Regex("\\bcette semaine\\b").containsMatchIn(t) -> Pair(lundiDe(aujourdhui), jourPlus(aujourdhui, 1))
            else -> jourNomme(t, maintenant, aujourdhui) ?: jourDuMois(t, maintenant, aujourdhui)
        }
    }

    /**
     * Builds a one-day range from local midnight of today plus decalage up to the next midnight.
     */
    private fun jourViseJour(aujourdhui: Long, decalage: Int): Pair<Long, Long> {
        val jour = jourPlus(aujourdhui, decalage)
        return Pair(jour, jourPlus(jour, 1))
    }

    private fun jourNomme(t: String, maintenant: Calendar, aujourdhui: Long): Pair<Long, Long>? {
        val nom = Regex("\\b(lundi|mardi|mercredi|jeudi|vendredi|samedi|dimanche)\\b")
            .find(t) ?: return null
        // cible is a Calendar.DAY_OF_WEEK value: lundi gives 2.
        val cible = JOURS.indexOf(nom.value) + 1
        // ecart counts the days back to the named weekday. On a Thursday (5), "mardi" (3) gives 2,
        // meaning two days ago. "jeudi" gives 0, which is turned into seven days ago.
        val ecart = (maintenant[Calendar.DAY_OF_WEEK] - cible + 7) % 7
        val jour = jourPlus(aujourdhui, -(if (ecart == 0) 7 else ecart))
        return Pair(jour, jourPlus(jour, 1))
    }

    private fun jourDuMois(t: String, maintenant: Calendar, aujourdhui: Long): Pair<Long, Long>? {
        val m = Regex(
            "\\ble (\\d{1,2})(?:er)?(?:\\s+(janvier|février|fevrier|mars|avril|mai|juin|" +
                "juillet|août|aout|septembre|octobre|novembre|décembre|decembre))?\\b"
        ).find(t) ?: return null
        // A number outside 1..31 stops the search with null instead of trying anything else.
        val jour = m.groupValues[1].toInt().takeIf { it in 1..31 } ?: return null
        val nomMois = m.groupValues[2]
            .replace("fevrier", "février").replace("aout", "août").replace("decembre", "décembre")
        // Starts from the first of the current month. A named month switches to that month of the
        // current year. Without a month, a day later than today's falls in the previous month, so
        // on the 10th "le 12" means the 12th of last month.
        val cals = Calendar.getInstance().apply {
            timeInMillis = aujourdhui
            set(Calendar.DAY_OF_MONTH, 1)
            if (nomMois.isNotEmpty()) set(Calendar.MONTH, MOIS.indexOf(nomMois)) else if (jour > maintenant[Calendar.DAY_OF_MONTH]) add(Calendar.MONTH, -1)
        }
        // A day the chosen month lacks, such as "le 31" in a 30-day month, gives null instead of
        // rolling into the next month.
        if (jour > cals.getActualMaximum(Calendar.DAY_OF_MONTH)) return null
        cals[Calendar.DAY_OF_MONTH] = jour
        // A named date later than today is taken from the previous year: on 5 March, "le 12 avril"
        // gives 12 April of last year.
        if (nomMois.isNotEmpty() && cals.timeInMillis > aujourdhui) cals.add(Calendar.YEAR, -1)
        return Pair(cals.timeInMillis, jourPlus(cals.timeInMillis, 1))
    }

    /**
     * Adds calendar days rather than 24-hour blocks, so a day that spans a daylight-saving change
     * still lands on local midnight.
     */
    private fun jourPlus(millis: Long, jours: Int): Long = Calendar.getInstance().apply {
        timeInMillis = millis; add(Calendar.DAY_OF_YEAR, jours)
    }.timeInMillis

    /** Le nom simple d'un jour (« hier », « aujourd'hui », sinon la date). */
    fun libelleJour(jour: Long, maintenant: Long = System.currentTimeMillis()): String {
        // Rounding the gap between the two midnights to whole days absorbs 23- or 25-hour days. A
        // future day gives a negative gap and falls through to the long date.
        val ecart = Math.round((debutJour(maintenant) - debutJour(jour)) / 86_400_000.0).toInt()
        return when (ecart) {
            0 -> "aujourd'hui"
            1 -> "hier"
            2 -> "avant-hier"
            else -> dateLongue(jour)
        }
    }

    /** Le lundi de la semaine de [jour]. */
    private fun lundiDe(jour: Long): Long {
        val cals = Calendar.getInstance().apply { timeInMillis = jour }
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Monday (2) gives 0 and Sunday
        // (1) gives 6. Sunday therefore belongs to the week that began six days earlier.
        return jourPlus(jour, -((cals[Calendar.DAY_OF_WEEK] + 5) % 7))
    }

    /** La réponse à donner pour une période, prête à dire à voix haute. */
    fun reponse(entrees: List<EntreeJournal>, debut: Long, fin: Long, maintenant: Long = System.currentTimeMillis()): String {
        // debut is inclusive and fin is exclusive; matching entries are sorted oldest first.
        val trouvees = entrees.filter { it.jour in debut until fin }.sortedBy { it.jour }
        return when {
            // A range of at most 25 hours counts as a single day, which also covers a 25-hour
            // daylight-saving day. Only then does the answer name the day and suggest asking for
            // the journal to be written.
            trouvees.isEmpty() && fin - debut <= 25 * 3_600_000L ->
                "Je n'ai pas de journal pour ${libelleJour(debut, maintenant)}. " +
                    "Dis « écris mon journal » pour que je le rédige maintenant."
            trouvees.isEmpty() -> "Je n'ai aucune entrée de journal sur cette période."
            trouvees.size == 1 -> {
                // Relative labels take the elided "d'" ("Journal d'hier"), while a long date takes
                // "du" ("Journal du lundi 3 mars").
                val c = if (libelleJour(trouvees[0].jour, maintenant) in
                    listOf("aujourd'hui", "hier", "avant-hier")
                ) "d'" else "du "
                "Journal ${c}${libelleJour(trouvees[0].jour, maintenant)} : ${trouvees[0].texte}"
            }
            else -> trouvees.joinToString("\n") { entree ->
                val date = dateLongue(entree.jour).replaceFirstChar { it.uppercase(Locale.ROOT) }
                "• $date : ${apercu(entree.texte, 160)}"
            }
        }
    }

    /** Un résumé simple de la journée, sans mise en forme par l'IA. */
    fun resumeSimple(jour: Long, sections: List<SectionJournal>): String {
        // Sections with no lines are dropped. Each remaining section keeps at most 12 lines of at
        // most 200 characters, the same limits as donnees.
        val pleines = sansVides(sections)
        if (pleines.isEmpty()) return "Rien de particulier n'a été enregistré ce " + dateLongue(jour) + "."
        return pleines.joinToString(" ") { section ->
            section.titre + " : " + section.lignes.take(12).joinToString(" ; ") { it.take(200) } + "."
        }
    }

    private fun sansVides(sections: List<SectionJournal>): List<SectionJournal> =
        sections.filter { it.lignes.isNotEmpty() }

    fun titre(jour: Long): String = "Journal du " + dateLongue(jour)

    /** Sérialise les entrées pour l'enregistrement local. */
    fun versJson(entrees: List<EntreeJournal>): String {
        // Each entry becomes an object with the four keys that depuisJson reads back, so both
        // functions must keep the same key names.
        val tableau = JSONArray()
        for (entree in entrees) {
            tableau.put(
                JSONObject().put("jour", entree.jour).put("texte", entree.texte)
                    .put("genere", entree.genere).put("simple", entree.simple)
            )
        }
        return tableau.toString()
    }
}

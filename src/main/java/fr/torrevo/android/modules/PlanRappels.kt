/*
 * Pure reminder rules with no Android dependency: reminders are encoded as tab-separated lines and
 * decoded back, ranked by their effective trigger time, moved through ring, done and postpone
 * states, and matched by keyword. declenchement is the single source of timing: actifs sorts by
 * it, and trouver searches only what actifs returns. Every state change returns a copy of the
 * RappelMia rather than changing it. encoderLigne and decoder must keep the same nine-field order,
 * with the text last.
 */
package fr.torrevo.android.modules

import java.text.Normalizer
import java.util.Calendar
import java.util.Locale

/**
 * Logique pure des rappels (sans Android) : sérialisation, tri, report et recherche.
 * Le flag `sonne` marque une alarme déjà posée, en attente de confirmation.
 */
object PlanRappels {

    /**
     * Filler words dropped from both query and reminder tokens, so "mon rappel pour la voiture"
     * reduces to the single token "voiture".
     */
    private val MOTS_VIDES = setOf(
        "le", "la", "les", "un", "une", "des", "du", "de", "d", "l", "mon", "ma", "mes",
        "rappel", "rappels", "pour", "que", "qui", "et", "au", "aux", "a", "à",
    )

    /** Séparateur de champs dans la ligne encodée. */
    private const val SEP = '\t'

    /**
     * Un rappel sérialisé (id, quand, report, sonne, fait, heure, minute, jours, texte) en
     * une ligne — le miroir de [decoder]. Le texte est en dernier ; séparateur TAB ;
     * `\t`/`\n`/`\r` du texte neutralisés. Les jours sont écrits triés.
     */
    private fun encoderLigne(mia: RappelMia): String = listOf(
        mia.id, mia.quand, mia.report,
        if (mia.sonne) 1 else 0, if (mia.fait) 1 else 0,
        mia.heure, mia.minute, mia.jours.sorted().joinToString(","), propre(mia.texte)
    ).joinToString(SEP.toString())

    /** Tokens normalisés (min 2 car.) pour la recherche par mots-clés. */
    private fun mots(s: String): List<String> {
        // NFD splits accented letters into base letter plus combining mark, and removing the marks
        // turns "Été" into "ete", so accents never block a match.
        val plat = Normalizer.normalize(s.lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
        // Any run of characters other than a-z and 0-9 splits tokens, and tokens shorter than two
        // characters are discarded.
        return Regex("[^a-z0-9]+").split(plat)
            .filter { it.length >= 2 && it !in MOTS_VIDES }
    }

    /**
     * Removes tab, newline and carriage return so the text can neither add a field nor split the
     * record across lines.
     */
    private fun propre(s: String): String =
        s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ').trim()

    /**
     * Moment effectif : le report s'il existe, sinon le moment théorique (pour un rappel
     * récurrent, le plus tôt des deux) ; null si fait, ou déjà sonné sans report.
     */
    fun declenchement(m: RappelMia): Long? = when {
        // The order of branches matters: done wins over everything, and a recurring reminder is
        // checked before the rung-without-postpone case, so it is never hidden.
        m.fait -> null
        // For example, report 1000 and quand 2000 gives 1000, while report 0 gives 2000.
        m.recurrent -> if (m.report > 0) kotlin.math.min(m.report, m.quand) else m.quand
        // A one-off reminder that has rung and was not postponed has no further trigger; it waits
        // for confirmation.
        m.sonne && m.report == 0L -> null
        m.report > 0 -> m.report
        else -> m.quand
    }

    /** Rappels encore en jeu (pas « fait »), du plus proche au plus lointain. */
    fun actifs(tous: List<RappelMia>): List<RappelMia> =
        tous.filter { !it.fait }.sortedBy { declenchement(it) ?: it.quand }

    /**
     * Après l'alarme : un rappel récurrent passe à sa prochaine occurrence, un rappel
     * ponctuel devient « à confirmer » (sonne).
     */
    fun apresSonnerie(m: RappelMia, now: Long): RappelMia = if (m.recurrent) {
        // quand moves to the next occurrence only if it is already past, so a late call never
        // skips an occurrence still to come.
        m.copy(
            quand = if (m.quand <= now) Temps.prochaineOccurrence(m.jours, m.heure, m.minute, now) else m.quand,
            report = 0, sonne = false,
        )
    } else {
        // The postpone is cleared and sonne is set, which makes declenchement return null for this
        // reminder.
        m.copy(report = 0, sonne = true)
    }

    /** L'utilisateur a dit « c'est fait ». */
    fun fait(m: RappelMia): RappelMia = if (m.recurrent) {
        // A recurring reminder is never marked done; it only drops its postpone and its pending
        // state.
        m.copy(report = 0, sonne = false)
    } else {
        m.copy(report = 0, sonne = false, fait = true)
    }

    // --- Recherche par mots-clés ---

    /**
     * Rappels actifs dont le texte correspond à [requete] (match exact ou préfixe, dans un
     * sens comme dans l'autre pour les mots d'au moins 4 lettres). Sert à RETROUVER un rappel
     * (« mon rappel pour la voiture » → son report) : chaque mot de la requête doit correspondre.
     */
    fun trouver(tous: List<RappelMia>, requete: String): List<RappelMia> {
        // If the query holds only filler or one-letter words, the token list is empty and every
        // active reminder matches.
        val jetons = mots(requete)
        return actifs(tous).filter { r ->
            val mr = mots(r.texte).toSet()
            // Query "voit" matches text "voiture" by prefix; query "voitures" also matches
            // "voiture" because the text word is a prefix of at least four letters.
            jetons.all { j -> mr.any { it == j || it.startsWith(j) || (j.startsWith(it) && it.length >= 4) } }
        }
    }

    // --- Formats ---

    fun reporter(m: RappelMia, now: Long, minutes: Int): RappelMia =
        m.copy(report = now + minutes * 60_000L, sonne = false)

    /** Libellé vocal du moment du rappel (jours et heure si récurrent). */
    fun libelle(m: RappelMia, cal: Calendar): String {
        // A recurring reminder is described by its days and time, a one-off reminder by its
        // absolute moment.
        val h = if (m.recurrent) "${Temps.joursLisibles(m.jours)} à ${Temps.heureLisible(m.heure, m.minute)}"
        else Temps.quandLisible(if (m.report > 0) m.report else m.quand, cal)
        return when {
            // The pending state takes priority over the postponed label.
            m.sonne -> "à faire ($h)"
            m.report > 0 -> "$h, reporté"
            else -> h
        }
    }

    /** Sérialise la liste en lignes [encoderLigne]. */
    fun encoder(rappels: List<RappelMia>): String = rappels.joinToString("\n", transform = ::encoderLigne)

    /** Parse l'état sauvegardé ; tolérant (une ligne corrompue est ignorée, pas de crash). */
    fun decoder(raw: String?): List<RappelMia> = (raw ?: "").lines().mapNotNull { ligne ->
        val t = ligne.split(SEP, limit = 9)
        // limit = 9 keeps any later tab inside the text field, and a line with fewer than nine
        // fields, such as an empty line, is skipped.
        if (t.size < 9) return@mapNotNull null
        // A number that fails to parse throws, and the line is then dropped instead of the whole
        // list failing.
        runCatching {
            RappelMia(
                id = t[0].toLong(),
                quand = t[1].toLong(),
                report = t[2].toLong(),
                sonne = t[3] == "1",
                fait = t[4] == "1",
                heure = t[5].toInt(),
                minute = t[6].toInt(),
                jours = t[7].split(',').mapNotNull { it.toIntOrNull() }
                    .filter { it in 1..7 }.toSet(),
                texte = t[8],
            )
        }.getOrNull()
    }
}

/*
 * Turns a French reminder sentence into a delay, a time of day and a day rule, and then into an
 * epoch instant; it also formats those values back into French. analyser makes the passes in a
 * fixed order: a duration after « dans », then a time, then a day rule, then a part of the day.
 * Each pass collects index ranges. The duration and time are overwritten with spaces so later
 * passes cannot reuse them, and at the end every range is cut from the text to leave the message.
 * resoudre then takes the resulting Expression and a Calendar for now, and tries in turn a
 * relative delay, a recurrence, an absolute date, a named weekday, a day offset, and finally today
 * or tomorrow. Every parser assumes lowercase text with normalised apostrophes and spaces, which
 * analyser prepares.
 */
package fr.torrevo.android.modules

import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * « Rappelle-moi d'acheter du lait dans 3 jours », « ... à 18h30 », « ... ce soir ».
 *
 *  • durées relatives (dans 2 heures, dans une demi-heure, dans 4 minutes et 30 secondes),
 *    comptées à partir du moment de la demande ;
 *  • jours : nommés (lundi), décalages (demain, après-demain), dates (15 mars), et
 *    RÉCURRENCE : « tous les jours », « tous les lundis », « chaque vendredi » ;
 *  • heures (à huit heures moins le quart → 7 h 45) ;
 *  • moments de la journée : matin, midi, après-midi, soir, nuit.
 *
 *  Un rappel récurrent garde l'heure proposée et vise la prochaine occurrence APRÈS
 *  maintenant, qui peut être aujourd'hui si elle n'est pas encore passée.
 */
object Temps {

    // ---------- Nombres en toutes lettres ----------

    private val UNITES = mapOf(
        "zéro" to 0, "zero" to 0, "un" to 1, "une" to 1, "deux" to 2, "trois" to 3, "quatre" to 4,
        "cinq" to 5, "six" to 6, "sept" to 7, "huit" to 8, "neuf" to 9, "dix" to 10,
        "onze" to 11, "douze" to 12, "treize" to 13, "quatorze" to 14, "quinze" to 15, "seize" to 16,
    )
    /**
     * Tens stop at sixty. motNombre accepts units 10 to 16 only after soixante, so 70 to 76 can be
     * spelled as « soixante-douze » but there is no form for 80 and above.
     */
    private val DIZAINES = mapOf(
        "vingt" to 20, "trente" to 30, "quarante" to 40, "cinquante" to 50, "soixante" to 60,
    )
    /**
     * Single-word numbers plus the three hyphenated teens, which motNombre builds as 10 + unit.
     */
    private val TOUS_MOTS: Set<String> =
        UNITES.keys + DIZAINES.keys + setOf("dix-sept", "dix-huit", "dix-neuf")

    /** Nombres composés : « trente-cinq », « trente et un ». */
    private val MOTS_COMPOSES: List<String> = DIZAINES.keys.flatMap { d ->
        UNITES.keys.filter { u -> motNombre("$d-$u") != null }.flatMap { u -> listOf("$d-$u", "$d et $u") }
    }

    // Les plus longs d'abord, pour que l'alternance préfère « trente-cinq » à « trente ».
    private val MOT_NOMBRE = (MOTS_COMPOSES + TOUS_MOTS)
        .sortedByDescending { it.length }
        .joinToString("|") { Pattern.quote(it) }

    /**
     * A number written in digits or in words. Each duration regex wraps it in a capture group and
     * hands the captured text to nb.
     */
    private val NB = "(?:\\d+|$MOT_NOMBRE)"

    // ---------- Jours ----------

    private val LUNDI = Calendar.MONDAY
    /**
     * These hold Calendar weekday constants; joursLisibles compares whole sets against SEMAINE and
     * WEEKEND to choose its wording.
     */
    private val WEEKEND = setOf(Calendar.SATURDAY, Calendar.SUNDAY)
    private val SEMAINE = setOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)
    private val TOUS = SEMAINE + WEEKEND

    /**
     * Callers use getValue only on names captured through JOUR, which lists the same seven keys.
     */
    private val NOMS_JOURS = mapOf(
        "lundi" to Calendar.MONDAY, "mardi" to Calendar.TUESDAY, "mercredi" to Calendar.WEDNESDAY,
        "jeudi" to Calendar.THURSDAY, "vendredi" to Calendar.FRIDAY, "samedi" to Calendar.SATURDAY,
        "dimanche" to Calendar.SUNDAY,
    )
    /**
     * JOUR has no plural; the list regexes add « s? » themselves.
     */
    private val JOUR = "(?:lundi|mardi|mercredi|jeudi|vendredi|samedi|dimanche)"

    /**
     * A word's index in this list is the zero-based Calendar.MONTH value, so janvier is 0; RE_DATE
     * resolution and quandLisible rely on this.
     */
    private val MOIS = listOf(
        "janvier", "février", "mars", "avril", "mai", "juin",
        "juillet", "août", "septembre", "octobre", "novembre", "décembre",
    )

    // ---------- Durées ----------

    private val MOT_MINUTE = "(?:vingt-cinq|trente-cinq|quarante-cinq|cinquante-cinq|quarante|cinquante|quinze|trente|vingt|cinq|dix)"

    /**
     * « trois quarts d'heure » gives 2700 s and « (un) quart d'heure » gives 900 s; duree tells
     * them apart by the first word of group 1.
     */
    private val D_QUARTS = Regex("(?<![\\w])(trois quarts d'heure|(?:un )?quart d'heure)")
    /**
     * Every demi-heure spelling is worth 1800 s.
     */
    private val D_DEMI = Regex("(?<![\\w])(?:une |1 )?(?:demi[- ]?heure|demie heure)")

    /**
     * Groups: 1 hours; 2 demi(e); 3 quart; 4 minutes in digits; 5 minutes in words. The lookahead
     * after « h » stops a word that starts with h from counting as the unit.
     */
    private val D_HEURES = Regex(
        "(?<![\\w])($NB)\\s*(?:heures?|h)(?![a-zéèêàâîïôûù])" +
            "(?:\\s*(?:et\\s+)?(?:(demie?)(?![a-zé])|(quart)\\b" +
            "|(\\d{1,2})(?!\\d)(?:\\s*(?:minutes?|mins?|min)\\b)?" +
            "|((?:vingt-cinq|trente-cinq|quarante-cinq|cinquante-cinq|quarante|cinquante|quinze|trente|vingt|cinq|dix))" +
            "\\s*(?:minutes?|mins?)\\b))?"
    )
    /**
     * Group 2 takes optional trailing seconds, so « 4 minutes et 30 secondes » gives 4 × 60 + 30 =
     * 270 s.
     */
    private val D_MINUTES = Regex("(?<![\\w])($NB)\\s*(?:minutes?|mins?)(?![a-zé])(?:\\s*(?:et\\s+)?($NB)\\s*(?:secondes?|secs?)\\b)?")
    private val D_SECONDES = Regex("(?<![\\w])($NB)\\s*(?:secondes?|secs?)(?![a-zé])")
    /**
     * Group 2 holds the unit; duree only checks whether it starts with « semaine ».
     */
    private val D_JOURS = Regex("(?<![\\w])($NB)\\s*(jours?|semaines?)(?![a-zé])")

    // ---------- Heures ----------

    private val H_MIDI = Regex(
        "(?<![\\w-])(?:ce\\s+)?(midi|minuit)(?![a-zéèêàâîïôû])" +
            "(?:\\s+(?:et\\s+(demie?|quart)\\b|moins\\s+(?:le\\s+)?(quart)\\b|et\\s+(\\d{1,2})\\b|moins\\s+(\\d{1,2})\\b))?"
    )
    /**
     * Matches the hour part of a time: 1 or 2 digits or a number word, followed by heure(s), h or
     * a colon. The lookbehind refuses a letter, digit or apostrophe just before the number.
     */
    private val H_JETON = Regex("(?<![\\w'])(\\d{1,2}|$MOT_NOMBRE)\\s*(?:heures?|h|:)(?![a-zéèêàâîïôûù])")
    /**
     * Anchored at the end of the H_JETON match. Groups: 1 two-digit minutes; 2 et demi(e); 3 et
     * quart; 4 moins le quart; 5 moins plus digits; 6 moins plus a word; 7 a minute word; 8 a
     * single digit stuck to the token, as in « 18:5 ».
     */
    private val H_SUFFIXE = Regex(
        "^(?:\\s*(\\d{2})(?!\\d)" +
            "|\\s+et\\s+(demie?)(?![a-zé])" +
            "|\\s+et\\s+(quart)\\b" +
            "|\\s+moins\\s+le\\s+(quart)\\b" +
            "|\\s+moins\\s+(\\d{1,2})\\b" +
            "|\\s+moins\\s+((?:vingt-cinq|trente-cinq|quarante-cinq|cinquante-cinq|quarante|cinquante|quinze|trente|vingt|cinq|dix))\\b" +
            "|\\s+(?:et\\s+)?((?:vingt-cinq|trente-cinq|quarante-cinq|cinquante-cinq|quarante|cinquante|quinze|trente|vingt|cinq|dix))\\b(?:\\s+minutes?)?" +
            "|(\\d)(?![\\d:])" +
        ")"
    )
    /**
     * Anchored just after the time and its suffix, so « du soir » only counts when it follows the
     * time directly.
     */
    private val H_PERIODE = Regex("^\\s+(?:du|de l'|de la|au|ce)\\s*(matin|apr[eè]s-midi|soir|nuit)\\b")

    /**
     * A bare « soir » does not match; it needs ce/cet/cette or a day word in front. Group 1
     * becomes Expression.moment.
     */
    private val MOMENT = Regex("(?<![\\w])(?:ce|cet|cette|demain|après-demain|aujourd'hui)\\s+(matin|midi|après-midi|soir|nuit)(?![a-zéèêàâîïôû])")

    // ---------- Jours et leur récurrence ----------

    /** Les regex listées, dans l'ordre où elles sont consultées (les plus précises d'abord). */
    private val RE_TOUS_JOURS = Regex("(?<![\\w])(?:tous les jours|chaque jour|quotidien(?:nement)?|tous les (?:matins|soirs)|chaque (?:matin|soir))(?![a-zé])")
    /**
     * Checked before RE_INTERVALLE, so « du lundi au vendredi » ends up here as SEMAINE.
     */
    private val RE_SEMAINE = Regex("(?<![\\w])(?:en semaine|(?:du )?lundi au vendredi|(?:les )?jours (?:de semaine|ouvr[ée]s|ouvrables))(?![a-zé])")
    /**
     * Group 1 catches « ce », « ce prochain » or « le prochain »; if it is non-blank, jour returns
     * a single Saturday. « le » and « les » in the next group do not change that.
     */
    private val RE_WEEKEND = Regex("(?<![\\w])((?:ce |ce prochain |le prochain )?)(?:le |les |tous les |chaque )?(week-?ends?|week ends?)(?![a-zé])")
    /**
     * Any « du X au Y » range that RE_SEMAINE did not already take; the range may wrap past
     * Sunday.
     */
    private val RE_INTERVALLE = Regex("(?<![\\w])du ($JOUR) au ($JOUR)(?![a-zé])")
    /**
     * Recurring lists such as « tous les lundis et jeudis » or even « les mardis »; any of these
     * leading words makes the result recurrent.
     */
    private val RE_LISTE_TOUS = Regex("(?<![\\w])(?:tous les|toutes les|chaque|les)\\s+($JOUR" + "s?(?:(?:\\s*,\\s*|\\s+et\\s+|\\s+)(?:les\\s+)?" + JOUR + "s?)*)(?![a-zé])")
    /**
     * Needs at least two days joined by a comma or « et ». One day alone falls through to RE_NOMME
     * and is not recurrent.
     */
    private val RE_LISTE_LE = Regex("(?<![\\w])(?:le\\s+)?($JOUR)((?:\\s*,\\s*|\\s+et\\s+)(?:le\\s+)?" + JOUR + ")+(?![a-zé])")
    /**
     * Group 2 is the day. Group 3 (prochain/suivant) stops resoudre from picking today; « ce » and
     * « le » are matched only so their text is removed.
     */
    private val RE_NOMME = Regex("(?<![\\w])(?:(ce|le)\\s+)?($JOUR)(?:\\s+(prochain|suivant))?(?![a-zé])")
    /**
     * Both spellings of après-demain give an offset of 2.
     */
    private val RE_DECALAGE = Regex("(?<![\\w])(après-demain|apres-demain|demain|aujourd'hui)(?![a-zé])")
    /**
     * The alternation lists accented and unaccented month names; distinct drops names with no
     * accent, such as « mars », that would otherwise appear twice.
     */
    private val RE_DATE: Regex = run {
        val mois = (MOIS + MOIS.map { sansAccents(it) }).distinct()
            .joinToString("|")
        Regex("(?<![\\w])(?:le\\s+)?(\\d{1,2})(?:er)?\\s+($mois)(?![a-zé])")
    }

    /** Vrai si le texte avant [position] se termine par « pour ». */
    private fun analyserApresPour(s: String, position: Int): Boolean =
        Regex("(?<![\\w])pour\\s+\$").containsMatchIn(s.substring(0, position))

    /**
     * plage is relative to the string passed to duree. analyser uses a Duree only if plage starts
     * at 0, meaning right after « dans ».
     */
    data class Duree(val secondes: Int, val plage: IntRange)
    /**
     * implicite marks an hour taken from a part of the day or from a recurring « soirs »/« matins
     * ». Such an hour never gets the +12 shift, and resoudre keeps it today even when it has
     * passed.
     */
    data class Heure(val heure: Int, val minute: Int, val plage: IntRange, val implicite: Boolean = false)

    /**
     * Une OCCURRENCE de jour. Un jour nommé seul (« lundi ») n'est pas récurrent ; seules
     * les formes explicitement récurrentes (« tous les jours ») le sont.
     */
    data class Jour(
        val jours: Set<Int> = emptySet(),
        val recurrent: Boolean = false,
        val nomme: Int? = null,
        val prochain: Boolean = false,
        val decalage: Int? = null,
        val dateJour: Int? = null,
        val dateMois: Int? = null,
        val plages: List<IntRange> = emptyList(),
    )
    /**
     * dans is in seconds. reste is the original-case text with every recognised range removed and
     * then tidied by nettoyer.
     */
    data class Expression(val heure: Heure?, val jour: Jour, val dans: Int?, val moment: String?, val reste: String)
    /**
     * quand is epoch milliseconds. parDefaut means the 9 h fallback was used. dejaPasse is set
     * only by the day-offset branch and the implicit-hour branch, when the instant is not after
     * now.
     */
    data class Resolu(val quand: Long, val heure: Int, val minute: Int, val parDefaut: Boolean = false, val dejaPasse: Boolean = false)

    // ---------- Analyse ----------

    fun analyser(s: String): Expression {
        // normaliser swaps characters one for one, so ranges found later still line up with the
        // original text.
        val texte = normaliser(s)
        // Si la mise en minuscules change la longueur, les plages ne colleraient plus
        // au texte : on garde alors le texte tel quel.
        val t = texte.lowercase(Locale.ROOT).takeIf { it.length == texte.length } ?: texte
        // Collects ranges in t's indexes, which match texte's because the lengths are equal.
        val plages = mutableListOf<IntRange>()

        // Une durée n'est retenue que si elle suit immédiatement « dans ».
        var dans: Int? = null
        // Tries each « dans » in turn. duree searches the whole remainder, so in « dans la cuisine
        // dans 3 jours » the first « dans » is rejected because its match does not start at 0.
        for (mot in Regex("(?<![\\w])dans\\s+").findAll(t)) {
            // Only the first accepted delay is kept.
            if (dans != null) continue
            val duree = duree(t.substring(mot.range.last + 1))
            if (duree != null && duree.plage.first == 0) {
                dans = duree.secondes
                // Converts back to absolute indexes. With « dans 2 heures » at 0, « dans » covers
                // 0..4, the remainder starts at 5 and the relative plage is 0..7, so the range is
                // 0..(4+7+1) = 0..12.
                plages.add(mot.range.first..(mot.range.last + duree.plage.last + 1))
            }
        }
        // On remplace par des ESPACES : la longueur est conservée, les plages restent valables.
        var s2 = if (plages.isEmpty()) t else t.retirerParEspaces(listOf(plages[0]))

        // Pas d'heure quand une durée a été trouvée.
        val h0 = if (dans == null) heure(s2) else null
        // The time is also blanked so that jour and MOMENT cannot read it again; otherwise « midi
        // » could be matched twice.
        if (h0 != null) {
            plages.add(h0.plage)
            s2 = s2.retirerParEspaces(listOf(h0.plage))
        }
        // jour does not blank its own ranges in s2. MOMENT can therefore still see « demain soir »
        // as a whole, and the two overlapping ranges are merged by retirer.
        var j = jour(s2)
        // Avec une heure, un jour ponctuel qui suit « pour » n'est pas retenu.
        if (h0 != null && !j.recurrent && j.plages.isNotEmpty()
            && analyserApresPour(t, j.plages.minOf { it.first })) {
            // The day is dropped, so its words stay in the message text.
            j = Jour()
        }
        // The day ranges are recorded even though s2 is left unchanged.
        plages.addAll(j.plages)
        // Récurrence sans heure : « soir(s) » donne 19 h, « matin(s) » 8 h.
        var h = h0
        // Only the first recurrence range is inspected, e.g. « tous les soirs » gives 19 h and «
        // chaque matin » gives 8 h.
        if (h0 == null && dans == null && j.recurrent && j.plages.isNotEmpty()) {
            val mot = t.substring(j.plages[0])
            when {
                mot.endsWith("soirs") || mot.endsWith("soir") -> h = Heure(19, 0, j.plages[0], implicite = true)
                mot.endsWith("matins") || mot.endsWith("matin") -> h = Heure(8, 0, j.plages[0], implicite = true)
            }
        }

        // Searched on s2, so a time already blanked cannot give its « midi » to a part of the day.
        var am: MatchResult? = MOMENT.find(s2)
        if (am != null) {
            // Moment ignoré après une durée, ou après « pour » quand l'heure est explicite.
            if (dans != null || (h != null && !h.implicite && analyserApresPour(t, am.range.first))) am = null
        }
        // For « demain soir » this yields "soir"; it is null when nothing matched or when the
        // match was discarded.
        val moment = am?.groupValues?.get(1)
        // First case: the part of the day alone gives a default hour, e.g. « ce soir » gives 19 h.
        // Second case: an explicit morning-range hour moves to the afternoon, e.g. « deux heures
        // cet après-midi » gives 14 h and « onze heures cette nuit » gives 23 h, while « trois
        // heures cette nuit » stays at 3 h.
        when {
            h == null && am != null -> h = Heure(heureDuMoment(moment!!), 0, am.range, implicite = true)
            // Une heure explicite prend l'après-midi / le soir / la nuit comme indice (« deux heures cet après-midi »).
            h != null && !h.implicite && h.heure in 1..11 && (moment == "soir" || moment == "après-midi" || (moment == "nuit" && h.heure >= 8)) ->
                h = h.copy(heure = h.heure + 12)
        }
        // Added last; retirer sorts and merges every range, so the order of addition does not
        // matter.
        if (am != null) plages.add(am.range)

        // Ranges are cut from texte rather than t, so the message keeps its capitals.
        return Expression(h, j, dans, moment, nettoyer(texte.retirer(plages)))
    }

    /**
     * Digits first, then a number word; null for anything else.
     */
    private fun nb(s: String): Int? = s.toIntOrNull() ?: motNombre(s)

    /**
     * Only matches at the earliest position of any kind count; among those, kinds are tried in a
     * fixed order and the first kind that matches wins.
     */
    fun duree(s: String): Duree? {
        val debut = listOf(D_QUARTS, D_DEMI, D_HEURES, D_MINUTES, D_SECONDES, D_JOURS)
            .mapNotNull { it.find(s)?.range?.first }.minOrNull() ?: return null
        // Quarters are tested before demi-heure and before hours, so « trois quarts d'heure » is
        // not read as a plain number.
        D_QUARTS.find(s)?.takeIf { it.range.first == debut }?.let { return Duree(if (it.groupValues[1].startsWith("trois")) 2700 else 900, it.range) }
        D_DEMI.find(s)?.takeIf { it.range.first == debut }?.let { return Duree(1800, it.range) }
        D_HEURES.find(s)?.takeIf { it.range.first == debut }?.let { m ->
            val h = nb(m.groupValues[1]) ?: return@let
            val g = m.groupValues
            val min = when {
                g[2].isNotEmpty() -> 30
                g[3].isNotEmpty() -> 15
                // Minutes of 60 or more reject the hour reading altogether, and the minutes
                // pattern is tried next.
                g[4].isNotEmpty() -> g[4].toInt().takeIf { v -> v < 60 } ?: return@let
                // Minute words come only from a fixed list that motNombre knows, so the 0 fallback
                // is never reached through this regex.
                g[5].isNotEmpty() -> motNombre(g[5]) ?: 0
                else -> 0
            }
            // « deux heures et quart » gives 2 × 3600 + 15 × 60 = 8100 s.
            return Duree(h * 3600 + min * 60, m.range)
        }
        D_MINUTES.find(s)?.takeIf { it.range.first == debut }?.let { m ->
            val min = nb(m.groupValues[1]) ?: return@let
            // No seconds group means 0; e.g. « 3 min » gives 180 s.
            val sec = m.groupValues[2].takeIf { it.isNotEmpty() }?.let { nb(it) } ?: 0
            return Duree(min * 60 + sec, m.range)
        }
        D_SECONDES.find(s)?.takeIf { it.range.first == debut }?.let { m -> nb(m.groupValues[1])?.let { return Duree(it, m.range) } }
        D_JOURS.find(s)?.takeIf { it.range.first == debut }?.let { m ->
            val n = nb(m.groupValues[1]) ?: return@let
            // « 2 semaines » gives 2 × 604800 = 1209600 s.
            val unite = if (m.groupValues[2].startsWith("semaine")) 604800 else 86400
            return Duree(n * unite, m.range)
        }
        return null
    }

    /**
     * Splits into h/m/s with integer division: 3725 gives "1 h 02 05 s", 3600 gives "1 h", and 90
     * gives "1 min 30 s".
     */
    fun dureeLisible(secondes: Int): String {
        val h = secondes / 3600
        val m = (secondes % 3600) / 60
        val s = secondes % 60
        return when {
            h > 0 && m == 0 && s == 0 -> "$h h"
            h > 0 -> "$h h %02d".format(m) + if (s > 0) " %02d s".format(s) else ""
            m > 0 -> if (s == 0) "$m min" else "$m min $s s"
            else -> "$s s"
        }
    }

    /** Heure de la journée : « 18h30 », « huit heures moins le quart », « midi et demi ». */
    fun heure(s: String): Heure? {
        // Both patterns search the whole string; the earlier match decides the branch below.
        val j = H_JETON.find(s)
        val m = H_MIDI.find(s)

        // Le premier des deux dans la phrase l'emporte.
        if (j != null && (m == null || j.range.first < m.range.first)) {
            // If the number cannot be read, the result is null without trying the midi/minuit
            // match.
            val premier = nb(j.groupValues[1]) ?: return null
            var h = premier
            var min = 0
            // fin is an absolute index into s. It only moves forward when a suffix or a period is
            // consumed, and together with the token start it sets the returned range.
            var fin = j.range.last + 1
            val suffixe = H_SUFFIXE.find(s.substring(fin))

            if (suffixe != null) {
                val g = suffixe.groupValues
                val min0 = when {
                    // « 18h30 » gives 30; the two digits must not be followed by a third.
                    g[1].isNotEmpty() -> g[1].toInt()
                    g[2].isNotEmpty() -> 30
                    g[3].isNotEmpty() -> 15
                    /* moins le quart */ g[4].isNotEmpty() -> { h -= 1; 45 }
                    /* moins 5        */ g[5].isNotEmpty() -> { h -= 1; 60 - g[5].toInt() }
                    /* sans « moins » */ g[6].isEmpty() -> when {
                        g[7].isNotEmpty() -> motNombre(g[7]) ?: 0
                        g[8].isNotEmpty() -> g[8].toInt()
                        else -> 0
                    }
                    /* moins cinq     */ else -> { h -= 1; 60 - (motNombre(g[6]) ?: 0) }
                }
                // Out-of-range minutes, as in « 18h75 », leave min at 0 and do not consume the
                // suffix.
                if (min0 in 0..59) {
                    min = min0
                    fin += suffixe.value.length
                }
            }

            // « du matin », « de l'après-midi », « du soir », « de la nuit ».
            H_PERIODE.find(s.substring(fin))?.let { p ->
                h = when {
                    // « 8 h du soir » gives 20; 12 and above are left as they are.
                    p.groupValues[1].startsWith("soir") || p.groupValues[1].startsWith("apr") -> if (h in 1..11) h + 12 else h
                    // « 11 h de la nuit » gives 23 but « 2 h de la nuit » stays 2.
                    p.groupValues[1] == "nuit" -> if (h in 8..11) h + 12 else h
                    // « 12 h du matin » means midnight.
                    p.groupValues[1] == "matin" && h == 12 -> 0
                    else -> h
                }
                fin += p.value.length
            }
            // « zéro heure moins le quart » : une heure négative revient sur la veille.
            if (h < 0) h += 24
            // 24 is accepted and wrapped by % 24, so « 24 h » gives 0 h. The range runs from the
            // token start to fin, inclusive of the suffix.
            return if (h in 0..24 && min in 0..59) Heure(h % 24, min, j.range.first until fin) else null
        }

        m?.let {
            // midi is 12 and minuit is 0; the minute forms below adjust from there.
            var h = if (it.groupValues[1] == "midi") 12 else 0
            val min = when {
                it.groupValues[2].startsWith("demi") -> 30
                it.groupValues[2] == "quart" -> 15
                // Stepping back with (h + 23) % 24 wraps minuit to 23, so « minuit moins le quart
                // » gives 23:45 and « midi moins le quart » gives 11:45.
                it.groupValues[3].isNotEmpty() -> { h = (h + 23) % 24; 45 }
                it.groupValues[4].isNotEmpty() -> it.groupValues[4].toInt()
                // « midi moins 10 » gives 11:50; a number above 60 makes min negative, and the
                // line below then rejects it.
                it.groupValues[5].isNotEmpty() -> { h = (h + 23) % 24; 60 - it.groupValues[5].toInt() }
                else -> 0
            }
            // Minutes outside 0..59, e.g. « midi et 75 », make the whole result null.
            return Heure(h, min.takeIf { x -> x in 0..59 } ?: return null, it.range)
        }
        return null
    }

    /**
     * heureLisible(19, 5) gives "19 h 05"; heureLisible(8, 0) gives "8 h".
     */
    fun heureLisible(heure: Int, minute: Int): String =
        "$heure h" + if (minute > 0) " %02d".format(minute) else ""

    // ---------- Jours : regex, puis clartés ----------

    fun jour(s: String): Jour {
        // The recurring forms are checked first, from most to least specific, and each returns at
        // once.
        RE_TOUS_JOURS.find(s)?.let { return Jour(jours = TOUS, recurrent = true, plages = listOf(it.range)) }
        RE_SEMAINE.find(s)?.let { return Jour(jours = SEMAINE, recurrent = true, plages = listOf(it.range)) }
        // Only this form can return either a single day or a recurrence, depending on group 1.
        RE_WEEKEND.find(s)?.let { m ->
            // « ce week-end » vise UNE fois ; « le week-end » reviendra chaque semaine.
            return if (m.groupValues[1].isNotBlank()) Jour(nomme = Calendar.SATURDAY, plages = listOf(m.range))
            else Jour(jours = WEEKEND, recurrent = true, plages = listOf(m.range))
        }
        // Indexes are taken in a Monday-first order; an end before the start moves on by 7.
        RE_INTERVALLE.find(s)?.let { m ->
            val du = NOMS_JOURS.getValue(m.groupValues[1])
            val au = NOMS_JOURS.getValue(m.groupValues[2])
            // Dans l'ordre de la semaine française : lundi, mardi, ..., samedi, dimanche.
            val semaine = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
            val i = semaine.indexOf(du)
            // « du vendredi au lundi » gives i = 4 and j = 0 + 7, so the range 4..7 covers Friday,
            // Saturday, Sunday and Monday.
            val j = semaine.indexOf(au).let { if (it < i) it + 7 else it }
            return Jour(jours = (i..j).map { semaine[it % 7] }.toSet(), recurrent = true, plages = listOf(m.range))
        }
        // joursDe reads every day name inside the match; its unanchored JOUR also finds « lundi »
        // inside « lundis ».
        RE_LISTE_TOUS.find(s)?.let { return Jour(jours = it.value.joursDe(), recurrent = true, plages = listOf(it.range)) }
        // Same reading as above, applied to a list with « le ».
        RE_LISTE_LE.find(s)?.let { return Jour(jours = it.value.joursDe(), recurrent = true, plages = listOf(it.range)) }

        // Décalage : « demain », « après-demain », « aujourd'hui ».
        val plages = mutableListOf<IntRange>()
        var decalage: Int? = null
        // The offset is kept for a later named day; the absolute-date branch drops its value but
        // still removes its text.
        RE_DECALAGE.find(s)?.let { m ->
            decalage = when (m.groupValues[1]) {
                "demain" -> 1; "après-demain", "apres-demain" -> 2; else -> 0
            }
            plages.add(m.range)
        }

        // Date absolue : « 15 mars ».
        RE_DATE.find(s)?.let { m ->
            val jour = m.groupValues[1].toInt()
            // A day number outside 1..31 skips the date and goes on to named days.
            if (jour in 1..31) {
                // Both sides are compared without accents, so « fevrier » finds index 1.
                val mois = MOIS.indexOfFirst { sansAccents(it) == sansAccents(m.groupValues[2]) }
                return Jour(dateJour = jour, dateMois = mois, plages = plages + listOf(m.range))
            }
        }

        // Jour de la semaine : « samedi », « ce vendredi », « lundi prochain ».
        RE_NOMME.find(s)?.let { m ->
            return Jour(nomme = NOMS_JOURS.getValue(m.groupValues[2]), prochain = m.groupValues[3].isNotEmpty(), decalage = decalage, plages = plages + listOf(m.range))
        }
        // With no day at all, plages is empty, and resoudre uses that to return null when there is
        // no hour either.
        return Jour(decalage = decalage, plages = plages)
    }

    // ---------- Formulation lisible ----------

    /** « le lundi et le mardi », « en semaine », « tous les jours », « le week-end ». */
    fun joursLisibles(jours: Set<Int>): String = when {
        // Set equality is used, so a set built from a different collection still matches SEMAINE
        // or WEEKEND.
        jours.size == 7 -> "tous les jours"
        jours == SEMAINE -> "en semaine"
        jours == WEEKEND -> "le week-end"
        // One day is turned into a plural, e.g. « tous les mardis ».
        jours.size == 1 -> "tous les ${nomJour(jours.first())}s"
        else -> listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
            .filter { it in jours }.map { "le ${nomJour(it)}" }.let {
                // Monday, Wednesday and Friday give "le lundi, le mercredi et le vendredi".
                it.dropLast(1).joinToString(", ") + (if (it.size > 1) " et " else "") + it.last()
            }
    }

    /** « aujourd'hui à 8 h », « demain à 19 h 30 », « lundi 15 mars à 9 h ». */
    fun quandLisible(quand: Long, maintenant: Calendar): String {
        // Uses the default Calendar instance, while maintenant supplies only the reference day.
        val cible = Calendar.getInstance()
        cible.timeInMillis = quand
        val aujourdhui = jourDe(maintenant, 0, 0, 0)
        // Compares the two midnights in days; rounding keeps a 23- or 25-hour day at 1.
        val ecart = Math.round((jourDe(cible, 0, 0, 0).timeInMillis - aujourdhui.timeInMillis) / 8.64E7).toInt()
        val a = " à " + heureLisible(cible.get(Calendar.HOUR_OF_DAY), cible.get(Calendar.MINUTE))
        return when {
            // Today and any earlier day both print as « aujourd'hui ».
            ecart <= 0 -> "aujourd'hui$a"
            ecart == 1 -> "demain$a"
            ecart == 2 -> "après-demain$a"
            // Within six days only the weekday name is shown; later dates add the day of month and
            // the month.
            ecart <= 6 -> nomJour(cible.get(Calendar.DAY_OF_WEEK)) + a
            else -> nomJour(cible.get(Calendar.DAY_OF_WEEK)) + " " + cible.get(Calendar.DAY_OF_MONTH) + " " +
                MOIS[cible.get(Calendar.MONTH)] + a
        }
    }

    /** Retire la ponctuation finale et met une majuscule initiale. */
    fun phrase(s: String): String =
        s.trimEnd('.', ' ', '!', '?').replaceFirstChar { it.uppercase(Locale.ROOT) }

    /**
     * MOTS_COMPOSES calls this during object initialisation, so it may only depend on UNITES and
     * DIZAINES, which are declared before it.
     */
    fun motNombre(s: String): Int? {
        val low = s.lowercase(Locale.ROOT)
        UNITES[low]?.let { return it }
        DIZAINES[low]?.let { return it }
        // « et » is dropped, so « trente et un » becomes [trente, un] and gives 31.
        val parts = low.split('-', ' ').filter { it.isNotEmpty() && it != "et" }
        // « dix-sept » gives 10 + 7 = 17.
        if (parts.size == 2 && parts[0] == "dix" && parts[1] in listOf("sept", "huit", "neuf"))
            return UNITES.getValue(parts[1]) + 10
        if (parts.size == 2) {
            val d = DIZAINES[parts[0]] ?: return null
            val u = UNITES[parts[1]] ?: return null
            // The unit must be 1 to 9, except after soixante, where 10 to 16 are allowed: «
            // soixante-douze » gives 72, while « vingt-zéro » gives null.
            if ((u in 1..9) || (d == 60 && u in 10..16)) return d + u
        }
        return null
    }

    // ---------- Calcul de l'heure effective ----------

    private fun heureDuMoment(moment: String): Int = when (moment) {
        "midi" -> 12; "soir" -> 19; "matin" -> 8; "après-midi" -> 14; else -> 22
    }

    /** Le jour décalé de [decalage] jours, à l'heure et la minute données, secondes à zéro. */
    private fun jourDe(base: Calendar, heure: Int, minute: Int, decalage: Int): Calendar {
        // Works on a clone, so maintenant is never changed.
        val c = base.clone() as Calendar
        // The day is added before the time is set, so the result keeps the requested clock time on
        // that date.
        c.add(Calendar.DAY_OF_YEAR, decalage)
        c.set(Calendar.HOUR_OF_DAY, heure)
        c.set(Calendar.MINUTE, minute)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c
    }

    /** Prochain instant après [apres] tombant un des [jours] (n'importe quel jour si vide). */
    fun prochaineOccurrence(jours: Set<Int>, heure: Int, minute: Int, apres: Long): Long {
        // Starts from the same instant that the comparison below uses as its threshold.
        val depart = Calendar.getInstance()
        depart.timeInMillis = apres
        // Checks today and the next eight days; a slot must be strictly after apres. On Wednesday
        // at 10:00, for Monday at 9:00, i = 5 returns.
        for (i in 0 until 9) {
            val c = jourDe(depart, heure, minute, i)
            if (c.timeInMillis > apres && (jours.isEmpty() || c.get(Calendar.DAY_OF_WEEK) in jours)) return c.timeInMillis
        }
        // Reached only if no listed weekday turns up in those nine days; it gives tomorrow at the
        // same time.
        return jourDe(depart, heure, minute, 1).timeInMillis
    }

    /**
     * The branches below are tried in order, and the first one whose data is present gives the
     * result.
     */
    fun resoudre(expression: Expression, maintenant: Calendar): Resolu? {
        val now = maintenant.timeInMillis
        expression.dans?.let { dans ->
            val c = maintenant.clone() as Calendar
            // Clears the milliseconds but keeps the seconds of the request time.
            c.set(Calendar.MILLISECOND, 0)
            // Whole days go through Calendar so the clock time is kept; anything else is added as
            // milliseconds. « dans 3 jours » = 259200 s adds 3 days, while 5400 s adds 5400000 ms.
            val quand = if (dans % 86400 == 0) {
                c.add(Calendar.DAY_OF_YEAR, dans / 86400)
                c.timeInMillis
            } else {
                dans * 1000L + c.timeInMillis
            }
            val cible = Calendar.getInstance()
            cible.timeInMillis = quand
            return Resolu(quand, cible.get(Calendar.HOUR_OF_DAY), cible.get(Calendar.MINUTE))
        }
        // With neither a time nor any day text there is nothing to schedule.
        if (expression.heure == null && expression.jour.plages.isEmpty()) return null

        // Sans heure, 9 h par défaut.
        val parDefaut = expression.heure == null
        val h = expression.heure?.heure ?: 9
        val minute = expression.heure?.minute ?: 0
        val jour = expression.jour

        if (jour.recurrent) {
            // The next matching slot strictly after now; it can be later today.
            return Resolu(prochaineOccurrence(jour.jours, h, minute, now), h, minute, parDefaut)
        }

        val dateJour = jour.dateJour
        val dateMois = jour.dateMois
        if (dateJour != null && dateMois != null) {
            var c = maintenant.clone() as Calendar
            c.set(Calendar.MONTH, dateMois)
            c.set(Calendar.DAY_OF_MONTH, dateJour)
            c.set(Calendar.HOUR_OF_DAY, h)
            c.set(Calendar.MINUTE, minute)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            // Date déjà passée cette année : l'année suivante.
            if (c.timeInMillis <= now) {
                c = c.clone() as Calendar
                c.add(Calendar.YEAR, 1)
            }
            return Resolu(c.timeInMillis, h, minute, parDefaut)
        }

        val nomme = jour.nomme
        if (nomme != null) {
            // Fallback for the case where no day in 0..7 matches.
            val premier = jourDe(maintenant, h, minute, 0)
            for (i in 0 until 8) {
                val c = jourDe(maintenant, h, minute, i)
                // Today is accepted only if the slot is still ahead and « prochain » is absent.
                // Otherwise the same weekday next week, i = 7, is taken; e.g. « lundi à 9 h »
                // asked on a Monday at 10:00 gives the following Monday.
                if (c.get(Calendar.DAY_OF_WEEK) == nomme && (i != 0 || (c.timeInMillis > now && !jour.prochain))) {
                    return Resolu(c.timeInMillis, h, minute, parDefaut)
                }
            }
            return Resolu(premier.timeInMillis, h, minute, parDefaut)
        }

        jour.decalage?.let { decalage ->
            val c = jourDe(maintenant, h, minute, decalage)
            // The slot is kept even if it has passed, e.g. « aujourd'hui à 8 h » asked at 10:00,
            // and dejaPasse is set.
            return Resolu(c.timeInMillis, h, minute, parDefaut, c.timeInMillis <= now)
        }

        // No day given: today if the time is still ahead.
        val c = jourDe(maintenant, h, minute, 0)
        if (c.timeInMillis > now) return Resolu(c.timeInMillis, h, minute, parDefaut)
        // An implicit hour that has passed, such as « ce soir » (19 h) asked at 21:00, stays today
        // with dejaPasse.
        if (expression.heure?.implicite == true) return Resolu(c.timeInMillis, h, minute, parDefaut, true)
        // A time given explicitly that has already passed today moves to tomorrow.
        return Resolu(jourDe(maintenant, h, minute, 1).timeInMillis, h, minute, parDefaut)
    }

    // ---------- Nettoyage du message ----------

    /** Remplace l'apostrophe typographique et les espaces insécables. */
    fun normaliser(s: String): String =
        s.replace('\u2019', '\'').replace('\u00a0', ' ').replace('\u202f', ' ')

    /**
     * Compacte les espaces puis retire, jusqu'à stabilité, la ponctuation et les petits mots
     * restés en tête ou en queue du message.
     */
    fun nettoyer(s: String): String {
        // All runs of whitespace first become single spaces, so the patterns below only need to
        // handle one space.
        var t = s.replace(Regex("\\s+"), " ").trim()
        // Leading punctuation or small words, such as « pour » or « d' ».
        val debut = Regex(
            "^(?:[,:;.\\-\u2013\u2014]\\s*|(?:à|a|pour|afin de|vers|de|que|et|dès)\\s+|d'|qu')",
            RegexOption.IGNORE_CASE
        )
        // Trailing punctuation runs or a final small word such as « de ».
        val fin = Regex(
            "(?:\\s*[,:;\\-\u2013\u2014])+\$|\\s+(?:à|a|pour|vers|le|la|les|du|et|de|d')\$",
            RegexOption.IGNORE_CASE
        )
        // Repeats because removing one item can expose another. « , pour appeler le garage de »
        // first loses « , » and « de », then loses « pour », and ends as "appeler le garage".
        while (true) {
            val u = t.replace(debut, "").replace(fin, "").trim()
            if (u == t) {
                // If all that is left is one of these small words, the message is empty.
                val seul = Regex("(?:à|a|pour|vers|de|du|le|la|les|et|d'|que|dès)", RegexOption.IGNORE_CASE)
                return if (seul.matches(u)) "" else u
            }
            t = u
        }
    }

    /**
     * Supprime les plages trouvées en fusionnant celles qui se touchent ou se chevauchent
     * (« du lundi » + « au vendredi » = une seule suppression).
     */
    private fun String.retirer(plages: List<IntRange>): String {
        // Merges ranges that touch or overlap after sorting, e.g. 3..7 and 8..12 become 3..12.
        val fusionnees = mutableListOf<IntRange>()
        for (p in plages.sortedBy { it.first }) {
            val derniere = fusionnees.lastOrNull()
            if (derniere != null && p.first <= derniere.last + 1) {
                fusionnees[fusionnees.size - 1] = derniere.first..maxOf(derniere.last, p.last)
            } else fusionnees.add(p)
        }
        val b = StringBuilder(this)
        // Deletes from the highest start down, so earlier indexes stay valid as the text shrinks.
        for (p in fusionnees.sortedByDescending { it.first }) {
            // A range that reaches past the end of the text is skipped.
            if (p.last < b.length) b.delete(p.first, p.last + 1)
        }
        return b.toString()
    }

    /**
     * Length is preserved, so indexes found on the result still match the original string.
     */
    private fun String.retirerParEspaces(plages: List<IntRange>): String {
        val b = StringBuilder(this)
        for (p in plages) for (i in p.first..p.last) if (i < b.length) b.setCharAt(i, ' ')
        return b.toString()
    }

    /**
     * Duplicate names collapse in the set, so « les lundis et les lundis » gives one Monday.
     */
    private fun String.joursDe(): Set<Int> = Regex(JOUR).findAll(this).map { NOMS_JOURS.getValue(it.value) }.toSet()

    /**
     * NFD splits accented letters and the combining marks are then stripped, so « août » becomes
     * "aout".
     */
    private fun sansAccents(s: String): String = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
    /**
     * getValue throws for anything other than the seven Calendar weekday constants.
     */
    fun nomJour(j: Int): String = mapOf(Calendar.MONDAY to "lundi", Calendar.TUESDAY to "mardi",
        Calendar.WEDNESDAY to "mercredi", Calendar.THURSDAY to "jeudi", Calendar.FRIDAY to "vendredi",
        Calendar.SATURDAY to "samedi", Calendar.SUNDAY to "dimanche").getValue(j)
}

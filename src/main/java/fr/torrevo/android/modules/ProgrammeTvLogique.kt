/*
 * Turns an XMLTV feed, read through a pull parser, into ProgrammeTv entries limited to a time
 * window, with channel ids replaced by display names. It also writes and reads a compact JSON
 * cache of the guide and classifies a spoken sentence as a DemandeTv. It searches the guide by
 * word prefixes and builds the French answers, reminder times and reminder lines. The object keeps
 * only fixed lists and regexes, and the current time and zone are always passed in. The term and
 * day range in a DemandeTv are of the kind that chercher accepts.
 */
package fr.torrevo.android.modules

import java.io.IOException
import java.text.Normalizer
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * La logique du module télé : lecture du guide XMLTV, cache JSON, recherche d'émissions,
 * réponses parlées et rappels. Aucun accès réseau ici : le guide et l'heure sont fournis.
 */
object ProgrammeTvLogique {

    // --- Chaînes et ordre d'affichage ---
    private val PRINCIPALES = listOf("", "France 2", "France 3", "Canal+", "France 5", "", "Arte")
    /**
     * Ranked after PRINCIPALES: rang adds PRINCIPALES.size to the index found here, so every
     * secondary channel sorts after every main one.
     */
    private val SECONDAIRES = listOf(
        "", "", "", "", "", "", "France 4", "", "CNews",
        "CStar", "Gulli", "", "RMC Story", "RMC Découverte", "Chérie 25", "", "franceinfo",
        "", "NOVO19", "TF1 Séries-Films", "La chaine l'Équipe", "", "Paris Première",
        "Canal+ Sport", "Canal+ Cinema", "Planete+",
    )

    // --- Horodatages XMLTV ---
        private val FORMAT = DateTimeFormatter.ofPattern("")
        private val HORODATAGE =
                Regex("")

        /** Le fuseau d'affichage par défaut. */
        private val PARIS: ZoneId = ZoneId.of("Europe/Paris")

    /** Durée lisible d'une émission. */
    fun duree(tv: ProgrammeTv): String {
        // Whole minutes, rounded down; a programme whose end is before its start counts as 0
        // minutes instead of a negative duration.
        val minutes = ((tv.fin - tv.debut) / 60_000L).toInt().coerceAtLeast(0)
        // Under an hour the result is plain minutes, e.g. 45 minutes gives "45 min".
        if (minutes < 60) return "$minutes min"
        // For 135 minutes, reste is 15 and minutes / 60 is 2.
        val reste = minutes % 60
        return if (reste == 0) "${minutes / 60}" else "${minutes / 60}".format(reste)
    }

    // --- Parsing XMLTV ---

    /** Horodatage XMLTV en millisecondes ; sans décalage indiqué, l'heure est celle de Paris. null si illisible. */
    fun horodatage(t: String?): Long? {
        // A null or blank input becomes an empty string, and anything the pattern does not find
        // returns null.
        val m = HORODATAGE.find(t?.trim().orEmpty()) ?: return null
        // Any parse or offset error inside the block, such as an impossible date or an offset out
        // of range, gives null instead of throwing.
        return runCatching {
            val groupes = m.groupValues
            // Only the first 14 characters of the first group are parsed.
            val local = LocalDateTime.parse(groupes[1].take(14), FORMAT)
            // When the second group is empty, the local time is read with Paris rules, including
            // the summer time change.
            val zone: ZoneId = if (groupes[2].isEmpty()) PARIS else {
                val signe = if (groupes[2] == "-") -1 else 1
                // The sign is applied to both hours and minutes because ZoneOffset.ofHoursMinutes
                // needs them to have the same sign; "-" with 05 and 30 gives -5 h -30 min.
                ZoneOffset.ofHoursMinutes(signe * groupes[3].toInt(), signe * groupes[4].toInt())
            }
            // For a local time that falls in a summer-time gap or overlap, java.time moves it
            // forward or keeps the earlier offset before converting to epoch milliseconds.
            local.atZone(zone).toInstant().toEpochMilli()
        }.getOrNull()
    }

    /**
     * Lit un flux XMLTV : programmes qui recoupent [debut, fin), triés par début puis rang de chaîne,
     * et chaînes du guide dans l'ordre du flux. Sans fin connue, une émission dure 30 min.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun analyserGuide(parser: XmlPullParser, debut: Long, fin: Long): GuideXml {
        // Channel id to display name, kept in feed order; only the first non-empty name of each id
        // is stored.
        val noms = LinkedHashMap<String, String>()
        val bruts = ArrayList<Pair<String, ProgrammeTv>>()
        // Set by the latest channel tag, so a display-name that comes before any channel tag is
        // ignored.
        var chaineCourante: String? = null
        var evenement = parser.eventType
        while (evenement != XmlPullParser.END_DOCUMENT) {
            if (evenement == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "channel" -> chaineCourante = parser.getAttributeValue(null, "")
                    "display-name" -> {
                        val id = chaineCourante
                        if (id != null) {
                            // nextText reads up to the matching end tag, so the outer loop
                            // continues after the element.
                            val nom = parser.nextText().trim()
                            if (nom.isNotEmpty() && !noms.containsKey(id)) noms[id] = nom
                        }
                    }
                    "programme" -> {
                        // A missing or unreadable start makes debutProg null, and the programme is
                        // dropped further down.
                        val debutProg = horodatage(parser.getAttributeValue(null, "start"))
                        val finProg = horodatage(parser.getAttributeValue(null, "stop"))
                        val chaineId = parser.getAttributeValue(null, "channel") ?: ""
                        var titre = ""
                        var genre = ""
                        var description = ""
                        // Reads the children of this programme until its end tag, or until the end
                        // of the document if the end tag is missing.
                        while (true) {
                            val suivant = parser.next()
                            if (suivant == XmlPullParser.END_DOCUMENT ||
                                suivant == XmlPullParser.END_TAG && parser.name == "programme") break
                            if (suivant == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "title" -> {
                                        val valeur = parser.nextText().trim()
                                        // Only the first title is kept; later title elements are
                                        // read but ignored.
                                        if (titre.isEmpty()) titre = valeur
                                    }
                                    "category" -> {
                                        val valeur = parser.nextText().trim()
                                        if (genre.isEmpty()) genre = valeur
                                    }
                                    "desc" -> {
                                        val valeur = parser.nextText().trim()
                                        // Only the first description is kept, cut to 700
                                        // characters.
                                        if (description.isEmpty()) description = valeur.take(700)
                                    }
                                }
                            }
                        }
                        // A programme needs a start, a title and a channel id to be kept.
                        if (debutProg != null && titre.isNotEmpty() && chaineId.isNotEmpty()) {
                            // A missing stop, or a stop not after the start, gives 30 minutes: a
                            // start at 20:00 with a stop at 20:00 ends at 20:30.
                            val finEffective = finProg?.takeIf { it > debutProg } ?: (debutProg + 30 * 60_000L)
                            // Half-open overlap with [debut, fin): a programme ending exactly at
                            // debut, or starting exactly at fin, is left out.
                            if (finEffective > debut && debutProg < fin) {
                                // The channel name stays blank here and is filled in after the
                                // loop, so channels declared after their programmes still resolve.
                                bruts.add(chaineId to ProgrammeTv("", titre, debutProg, finEffective, genre, description))
                            }
                        }
                    }
                }
            }
            // After the inner loop the parser sits on the programme's end tag, so this moves on
            // past it.
            evenement = parser.next()
        }
        // Programmes whose channel id has no display name are dropped; ties on start time are
        // ordered by channel rank.
        val programmes = bruts
            .mapNotNull { (id, tv) -> noms[id]?.let { tv.copy(chaine = it) } }
            .sortedWith(compareBy<ProgrammeTv>({ it.debut }, { rang(it.chaine) }))
        val chainesPresentes = programmes.map { it.chaine }.toSet()
        // distinct is needed because two ids can carry the same display name.
        val chaines = noms.values.filter { it in chainesPresentes }.distinct()
        return GuideXml(programmes, chaines)
    }

    /** Le jour d'un programme relativement à %now : « aujourd'hui », « demain », « hier » ou une date. */
    fun jour(t: Long, now: Long, zone: ZoneId = PARIS): String {
        // Compares calendar dates in the zone, not 24-hour spans: at 23:50, a programme at 00:10
        // the next day is "demain".
        val prog = Instant.ofEpochMilli(t).atZone(zone).toLocalDate()
        val ref = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        val ecart = java.time.temporal.ChronoUnit.DAYS.between(ref, prog)
        return when (ecart) {
            0L -> "aujourd'hui"
            1L -> "demain"
            -1L -> "hier"
            else -> dateLongue(t, zone)
        }
    }

    /**
     * Day word from jour followed by the time from heure.
     */
    fun quand(t: Long, now: Long, zone: ZoneId = PARIS): String = jour(t, now, zone) + "" + heure(t, zone)

    /** Délais de rappel proposés, en minutes avant le début. */
    val DELAIS_RAPPEL: List<Int> = listOf(0, 5, 10, 30)

    private val MOTS_VIDES = setOf(
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "",
    )

    /**
     * Monday first, indexed by DayOfWeek.value minus one in dateLongue.
     */
    private val JOURS_SEMAINE = listOf(
        "lundi", "mardi", "mercredi", "", "vendredi", "samedi", "dimanche",
    )

    /**
     * Indexed by monthValue minus one in dateLongue.
     */
    private val MOIS = listOf(
        "janvier", "février", "mars", "avril", "", "juin",
        "juillet", "", "septembre", "octobre", "novembre", "décembre",
    )

    /**
     * propre removes tabs and line breaks from the text.
     */
    fun texteRappel(chaine: String, titre: String, t: Long, zone: ZoneId = PARIS) =
        propre(titre + "" + chaine + "" + heure(t, zone))

    /** Plage horaire d'une émission : heures de début et de fin. */
    fun plage(tv: ProgrammeTv, zone: ZoneId = PARIS) = heureHM(tv.debut, zone) + "" + heureHM(tv.fin, zone)

    /**
     * Words are taken from the simplifier output, so case and the curly apostrophe do not affect
     * matching; empty pieces are dropped.
     */
    private fun mots(t: String): List<String> = simplifier(t).split(*charArrayOf()).filter { it.isNotEmpty() }

    /**
     * Assigned in the init block further down.
     */
    private val MARQUES_RENCONTRE: Regex

    private val PAS_UNE_RENCONTRE: Regex
    /**
     * Monday first, indexed by DayOfWeek.value minus one for the tab labels built in jours.
     */
    private val JOURS_COURTS =
                listOf("Lundi", "Mardi", "Mercredi", "", "Vendredi", "Samedi", "Dimanche")

        /**
         * Twelve entries, indexed by monthValue minus one in jours.
         */
        private val MOIS_COURTS =
                listOf(
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                )
    /**
     * Runs during object initialization, in textual order with the property initializers, so both
     * patterns are set before any function of the object can be called.
     */
    init {
                // Checked before MARQUES_RENCONTRE in estRencontre, so a title with one of these
                // words is never treated as a match even if it also says "match".
                PAS_UNE_RENCONTRE = Regex(
                    "\\b(?:mag|magazine|debrief|club|resume|resumes|" +
                        "avant match|apres match|le mag|journal)\\b",
                )
                MARQUES_RENCONTRE = Regex(
                    "\\b(?:match|matchs|matches|rencontre|rencontres|finale|demi finale)\\b",
                )
            }

    /**
     * A TV mention sets the tele flag in analyser and also overrides the possessive test when
     * deciding whether the sentence has a subject.
     */
    private val LA_TELE = Regex(
        "\\b(?:a la tele|a la television|la tele|sur tf1|sur france [235]|sur canal|" +
            "sur m6|sur arte|programme tv|programme tele|programme de la tele|" +
            "guide tv|guide tele)\\b",
    )

    /**
     * A spoken clock time or "dans N" makes analyser skip the reminder branch.
     */
    private val HEURE_DITE = Regex("""\b\d{1,2}\s*(?:h|heures?|:)\s*\d{0,2}\b|\bdans \d+|\bmidi\b|\bminuit\b""")

    private val QUESTION = Regex(
        "\\b(?:quand|quelle heure|quelle chaine|sur quelle|il y a|y a t il|y en a t il|" +
            "est ce qu il y a|ou voir|ou regarder|ou passe|passe|passent|diffuse|" +
            "diffusent|retransmis|commence|debute|joue|jouent|a lieu)\\b",
    )

    /**
     * Anchored at the start, so the reminder verb must open the sentence, after optional
     * politeness words.
     */
    private val VERBE_RAPPEL = Regex(
        "^(?:mia )?(?:(?:peux|pourrais|veux|voudrais) tu |tu peux |s il te plait |" +
            "stp )?(?:rappelle moi|rappeler moi|me rappeler|mets|met|mettre|ajoute|" +
            "ajouter|programme|programmer|cree|creer|pose|poser|note|noter)\\b",
    )

    /**
     * Bare alternation with no group of its own; it is only valid once spliced inside SUJET's
     * non-capturing group.
     */
    private const val SPORTS =
        "rugby|foot|football|tennis|basket|handball|hand|cyclisme|golf|boxe|formule 1|f1|natation|" +
            "athletisme|ski|biathlon|volley|judo|top 14|pro d2|ligue 1|ligue des champions|tour de france|" +
            "roland garros|six nations|coupe du monde|moto gp|motogp"

    private val SUJET = Regex(
        "\\b(?:$SPORTS|match|matchs|rencontre|film|serie|emission|documentaire|telefilm|" +
            "dessin anime|concert|spectacle)\\b",
    )

    private val POSSESSIF = Regex("")

    private val CE_SOIR = Regex("\\b(?:ce soir|cette nuit|soiree|tonight)\\b")

    private val DEMAIN_SOIR = Regex("\\bdemain soir\\b")

    private val MAINTENANT = Regex("\\b(?:maintenant|en ce moment|actuellement|la tout de suite|en cours)\\b")

    @Throws(JSONException::class)
    fun versJson(chargeMillis: Long, programmes: List<ProgrammeTv>, ordre: List<String>): String {
        // ordre comes first, then any programme channel missing from it, so indexOf below always
        // finds the channel.
        val chaines = (ordre + programmes.map { it.chaine }).distinct()
        val genres = programmes.map { it.genre }.distinct()
        val payload = JSONObject()
            .put("", 2)
            .put("", chargeMillis)
            .put("", JSONArray(chaines))
            .put("", JSONArray(genres))
        val rows = JSONArray()
        programmes.forEach { tv ->
            rows.put(JSONArray()
                .put(chaines.indexOf(tv.chaine))
                .put(tv.titre)
                .put(tv.debut / 1000L)
                .put(tv.fin / 1000L)
                .put(genres.indexOf(tv.genre))
                .put(tv.description))
        }
        payload.put("", rows)
        return payload.toString()
    }

    /**
     * The start must be equal to the millisecond, while channel and title only need to be equal
     * after simplifier.
     */
    fun memeProgramme(notification: RappelTv, tv: ProgrammeTv) = notification.debut == tv.debut &&
        simplifier(notification.chaine) == simplifier(tv.chaine) &&
        simplifier(notification.titre) == simplifier(tv.titre)

    /**
     * Zero or a negative number means a reminder at the start itself.
     */
    fun libelleDelai(minutes: Int) = when {
        minutes <= 0 -> "Au début"
        else -> "$minutes min avant"
    }

    /**
     * One-based position in PRINCIPALES, or null for any other channel: "France 2" sits at index 1
     * and gives 2.
     */
    fun numero(nom: String): Int? =
        PRINCIPALES.indexOfFirst { simplifier(it) == simplifier(nom) }
            .takeIf { it >= 0 }?.plus(1)

    // ── Résumés lus ──

    /** Ce qui passe en ce moment sur les chaînes principales. */
    fun reponseMaintenant(programmes: List<ProgrammeTv>, now: Long, zone: ZoneId = PARIS): String {
        // maintenant has already sorted by channel rank, so main channels come out in PRINCIPALES
        // order.
        val encours = maintenant(programmes, now).filter { estPrincipale(it.chaine) }
        if (encours.isEmpty()) return "Je n'ai rien dans le guide TV pour ce moment."
        return "À la télé en ce moment :\n" +
            encours.joinToString("\n") { "" + it.chaine + " : " + it.titre + " (jusqu'à " + heure(it.fin, zone) + ")" }
    }

    /**
     * Personal-agenda words; when one is present, analyser never sets sujet.
     */
    private val PAS_TV = Regex(
        "\\b(?:rendez vous|rdv|reunion|anniversaire|agenda|calendrier|" +
            "entrainement|cours de)\\b",
    )

    /** Relit le cache JSON du guide ; un cache absent ou illisible donne un guide vide. */
    fun cacheDepuisJson(s: String?): CacheGuide {
        // Any failure, such as bad JSON, a missing key or an index out of range, yields the empty
        // guide with version 0.
        return runCatching {
                    // The return inside the inline runCatching block leaves cacheDepuisJson
                    // directly.
                    if (s == null) return CacheGuide(0L, GuideXml(emptyList(), emptyList()), 0)
                    val o = JSONObject(s)
                    val chainesJson = o.getJSONArray("")
                    val chaines = List(chainesJson.length()) { chainesJson.getString(it) }
                    val genresJson = o.getJSONArray("")
                    val genres = List(genresJson.length()) { genresJson.getString(it) }
                    val lignes = o.getJSONArray("")
                    // A cache with no version number is treated as version 1.
                    val versionCache = o.optInt("", 1)
                    val programmes =
                            List(lignes.length()) { i ->
                                val p = lignes.getJSONArray(i)
                                // Channel and genre come from the index tables written by
                                // versJson; an index out of range throws and discards the whole
                                // cache.
                                ProgrammeTv(
                                        chaines[p.getInt(0)],
                                        p.getString(1),
                                        p.getLong(2) * 1000L,
                                        p.getLong(3) * 1000L,
                                        genres[p.getInt(4)],
                                        p.optString(5, "")
                                )
                            }
                    // The load time is only read from version 2 onward; an older cache reports 0.
                    val chargeMillis = if (versionCache >= 2) o.getLong("") else 0L

                    val chainesXmltvOrdre =
                            chaines.filter { c: String -> programmes.any { it.chaine == c } }
                    CacheGuide(chargeMillis, GuideXml(programmes, chainesXmltvOrdre), versionCache)
                }
                .getOrDefault(CacheGuide(0L, GuideXml(emptyList(), emptyList()), 0))
    }

    /** Cause d'un échec de chargement du guide, dite simplement. */
    fun causeEchec(e: Throwable): String = when (e) {
        is java.net.UnknownHostException, is java.net.ConnectException,
            is java.net.NoRouteToHostException -> "Je n'ai pas de réseau pour joindre le guide."
        is java.net.SocketTimeoutException, is java.io.InterruptedIOException ->
            "Le serveur du guide met trop de temps à répondre."
        is javax.net.ssl.SSLException -> "La connexion sécurisée au guide a échoué."
        is org.xmlpull.v1.XmlPullParserException, is java.util.zip.ZipException,
            is java.io.EOFException -> "Le guide reçu est illisible."
        is java.io.IOException -> if (e.message?.startsWith("HTTP ") == true)
            "Le serveur du guide a répondu une erreur (${e.message})." else
            "Le téléchargement du guide a été coupé."
        else -> "Le guide n'a pas pu être chargé."
    }

    fun reponseQuand(rdv: List<ProgrammeTv>, question: String, now: Long): String {
        if (rdv.isEmpty())
            // The echoed question is trimmed and cut to 60 characters.
            return "Je ne vois rien qui ressemble à « ${question.trim().take(60)} » dans le guide TV des 7 prochains jours."
        if (rdv.size == 1)
            // With one match, the answer is its line followed by the echoed question.
            return ligne(rdv[0], now) + "" + question.trim().take(60) + " » et je te préviens avant."
        // At most five lines are read out.
        val liste = rdv.take(5).joinToString("\n") { "" + ligne(it, now) }
        // Counts what was not read: 8 results give 3 others.
        val suite = if (rdv.size > 5) "" + (rdv.size - 5) + " autre(s)." else ""
        return "J'en vois ${rdv.size} :\n$liste$suite"
    }

    /** Instant du rappel : `lead` minutes avant le début, au plus tôt dans une minute ; null si l'émission a commencé. */
    fun heureRappel(tv: ProgrammeTv, lead: Int, now: Long): Long? {
        // A programme that has started, or starts exactly now, gets no reminder.
        if (tv.debut <= now) return null
        // Start 20:00, lead 10, now 19:55: 19:50 is raised to 19:56 and stays under 20:00. If now
        // is 19:59:30, 20:00:30 is capped back to 20:00.
        return (tv.debut - lead * 60_000L).coerceAtLeast(now + 60_000L).coerceAtMost(tv.debut)
    }

    /** Heure d'un instant ; les minutes ne sont dites que si elles ne sont pas nulles. */
    fun heure(t: Long, zone: ZoneId = PARIS): String {
        // The hour and minute are taken in the given zone, not the device default.
        val z = ZonedDateTime.ofInstant(Instant.ofEpochMilli(t), zone)
        return "${z.hour}" + "" + (if (z.minute > 0) "".format(z.minute) else "")
    }

    fun heureHM(t: Long, zone: ZoneId = PARIS): String {
        // The hour and minute are taken in the given zone; unlike heure, the minutes are always
        // passed.
        val z = ZonedDateTime.ofInstant(Instant.ofEpochMilli(t), zone)
        return "".format(z.hour, z.minute)
    }

    /** Date longue : jour de la semaine, quantième et mois. */
    fun dateLongue(t: Long, zone: ZoneId = PARIS): String {
        val d = Instant.ofEpochMilli(t).atZone(zone).toLocalDate()
        // DayOfWeek.value runs from 1 for Monday to 7 for Sunday.
        val jour = JOURS_SEMAINE[d.dayOfWeek.value - 1]
        // A separate suffix is chosen only for the first day of the month.
        val suffixe = if (d.dayOfMonth == 1) "" else ""
        val mois = MOIS[d.monthValue - 1]
        return "$jour ${d.dayOfMonth}$suffixe $mois"
    }

    /**
     * Title, then day and time relative to now through quand, then channel.
     */
    private fun ligne(tv: ProgrammeTv, now: Long) =
        tv.titre + ", " + quand(tv.debut, now) + "" + tv.chaine

    fun reponseCeSoir(programmes: List<ProgrammeTv>, now: Long, jours: Int = 0, zone: ZoneId = PARIS): String {
        val soir = grandsRendezVous(programmes, now, jours, zone)
        // The label comes from the evening that soiree picks: after 23:00 with jours at 0 that is
        // the next day, so the answer says "demain soir" instead of "ce soir".
        val quand = jour(soiree(now, jours, zone).first, now, zone).let { if (it == "aujourd'hui") "ce soir" else "$it soir" }
        if (soir.isEmpty()) return "Je n'ai rien dans le guide TV pour $quand."
        return "" + quand + " :\n" +
            soir.joinToString("\n") { "" + it.chaine + " : " + it.titre + " (" + heure(it.debut, zone) + ")" }
    }

    /** Rang d'affichage : chaînes principales, puis secondaires, puis les autres (100). */
    fun rang(chaine: String): Int {
        // Main channels rank from 0, in PRINCIPALES order, compared after simplifier.
        val rangPrincipal = PRINCIPALES.indexOfFirst { simplifier(it) == simplifier(chaine) }
        if (rangPrincipal >= 0) return rangPrincipal
        val rangSecondaire = SECONDAIRES.indexOfFirst { simplifier(it) == simplifier(chaine) }
        // "CStar" is at index 9 of SECONDAIRES, so it ranks 7 + 9 = 16.
        if (rangSecondaire >= 0) return PRINCIPALES.size + rangSecondaire
        // Unknown channels all share 100, so callers break ties by name or start.
        return 100
    }

    /**
     * Comparison key used everywhere for channels, titles and questions: lowercase, NFD
     * decomposition, curly apostrophe turned straight, then two regex replacements and a trim.
     */
    fun simplifier(t: String): String = Normalizer.normalize(t.lowercase(), Normalizer.Form.NFD)
        .replace("".toRegex(), "").replace('’', '\'').replace("".toRegex(), " ").trim()

    /** Texte du rappel d'une émission. */
    fun texteRappel(tv: ProgrammeTv, zone: ZoneId = PARIS): String = texteRappel(tv.chaine, tv.titre, tv.debut, zone)

    /**
     * The end is tested first, so a zero-length programme at now counts as finished.
     */
    fun etat(tv: ProgrammeTv, now: Long) = when {
        now >= tv.fin -> EtatProgramme.TERMINE
        now >= tv.debut -> EtatProgramme.EN_COURS
        else -> EtatProgramme.A_VENIR
    }

    /**
     * One reminder per line, with its fields in encoderRappels' order; a line that cannot be read
     * is skipped and does not stop the others.
     */
    fun decoderRappels(brut: String?): List<RappelTv> = brut.orEmpty().lineSequence().mapNotNull { ligne ->
        val c = ligne.split(*charArrayOf(), limit = 4)
        // Lines with fewer than four fields are skipped, and limit 4 keeps any further split
        // inside the title.
        if (c.size < 4) null
        else runCatching {
            // Field 0 is the id and field 1 the start; a value that is not a number drops the
            // line.
            RappelTv(c[0].toLong(), c[2], c[3], c[1].toLong())
        }.getOrNull()
    }.toList()

    /**
     * One record per line with tab-separated fields; propre strips tabs and line breaks from
     * channel and title so they cannot split a record.
     */
    fun encoderRappels(notifications: List<RappelTv>) =
        notifications.joinToString("\n") {
            listOf(it.rappelId, it.debut, propre(it.chaine), propre(it.titre)).joinToString("\t")
        }

    private fun propre(t: String) = t.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ').trim()

    fun avancement(tv: ProgrammeTv, now: Long): Float {
        // A zero or negative duration gives 0 instead of a division by zero or a negative value.
        if (tv.fin <= tv.debut) return 0f
        // 20:00 to 21:00 at 20:15 gives 0.25; before the start it is 0, and after the end 1.
        return ((now - tv.debut).toFloat() / (tv.fin - tv.debut)).coerceIn(0f, 1f)
    }

    /**
     * Programmes de la soirée, plus ceux déjà commencés qui durent encore au moins 30 min,
     * triés par rang de chaîne, chaîne puis heure de début.
     */
    fun ceSoir(guide: List<ProgrammeTv>, now: Long, eventuelles: Int, zone: ZoneId): List<ProgrammeTv> {
            // The window from soiree is 20:00 to 23:00 of the day it selects.
            val (debut, fin) = soiree(now, eventuelles, zone)
            return guide
                    .filter {
                        (it.debut >= debut && it.debut < fin) ||
                                (it.debut < debut && it.fin >= debut + 30 * 60 * 1000)
                    }
                    .sortedWith(compareBy<ProgrammeTv>({ rang(it.chaine) }, { it.chaine }, { it.debut }))
    }

    /** Pour chaque chaîne principale, l'émission la plus longue commencée entre 20 h 30 et 22 h 30, sinon la première de la soirée. */
    fun grandsRendezVous(guide: List<ProgrammeTv>, now: Long, eventuelles: Int = 0, zone: ZoneId = PARIS): List<ProgrammeTv> {
        // 20:00 of the evening chosen by soiree.
        val debutSoiree = soiree(now, eventuelles, zone).first
        val principales = ceSoir(guide, now, eventuelles, zone)
            .filter { chaine -> estPrincipale(chaine.chaine) }
        // At most one programme per main channel, in PRINCIPALES order; a channel with nothing
        // that evening is left out.
        return PRINCIPALES.mapNotNull { nom ->
            val creneaux = principales.filter { simplifier(it.chaine) == simplifier(nom) }
            creneaux
                .filter { it.debut >= debutSoiree + 30 * 60_000L && it.debut <= debutSoiree + 2 * 60 * 60_000L + 30 * 60_000L }
                .maxByOrNull { it.fin - it.debut }
                ?: creneaux.firstOrNull()
        }
    }

    /**
     * Analyse la demande : rappel, recherche « quand », programme du moment ou de la soirée ;
     * null si ce n'est pas une demande TV.
     */
    fun analyser(texte: String, calendar: Calendar): DemandeTv? {
        // Every pattern below is tested against the simplified sentence, not the raw text.
        val s = simplifier(texte)
        if (s.isBlank()) return null
        // Computed once so any request kind carries the named days.
        val jours = joursDemandes(s, calendar)
        val borde = "" + s + " "
        // A subject word is needed, no agenda word, and when the possessive pattern matches, an
        // explicit TV mention too.
        val sujet = SUJET.containsMatchIn(s) && !PAS_TV.containsMatchIn(s) &&
            (!POSSESSIF.containsMatchIn("$borde ") || LA_TELE.containsMatchIn(s))
        val tele = LA_TELE.containsMatchIn(s)
        if (Regex("").containsMatchIn(s)) return null
        // A reminder needs the verb at the start, "rappel" in the sentence, a subject or a TV
        // mention, and no spoken time.
        if (VERBE_RAPPEL.containsMatchIn(s) && s.contains("rappel") && (sujet || tele) &&
            !HEURE_DITE.containsMatchIn(s)) {
            val recherche = terme(s)
            // An empty search term falls through to the question branch instead of making an empty
            // reminder.
            if (!recherche.isBlank()) return DemandeTv.Rappel(recherche, jours)
        }
        // A sentence that opens with a reminder verb but has neither "rappel" nor a TV mention is
        // not treated as a question.
        if ((!VERBE_RAPPEL.containsMatchIn(s) || s.contains("rappel") || tele) &&
            (QUESTION.containsMatchIn(s) || tele)) {
            if (sujet) {
                val recherche = terme(s)
                if (!recherche.isBlank()) return DemandeTv.Quand(recherche, jours)
            }
            if (tele) {
                // The order matters: "en ce moment" wins over any evening word.
                if (MAINTENANT.containsMatchIn(s)) return DemandeTv.Maintenant.INSTANCE
                if (DEMAIN_SOIR.containsMatchIn(s)) return DemandeTv.CeSoir(1)
                // A plain "demain" means tomorrow evening unless "ce soir" is also said.
                if (!CE_SOIR.containsMatchIn(s) && Regex("\\bdemain\\b").containsMatchIn(s)) return DemandeTv.CeSoir(1)
                // Otherwise the first named day is used if it is 0 to 6: "programme tele samedi"
                // on a Thursday gives CeSoir(2).
                return DemandeTv.CeSoir(jours?.first?.takeIf { it in 0 until 7 } ?: 0)
            }
        }
        return null
    }

    /** Ce qu'on cherche dans la phrase, une fois retirés politesse, verbes, question et repères de date. */
    private fun terme(s: String): String {
        // The word groups are removed in turn, so the term keeps only the subject.
        var reste = s
        for (motif in listOf(
            Regex(""),
            Regex("\\b(?:s il te plait|stp|svp|peux tu|pourrais tu|veux tu|voudrais tu|tu peux)\\b"),
            Regex("\\b(?:rappelle moi|rappeler moi|me rappeler|mets|met|mettre|ajoute|ajouter|programme|" +
                "programmer|note|noter|pose|poser|cree|creer|rappels?|en rappel|dans mes rappels|comme rappel)\\b"),
            Regex("\\b(?:quand|a quelle heure|quelle heure|sur quelle chaine|quelle chaine|ou voir|ou regarder|" +
                "est ce qu il y a|y a t il|il y a|y en a t il|est|passe|passent|commence|debute|joue|jouent|" +
                "a lieu|diffuse|diffusent|retransmis|sera|va etre)\\b"),
            Regex("\\b(?:a la tele|a la television|sur la tele|sur la television|programme tv|programme tele|guide tv)\\b"),
            Regex("\\b(?:aujourd hui|demain soir|demain|apres demain|ce soir|ce week end|ce weekend|week end|" +
                "weekend|cette semaine|la semaine prochaine|ce|cette|lundi|mardi|mercredi|jeudi|vendredi|samedi|" +
                "dimanche|prochain|prochaine)\\b"),
        )) {
            // Each match is replaced by a space so the words around it do not stick together.
            reste = motif.replace(reste, " ")
        }
        // The remaining words, minus a fixed set, are joined with single spaces; the result may be
        // blank.
        return reste.split(*charArrayOf())
            .filter {
                !it.isBlank() && it !in setOf(
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "",
                )
            }
            .joinToString(" ")
    }

    /** Les jours demandés, en décalage depuis aujourd'hui ; null si la phrase n'en nomme aucun. */
    fun joursDemandes(s: String, calendar: Calendar): IntRange? {
        // Sunday first, so index + 1 equals the Calendar.DAY_OF_WEEK number, where Sunday is 1.
        val noms = listOf("dimanche", "lundi", "mardi", "mercredi", "", "vendredi", "samedi")
        val aujourdhui = calendar.get(Calendar.DAY_OF_WEEK)
        // Tested before "demain", which it contains.
        if (Regex("\\bapres demain\\b").containsMatchIn(s)) return 2..2
        if (Regex("\\bdemain\\b").containsMatchIn(s)) return 1..1
        if (Regex("\\b(?:aujourd hui|ce soir|cette nuit)\\b").containsMatchIn(s)) return 0..0
        if (Regex("").containsMatchIn(s)) {
            // Offset to the coming Saturday, covering it and the next day: Thursday (5) gives 2..3
            // and Saturday (7) gives 0..1.
            val ecart = (14 - aujourdhui) % 7
            if (aujourdhui == Calendar.SUNDAY) return 0..0
            return ecart..(ecart + 1)
        }
        val index = noms.indexOfFirst { Regex("" + it + "").containsMatchIn(s) }
        if (index < 0) return null
        // Days ahead to the named weekday: "lundi" on a Thursday gives (2 - 5 + 7) % 7 = 4, and
        // the current weekday gives 0, meaning today.
        val ecart = (index + 1 - aujourdhui + 7) % 7
        return ecart..ecart
    }

    /** Recherche dans le guide à venir, éventuellement limitée à certains jours, triée par heure de début. */
    fun chercher(
        programmes: List<ProgrammeTv>,
        question: String,
        now: Long,
        jours: IntRange? = null,
        zone: ZoneId = PARIS,
    ): List<ProgrammeTv> {
        // Match words are noted here and removed from the words that must match.
        val tokens = mots(question)
        val veutRencontre = tokens.any { it in setOf("match", "matchs", "matches", "rencontre", "rencontres") }
        val motsImportants = motsUtiles(question)
            .filter { it !in setOf("match", "matchs", "matches", "rencontre", "rencontres") }
        val aujourdhui = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // A programme already under way still counts because only the end is compared with now;
        // days are calendar-day offsets of its start in the zone.
        val resultat = programmes.filter { tv ->
            tv.fin > now &&
                (jours == null || jours.contains(
                    ChronoUnit.DAYS.between(aujourdhui, Instant.ofEpochMilli(tv.debut).atZone(zone).toLocalDate()).toInt()
                )) &&
                mots(tv.titre + " " + tv.genre + " " + tv.chaine).let { cibles ->
                    motsImportants.all { cherche -> cibles.any { mot(cherche, it) } }
                }
        }.sortedBy { it.debut }
        // When the question asks for a match, actual matches are preferred, but all results are
        // kept if none qualifies.
        if (veutRencontre) {
            val rencontres = resultat.filter { estRencontre(it) }
            if (rencontres.isNotEmpty()) return rencontres
        }
        return resultat
    }

    /** Les programmes dont le titre, le genre ou la chaîne contiennent tous les mots utiles de la question. */
    fun correspondances(programmes: List<ProgrammeTv>, question: String): List<ProgrammeTv> {
            // A question that simplifies to nothing returns the list unchanged.
            if (simplifier(question).isEmpty()) return programmes

            val tokens = mots(question)
            val marquesRencontre = setOf("match", "matchs", "matches", "rencontre", "rencontres")
            val veutRencontre = tokens.any { it in marquesRencontre }

            // Falls back to all words when none is useful. Unlike chercher, nothing is filtered by
            // time and the input order is kept.
            val motsImportants =
                    motsUtiles(question).ifEmpty { tokens }.filter { it !in marquesRencontre }

            val resultat =
                    programmes.filter { programme ->
                        val mots = mots(programme.titre + " " + programme.genre + " " + programme.chaine)
                        motsImportants.all { cherche -> mots.any { mot(cherche, it) } }
                    }

            if (veutRencontre) {
                val rencontres = resultat.filter { estRencontre(it) }
                if (rencontres.isNotEmpty()) return rencontres
            }

            return resultat
    }

    /** Chaînes sans doublon, dans l'ordre donné, puis par rang et par nom. */
    fun classerChaines(chaines: Collection<String>, ordre: List<String>): List<String> {
        val positions = HashMap<String, Int>()
        // putIfAbsent keeps the first position when ordre holds a name twice in different
        // spellings.
        ordre.forEachIndexed { index, chaine -> positions.putIfAbsent(simplifier(chaine), index) }
        // Channels found in ordre come first in its order; the rest follow by rank, then by
        // simplified name.
        return chaines.distinct().sortedWith(
            compareBy<String>({ positions[simplifier(it)] ?: Int.MAX_VALUE }, { rang(it) }, { simplifier(it) })
        )
    }

    fun parChaine(programmes: List<ProgrammeTv>, ordre: List<String>): List<LigneChaine> {
        // Grouping uses the exact channel string, while classerChaines only removes exact
        // duplicates.
        val groupes = programmes.groupBy { it.chaine }
        // getValue cannot fail because every key comes from groupes itself.
        return classerChaines(groupes.keys, ordre).map { chaine ->
            LigneChaine(chaine, groupes.getValue(chaine).sortedWith(compareBy<ProgrammeTv>({ it.debut }, { it.fin })))
        }
    }

    /**
     * Half-open interval: a programme ending exactly at now is not current.
     */
    fun maintenant(programmes: List<ProgrammeTv>, now: Long): List<ProgrammeTv> =
        programmes.filter { it.debut <= now && now < it.fin }
            .sortedWith(compareBy<ProgrammeTv>({ rang(it.chaine) }, { it.chaine }))

    /** Index du premier programme pas encore terminé, sinon le dernier. */
    fun indexMaintenant(programmes: List<ProgrammeTv>, now: Long): Int {
        // An empty list gives 0, which is not a valid index into it.
        if (programmes.isEmpty()) return 0
        // The first programme that has not ended, found in list order; when all have ended, the
        // last one is used.
        val index = programmes.indexOfFirst { it.fin > now }
        return if (index < 0) programmes.size - 1 else index
    }

    fun estPrincipale(chaine: String): Boolean = PRINCIPALES.any { simplifier(it) == simplifier(chaine) }

    /**
     * Midnight in the zone after shifting the date by decalage days; atStartOfDay handles a day
     * that does not begin at 00:00.
     */
    fun debutDeJour(t: Long, decalage: Int = 0, zone: ZoneId = PARIS): Long =
        Instant.ofEpochMilli(t).atZone(zone).toLocalDate().plusDays(decalage.toLong())
            .atStartOfDay(zone).toInstant().toEpochMilli()

    /**
     * 20:00 local time of that day, matching the start used by soiree.
     */
    fun debutSoiree(jour: JourGuide, zone: ZoneId): Long =
        jour.date.atTime(20, 0).atZone(zone).toInstant().toEpochMilli()

    fun duJour(
        programmes: List<ProgrammeTv>,
        jour: JourGuide,
        moment: MomentGuide = MomentGuide.JOURNEE,
        zone: ZoneId = PARIS,
    ): List<ProgrammeTv> {
        // In SOIR mode, the lower bound is 20:00 instead of midnight.
        val debut = if (moment == MomentGuide.SOIR) debutSoiree(jour, zone) else jour.debut
        // Overlap test, so programmes crossing either boundary are kept.
        return programmes.filter { it.fin > debut && it.debut < jour.fin }
    }

    /** Les jours du guide à partir d'aujourd'hui, avec leurs bornes et leur libellé. */
    fun jours(now: Long, nombre: Int = 7, zone: ZoneId = PARIS): List<JourGuide> {
        val aujourdhui = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()
        // Each day runs from its midnight to the next one, so a summer-time change day lasts 23 or
        // 25 hours.
        return List(nombre) { i ->
            val date = aujourdhui.plusDays(i.toLong())
            val libelle = when (i) {
                // Only the first two labels are relative; later days use the short day name, the
                // day of month and the short month.
                0 -> "Aujourd'hui"
                1 -> "Demain"
                else -> "${JOURS_COURTS[date.dayOfWeek.value - 1]} ${date.dayOfMonth} ${MOIS_COURTS[date.monthValue - 1]}"
            }
            JourGuide(
                i,
                date,
                date.atStartOfDay(zone).toInstant().toEpochMilli(),
                date.plusDays(1L).atStartOfDay(zone).toInstant().toEpochMilli(),
                libelle,
            )
        }
    }

    /** Mots porteurs de sens : hors mots vides, deux lettres au moins. */
    fun motsUtiles(t: String): List<String> = mots(t).filter { it !in MOTS_VIDES && it.length >= 2 }

    /** @return la soirée [début, fin) à laquelle s'applique la demande. */
    fun soiree(now: Long, eventuelles: Int, zone: ZoneId): Pair<Long, Long> {
            // The current date and hour in the zone decide which evening is meant.
            val maintenant = Instant.ofEpochMilli(now).atZone(zone)
            val jour =
                    maintenant.toLocalDate().plusDays(
                            eventuelles.toLong() +
                                    if (eventuelles == 0 && maintenant.hour >= 23) 1 else 0
                    )
            // 20:00 to 23:00: at 23:15 with 0, this is tomorrow from 20:00 to 23:00.
            val debut = jour.atTime(20, 0).atZone(zone).toInstant().toEpochMilli()
            val fin = jour.atTime(23, 0).atZone(zone).toInstant().toEpochMilli()
            return debut to fin
    }

    fun estRencontre(tv: ProgrammeTv): Boolean {
        val titre = simplifier(tv.titre)
        // Exclusion words win over every other sign.
        if (PAS_UNE_RENCONTRE.containsMatchIn(titre)) return false
        val vs = Regex("").containsMatchIn(" ${tv.titre.lowercase()} ")
        // A spaced dash in the simplified title, or a match word, also marks a match.
        return vs || " - " in titre || MARQUES_RENCONTRE.containsMatchIn(titre)
    }

    /**
     * Exact word, or prefix in either direction: "foot" finds "football" (query of 3 letters or
     * more), and "rugby" found in "rugbyman" (target of 4 letters or more); two-letter words must
     * match exactly.
     */
    private fun mot(req: String, cible: String) =
        cible == req || (req.length >= 3 && cible.startsWith(req)) || (cible.length >= 4 && req.startsWith(cible))
}

/*
 * Turns memo data and model text into structured values, with no Android dependency. versJson and
 * depuisJson round-trip memo lists through the same JSON keys. entete, morceaux and duree all
 * assume 16-bit mono PCM, so they agree on 2 bytes per sample. demarrage, arret and rejouer
 * recognise voice commands with regular expressions. analyserSortie reads the model's summary line
 * by line and hands task and reminder lines to ajouterTache and ajouterRappel.
 */
package fr.torrevo.android.modules

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Les parties PURES des mémos : textes → données structurées, sans Android.
 *
 * On y trouve : la mise en forme JSON de la liste des mémos, l'en-tête WAV,
 * la découpe du flux en morceaux, la durée, le titre du mémo, la découpe d'un
 * texte long, les commandes vocales ("arrête", "joue mon dernier mémo") et
 * l'analyse de la sortie du modèle en synthèse.
 */
object MemosLogique {

    // ─── Mise en forme des résultats ──────────────────────────────────────

    private fun Memo.vers(): JSONObject = JSONObject()
        .put("id", id).put("quand", quand).put("reunion", reunion)
        .put("etat", etat.name).put("titre", titre).put("duree", dureeS)
        .put("audio", audio ?: "").put("transcription", transcription)
        .put("resume", resume).put("erreur", erreur ?: "")
        .put("taches", JSONArray().also { a ->
            taches.forEach { a.put(JSONObject().put("t", it.titre).put("ok", it.ajoutee)) }
        })
        .put("rappels", JSONArray().also { a ->
            rappels.forEach {
                // Reminder keys are shortened to q, d, h, m and ok. depuisJson reads back exactly
                // these keys, so a rename must be made on both sides.
                a.put(JSONObject().put("q", it.quoi).put("d", it.demain)
                    .put("h", it.heure).put("m", it.minute).put("ok", it.cree))
            }
        })

    /** Liste → JSON. */
    fun versJson(memos: List<Memo>): String =
        JSONArray().also { a -> memos.forEach { a.put(it.vers()) } }.toString()

    /** JSON → liste (un JSON illisible donne une liste vide). */
    fun depuisJson(s: String): List<Memo> = runCatching {
        // Everything runs inside one runCatching. An entry without a numeric id, or a task or
        // reminder without its text, therefore empties the whole result, not just that entry.
        val a = JSONArray(s)
        (0 until a.length()).map { a.getJSONObject(it) }.map { o ->
            val taches = o.optJSONArray("taches") ?: JSONArray()
            val rappels = o.optJSONArray("rappels") ?: JSONArray()
            // An unknown state name falls back to EtatMemo.ERREUR, and a missing reminder hour
            // becomes 9. A blank audio or error string becomes null again, undoing the empty
            // string written by vers.
            Memo(
                id = o.getLong("id"), quand = o.getLong("quand"),
                reunion = o.optBoolean("reunion"),
                etat = runCatching { EtatMemo.valueOf(o.optString("etat")) }
                    .getOrDefault(EtatMemo.ERREUR),
                titre = o.optString("titre"), dureeS = o.optDouble("duree", 0.0),
                audio = o.optString("audio").ifBlank { null },
                transcription = o.optString("transcription"), resume = o.optString("resume"),
                taches = (0 until taches.length()).map { taches.getJSONObject(it) }.map { t ->
                    TachePropose(t.getString("t"), t.optBoolean("ok"))
                },
                rappels = (0 until rappels.length()).map { rappels.getJSONObject(it) }.map { r ->
                    RappelPropose(r.getString("q"), r.optBoolean("d"), r.optInt("h", 9),
                        r.optInt("m"), r.optBoolean("ok"))
                },
                erreur = o.optString("erreur").ifBlank { null })
        }
    }.getOrDefault(emptyList())

    // ─── Audio : WAV + morceaux ───────────────────────────────────────────

    /** En-tête WAV (PCM 16 bits, mono). */
    fun entete(nbOctetsPcm: Long, rate: Int = 16000): ByteArray {
        // The header is a fixed 44 bytes in little-endian order, as WAV requires. Its layout is
        // the RIFF header, then the 16-byte fmt chunk (PCM format 1, 1 channel), then the data
        // chunk header.
        val bb = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        val c = Charsets.UTF_8
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the PCM
        // data.
        bb.put("RIFF".toByteArray(c)).putInt((36 + nbOctetsPcm).toInt())
            .put("WAVE".toByteArray(c))
            .put("fmt ".toByteArray(c)).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray(c)).putInt(nbOctetsPcm.toInt())
        // Byte rate is rate × 2 and block align is 2, matching mono 16-bit samples. At 16000 Hz
        // this gives 32000 bytes per second, the divisor used by duree.
        return bb.array()
    }

    /**
     * Découpe une longueur d'octets en fenêtres [début, fin) de [morceau],
     * alignées sur le pas de l'échantillon. Un dernier morceau plus court que
     * [filet] est fusionné au précédent.
     */
    fun morceaux(
        nbOctets: Long,
        morceau: Long = 96000L * 10,   // 960 000 octets = 30 s
        filet: Long = 96000L,          // 96 000 octets = 3 s
    ): List<Pair<Long, Long>> {
        // An odd trailing byte is dropped so that no window splits a 16-bit sample. For example, 2
        // 000 001 becomes 2 000 000.
        val total = nbOctets - nbOctets % 2
        if (total <= 0) return emptyList()
        // The window size is also rounded down to an even value, with a floor of 2, so the loop
        // always advances.
        val pas = (morceau - morceau % 2).coerceAtLeast(2)
        val fenetres = mutableListOf<Pair<Long, Long>>()
        var debut = 0L
        // For example, with 2 000 000 bytes and the defaults, the windows are [0, 960000),
        // [960000, 1920000) and [1920000, 2000000).
        while (debut < total) {
            fenetres += debut to minOf(debut + pas, total)
            debut += pas
        }
        // Continuing the example, the last window holds 80 000 bytes, less than the 96 000-byte
        // filet. It merges with the previous one, leaving [0, 960000) and [960000, 2000000). A
        // lone window is never merged.
        if (fenetres.size >= 2 && fenetres.last().second - fenetres.last().first < filet) {
            val dernier = fenetres.removeAt(fenetres.size - 1)
            val avant = fenetres.removeAt(fenetres.size - 1)
            fenetres += avant.first to dernier.second
        }
        return fenetres
    }

    /** Secondes audio d'un nombre d'octets PCM 16 bits mono 16 kHz. */
    fun duree(nbOctets: Long): Double = (if (nbOctets < 0) 0L else nbOctets) / 32000.0

    /** Un titre de mémo, lisible sur une liste. Ex : « Mémo du vendredi 17 janvier, 14 h 32 ». */
    fun titre(quand: Long, reunion: Boolean): String {
        // quand is taken as epoch milliseconds and formatted in the device's default time zone,
        // with French day and month names.
        val date = SimpleDateFormat("EEEE d MMMM, H 'h' mm", Locale.FRANCE)
            .format(quand)
        return (if (reunion) "Réunion du " else "Mémo du ") + date
    }

    // ─── Découpe du texte ─────────────────────────────────────────────────

    /**
     * Découpe un texte en morceaux ≤ [max] caractères, de préférence à une
     * fin de phrase, sinon à un espace. Sans coupure possible dans la seconde
     * moitié du bloc, le texte est coupé à [max].
     */
    fun decouperTexte(texte: String, max: Int): List<String> {
        val core = texte.trim()
        // Blank or whitespace-only text gives an empty list, never a list holding an empty string.
        if (core.length <= max) return if (core.isEmpty()) emptyList() else listOf(core)
        val morceaux = mutableListOf<String>()
        var reste = core
        while (reste.length > max) {
            val fenetre = reste.take(max)
            // For a sentence end, the cut goes one past the punctuation so the full stop stays in
            // the current piece. A break found before max / 2 is ignored to avoid tiny pieces.
            val coupe = maxOf(
                fenetre.lastIndexOf(". "), fenetre.lastIndexOf("? "), fenetre.lastIndexOf("! "),
                fenetre.lastIndexOf('\n')
            ).let { if (it >= max / 2) it + 1 else -1 } // garde ≥ moitié du bloc
                .takeIf { it >= 0 }
                ?: fenetre.lastIndexOf(' ').let { if (it >= max / 2) it else max }
            // For example, with max 10 and "Oui. Non merci beaucoup", no sentence end falls at
            // index 5 or later. The last space, at index 9, is used instead, giving "Oui. Non" and
            // then "merci beaucoup".
            morceaux += reste.take(coupe).trim()
            reste = reste.drop(coupe).trim()
        }
        if (reste.isNotEmpty()) morceaux += reste
        return morceaux
    }

    // ─── Reconnaissance vocale ────────────────────────────────────────────

    /** Forme canonique d'une ligne, pour reconnaître les en-têtes de section. */
    private fun enMinuscule(s: String): String = IndexMia.normaliser(s)

    /**
     * These patterns expect lowercase text with straight apostrophes, as prepared by demarrage and
     * arret. The ^ anchor means the command must open the utterance, after an optional "mia,".
     */
    private val DEMARRER_REUNION = Regex(
        "^(?:mia[,\\s]+)?(?:enregistre|lance l'enregistrement de|démarre l'enregistrement de|" +
            "demarre l'enregistrement de|commence l'enregistrement de|commence à enregistrer|" +
            "commence a enregistrer)\\s+(?:la |cette |l'|ma |notre |le )?" +
            "(?:réunion|reunion|conversation|appel|cours|entretien|rendez-vous|rdv)\\b"
    )
    private val DEMARRER_MEMO = Regex(
        "^(?:mia[,\\s]+)?(?:(?:enregistre|fais|prends|lance|démarre|demarre|commence)\\s+" +
            "(?:moi\\s+)?(?:un |le |une )?(?:mémo|memo|note vocale)(?: vocal)?\\b|" +
            "(?:lance|démarre|demarre|commence)\\s+l'enregistrement\\b)"
    )
    private val ARRETER = Regex(
        "^(?:mia[,\\s]+)?(?:(?:arrête|arrete|stoppe|termine|finis|coupe)(?:-moi)?\\s+" +
            "(?:l'|la |le |cet |cette )?(?:enregistrement|réunion|reunion|mémo|memo)\\b|" +
            "c'est fini[, ]+(?:arrête|arrete|stoppe)\\b.*|" +
            "fin de (?:l'enregistrement|la réunion|la reunion))"
    )

    /**
     * Démarrage d'enregistrement à la voix. `true` → réunion,
     * `false` → mémo court, `null` → pas une commande.
     */
    fun demarrage(texte: String): Boolean? {
        // Trailing full stops, exclamation marks and spaces are removed, and curly apostrophes
        // become straight ones so "l’enregistrement" matches.
        val t = texte.trim().trimEnd('.', '!', ' ').lowercase().replace('’', '\'')
        return when {
            // The meeting test must come first. "commence l'enregistrement de la réunion" would
            // also match the "commence l'enregistrement" branch of DEMARRER_MEMO and be taken for
            // a short memo.
            DEMARRER_REUNION.containsMatchIn(t) -> true
            DEMARRER_MEMO.containsMatchIn(t) -> false
            else -> null
        }
    }

    /** Commande vocale d'arrêt de l'enregistrement. */
    fun arret(texte: String): Boolean {
        val t = texte.trim().trimEnd('.', '!', ' ').lowercase()
        val souple = t.replace('’', '\'')
        return ARRETER.containsMatchIn(souple)
    }

    /**
     * The pattern is written without accents because rejouer strips them first. It is not
     * anchored, so the verb may appear anywhere before "dernier" or "precedent".
     */
    private val REJOUER = Regex(
        "\\b(?:joue|rejoue|ecoute|reecoute|remets?|fais ecouter|montre|ouvre|retrouve|lance)\\b.*" +
            "\\b(?:dernier|derniere|precedent)\\s+(?:memo|note vocale|enregistrement)\\b"
    )

    /**
     * « Joue mon dernier mémo » : il faut un verbe d'écoute suivi de
     * « dernier » ou « précédent » ; le mot « mémo » seul ne suffit pas.
     */
    fun rejouer(texte: String): Boolean {
        val t = texte.trim().lowercase().replace('’', '\'')
        // NFD splits accented letters into a base letter plus combining marks, and removing \p{Mn}
        // leaves "memo" from "mémo".
        val sansAccents = Normalizer.normalize(t, Normalizer.Form.NFD)
            .replace("\\p{Mn}+".toRegex(), "")
        return REJOUER.containsMatchIn(sansAccents)
    }

    // ─── Synthèse : analyse de la sortie du modèle ────────────────────────

    /** Une phrase est-elle sans objet ("aucune tâche" et co) ? On ne propose alors rien. */
    private val RIEN = Regex(
        "^(?:aucune?s?|rien|néant|neant|pas de .*|non)\\.?$", RegexOption.IGNORE_CASE
    )

    /**
     * Strips a leading list marker: a dash, bullet, asterisk or en dash, or a number followed by
     * "." or ")".
     */
    private val PUCE = Regex("^\\s*(?:[-•*–]|\\d+[.)])\\s*")

    /**
     * "quoi | demain 14h" → un rappel proposé. Ce qui précède « | » est l'objet
     * du rappel, la suite donne le jour et l'heure : pas d'heure → 9h00.
     */
    private fun ajouterRappel(list: MutableList<RappelPropose>, ligne: String) {
        // For example, "- appeler Marc | demain 14h30" gives quoi "Appeler Marc", demain true,
        // heure 14 and minute 30.
        val brut = ligne.replace(PUCE, "").trim()
        if (brut.isEmpty() || brut.trimEnd('.').matches(RIEN)) return
        val morceaux = brut.split('|').map(String::trim)
        // A reminder subject shorter than 3 characters discards the whole line.
        val quoi = morceaux[0].trimEnd('.', ' ').takeIf { it.length >= 3 } ?: return
        val quand = morceaux.drop(1).joinToString(" ").lowercase()
        val heure = Regex("(\\d{1,2})\\s*(?:[h:]|heures?)\\s*(\\d{2})?").find(quand)
        // An hour outside 0..23, such as "25h", falls back to 9. A missing or out-of-range minute
        // falls back to 0, so "14 heures" gives 14:00.
        val h = heure?.groupValues?.get(1)?.toIntOrNull()?.takeIf { it in 0..23 } ?: 9
        val min = heure?.groupValues?.get(2)?.toIntOrNull()?.takeIf { it in 0..59 } ?: 0
        list.add(RappelPropose(
            quoi = quoi.replaceFirstChar { it.uppercase() },
            demain = quand.contains("demain"),
            heure = h, minute = min,
        ))
    }

    private fun ajouterTache(list: MutableList<String>, ligne: String) {
        // As with reminders, lines reading "aucune", "rien", "non" or "pas de …" are dropped,
        // along with anything under 3 characters.
        val brut = ligne.replace(PUCE, "").trim().trimEnd('.', ' ')
        if (brut.length < 3 || brut.matches(RIEN)) return
        list.add(brut.replaceFirstChar { it.uppercase() })
    }

    /**
     * Analyse la sortie du modèle en sections : « Résumé », « Tâches » /
     * « À faire » et « Rappels ». Une ligne d'en-tête change la section en
     * cours ; le texte hors section va au résumé.
     */
    fun analyserSortie(texte: String): Synthese {
        val resume = StringBuilder()
        val taches = mutableListOf<String>()
        val rappels = mutableListOf<RappelPropose>()
        // An empty section code means text is going to the summary until a header is met. The
        // codes are r for summary, t for tasks and p for reminders.
        var section = ""
        for (ligne in texte.lines()) {
            // Markdown bold and heading marks around a line are removed before the header test.
            val nue = ligne.trim().trim('*', '#').trim()
            if (nue.isEmpty()) continue
            val bas = enMinuscule(nue)
            // The match runs on the enMinuscule form. The negative lookahead stops a longer word
            // that merely begins with a header word from counting as a header.
            val m = Regex("^(resume|taches?|a faire|rappels?)(?![a-z])\\s*[:：]?\\s*(.*)$")
                .find(bas)
            // Un en-tête, c'est « Résumé : »… ou le mot seul sur sa ligne.
            if (m != null && (bas == m.groupValues[1] ||
                    enMinuscule(nue.substringBefore(':', "").trim().trim('*', '#').trim()) ==
                    m.groupValues[1])) {
                // Both the singular and plural reminder headings fall into the else branch and
                // become p.
                section = when (m.groupValues[1]) {
                    "resume" -> "r"; "taches" -> "t"; "tache" -> "t"; "a faire" -> "t"; else -> "p"
                }
                // Text after the colon on a header line is handled like a content line of that
                // section. It is taken from nue, so its original case is kept.
                val reste = nue.substringAfter(':', "").trim()
                when (section) {
                    "r" -> if (reste.isNotEmpty()) {
                        if (resume.isNotEmpty()) resume.append(' ')
                        resume.append(reste)
                    }
                    "t" -> if (reste.isNotEmpty()) ajouterTache(taches, reste)
                    else -> if (reste.isNotEmpty()) ajouterRappel(rappels, reste)
                }
                continue
            }
            when (section) {
                "t" -> ajouterTache(taches, nue)
                "p" -> ajouterRappel(rappels, nue)
                else -> {
                    // Summary lines are joined with single spaces into one paragraph, with their
                    // list markers removed.
                    if (resume.isNotEmpty()) resume.append(' ')
                    resume.append(nue.replace(PUCE, ""))
                }
            }
        }
        // Tasks are deduplicated by exact text and capped at 8. Reminders are capped at 5, and
        // their duplicates ignore minutes: the same subject at 14:00 and 14:30 keeps only the
        // first.
        return Synthese(
            resume = resume.toString().trim(),
            taches = taches.distinct().take(8),
            // Doublon de rappel : même objet à la même heure.
            rappels = rappels.distinctBy { it.quoi to it.heure }.take(5),
        )
    }
}

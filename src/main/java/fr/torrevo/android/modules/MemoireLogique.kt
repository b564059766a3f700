/*
 * Turns spoken phrases into memory decisions: anchored regexes recognise "remember that…", "forget
 * that…" and recall questions, and each works on text whose curly apostrophes have been replaced
 * by straight ones. refus screens a fact for card numbers, passwords and dictated PINs before
 * Memoire stores or corrects it. trouver ranks stored facts by how many significant question words
 * they contain, and presenter and reponse turn the result into a spoken answer. versJson and
 * depuisJson convert the fact list to and from the JSON text kept on disk.
 */
package fr.torrevo.android.modules

import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Décisions de la mémoire en parole : capture, oubli, rappel, recherche
 * et refus des secrets.
 */
object MemoireLogique {

    /**
     * An optional "mia" prefix, then a remember verb with an optional "bien", and then a required
     * "que" or "qu'". Group 1 is everything after that, and DOT_MATCHES_ALL lets the fact span
     * several lines.
     */
    private val CAPTURE = Regex(
        """^(?:mia[,\s]+)?(?:souviens[- ]toi|rappelle[- ]toi|retiens|note|m[ée]morise|n'oublie pas)(?:[- ]bien)?\s+(?:que\s+|qu')(.+)$""",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )

    /** "oublie (de ta mémoire) [que]…", "oublie ce que je t'ai dit sur…" → fragment à oublier. */
    fun oublier(texte: String): String? {
        // find is used, but the pattern itself is anchored with ^ and $, so the phrase must begin
        // with the forget verb.
        val m = OUBLI.find(texte.trim().replace('’', '\'')) ?: return null
        val fragment = fin(m.groupValues[1])
        // Fragments under three characters give null, so a bare "oublie que a" deletes nothing.
        return fragment.takeIf { it.length >= 3 }
    }

    private val OUBLI = Regex(
        """^(?:mia[,\s]+)?(?:oublie|efface)(?:\s+de ta m[ée]moire)?\s+""" +
            """(?:le fait que\s+|que\s+|qu'|ce que (?:j'ai|je t'ai) dit (?:sur|à propos (?:de|du|des|de la|de l')|a propos (?:de|du|des|de la|de l'))\s*)(.+)$""",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )

    /**
     * matches() requires the whole phrase to fit one alternative. (?!\p{L}) stops a keyword from
     * matching the start of a longer word.
     */
    private val RAPPEL = Regex(
        // Questions qui interrogent ce qu'on a retenu : où j'ai rangé…, où est ma…
        """^(?:où|ou)\s+(?:est[- ]ce que\s+)?(?:j'ai|ai[- ]je|je (?:l'ai|les ai|me suis))\s+(?:garé|gare|rangé|range|mis|posé|pose|laissé|laisse|stationné|caché|cache|planqué)(?!\p{L}).*"""
            + """|^(?:où|ou)\s+(?:est|sont|se trouve|se trouvent)\s+(?:mon|ma|mes|le|la|les|l')\s*(?:voiture|clé|clés|cles|cle|lunettes|passeport|carte|portefeuille|téléphone|telephone|chargeur|valise)(?!\p{L}).*"""
            // Attributs qui se cherchent (code, taille, plaque…).
            + """|^(?:c'est quoi|quel est|quelle est|quels sont|quelles sont|c'était quoi|c'etait quoi)\s+(?:le|la|l'|les|mon|ma|mes|son|sa|ses)\s*(?:code|digicode|pointure|taille|plaque|immatriculation|référence|reference|identifiant|wi-?fi|prénom|prenom|anniversaire|marque|modèle|modele)(?!\p{L}).*"""
            + """|^(?:qu'est[- ]ce que|ce que) (?:je t'ai|j'ai) (?:dit|demandé|demande) de (?:retenir|noter|mémoriser|memoriser)(?!\p{L}).*"""
            + """|^(?:tu te souviens|te souviens[- ]tu|tu te rappelles|te rappelles[- ]tu)\s+(?:de |d'|que |où |ou )\s*.*"""
            + """|^(?:qu'est[- ]ce que|ce que) tu (?:sais|as retenu|as noté|as note) (?:sur|de|à propos de)\s+.*"""
            + """|^(?:mes souvenirs|ma mémoire|ce que tu as retenu)\s*\??$""",
        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL),
    )

    /** Vrai si la phrase interroge ce qu'on a retenu. */
    fun estQuestionMemoire(texte: String): Boolean {
        // Trailing "?", ".", "!" and spaces are removed first, so "où est ma voiture ?" and "où
        // est ma voiture" are treated the same.
        val allege = texte.trim().trimEnd('?', ' ', '.', '!').replace('’', '\'')
        return RAPPEL.matches(allege)
    }

    /** Vrai pour une demande de liste générale (« mes souvenirs ? »). */
    fun estListeGenerale(texte: String): Boolean =
        Regex("""^(?:mes souvenirs|ma mémoire|ce que tu as retenu)\s*\??$""", RegexOption.IGNORE_CASE)
            .matches(texte.trim().trimEnd('.', '!', ' '))

    /** Retrait du préfixe — fin nettoyée ; null si rien de retenable ("retiens." nu). */
    fun capturer(texte: String): String? {
        val m = CAPTURE.find(texte.trim().replace('’', '\'')) ?: return null
        // The fragment is cut to 400 characters before the length check, and its first letter is
        // lowercased: "Retiens que Je me gare au -2." gives "je me gare au -2".
        return fin(m.groupValues[1]).take(400)
            .takeIf { it.length >= 3 }?.replaceFirstChar { it.lowercase(Locale.ROOT) }
    }

    private fun fin(fragment: String) =  fragment.trim().trimEnd('.', '!', ' ', '\n').trim()

    private fun plat(texte: String) = IndexMia.normaliser(texte.replace('’', '\'')).replace('-', ' ')

    // ── Refus des secrets ──────────────────────────────────────────────────

    private val MOTS_SECRETS = Regex(
        """\b(?:mot de passe|mots de passe|mdp|password|passcode|code secret|cvv|cvc|cryptogramme|""" +
            """code de securite|phrase de recuperation|seed phrase|cle privee|cle secrete)\b""",
    )
    private val CODE_PIN = Regex("""\bpin\b""")
    private val CARTE_MOTS = Regex("""\bcarte (?:bancaire|bleue|de credit|visa|mastercard)\b|\bcb\b""")
    /**
     * This matches 13 to 19 digits, each pair optionally separated by one space, dot or hyphen, so
     * "4242 4242 4242 4242" matches. Only Luhn-valid matches are refused.
     */
    private val SUITE_CHIFFRES = Regex("""(?<!\d)\d(?:[ .-]?\d){12,18}(?!\d)""")

    fun presenter(fait: Fait, maintenant: Long): String {
        val date = jourLisible(fait.quand, maintenant).replaceFirstChar { it.lowercase(Locale.ROOT)}
        val position = if (fait.lieu != null) ", position notée" else ""
        return "« ${fait.texte} » (retenu $date$position)"
    }

    /**
     * Each fact scores the number of question words whose root appears in its plat text. Only the
     * top-scoring group is kept, and only if it covers at least half the words. With 3 words, a
     * score of 2 passes (4 ≥ 3) and a score of 1 fails (2 < 3). Ties are ordered newest first and
     * cut to max.
     */
    fun trouver(faits: List<Fait>, question: String, max: Int = 3): List<Fait> {
        val mots = mots(question)
        // A question made only of VIDES words or short words finds nothing rather than matching
        // every fact.
        if (mots.isEmpty()) return emptyList()
        return faits.map { f ->
            val texte = plat(f.texte)
            Pair(f, mots.count { texte.contains(racine(it)) })
        }.filter { it.second > 0 }
            .groupBy { it.second }.maxByOrNull { it.key }
            ?.takeIf { (score, _) -> score * 2 >= mots.size }
            ?.value?.map { it.first }
            ?.sortedByDescending { it.quand }?.take(max)
            ?: emptyList()
    }

    /** Mots significatifs d'une question, sans doublon, dix au plus. */
    fun mots(s: String) =
        IndexMia.normaliser(s.replace('’', '\'')).replace('-', ' ')
            .splitToSequence(' ', '\'', '.', '@', '_')
            .filter { it.length >= 3 && it !in VIDES }.toSet().take(10)

    /** Racine pauvre : les mots de 5 lettres ou plus perdent leur dernière lettre. */
    private fun racine(s: String) = if (s.length >= 5) s.dropLast(1) else s

    private val VIDES = setOf(
        "les", "des", "une", "est", "que", "qui", "quoi", "pour", "dans", "avec", "sur",
        "mes", "mon", "ton", "tes", "son", "ses", "cest", "quel", "quelle", "quels",
        "quelles", "etait", "sont", "suis", "ont", "pas", "plus", "aux", "ces", "cette",
        "tout", "elle", "ils", "nous", "vous", "tu", "te", "souviens", "rappelles",
        "sais", "dit", "demande", "retenir", "noter", "memoriser", "retenu", "note",
        "mes", "souvenirs", "memoire", "trouve", "cherche", "donne", "dis")

    /**
     * No facts gives an empty string, one fact gives a single sentence, and several give a
     * bulleted list with one line each.
     */
    fun reponse(faits: List<Fait>, maintenant: Long = System.currentTimeMillis()): String {
        if (faits.isEmpty()) return ""
        if (faits.size == 1) return "Tu m'as dit de retenir : ${presenter(faits[0], maintenant)}."
        return "Voici ce que j'ai retenu :\n" + faits.joinToString("\n") {
            "• ${presenter(it, maintenant)}" }
    }

    /** Accusé de réception d'un fait retenu. */
    fun accuse(fait: Fait) = "C'est noté : « ${fait.texte} »."

    fun luhn(chiffres: String): Boolean {
        if (chiffres.length !in 13..19 || !chiffres.all { it in '0'..'9' }) return false
        val somme = chiffres.reversed().foldIndexed(0) { i, acc, c ->
            val d = c - '0'
            // Counting from the rightmost digit, every second digit is doubled, and 9 is
            // subtracted if the result exceeds 9: 8 becomes 16 and then 7.
            acc + if (i % 2 == 1) { val x = d * 2; if (x > 9) x - 9 else x } else d
        }
        return somme % 10 == 0
    }

    /**
     * Card checks come first, so a text holding both a card number and a password keyword reports
     * CARTE. Keyword patterns are applied to the plat form t, while digit searches run on the raw
     * texte.
     */
    fun refus(texte: String): RefusMemoire? {
        val t = plat(texte)
        // Suite de 13 à 19 chiffres validée par Luhn = carte bancaire
        SUITE_CHIFFRES.findAll(texte).forEach { m ->
            if (luhn(m.value.filter { it.isDigit() })) return RefusMemoire.CARTE
        }
        // "ma carte se finit par 4242" : un mot carte + quatre chiffres en clair = refus
        if (CARTE_MOTS.containsMatchIn(t) && Regex("""\d{4}""").containsMatchIn(texte)) return RefusMemoire.CARTE
        // Password words are refused whether or not any digits accompany them, unlike PIN below.
        if (MOTS_SECRETS.containsMatchIn(t)) return RefusMemoire.MOT_DE_PASSE
        // "PIN" dicté avec un code = refus ; un souvenir qui PARLE du PIN reste admis
        if (CODE_PIN.containsMatchIn(t) && Regex("""\d{3,}""").containsMatchIn(texte)) return RefusMemoire.MOT_DE_PASSE
        return null
    }

    /**
     * A missing lieu is written as "", and depuisJson maps a blank lieu back to null, so the value
     * survives a round trip.
     */
    fun versJson(faits: List<Fait>) =
        JSONArray().apply {
            faits.forEach {
                put(JSONObject()
                    .put("id", it.id)
                    .put("texte", it.texte)
                    .put("quand", it.quand)
                    .put("lieu", it.lieu ?: ""))
            }
        }.toString()

    /**
     * Any malformed entry or missing key empties the whole result instead of skipping just that
     * entry.
     */
    fun depuisJson(json: String) =
        runCatching {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getJSONObject(it)}.map {
                Fait(
                    id = it.getLong("id"),
                    texte = it.getString("texte"),
                    quand = it.getLong("quand"),
                    lieu = it.optString("lieu").takeIf { l -> l.isNotBlank()},
                )
            }
        }.getOrDefault(emptyList())
}

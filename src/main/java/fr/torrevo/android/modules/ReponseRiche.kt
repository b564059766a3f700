/*
 * Splits a reply's text into an ordered list of segments: plain text, detected entities such as
 * links, e-mails, addresses and phone numbers, and blocks for tables, lists and audio or video.
 * analyser walks the lines, groups runs of table rows or list items into blocks and buffers every
 * other line. Buffered text goes to decouperLigne, which takes non-overlapping matches from
 * entites in text order and lets bloc turn media links into playback blocks. fusionner then joins
 * adjacent texts. The other public functions build and describe charts, normalise phone numbers
 * and check links; the object holds only fixed patterns and word sets.
 */
package fr.torrevo.android.modules

import java.net.URI
import java.util.Locale

/**
 * Découpe le texte d'une réponse en segments : texte simple, entités repérées
 * (liens, courriels, adresses, téléphones) et blocs (tableaux, listes, médias).
 */
object ReponseRiche {
    /**
     * mesureDeConfiance lowercases the text and then calls a case-sensitive contains, so each
     * entry here must stay lowercase to ever match.
     */
    private val MOTS_FIABLES = listOf(
        "sans mod\u00e8le", "du t\u00e9l\u00e9phone",
        "journal d'appels", "contacts", "health connect"
    )
    private val MOIS =
        "janvier|f[\u00e9e]vrier|mars|avril|mai|juin|juillet|ao[u\u00fb]t|septembre|octobre|novembre|d[\u00e9e]cembre"
    private val URL = Regex("", RegexOption.IGNORE_CASE)
    private val COURRIEL = Regex("")
    private val TEL_FR = Regex("")
    private val TEL_INTER = Regex("")
    /**
     * Takes short numbers (3xxx, 112, 115, 119, 116 xxx) only after a call word such as "le",
     * "numéro" or "composez". The lookahead rejects the number when a digit, a unit, a month or a
     * slash follows, so "le 3000 €" and "le 112 km" are skipped. Group 1 holds the number alone.
     */
    private val TEL_COURT = Regex(
        "(?i)\\b(?:au|le|num\u00e9ro|numero|appelle[rz]?|composer|composez|tel|t\u00e9l)\\s*:?\\s+(3\\d{3}|112|115|119|116\\s?\\d{3})(?![\\d]|\\s*(?:\u20ac|euros?|h\\b|pas\\b|%|km|m\\b|kg|ans?\\b|janvier|f[\u00e9e]vrier|mars|avril|mai|juin|juillet|ao[u\u00fb]t|septembre|octobre|novembre|d[\u00e9e]cembre|/))"
    )
    /**
     * Street number with optional bis/ter, a street type in any case, 2 to 45 letters, spaces or
     * hyphens, a five-digit postal code whose first two digits are 01–95, 97 or 98, then a
     * capitalised town that may have hyphens or sur/sous/en/lès/aux parts, e.g. "12 rue de la Paix
     * 75002 Paris".
     */
    private val ADRESSE_CP = Regex(
        "\\b\\d{1,4}(?:\\s?(?:bis|ter))?,?\\s+(?i:(?:rue|avenue|av\\.?|bd|boulevard|place|chemin|all[\u00e9e]e|impasse|route|quai|cours|square|passage|rond-point|villa|cit[\u00e9e]|esplanade|faubourg|chauss[\u00e9e]e|sentier|lotissement))\\s+[\\p{L}'\u2019\\-\\s]{2,45}?,?\\s*(?:0[1-9]|[1-8]\\d|9[0-5]|97|98)\\d{3}\\s+[A-Z\u00c9\u00c8\u00ce][\\p{L}'\u2019\\-]+(?:[\\s\\-](?:[A-Z\u00c9\u00c8\u00ce][\\p{L}'\u2019\\-]+|sur|sous|en|l\u00e8s|aux))*"
    )
    /**
     * Like ADRESSE_CP but without a postal code: one to six name words, each a linking word not
     * followed by a letter, l', d', or a capitalised word. The greedy repetition can end on a
     * linking word, which entites strips.
     */
    private val ADRESSE_RUE = Regex(
        "\\b\\d{1,4}(?:\\s?(?:bis|ter))?,?\\s+(?i:(?:rue|avenue|av\\.?|bd|boulevard|place|chemin|all[\u00e9e]e|impasse|route|quai|cours|square|passage|rond-point|villa|cit[\u00e9e]|esplanade|faubourg|chauss[\u00e9e]e|sentier|lotissement))\\s+(?:(?:(?:des|du|de|les|la|le|aux|au|saint|sainte)(?![\\p{L}'\u2019])|l'|d'|[A-Z\u00c9\u00c8\u00ce][\\p{L}'\u2019\\-]*)[\\s']{0,1}){1,6}"
    )
    private val CP_VILLE = Regex("")
    private val LIAISONS = setOf("", "", "", "", "", "", "", "", "", "", "", "")
    private val PUCE = Regex("")
    private val NUMEROTEE = Regex("")
    private val LIGNE_TABLEAU = Regex("")
    private val SEPARATEUR = Regex("")

    /**
     * At most two actions, web search first. Search is offered only when a query exists and has
     * not been run yet.
     */
    fun actionsHeritees(liste: String?, recherche: String?, rechercheFaite: Boolean): List<ElementRiche.Action> =
        buildList {
            if (recherche != null && !rechercheFaite) {
                add(ElementRiche.Action("Chercher sur Internet", GenreActionRiche.CHERCHER_WEB, recherche))
            }
            if (liste != null) {
                add(ElementRiche.Action("Ouvrir dans Listes", GenreActionRiche.OUVRIR_LISTE, liste))
            }
        }

    /**
     * passif only switches whether phones and addresses are actionable, since decouperLigne
     * receives !passif; links and e-mails are never actionable.
     */
    fun analyser(texte: String, passif: Boolean): List<Segment> {
        val lignes = texte.split(*charArrayOf())
        val segments = ArrayList<Segment>()
        val tampon = StringBuilder()

        // Transforme le texte accumulé en segments puis vide le tampon.
        fun viderTexte() {
            // Run before each block is added so buffered text keeps its place ahead of the block.
            // trimEnd drops the newline appended after the last buffered line.
            if (tampon.isNotEmpty()) {
                segments.addAll(decouperLigne(tampon.toString().trimEnd('\n'), !passif))
                tampon.setLength(0)
            }
        }

        var i = 0
        while (i < lignes.size) {
            val ligne = lignes[i]
            // A run of table-looking lines forms a table only if it has two or more lines; a lone
            // row falls through to list and text handling.
            if (LIGNE_TABLEAU.containsMatchIn(ligne)) {
                var fin = i
                while (fin < lignes.size && LIGNE_TABLEAU.containsMatchIn(lignes[fin])) {
                    fin++
                }
                val bloc = lignes.subList(i, fin)
                if (bloc.size >= 2) {
                    viderTexte()
                    // Une ligne de séparation en deuxième position signale une ligne d'en-têtes.
                    val avecEntete = SEPARATEUR.containsMatchIn(bloc[1])
                    // With a header, the header row and the separator are dropped from the body;
                    // separator lines found elsewhere are also removed.
                    val lignesTableau = (if (avecEntete) bloc.drop(2) else bloc)
                        .filter { !SEPARATEUR.containsMatchIn(it) }
                        .map { cellules(it) }
                    segments.add(
                        Segment.Bloc(
                            ElementRiche.Tableau(
                                if (avecEntete) cellules(bloc[0]) else emptyList(),
                                lignesTableau
                            )
                        )
                    )
                    // Jumping to fin skips the whole run, so none of its lines reach the text
                    // buffer.
                    i = fin
                    continue
                }
            }
            val puce = PUCE.find(ligne)
            // A bullet takes precedence; the numbered pattern is tried only when no bullet
            // matched.
            val numerotee = if (puce == null) NUMEROTEE.find(ligne) else null
            val motif = when {
                puce != null -> PUCE
                numerotee != null -> NUMEROTEE
                else -> null
            }
            if (motif != null) {
                val elements = ArrayList<String>()
                var fin = i
                while (fin < lignes.size) {
                    // The run goes on only while the same pattern matches, so a switch from
                    // bullets to numbers ends the list. Group 1 must hold the item text.
                    val correspondance = motif.find(lignes[fin]) ?: break
                    elements.add(correspondance.groupValues[1].trim())
                    fin++
                }
                // A single item is not a list: the line is buffered as text below.
                if (elements.size >= 2) {
                    viderTexte()
                    segments.add(Segment.Bloc(ElementRiche.Liste(elements, motif === NUMEROTEE)))
                    i = fin
                    continue
                }
            }
            tampon.append(ligne)
            tampon.append('\n')
            i++
        }
        viderTexte()
        // The final flush catches text after the last block; fusionner then joins text split by
        // the loop.
        return fusionner(segments)
    }

    /**
     * limite must not be negative, since take and drop throw on a negative count.
     */
    fun classement(
        titre: String,
        points: List<Pair<String, Double>>,
        unite: String,
        limite: Int = 5
    ): ElementRiche.Graphique? {
        // Non-positive values are dropped. The sort is stable, so equal values keep their input
        // order.
        val tries = points.filter { it.second > 0.0 }.sortedByDescending { it.second }
        if (tries.size < 2) {
            return null
        }
        // Example with limite 5 and values 10, 8, 5, 3, 2, 1, 1: bars 10, 8, 5, 3, 2 and "Autres"
        // = 2.
        var gardes = tries.take(limite)
        // Les valeurs au-delà de la limite sont regroupées dans « Autres ».
        var reste = 0.0
        for (point in tries.drop(limite)) {
            reste += point.second
        }
        if (reste > 0.0) {
            gardes = gardes + Pair("Autres", reste)
        }
        return ElementRiche.Graphique(titre, gardes, unite, GenreGraphique.BARRES)
    }

    /**
     * Points are joined with ", ", each as label, formatted value and unit; the unit is left out
     * when blank.
     */
    fun descriptionGraphique(graphique: ElementRiche.Graphique): String =
        graphique.titre + " : " + graphique.points.joinToString(", ") { (libelle, montant) ->
            libelle + " " + valeur(montant) + if (!graphique.unite.isBlank()) " " + graphique.unite else ""
        }

    /**
     * True as soon as one segment is an entity or a block; an empty list gives false.
     */
    fun estRiche(segments: List<Segment>): Boolean =
        segments.any { it !is Segment.Texte }

    /** 'a' pour un fichier audio, 'v' pour une vidéo, null sinon. */
    fun genreMedia(url: String): Char? {
        // The query and fragment are cut first, so "…/Son.MP3?t=1" yields "mp3" and 'a'. With no
        // dot the extension is empty and the result is null.
        val extension = url.substringBefore('?').substringBefore('#')
            .lowercase(Locale.ROOT)
            .substringAfterLast('.', "")
        return when (extension) {
            "aac", "m4a", "mp3", "oga", "ogg", "wav", "flac", "opus" -> 'a'
            "m4v", "mkv", "mp4", "webm" -> 'v'
            else -> null
        }
    }

    fun hote(url: String): String =
        runCatching { URI(url).host }.getOrNull()?.removePrefix("") ?: ""

    /** Seuls les liens http(s) avec un hôte et sans informations d'utilisateur sont acceptés. */
    fun lienSur(url: String): Boolean = runCatching {
        // The URI constructor throws on malformed input; runCatching turns that into false. The
        // scheme check is case-sensitive, so "HTTP" is refused.
        val uri = URI(url)
        val host = uri.host
        (uri.scheme == "http" || uri.scheme == "https") &&
            host != null && !host.isBlank() && uri.rawUserInfo == null
    }.getOrDefault(false)

    fun mesureDeConfiance(texte: String, estGenere: Boolean, estExterne: Boolean): Boolean {
        // External or generated text is never trusted, whatever words it contains.
        if (estExterne || estGenere) {
            return false
        }
        val bas = texte.lowercase(Locale.FRANCE)
        // Example: "Données du téléphone" lowercased contains "du téléphone", so the result is
        // true.
        return MOTS_FIABLES.any { bas.contains(it, false) }
    }

    fun normaliserNumero(numero: String): String {
        // Only digits are kept; the prefix checks run on the trimmed original text.
        val chiffres = numero.filter { it.isDigit() }
        if (!numero.trim().startsWith("+33", false) && !numero.trim().startsWith("0033", false)) {
            // Non-French numbers keep a leading "+", e.g. "+44 20 7946" gives "+44207946"; a
            // national number is just its digits.
            return if (numero.trim().startsWith("+", false)) "+$chiffres" else chiffres
        }
        // Numéro français en format international : ramené au format national.
        return "0" + chiffres.removePrefix("0033").removePrefix("33").removePrefix("0")
    }

    fun serie(
        titre: String,
        libelles: List<String>,
        valeurs: List<Double>,
        unite: String,
        genre: GenreGraphique = GenreGraphique.BARRES
    ): ElementRiche.Graphique? {
        // Unlike classement, input order, non-positive points and every point are kept; null needs
        // unequal lengths, fewer than two values or no positive value.
        if (libelles.size != valeurs.size || valeurs.size < 2 || valeurs.all { it <= 0.0 }) {
            return null
        }
        return ElementRiche.Graphique(titre, libelles.zip(valeurs), unite, genre)
    }

    fun valeur(nombre: Double): String {
        // Whole numbers are formatted from their Long value; NaN fails this equality and takes the
        // decimal branch.
        if (nombre == Math.rint(nombre)) {
            return String.format(Locale.FRANCE, "", nombre.toLong())
        }
        return String.format(Locale.FRANCE, "", nombre)
    }

    /** Un lien vers un fichier audio ou vidéo devient un bloc de lecture. */
    private fun bloc(element: ElementRiche): ElementRiche {
        // Elements other than links, and links to non-media files, come back unchanged.
        if (element is ElementRiche.Lien) {
            val genre = genreMedia(element.url)
            if (genre == 'a') {
                return ElementRiche.Audio(element.url, nomFichier(element.url), null)
            }
            if (genre == 'v') {
                return ElementRiche.Video(element.url, nomFichier(element.url))
            }
        }
        return element
    }

    private fun cellules(ligne: String): List<String> =
        ligne.trim().trim('|').split(*charArrayOf()).map { it.trim() }

    /**
     * Example: "Composez le 3919 ce soir" gives Texte "Composez le ", an Entite for 3919, then
     * Texte " ce soir", since the phone range covers only the number.
     */
    private fun decouperLigne(texte: String, actionnable: Boolean): List<Segment> {
        if (texte.isEmpty()) {
            return emptyList()
        }
        val segments = ArrayList<Segment>()
        var position = 0
        for (trouve in entites(texte)) {
            if (trouve.debut > position) {
                segments.add(Segment.Texte(texte.substring(position, trouve.debut)))
            }
            // The raw extract is kept for display; the element may hold a rewritten URL.
            val extrait = texte.substring(trouve.debut, trouve.fin)
            val element = bloc(trouve.element)
            segments.add(
                if (element !is ElementRiche.Audio && element !is ElementRiche.Video) {
                    Segment.Entite(
                        element,
                        extrait,
                        actionnable && element !is ElementRiche.Lien && element !is ElementRiche.Courriel
                    )
                } else {
                    // Audio and video become blocks, so they cut the text flow like tables.
                    Segment.Bloc(element)
                }
            )
            position = trouve.fin
        }
        if (position < texte.length) {
            segments.add(Segment.Texte(texte.substring(position)))
        }
        return segments
    }

    /**
     * Each detector adds candidates with a priority, lower winning. Sorted by priority, then
     * start, a candidate that overlaps one already kept is dropped. A full address with postal
     * code (2) therefore beats a postal code and town (4) over the same characters. The result is
     * re-sorted by start.
     */
    private fun entites(texte: String): List<Trouve> {
        val trouves = ArrayList<Trouve>()
        for (correspondance in URL.findAll(texte)) {
            val brut = sansPonctuationFinale(correspondance.value)
            val url = if (brut.startsWith("", true)) "https://$brut" else brut
            // Short matches and links refused by lienSur are dropped. The end comes from the
            // trimmed length, so removed punctuation stays in the surrounding text.
            if (brut.length > 6 && lienSur(url)) {
                val debut = correspondance.range.first
                trouves.add(Trouve(debut, debut + brut.length, ElementRiche.Lien(url), 0))
            }
        }
        for (correspondance in COURRIEL.findAll(texte)) {
            trouves.add(
                Trouve(
                    correspondance.range.first,
                    correspondance.range.last + 1,
                    ElementRiche.Courriel(correspondance.value),
                    1
                )
            )
        }
        for (correspondance in ADRESSE_CP.findAll(texte)) {
            trouves.add(
                Trouve(
                    correspondance.range.first,
                    correspondance.range.last + 1,
                    ElementRiche.Adresse(correspondance.value.trim()),
                    2
                )
            )
        }
        for (correspondance in ADRESSE_RUE.findAll(texte)) {
            var adresse = correspondance.value.trimEnd(' ', ',')
            // Retire les mots de liaison restés en fin d'adresse.
            while (true) {
                // With no space, the whole string counts as the last word.
                val dernierMot = adresse.substringAfterLast(' ', adresse).lowercase(Locale.FRANCE)
                // Stops when the last word is not a linking word, or when only one word is left.
                if (!LIAISONS.contains(dernierMot) || !adresse.contains(' ')) {
                    break
                }
                adresse = adresse.substringBeforeLast(' ').trimEnd(',')
            }
            // Fewer than three parts after stripping are not kept as an address.
            if (adresse.split(*charArrayOf()).size >= 3) {
                val debut = correspondance.range.first
                trouves.add(Trouve(debut, debut + adresse.length, ElementRiche.Adresse(adresse), 3))
            }
        }
        for (correspondance in CP_VILLE.findAll(texte)) {
            val valeurTrouvee = correspondance.value
            // Only the text after the first space is checked, e.g. "3000 habitants" gives
            // "habitants" and is rejected.
            val suite = valeurTrouvee.substringAfter(' ', valeurTrouvee).trim().lowercase(Locale.FRANCE)
            // Un nombre suivi d'une unité n'est pas un code postal.
            if (!Regex("^(euros?|fois|habitants|pas|personnes|jours|ans|km|minutes?|heures?)\\b").containsMatchIn(suite)) {
                trouves.add(
                    Trouve(
                        correspondance.range.first,
                        correspondance.range.last + 1,
                        ElementRiche.Adresse(correspondance.value.trim()),
                        4
                    )
                )
            }
        }
        // Both phone forms share priority 5, so between them the earlier start wins.
        for (correspondance in TEL_FR.findAll(texte)) {
            trouves.add(
                Trouve(
                    correspondance.range.first,
                    correspondance.range.last + 1,
                    ElementRiche.Telephone(normaliserNumero(correspondance.value), correspondance.value.trim()),
                    5
                )
            )
        }
        for (correspondance in TEL_INTER.findAll(texte)) {
            trouves.add(
                Trouve(
                    correspondance.range.first,
                    correspondance.range.last + 1,
                    ElementRiche.Telephone(normaliserNumero(correspondance.value), correspondance.value.trim()),
                    5
                )
            )
        }
        for (correspondance in TEL_COURT.findAll(texte)) {
            // Group 1 is not optional in TEL_COURT, so it is present in every match. Its range
            // excludes the call word, which stays plain text.
            val groupe = correspondance.groups[1]!!
            // Spaces are removed: "116 000" becomes "116000".
            val numero = groupe.value.filter { it.isDigit() }
            trouves.add(
                Trouve(
                    groupe.range.first,
                    groupe.range.last + 1,
                    ElementRiche.Telephone(numero, groupe.value),
                    6
                )
            )
        }
        // En cas de chevauchement, l'entité de plus faible priorité l'emporte.
        val retenus = ArrayList<Trouve>()
        for (trouve in trouves.sortedWith(compareBy<Trouve>({ it.priorite }, { it.debut }))) {
            // Ranges are half-open, so two entities that only touch do not overlap.
            if (retenus.any { trouve.debut < it.fin && it.debut < trouve.fin }) {
                continue
            }
            retenus.add(trouve)
        }
        return retenus.sortedBy { it.debut }
    }

    /** Fusionne les textes consécutifs et écarte les textes vides. */
    private fun fusionner(segments: List<Segment>): List<Segment> {
        val resultat = ArrayList<Segment>()
        for (segment in segments) {
            val dernier = resultat.lastOrNull()
            if (segment is Segment.Texte) {
                if (dernier is Segment.Texte) {
                    resultat[resultat.size - 1] = Segment.Texte(dernier.texte + segment.texte)
                    continue
                }
                if (segment.texte.isBlank()) {
                    continue
                }
            }
            resultat.add(segment)
        }
        return resultat
    }

    private fun nomFichier(url: String): String {
        // A URL ending in "/" has an empty last segment and returns the full URL.
        val nom = url.substringBefore('?').substringAfterLast('/')
        if (nom.isBlank()) {
            return url
        }
        return nom
    }

    private fun sansPonctuationFinale(texte: String): String =
        texte.trimEnd('.', ',', ';', ':', '!', '?', ')', ']', '\u00bb', '"', '\'')

    /**
     * debut is inclusive, fin exclusive in the analysed text; lower priorite wins overlaps in
     * entites.
     */
    class Trouve(
        val debut: Int,
        val fin: Int,
        val element: ElementRiche,
        val priorite: Int
    )

    /** Clés du tri des trouvailles (priorité, puis début), lues par SwitchedFunction1. */
    @JvmStatic fun cleTriPriorite(t: Trouve): Comparable<*> = t.priorite
    /**
     * Same key as the second criterion compareBy uses in entites.
     */
    @JvmStatic fun cleTriDebut(t: Trouve): Comparable<*> = t.debut
}

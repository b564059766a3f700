/*
 * Turns French user sentences into web-search or navigation requests, and turns fetched web pages
 * into short factual text for the model. recherche and demandeActualite decide whether a sentence
 * should go to the search engine, urlSearx builds the SearXNG query and analyserSearx keeps up to
 * eight http(s) results. extraire reads each page into cleaned text plus phones, addresses and
 * opening hours taken from JSON-LD, tel: links and visible text, and messageDonnees packs results
 * and pages into one bounded block. hoteAutorise, ipPublique and urlLisible judge whether a host,
 * address or URL is public, the refusal detectors spot replies claiming no internet access, and
 * navigation with the url* builders turns a destination into Waze or Google Maps links.
 */
package fr.torrevo.android.modules

import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Locale

/** Recherche web et navigation : reconnaissance des demandes, requêtes
 *  SearXNG, lecture des pages (texte, téléphones, adresses, horaires)
 *  et filtrage des hôtes non publics. */
object Internet {

    // « emmène-moi au 3 rue … » · « conduis-moi vers … » · « guide-moi jusqu'à … »
    private val EMMENE = Regex(
        """^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*""" +
            """(?:m'|me\s+)?(?:emm[èe]ne|emmener|conduis|conduire|guide|guider|am[èe]ne|amener|ram[èe]ne)(?:[- ]moi)?""" +
            """\s+(?:vers|jusqu'[àa]|jusqu'au|jusqu'aux|[àa]|au|aux|chez|dans|pour aller [àa]|pour aller au|pour aller aux|pour aller chez|pour)\s+(.+)$""",
        RegexOption.IGNORE_CASE
    )

    // « lance waze [vers X] » : la destination est facultative.
    private val WAZE = Regex(
        """^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*""" +
            """(?:lance|ouvre|d[ée]marre|active|mets|ouvrir|lancer)\s+(?:l'appli(?:cation)?\s+)?""" +
            """(?:waze|la navigation|le gps)(?:\s+(?:vers|jusqu'[àa]|jusqu'au|jusqu'aux|[àa]|au|aux|chez|dans|pour aller [àa]|pour aller au|pour aller aux|pour aller chez|pour)\s+(.+))?$""",
        RegexOption.IGNORE_CASE
    )

    // « itinéraire/trajet/chemin/route/navigation/direction [vers] X »
    private val ITINERAIRE = Regex(
        """^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*""" +
            """(?:(?:donne|montre|affiche|fais|trouve|calcule)(?:[- ]moi)?\s+)?(?:l'|un\s+|le\s+)?""" +
            """(?:itin[ée]raire|chemin|trajet|route|navigation|direction)\s+""" +
            """(?:vers|jusqu'[àa]|jusqu'au|jusqu'aux|[àa]|au|aux|chez|dans|pour aller [àa]|pour aller au|pour aller aux|pour aller chez|pour)\s+(.+)$""",
        RegexOption.IGNORE_CASE
    )

    // « navigue vers X » / « naviguer jusqu'à X » / « dirige-moi vers X » / « va vers X »
    private val NAVIGUE = Regex(
        """^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*""" +
            """(?:navigue|naviguer|dirige[- ]moi|va)\s+""" +
            """(?:vers|jusqu'[àa]|jusqu'au|jusqu'aux|[àa]|au|aux|chez|dans|pour aller [àa]|pour aller au|pour aller aux|pour aller chez|pour)\s+(.+)$""",
        RegexOption.IGNORE_CASE
    )

    // Suffixe « avec/sur/dans/via/par <app> » placé après la destination, à retirer.
    private val APPLI = Regex(
        """\s+(?:avec|sur|dans|via|par)\s+(?:waze|google maps|maps|le gps)\s*$""",
        RegexOption.IGNORE_CASE
    )

    /**
     * Strips trailing spaces, punctuation and one closing politeness word, so "Quel temps à Lyon,
     * s'il te plaît ?" becomes "Quel temps à Lyon". It is anchored at the end, so a politeness
     * word in the middle of a sentence stays.
     */
    private val FIN = Regex("""[\s,.?!]*(?:s'il (?:te|vous) pla[iî]t|stp|svp|merci)?[\s,.?!]*$""", RegexOption.IGNORE_CASE)

    /** Verbe de demande explicite en tête (« mia, peux-tu chercher … »).
     *  Il ne suffit pas seul : voir recherche(). */
    private val VERBE_RECHERCHE = Regex(
        """^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*""" +
            """(?:cherche|recherche|regarde|trouve|v[ée]rifie|renseigne[- ]toi|fais(?:[- ]moi)? une recherche|fouille|googl(?:e|ise))\b""",
        RegexOption.IGNORE_CASE
    )

    /** Complément qui nomme internet, le web, google ou « en ligne ». */
    private val MARQUEUR_WEB = Regex(
        """\b(?:sur|dans|avec|via)\s+(?:internet|le web|le net|google|en ligne)\b|\ben ligne\b""",
        RegexOption.IGNORE_CASE
    )

    /** « googlise X » : recherche explicite rapide. */
    private val GOOGLE = Regex("""^(?:(?:mia|alors|dis|bonjour|s'il te plaît|s'il te plait|peux[- ]tu|pourrais[- ]tu|tu peux|tu pourrais|je voudrais|je veux|j'aimerais)[\s,]+)*(?:googl(?:e|ise))\s+(.+)$""", RegexOption.IGNORE_CASE)

    /** Question de fait dont la réponse se trouve sur le web
     *  (résultats, prix, fonctions, actualités). */
    private val QUESTION_FAIT = Regex(
        "^(?:" +
            "qui (?:a gagn[ée]|a remport[ée]|a battu|a gagn[ée] (?:la|le|les))|" +
            "qui est (?:actuellement )?(?:le|la|l')\\s*(?:pr[ée]sident|premier ministre|maire|champion|nouveau|nouvelle|meilleur)|" +
            "quel(?:le)? est (?:le|la) (?:prix|cours|score|r[ée]sultat|derni[eè]re? actualit[ée])|" +
            "quels? sont les (?:derniers? )?r[ée]sultats|" +
            "combien co[uû]tent?|" +
            "quelles? sont les (?:actualit[ée]s|derni[eè]res nouvelles|infos)|" +
            "les derni[eè]res nouvelles|les actualit[ée]s)\\b",
        RegexOption.IGNORE_CASE
    )
    /** Question de définition ouverte (« c'est quoi X ? », « qui est X ? »),
     *  hors sujets personnels ou démonstratifs. */
    private val QUESTION_DEFINITION = Regex(
        "^(?:c'est quoi|qu'est[- ]ce que c'est(?: que)?|qui est|qui était|qui etait)\\s+" +
            "(?!mon |ma |mes |ton |ta |tes |son |sa |ses |ce |cette |ça |ca |le (?:truc|machin) )(.+)$",
        RegexOption.IGNORE_CASE
    )

    // ===== transformation de pages web (HTML → texte, faits, sûreté) =====

    // JSON-LD : données structurées d'une fiche (téléphone, adresse, horaires).
    private val SCRIPT_LD = Regex("""<script[^>]*type\s*=\s*["']application/ld\+json["'][^>]*>(.*?)</script>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * Removes script, style and similar blocks together with their content. The back-reference \1
     * makes each block end at a closing tag of the same name, and the lazy match stops at the
     * first such tag.
     */
    private val BLOCS_INUTILES = Regex("""<(script|style|noscript|svg|template|iframe)\b[^>]*>.*?</\1\s*>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * Page chrome is removed only when nettoyerHtml is called with structure = true. The lazy
     * match ends at the first closing tag of the same name.
     */
    private val BLOCS_STRUCTURE = Regex("""<(nav|footer|header|aside|form)\b[^>]*>.*?</\1\s*>""", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    /**
     * Comments may span lines. They are replaced before block removal, so commented-out markup is
     * never read as text.
     */
    private val COMMENTAIRES = Regex("""<!--.*?-->""", RegexOption.DOT_MATCHES_ALL)
    /**
     * Matches any remaining tag. nettoyerHtml replaces it with a space only after block tags have
     * already become line breaks.
     */
    private val BALISES = Regex("<[^>]+>")

    /**
     * Captures the target of tel: links. extraire decodes entities and %20 in the captured value
     * before normalising it.
     */
    private val LIEN_TEL = Regex("""href\s*=\s*["']tel:([^"']+)["']""", RegexOption.IGNORE_CASE)
    // Téléphones français lus dans le texte de la page.
    private val NUMERO_FR = Regex("(?<![\\d.,])(?:(?:\\+|00)33[\\s.\\-]?\\(?0?\\)?[\\s.\\-]?|0)[1-9](?:[\\s.\\-]?\\d{2}){4}(?![\\d])")
    /**
     * Finds a French street address in flat text: a 1–4 digit number, an optional bis/ter, a
     * street type, then 2 to 60 characters without a comma, newline or bullet. It ends with a
     * five-digit postcode and a town name, as in "12 rue des Lilas, 69003 Lyon".
     */
    private val ADRESSE_FR = Regex("\\b\\d{1,4}(?:\\s?(?:bis|ter))?[, ]+(?:rue|avenue|av\\.|boulevard|bd|chemin|route|place|all[ée]e|impasse|square|quai|cours|passage|r[ée]sidence|lotissement|villa)\\s+[^,\\n|•·]{2,60}[, ]+\\d{5}\\s+[A-ZÉÈÀ][\\p{L}'’ -]{1,40}", RegexOption.IGNORE_CASE)

    /**
     * Holds lowercased schema.org types, compared with the output of types(). An object with any
     * of these types is kept by parcourir even when it has no telephone.
     */
    private val TYPES_LIEU = setOf(
        "localbusiness", "restaurant", "store", "veterinarycare", "animalshelter",
        "medicalbusiness", "dentist", "physician", "pharmacy", "hospital",
        "foodestablishment", "cafeorcoffeeshop", "bakery", "barorpub", "autorepair",
        "autodealer", "hairsalon", "beautysalon", "healthandbeautybusiness",
        "lodgingbusiness", "hotel", "professionalservice", "legalservice",
        "financialservice", "bank", "postoffice", "governmentoffice", "citihall",
        "cityhall", "organization", "place", "localgovernmentoffice"
    )

    /**
     * Maps the last path segment of a schema.org dayOfWeek value, lowercased, to the two-letter
     * codes of the openingHours text format. This way hours from both JSON-LD sources read alike.
     */
    private val JOURS_LD = mapOf("monday" to "Mo", "tuesday" to "Tu", "wednesday" to "We", "thursday" to "Th", "friday" to "Fr", "saturday" to "Sa", "sunday" to "Su")

    /** Réponse du modèle qui dit ne pas avoir accès à internet ou à l'actualité. */
    private val SANS_ACCES = Regex("(?:pas|aucun|plus) (?:d')?acc[èe]s (?:[àa] |au |en direct [àa] )?(?:internet|web|la toile|des informations en temps r[ée]el|aux informations en temps r[ée]el|l'actualit[ée]|aux actualit[ée]s|aux (?:derni[èe]res )?(?:nouvelles|infos|informations r[ée]centes))|ne peux pas (?:naviguer|acc[ée]der [àa] internet|chercher sur internet|consulter internet|faire de recherche)|(?:pas|ne dispose pas) (?:de )?connexion (?:[àa] )?internet|je ne suis pas connect[ée] [àa] internet|(?:ne )?(?:peux|puis) pas rechercher en ligne|n'ai pas la capacit[ée] de naviguer|cherche(?:r)? sur (?:internet|le web|google)|\\bdis ?: ?cherche|ne (?:connais|sais) pas (?:encore )?(?:le |les |l')?(?:r[ée]sultats?|score|actualit[ée]s?|derni[èe]res? (?:nouvelles|infos))|(?:mes|ma) (?:connaissances|donn[ée]es|base de connaissances) (?:s'arr[êe]tent|sont limit[ée]es|datent|ne vont pas)", RegexOption.IGNORE_CASE)

    // Ignorance brute en tête de réponse : « Je ne sais pas. »
    private val IGNORANCE = Regex("^\\W*(?:d[ée]sol[ée]e?[,.!]?\\s*|malheureusement[,.!]?\\s*|h\u00e9las[,.!]?\\s*)?je ne (?:sais|connais) (?:pas|rien)\\b", RegexOption.IGNORE_CASE)

    // Question à contenu personnel (mon, ma, je…) : ne part pas vers un moteur de recherche.
    private val PERSONNEL = Regex("(?:^|[\\s'])(?:mon|ma|mes|ton|ta|tes|notre|nos|je|j|m|me|tu|t)(?=[\\s']|$)")

    // Phrase de commande (« mia, raconte-moi… ») : pas une question sur le monde.
    private val COMMANDE = Regex(
        "^(?:mia[,\\s]+)?(?:raconte|explique|traduis|calcule|[ée]cris|r[ée]sume|dessine|invente|" +
            "compose|corrige|reformule|combien (?:font|fait)|" +
            "donne[- ]moi une? (?:recette|blague)|fais[- ]moi (?:une|un))",
        RegexOption.IGNORE_CASE
    )

    // Sujets de la maison et de l'appareil (agenda, listes, musique, pièces…).
    private val LOCAL = Regex(
        "\\b(?:t[ée]l[ée]|tv|programme|agenda|rendez-vous|rdv|liste|notes?|rappels?|alarme|r[ée]veil|" +
            "mails?|sms|messages?|appels?|notifications?|t[âa]ches?|contacts?|d[ée]penses?|musique|" +
            "lumi[èe]res?|maison|salon|chambre|cuisine|bureau|garage|jardin|chez moi|ici|dehors|dedans)\\b",
        RegexOption.IGNORE_CASE
    )

    // Calcul arithmétique : un opérateur écrit entre deux nombres.
    private val CALCUL = Regex(
        "\\d\\s*(?:fois|plus|moins|x|\\*|/|divis[ée] par)\\s*\\d",
        RegexOption.IGNORE_CASE
    )

    /**
     * Matches who-wins questions. This regex and the ones down to INTERROGATIF have no IGNORE_CASE
     * flag and rely on demandeActualite lowercasing its input first.
     */
    private val QUI_GAGNE = Regex("\\bqui (?:gagne|va gagner|a gagn[ée]|a remport[ée]|remporte|m[eè]ne|a perdu|a battu|perd|va perdre)(?!\\p{L})")

    /**
     * Lists sport and time words that let a bare SCORE word count as a question about current
     * facts.
     */
    private val CONTEXTE_SPORT = Regex("\\b(?:match|course|finale|ligue|coupe|tournoi|championnat|[ée]tape|grand prix|psg|om|[ée]quipe|hier|ce soir|aujourd'hui|en direct|dernier|derni[èe]re|en cours)\\b")

    /**
     * Matches score or ranking words, which are not enough on their own; demandeActualite also
     * requires a CONTEXTE_SPORT word or an opening "quel(le) est le score".
     */
    private val SCORE = Regex("\\b(?:score|r[ée]sultats?|classement)\\b")

    /**
     * Matches the word "match" with a context word on either side, in either order, as in "le
     * match de ce soir" or "score du match".
     */
    private val MATCH = Regex("\\bmatch\\b.*\\b(?:contre|en cours|ce soir|aujourd'hui|hier|gagne|perd|m[eè]ne|score|r[ée]sultat)\\b|\\b(?:contre|en cours|ce soir|aujourd'hui|hier|score|r[ée]sultat)\\b.*\\bmatch\\b")

    /**
     * Matches news requests and "what is happening in/at …" questions. The (?!\p{L}) lookahead
     * stops "actu" from matching inside a longer word such as "actuellement".
     */
    private val ACTU = Regex("\\b(?:actus?|actualit[ée]s?|derni[èe]res (?:nouvelles|infos)|infos? du jour|news|breaking)(?!\\p{L})|qu'est-ce qui se passe (?:en|au|aux|[àa]|dans)\\b|que se passe-t-il (?:en|au|aux|[àa]|dans)\\b")

    /** Météo d'un autre lieu : un mot de météo puis un lieu (à/au/en + un mot). */
    private val METEO_AILLEURS =
        Regex("\\b(?:il fait (?:combien|chaud|froid|beau)|quel temps (?:fait-il|il fait)|m[ée]t[ée]o|temp[ée]rature|il pleut|pleut-il)\\b.*\\s(?:[àa]|au|aux|en|dans)\\s+\\p{L}")

    /** Horaires ou ouverture d'un lieu précis. */
    private val HORAIRES =
        Regex("[àa] quelle heure (?:ferme|ouvre|ferment|ouvrent|commence|finit|d[ée]marre|passe|joue|a lieu)|\\bhoraires? (?:d'ouverture|de|du|des|d')|\\best[- ](?:il|elle) ouverte?\\b|\\bouvert(?:e|s|es)? (?:aujourd'hui|dimanche|ce soir|maintenant|demain)\\b")

    /** Prix et cours actuels (« prix du pétrole », « cours du bitcoin »). */
    private val PRIX =
        Regex("\\bprix (?:de|du|des|d'|actuel)|\\b(?:cours|valeur) (?:du|de l'|de la|des|d')\\s*(?:bitcoin|ethereum|or|p[ée]trole|action|euro|dollar|bourse|cac|btc)|\\bcombien (?:co[uû]t(?:e|ent)|vaut|valent)\\b")

    /**
     * Lists time words. They count only together with INTERROGATIF, so "hier" alone does not send
     * a sentence to the web.
     */
    private val TEMPOREL = Regex("\\b(?:aujourd'hui|hier|ce soir|ce matin|en ce moment|actuellement|en direct|ces derniers jours|cette semaine)\\b")

    /**
     * Matches an interrogative opening at the very start of the lowercased sentence.
     */
    private val INTERROGATIF = Regex("^(?:qui|quel|quelle|quels|quelles|combien|o[ùu] en|est-ce que|y a-t-il|que |qu'est-ce)\\b")

    // « qui est » suivi d'un nom propre (majuscule) ; appliqué sur la demande
    // avant passage en minuscules.
    private val QUI_EST_NOM = Regex("^(?i:qui est) [A-ZÉÈÀ][\\p{L}'-]+")

    /**
     * Formats a JSON-LD address. A string is trimmed, a PostalAddress object becomes "street,
     * postcode town" with blank parts dropped, an array uses only its first element, and anything
     * else gives "". For example, streetAddress "1 rue A", postalCode "75001" and addressLocality
     * "Paris" give "1 rue A, 75001 Paris"; with only the locality the result is "Paris".
     */
    private fun adresseLd(o: Any?): String = when (o) {
        is String -> o.trim()
        is JSONObject -> {
            val rue = o.optString("streetAddress")
            val cp = o.optString("postalCode")
            val ville = o.optString("addressLocality")
            val lieu = listOf(cp, ville).filter { it.isNotBlank() }.joinToString(" ")
            listOf(rue, lieu).filter { it.isNotBlank() }.joinToString(", ")
        }
        is JSONArray -> if (o.length() > 0) adresseLd(o.opt(0)) else ""
        else -> ""
    }

    /** Numéro normalisé ; un +33 national devient 0XXXXXXXXX. */
    private fun canonique(s: String): String? {
        // Returns null when Appels.normaliserNumero rejects the number; callers then drop it
        // through mapNotNull.
        val numero = Appels.normaliserNumero(s) ?: return null
        // When normalisation yields +33 followed by nine digits, the result takes a leading 0:
        // "+33123456789" becomes "0123456789". The same number from JSON-LD, a tel: link and page
        // text then dedupes to one entry.
        return if (Regex("^\\+33[1-9]\\d{8}$").matches(numero)) "0" + numero.drop(3) else numero
    }

    /**
     * Form-encodes in UTF-8, so a space becomes "+" in the query strings built below.
     */
    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

    /**
     * Collects opening hours from openingHours, a string or array kept as written, and from
     * openingHoursSpecification entries rebuilt in the same format. Blank strings are dropped at
     * the end.
     */
    private fun horairesLd(obj: JSONObject): List<String> {
        val sortie = mutableListOf<String>()
        when (val oh = obj.opt("openingHours")) {
            is String -> sortie.add(oh.trim())
            is JSONArray -> for (i in 0 until oh.length()) sortie.add(oh.optString(i).trim())
        }
        obj.optJSONArray("openingHoursSpecification")?.let { tab ->
            for (i in 0 until tab.length()) {
                val spec = tab.optJSONObject(i) ?: continue
                val jours = when (val d = spec.opt("dayOfWeek")) {
                    is String -> listOf(d)
                    is JSONArray -> List(d.length()) { d.optString(it) }
                    else -> emptyList()
                }.mapNotNull { JOURS_LD[it.substringAfterLast('/').lowercase()] }
                // take(5) cuts off the seconds, so "09:00:00" becomes "09:00". A spec with days Mo
                // and Tu, opening 09:00:00 and closing 18:00 yields "Mo,Tu 09:00-18:00".
                val ouv = spec.optString("opens").take(5)
                val fer = spec.optString("closes").take(5)
                // A spec that lacks days, an opening time or a closing time adds nothing.
                if (jours.isNotEmpty() && ouv.isNotBlank() && fer.isNotBlank())
                    sortie.add(jours.joinToString(",") + " " + ouv + "-" + fer)
            }
        }
        return sortie.filter { it.isNotBlank() }
    }

    // Parcourt le JSON-LD (profondeur ≤ 6) et retient les lieux et les fiches avec téléphone.
    private fun parcourir(o: Any?, sortie: MutableList<JSONObject>, profondeur: Int = 0) {
        // Depth grows by one at every nested object or array, so the walk stops after levels 0
        // through 6.
        if (profondeur > 6) return
        when (o) {
            is JSONObject -> {
                val types = types(o)
                // An object is added only once, even if it both has a place type and a telephone.
                // Its children are still walked, so a place and its departments can all be kept.
                when {
                    types.isNotEmpty() && types.any { it in TYPES_LIEU } -> sortie.add(o)
                    o.has("telephone") -> sortie.add(o)
                }
                // Only these container keys are followed. Other nested values, such as an address
                // object, are not searched for further places.
                for (cle in o.keys()) {
                    when (cle) {
                        "itemListElement", "item", "mainEntity", "department", "subOrganization", "@graph" ->
                            parcourir(o.opt(cle), sortie, profondeur + 1)
                    }
                }
            }
            is JSONArray -> for (i in 0 until o.length()) parcourir(o.opt(i), sortie, profondeur + 1)
        }
    }

    private fun types(obj: JSONObject): List<String> {
        val brut = when (val t = obj.opt("@type")) {
            is String -> listOf(t)
            is JSONArray -> List(t.length()) { t.optString(it) }
            else -> emptyList()
        }
        return brut.map { it.substringAfterLast('/').lowercase() }
    }

    /** Analyse la réponse JSON de SearXNG. `[]` si rien d'exploitable. */
    fun analyserSearx(json: String): List<ResultatWeb> = runCatching {
        // Any parse error makes runCatching return an empty list, and a missing results array also
        // yields no results.
        val results = JSONObject(json).optJSONArray("results") ?: JSONArray()
        (0 until results.length()).mapNotNull { i ->
            val obj = results.optJSONObject(i) ?: return@mapNotNull null
            val url = obj.optString("url")
            if (!urlWebSure(url)) return@mapNotNull null  // http(s) seulement
            // A blank title falls back to the URL. Results are then deduplicated by URL, keeping
            // the first, and at most eight are returned.
            ResultatWeb(
                obj.optString("title").trim().ifBlank { url },
                url,
                obj.optString("content").trim(),
                obj.optString("engine")
            )
        }.distinctBy { it.url }.take(8)
    }.getOrDefault(emptyList())

    // Décode les entités HTML courantes puis les entités numériques
    // (décimales et hexadécimales) ; hors plage, une entité devient une espace.
    fun decoder(s: String): String {
        // Named entities are replaced first, &amp; among them, then numeric ones. Only the named
        // entities listed here are decoded; others stay as written.
        val d = s.replace("&nbsp;", " ")
            .replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
            .replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'")
            .replace("&rsquo;", "'").replace("&laquo;", "«").replace("&raquo;", "»")
            .replace("&eacute;", "é").replace("&egrave;", "è").replace("&agrave;", "à")
            .replace("&ecirc;", "ê").replace("&ccedil;", "ç")
        // Decimal entities need 2 to 5 digits, so "&#9;" is left as it is. "&#233;" gives "é",
        // while a code below 32 such as "&#10;" becomes a space.
        val decimal = Regex("&#(\\d{2,5});").replace(d) {
            val code = it.groupValues[1].toInt()
            if (code in 32..0x10FFFF) String(Character.toChars(code)) else " "
        }
        // Hexadecimal entities need 2 to 5 digits: "&#x41;" gives "A". Five hex digits always stay
        // within the Unicode range, and codes below 32 become a space.
        return Regex("&#x([0-9a-fA-F]{2,5});").replace(decimal) {
            val code = it.groupValues[1].toInt(16)
            if (code in 32..0x10FFFF) String(Character.toChars(code)) else " "
        }
    }

    /**
     * Decides whether a sentence asks for current facts found on the web. The sentence must have
     * at least 8 characters after politeness stripping and Locale.ROOT lowercasing, and must not
     * be a command, arithmetic, a home or device topic, or a personal question. Any one of the
     * news, result, price, weather-elsewhere, opening-hours or time-plus-question signals then
     * accepts it.
     */
    fun demandeActualite(phrase: String): Boolean {
        val brut = FIN.replace(phrase.trim().replace('\u2019', '\''), "")
        val t = brut.lowercase(Locale.ROOT)
        // "Qui est Zidane ?" passes through QUI_EST_NOM, which is tested on the original-case
        // text. "quel est le score de mon match" fails because questionPersonnelle finds "mon".
        return t.length >= 8 && !COMMANDE.containsMatchIn(t) && !CALCUL.containsMatchIn(t) &&
            !LOCAL.containsMatchIn(t) && !questionPersonnelle(t) &&
            (QUI_GAGNE.containsMatchIn(t) || QUESTION_FAIT.containsMatchIn(t) || ACTU.containsMatchIn(t) ||
                QUI_EST_NOM.containsMatchIn(brut) || MATCH.containsMatchIn(t) ||
                (SCORE.containsMatchIn(t) &&
                    (CONTEXTE_SPORT.containsMatchIn(t) || Regex("^quel(?:le)? est le score\\b").containsMatchIn(t))) ||
                METEO_AILLEURS.containsMatchIn(t) || HORAIRES.containsMatchIn(t) || PRIX.containsMatchIn(t) ||
                (TEMPOREL.containsMatchIn(t) && INTERROGATIF.containsMatchIn(t)))
    }

    /**
     * Returns true when the text holds a street number followed by a street type, as in "12 rue
     * …". It is also true for any five digits followed by a letter, as in "69003 Lyon".
     */
    fun estAdresse(demande: String): Boolean {
        val adr = Regex(
            "\\b\\d{1,4}\\s?(?:bis|ter)?[, ]+(?:rue|avenue|av\\.?|boulevard|bd|chemin|route|place|" +
                "all[ée]e|impasse|square|quai|cours|passage|r[ée]sidence|lotissement|villa|cit[ée])\\b",
            RegexOption.IGNORE_CASE
        )

        return adr.containsMatchIn(demande) || Regex("\\b\\d{5}\\s+\\p{L}").containsMatchIn(demande)
    }

    /** Lit une page : titre, texte nettoyé, et coordonnées trouvées
     *  (JSON-LD, liens tel:, texte). */
    fun extraire(url: String, html: String): PageWeb {
        // Both the facts and the page text are read from at most the first 200000 characters.
        val source = html.take(200000)
        val faits = faitsJsonLd(source)
        // tel: targets are entity-decoded and have %20 turned into spaces before normalisation.
        // Targets that cannot be normalised are dropped.
        val telsLiens = LIEN_TEL.findAll(source).mapNotNull {
            canonique(decoder(it.groupValues[1]).replace("%20", " "))
        }.toList()
        // This text, used for address and phone search, keeps nav, header, footer, aside and form
        // content. The page text returned below is cleaned again with that structure removed.
        val texte = nettoyerHtml(source, false)
        // Newlines become spaces, so an address split across block lines can still match
        // ADRESSE_FR. Trailing commas and periods are then trimmed.
        val adresses = ADRESSE_FR.findAll(texte.replace('\n', ' '))
            .map { it.value.trim().trimEnd(',', '.') }
            .toList()
        // JSON-LD values come first in each merged list, so after distinct() they take the capped
        // slots first: five phones, four addresses and eight hours. Names are not capped.
        val complets = FaitsPage(
            faits.noms,
            (faits.telephones + telsLiens + numerosFr(texte)).distinct().take(5),
            (faits.adresses + adresses).distinct().take(4),
            faits.horaires.take(8)
        )
        return PageWeb(url, titreHtml(source), nettoyerHtml(source), complets)
    }

    /**
     * Finds every JSON-LD script block, decodes its entities and parses it as an array or an
     * object depending on its first character, then walks it with parcourir. A block that fails to
     * parse is skipped without affecting the others. Names, canonical phones, formatted addresses
     * and hours are then read from all retained objects and deduplicated in order.
     */
    fun faitsJsonLd(html: String): FaitsPage {
        val objets = mutableListOf<JSONObject>()
        for (m in SCRIPT_LD.findAll(html)) {
            val brut = decoder(m.groupValues[1]).trim()
            try {
                parcourir(if (brut.startsWith("[")) JSONArray(brut) else JSONObject(brut), objets)
            } catch (e: Throwable) {
                // bloc JSON-LD illisible : ignoré
            }
        }
        val noms = objets.mapNotNull { o -> o.optString("name").trim().takeIf { it.isNotBlank() } }.distinct()
        val telephones = objets.flatMap { o -> listOfNotNull(o.optString("telephone").takeIf { it.isNotBlank() }) }
            .mapNotNull { canonique(it) }
            .distinct()
        val adresses = objets.map { adresseLd(it.opt("address")) }.filter { it.isNotBlank() }.distinct()
        val horaires = objets.flatMap { horairesLd(it) }.distinct()
        return FaitsPage(noms, telephones, adresses, horaires)
    }

    fun hote(url: String): String =
        Regex("^https?://(?:www\\.)?([^/:?#]+)").find(url)?.groupValues?.get(1).orEmpty()

    /** Refuse les noms locaux, les noms courts, les littéraux IPv6 et les
     *  adresses IPv4 privées ou réservées. */
    fun hoteAutorise(nom: String): Boolean {
        // IPv6 literals may arrive in brackets. Trimming them leaves the colon that the test below
        // uses to refuse them.
        val h = nom.lowercase(Locale.ROOT).trim('[', ']')
        if (h == "localhost" || h.endsWith(".local") || h.endsWith(".internal") ||
            h.endsWith(".lan") || h.endsWith(".localhost")
        ) return false
        // Single-label names such as "intranet" are refused.
        if (!h.contains('.') && !h.contains(':')) return false
        if (h.contains(':')) return false
        val m = Regex("^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$").find(h)
        if (m != null) {
            val a = m.groupValues[1].toInt()
            val b = m.groupValues[2].toInt()
            if (a == 10 || a == 127 || a == 0 || (a == 169 && b == 254) ||
                (a == 172 && b in 16..31) || (a == 192 && b == 168) ||
                a >= 224 || (a == 100 && b in 64..127)
            ) return false
        }
        return true
    }

    /**
     * Applies the same IPv4 ranges as hoteAutorise to an address that has already been resolved.
     * UnknownHostException is declared because InetAddress.getByAddress can throw it, though only
     * for an illegal length, which the four-byte call below never has.
     */
    @Throws(UnknownHostException::class)
    fun ipPublique(adresse: InetAddress): Boolean {
        // The InetAddress predicates cover both IPv4 and IPv6. The byte checks below add ranges
        // they do not report, such as 100.64/10.
        if (adresse.isLoopbackAddress || adresse.isSiteLocalAddress || adresse.isLinkLocalAddress ||
            adresse.isAnyLocalAddress || adresse.isMulticastAddress
        ) return false
        val octets = adresse.address
        if (octets.size == 4) {
            // Bytes are signed in Kotlin, so "and 0xff" gives a value from 0 to 255; without it,
            // 192 would read as -64.
            val a = octets[0].toInt() and 0xff
            val b = octets[1].toInt() and 0xff
            return a != 0 && a != 10 && a != 127 && !(a == 100 && b in 64..127) &&
                !(a == 169 && b == 254) && !(a == 172 && b in 16..31) &&
                !(a == 192 && b == 168) && a < 224
        }
        // For 16-byte addresses, the first byte alone drives the global unicast test below.
        val premier = octets[0].toInt() and 0xff
        // IPv4 encapsulée (::ffff:a.b.c.d) : on juge l'adresse IPv4.
        if ((0 until 10).all { octets[it] == 0.toByte() } &&
            (octets[10].toInt() and 0xff) == 255 && (octets[11].toInt() and 0xff) == 255
        ) return ipPublique(InetAddress.getByAddress(octets.copyOfRange(12, 16)))
        // Seul l'unicast global (2000::/3) passe, hors 2002::/16.
        if ((premier and 0xe0) != 0x20) return false
        // The mask keeps only first bytes 0x20 to 0x3f. So 2a00:… and 2001:… give true, 2002:…
        // gives false, and fe80:… or fc00:… already fail the mask.
        return premier != 0x20 || (octets[1].toInt() and 0xff) != 2
    }

    /** Bloc « Données du web » : extraits des résultats et contenu des
     *  pages lues, limité à [max] caractères. */
    fun messageDonnees(resultats: List<ResultatWeb>, pages: List<PageWeb>, max: Int = 6000): String {
        // The heading counts toward max, because every block is measured against the whole builder
        // length.
        val sortie = StringBuilder("Données du web :\n")
        // Only the first six results are considered, numbered from 1. Each is paired with the page
        // whose URL is exactly the same.
        for ((i, r) in resultats.take(6).withIndex()) {
            val page = pages.firstOrNull { it.url == r.url }

            // Each block is built whole before it is measured. It holds the title cut to 120
            // characters, the snippet cut to 400, phones through Lieux.telephoneLisible, only the
            // first address, all hours, and up to 1200 characters of page text on one line.
            val bloc = buildString {
                append("[${i + 1}] ${r.titre.take(120)} — ${r.url}\n")

                if (r.extrait.isNotBlank()) append(r.extrait.take(400)).append('\n')

                val faits = page?.faits
                if (faits != null) {
                    if (faits.telephones.isNotEmpty())
                        append("Téléphone : ").append(faits.telephones.joinToString(", ") { Lieux.telephoneLisible(it) }).append('\n')

                    if (faits.adresses.isNotEmpty())
                        append("Adresse : ").append(faits.adresses.first()).append('\n')

                    if (faits.horaires.isNotEmpty())
                        append("Horaires : ").append(faits.horaires.joinToString("; ")).append('\n')

                }

                if (page?.texte != null) {
                    val extrait = page.texte.take(1200).replace('\n', ' ')

                    append(extrait).append('\n')
                }
            }

            // A block that would pass max ends the loop, so later results are not tried. With max
            // = 6000 and 5900 characters already used, a 200-character block stops everything.
            if (sortie.length + bloc.length > max)
                break

            sortie.append(bloc)
        }

        // Removes the trailing newline; when no block fits, only the heading remains.
        return sortie.toString().trimEnd()
    }

    /** Extrait la destination d'une demande de navigation, ou null.
     *  Ordre fixe : Waze · emmène · itinéraire · navigue. Une destination
     *  qui n'est qu'un pronom ou un possessif (sans chiffre) est ignorée. */
    fun navigation(phrase: String): Action.Navigation? {
        // Typographic apostrophes become ASCII ones, so patterns written with ' can match.
        val texte = phrase.trim().replace('\u2019', '\'')

        // The first pattern that yields a usable destination wins. A rejected destination moves on
        // to the next pattern instead of ending the search.
        for (pattern in listOf(WAZE, EMMENE, ITINERAIRE, NAVIGUE)) {
            val m = pattern.find(texte) ?: continue
            val brut = m.groups[1]?.value.orEmpty()

            // FIN runs before and after APPLI because politeness may follow the app name. "3 rue X
            // avec waze, merci" loses ", merci", then " avec waze", then any punctuation that is
            // left.
            val dest = brut.replace(FIN, "").replace(APPLI, "").replace(FIN, "").trim()

            // Seul « lance waze » peut venir sans destination.
            if (dest.isEmpty() && pattern != WAZE) continue

            // Destinations longer than 120 characters are skipped, and the next pattern is tried.
            if (dest.length > 120) continue

            // The \b keeps "Marseille" or "Tarbes" from matching "ma" or "ta", while "ma maison"
            // is refused. A digit keeps the destination, as in "mon 12 rue …".
            if (dest.contains(Regex("^(?:moi|ici|mon|ma|mes|ton|ta)\\b", RegexOption.IGNORE_CASE))
                && !dest.contains(Regex("\\d"))
            ) continue

            // The Waze flag is also set when the raw destination names Waze. "emmène-moi à Lyon
            // avec waze" gives destination "Lyon" with the flag true.
            return Action.Navigation(dest, pattern == WAZE || brut.contains(Regex("\\bwaze\\b", RegexOption.IGNORE_CASE)))
        }

        return null
    }

    /** HTML → texte : retire commentaires, scripts/styles (et, si [structure],
     *  navigation/pied/en-tête/formulaires), puis une ligne par bloc. */
    fun nettoyerHtml(html: String, structure: Boolean = true): String {
        // The input is capped at 200000 characters. Comments are removed before blocks, so a
        // commented-out script tag cannot open or hide a block.
        val sansCommentaires = COMMENTAIRES.replace(html.take(200000), " ")
        val sansBlocs = BLOCS_INUTILES.replace(sansCommentaires, " ")
        val corps = if (structure) BLOCS_STRUCTURE.replace(sansBlocs, " ") else sansBlocs
        // Block-level tags, opening or closing, become line breaks, so paragraphs, list items and
        // table rows end up on separate lines.
        val lignes = Regex(
            "</?(?:p|div|br|li|tr|h[1-6]|section|article|ul|ol|table|address)\\b[^>]*>",
            RegexOption.IGNORE_CASE
        ).replace(corps, "\n")
        // Entities are decoded only after tags are gone, so an escaped "&lt;b&gt;" stays as
        // visible text. Runs of spaces, tabs and no-break spaces then collapse, and empty lines
        // are dropped.
        return decoder(BALISES.replace(lignes, " ")).lines()
            .map { Regex("[ \\t\\u00A0]+").replace(it, " ").trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    }

    /**
     * Matches forms such as "01 23 45 67 89", "01.23.45.67.89" or "+33 (0)1 23 45 67 89". The
     * lookarounds of NUMERO_FR stop a match inside a longer digit run, and results keep
     * first-appearance order without duplicates.
     */
    fun numerosFr(texte: String): List<String> =
        NUMERO_FR.findAll(texte).mapNotNull { canonique(it.value) }.distinct().toList()

    /**
     * Returns true when a personal pronoun or possessive appears as a whole token, including the
     * elided "j'", "m'" and "t'". Lowercasing happens here, so callers may pass any case.
     */
    fun questionPersonnelle(s: String): Boolean =
        PERSONNEL.containsMatchIn(s.lowercase(Locale.ROOT).replace('\u2019', '\''))

    /** Demande de recherche web : « googlise X », verbe de recherche avec
     *  mention du web, ou question de fait / de définition. */
    fun recherche(phrase: String): DemandeWeb? {
        // Checks run in a fixed order and the first hit returns: googlise, then a search verb with
        // a web marker, then a factual question, then a definition question. The Boolean is true
        // only for the first two, which are explicit requests.
        val texte = FIN.replace(phrase.trim().replace('\u2019', '\''), "")
        if (texte.isEmpty()) return null

        val google = GOOGLE.find(texte)
        if (google != null) return DemandeWeb(google.groupValues[1].trim(), true)

        if (VERBE_RECHERCHE.containsMatchIn(texte) && MARQUEUR_WEB.containsMatchIn(texte)) {
            // The verb prefix, the web marker and then leading fillers are removed. "Mia, cherche
            // sur internet la météo de Lyon" gives "la météo de Lyon". A remainder under three
            // characters returns null without trying the question checks.
            val reste = MARQUEUR_WEB.replace(VERBE_RECHERCHE.replace(texte, ""), " ")
            val requete = Regex(
                "^[\\s,:]*(?:moi|pour moi|[çc]a|cela)?[\\s,:]*(?:(?:que|qui|ce que|sur|[àa] propos de|au sujet de|des?|du|d')\\s+)?",
                RegexOption.IGNORE_CASE
            ).replace(reste, "").replace(Regex("\\s+"), " ").trim()
            return if (requete.length >= 3) DemandeWeb(requete, true) else null
        }

        // Factual questions keep the whole sentence as the query, and definition questions below
        // do the same.
        if (QUESTION_FAIT.containsMatchIn(texte)) return DemandeWeb(texte, false)

        val definition = QUESTION_DEFINITION.find(texte)
        // A subject under three characters is refused. In "c'est quoi ça ?", FIN leaves "ça" with
        // no trailing space, so the lookahead misses it and its length of 2 ends the method with
        // null.
        if (definition != null && definition.groupValues[1].length >= 3) return DemandeWeb(texte, false)

        return null
    }

    /** Réponse du modèle qui ressemble à un refus (pas d'accès, ignorance),
     *  ou qui en prend le début quand elle est courte. */
    fun refusPossible(reponse: String): Boolean {
        // Broader than reponseSansInternet. Besides the two refusal patterns, a trimmed reply
        // under 35 characters counts if it opens with a hedge, such as "Je n'en ai aucune idée."
        val t = reponse.trim()
        if (SANS_ACCES.containsMatchIn(t) || IGNORANCE.containsMatchIn(t)) return true
        return t.length < 35 && Regex(
            "^\\W*(?:dis\\b|je (?:ne|n')|d[ée]sol|malheureusement|hélas|mes (?:connaissances|donn)|ma base|pas d'acc|aucun acc)",
            RegexOption.IGNORE_CASE
        ).containsMatchIn(t)
    }

    /**
     * Only replies under 200 characters, measured before trimming, count as plain ignorance. A
     * long answer that merely opens with "je ne sais pas" does not count.
     */
    fun reponseIgnorance(reponse: String): Boolean =
        reponse.length < 200 && IGNORANCE.containsMatchIn(reponse.trim())

    /**
     * Unlike refusPossible, this does no trimming and has no short-reply rule. No-access wording
     * anywhere in the reply counts.
     */
    fun reponseSansInternet(reponse: String): Boolean =
        SANS_ACCES.containsMatchIn(reponse) || reponseIgnorance(reponse)

    /**
     * Returns the content of the first <title>, entity-decoded with whitespace collapsed, or ""
     * when the page has none.
     */
    fun titreHtml(html: String): String =
        Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
            .find(html)?.groupValues?.get(1)
            ?.let(::decoder)?.replace(Regex("\\s+"), " ")?.trim().orEmpty()

    /** URL https vers un hôte autorisé, port absent ou 443. */
    fun urlLisible(url: String): Boolean {
        val m = Regex("^https://([^/:?#@\\s]+)(?::(\\d+))?(?:[/?#].*)?$", RegexOption.IGNORE_CASE)
            .find(url.trim()) ?: return false
        return hoteAutorise(m.groupValues[1]) &&
            (m.groupValues[2].isEmpty() || m.groupValues[2] == "443")
    }

    /**
     * Coordinates win when both are numbers and are written with Double.toString. Otherwise the
     * form-encoded destination is used, or an empty value when it is null.
     */
    fun urlMapsItineraire(destination: String?, latitude: Double, longitude: Double): String =
        "https://www.google.com/maps/dir/?api=1&destination=" +
            if (!latitude.isNaN() && !longitude.isNaN()) "$latitude,$longitude" else enc(destination ?: "")

    /**
     * Coordinates are formatted with six decimals in Locale.US, so the decimal separator is always
     * a dot: 48.8566 and 2.3522 give "48.856600,2.352200".
     */
    fun urlMapsNavigation(destination: String?, latitude: Double, longitude: Double): String {
        val cible = if (!latitude.isNaN() && !longitude.isNaN()) {
            String.format(Locale.US, "%.6f", latitude) + "," + String.format(Locale.US, "%.6f", longitude)
        } else {
            enc(destination ?: "")
        }
        return "google.navigation:q=" + cible
    }

    fun urlSearx(base: String, requete: String): String =
        base.trimEnd('/') + "/search?q=" + enc(requete) + "&format=json&language=fr-FR"

    /** URL Waze de navigation ; `navigate=yes` lance le guidage. */
    fun urlWaze(destination: String?, latitude: Double, longitude: Double): String {
        // Coordinates, when both are present, go in the ll parameter with six decimals in
        // Locale.US. Otherwise the encoded destination goes in q, empty if null.
        if (!latitude.isNaN() && !longitude.isNaN()) {
            return "https://waze.com/ul?ll=" + String.format(Locale.US, "%.6f", latitude) + "," +
                String.format(Locale.US, "%.6f", longitude) + "&navigate=yes"
        }
        return "https://waze.com/ul?q=" + enc(destination ?: "") + "&navigate=yes"
    }

    /** URL http(s) avec un hôte non vide. */
    fun urlWebSure(url: String): Boolean =
        Regex("^https?://[^\\s/?#]+", RegexOption.IGNORE_CASE).containsMatchIn(url.trim())
}

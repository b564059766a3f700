/*
 * The pure side of place search, for RechercheLieux and the conversation. analyser reads a phrase
 * asking for a number, the hours, the address of a place or for a place near by, and decouper
 * splits what is asked (« pharmacie ouverte à Villecresnes ») into the kind of place, an optional
 * name and the commune; both know a place by its category (categorie), so « le numéro de Marie »
 * stays a contact. Then the OpenStreetMap side: the Nominatim URL and answer for a commune, the
 * Overpass query and answer for places around a point (and for the communes near by, with
 * communeProche to pick one by name), the cache form of the places, and retenir, which orders
 * them (the named place, or the open ones, first, then the nearest) and keeps five. Last, the
 * sentences (reponse, resume) and the helpers for phones, web sites, maps links and OSM opening
 * hours (ouvertMaintenant: true, false, or null when the hours cannot be read).
 */
package fr.torrevo.android.modules

import java.net.URI
import java.net.URLEncoder
import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a free-form French request into a DemandeLieux, then turns raw OpenStreetMap answers into
 * an ordered list of LieuOsm and a French reply; no member does any network call, and the only
 * mutable state here is local to each call. A caller first gets a demand from analyser (or
 * decouper), then a centre from urlNominatim and analyserNominatim, or from requeteCommunes,
 * analyserCommunes and communeProche. It then sends requeteOverpass and feeds the answer to
 * analyserOverpass, retenir and reponse or resume. All matching runs on sansAccents output, which
 * is why every pattern here is written in lowercase without accents.
 */
object Lieux {

    /** Nombre de lieux gardés pour une réponse. */
    private const val GARDES = 5

    /** Catégories de lieux : mots (sans accents) et tags OpenStreetMap. */
    private val CATEGORIES = listOf(
        categorie("pharmacie", "pharmacies?", "amenity=pharmacy"),
        categorie("boulangerie", "boulangeries?|boulanger|patisseries?", "shop=bakery", "shop=pastry"),
        categorie("supermarché", "supermarches?|supermarket|superettes?|epiceries?|hypermarches?|magasins? d'alimentation|courses", "shop=supermarket", "shop=convenience"),
        categorie("boucherie", "boucheries?|boucher|charcuteries?", "shop=butcher"),
        categorie("restaurant", "restaurants?|restos?|pizzerias?|brasseries?|creperies?", "amenity=restaurant"),
        categorie("restauration rapide", "fast-?foods?|kebabs?|burgers?|sandwicheries?|mcdo|mcdonald'?s", "amenity=fast_food"),
        categorie("café", "cafes?|bars?|salons? de the", "amenity=cafe", "amenity=bar"),
        categorie("médecin", "medecins?|docteurs?|generalistes?|cabinets? medica(?:l|ux)|maisons? medicales?", "amenity=doctors"),
        categorie("dentiste", "dentistes?", "amenity=dentist"),
        categorie("kinésithérapeute", "kines?|kinesitherapeutes?|physiotherapeutes?", "healthcare=physiotherapist"),
        categorie("hôpital", "hopitals?|hopitaux|urgences|cliniques?|centres? hospitaliers?", "amenity=hospital", "amenity=clinic"),
        categorie("laboratoire", "laboratoires?(?: d'analyses?)?|labos?", "healthcare=laboratory"),
        categorie("vétérinaire", "veterinaires?|vetos?", "amenity=veterinary"),
        categorie("opticien", "opticiens?", "shop=optician"),
        categorie("poste", "postes?|bureaux? de poste", "amenity=post_office"),
        categorie("banque", "banques?|distributeurs?(?: de billets| automatiques?)?|dab|guichets? automatiques?", "amenity=bank", "amenity=atm"),
        categorie("station-service", "stations?[- ]services?|stations? essence|essence|carburant|pompes? a essence", "amenity=fuel"),
        categorie("borne de recharge", "bornes? de recharge|bornes? electriques?|recharges? electriques?", "amenity=charging_station"),
        categorie("parking", "parkings?", "amenity=parking"),
        categorie("gare", "gares?|stations? de train", "railway=station"),
        categorie("mairie", "mairies?|hotels? de ville", "amenity=townhall"),
        categorie("police", "police|commissariats?|gendarmeries?", "amenity=police"),
        categorie("cinéma", "cinemas?|cine", "amenity=cinema"),
        categorie("bibliothèque", "bibliotheques?|mediatheques?", "amenity=library"),
        categorie("école", "ecoles?|colleges?|lycees?", "amenity=school"),
        categorie("piscine", "piscines?", "leisure=swimming_pool", "leisure=sports_centre"),
        categorie("salle de sport", "salles? de sport|salles? de (?:fitness|musculation)|fitness", "leisure=fitness_centre"),
        categorie("parc", "parcs?|jardins? publics?|squares?", "leisure=park"),
        categorie("coiffeur", "coiffeurs?|coiffeuses?|salons? de coiffure|barbiers?", "shop=hairdresser"),
        categorie("fleuriste", "fleuristes?", "shop=florist"),
        categorie("librairie", "librairies?", "shop=books"),
        categorie("bureau de tabac", "tabacs?|bureaux? de tabac|buralistes?", "shop=tobacco"),
        categorie("bricolage", "magasins? de bricolage|bricolage", "shop=doityourself", "shop=hardware"),
        categorie("garage", "garages?|garagistes?|mecaniciens?", "shop=car_repair"),
        categorie("laverie", "laveries?|pressings?", "shop=laundry", "shop=dry_cleaning"),
        categorie("hôtel", "hotels?", "tourism=hotel"),
        categorie("musée", "musees?", "tourism=museum"),
        categorie("toilettes", "toilettes|wc", "amenity=toilets"),
    )

    /**
     * The leading \b and the (?![a-z]) lookahead stop a category word from matching inside a
     * longer word: "parcs?" finds "parc" but not the start of "parcours". Because the words carry
     * no accents, the regex only works on text already passed through sansAccents.
     */
    private fun categorie(libelle: String, mots: String, vararg tags: String) =
        CategorieLieu(libelle, Regex("\\b(?:$mots)(?![a-z])"), tags.toList())

    /**
     * The outer + removes a whole run of courtesy words at the start, each followed by spaces or
     * commas, so "mia, dis-moi, " goes in one replace.
     */
    private val POLITESSE = Regex("^(?:(?:mia|dis(?:-moi)?|peux-tu|tu peux|pourrais-tu|est-ce que tu peux|s'il te plait|stp)[ ,]+)+")
    private val FIN = Regex("[\\s,]*(?:s'il te plait|stp|merci)$")
    /**
     * Group 1 is what follows the preposition: "numero de la pharmacie lafayette" yields
     * "pharmacie lafayette". A preposition is required, so "numero pharmacie" does not match.
     */
    private val NUMERO = Regex("^(?:(?:quel est|c'est quoi|donne(?:-moi)?|trouve(?:-moi)?|cherche(?:-moi)?|il me faut|j'ai besoin d)\\s*)?(?:le |du )?(?:numero(?: de telephone)?|telephone|tel)\\s+(?:de la |de l'|du |des |de |d')(.+)$")
    private val HORAIRES = Regex("^(?:(?:quels sont|c'est quoi|donne(?:-moi)?|trouve(?:-moi)?)\\s+)?(?:les )?horaires?\\s+(?:d'ouverture\\s+)?(?:de la |de l'|du |des |de |d')(.+)$")
    /**
     * The n?t? suffix also accepts "ouvrent" and "ferment". Group 1 keeps its article ("la
     * poste"), which decouper removes later with ARTICLE.
     */
    private val OUVERTURE = Regex("^(?:a quelle heure|quand)\\s+(?:ouvre|ferme)n?t?\\s+(.+)$")
    private val ADRESSE = Regex("^(?:(?:quelle est|c'est quoi|donne(?:-moi)?|trouve(?:-moi)?)\\s+)?(?:l')?adresse\\s+(?:de la |de l'|du |des |de |d')(.+)$")
    private val OU_EST = Regex("^ou (?:est|sont|se trouve|se trouvent)\\s+(.+)$")
    private val TROUVER = Regex("^(?:trouve(?:-moi)?|cherche(?:-moi)?|recherche|montre(?:-moi)?|indique(?:-moi)?|y a-t-il|il y a|y a|ou (?:y a-t-il|trouver|puis-je trouver|je peux trouver))\\s+(.+)$")
    /**
     * Only the trailing marker is required here; analyser passes the whole phrase rather than
     * group 1, and decouper strips the marker with AUTOUR.
     */
    private val PROCHE = Regex("^(.+?)\\s+(?:la plus proche|le plus proche|les plus proches|pres de (?:chez )?moi|pres d'ici|autour de moi|a proximite|dans le coin)$")

    private val WEB = Regex("\\b(?:internet|sur le web|google|wikipedia)\\b")

    /** Marques de « autour de moi » : la position sert de centre. */
    private val AUTOUR = Regex("\\s+(?:la plus proche|le plus proche|les plus proches|pres de (?:chez )?moi|pres d'ici|autour de moi|autour d'ici|a proximite|dans le coin|par ici|ici)\\b")
    /**
     * Matches a trailing "ouvert(e)(s)" with an optional time word, or "de garde": "pharmacie
     * ouverte le dimanche" becomes "pharmacie". decouper only removes it and records nothing from
     * it.
     */
    private val OUVERT = Regex("\\s+ouverte?s?(?:\\s+(?:maintenant|en ce moment|aujourd'hui|ce soir|ce midi|demain|le dimanche|dimanche|de garde))?\\b|\\s+de garde\\b")
    private val ARTICLE = Regex("^(?:un |une |des |du |de la |de l'|le |la |les |l'|mon |ma |mes )")
    /**
     * The lazy first group splits at the first preposition that fits: "pharmacie a villecresnes"
     * gives "pharmacie" and "villecresnes" ("a" is "à" once accents are removed).
     */
    private val COMMUNE = Regex("^(.+?)\\s+(?:a|au|aux|en|sur|dans|pres de|autour de|vers|cote de|a cote de)\\s+(.+)$")

    /**
     * Returns null for anything that is not a place request. The patterns are tried in a fixed
     * order. NUMERO runs before TROUVER, so "trouve-moi le numero du garage" is read as a phone
     * request, not as a search.
     */
    fun analyser(phrase: String): DemandeLieux? {
        // Curly apostrophes and trailing punctuation are normalised so the anchored patterns can
        // match the end of the phrase.
        val original = phrase.trim().replace('\u2019', '\'').trimEnd('?', '!', '.', ' ')
        var n = sansAccents(original)
        val avant = n.length
        n = POLITESSE.replace(n, "")
        // Offsets into the original stay valid: only the start was cut so far.
        val decalage = avant - n.length
        // The trailing courtesy is cut after decalage is taken, because cutting the end shifts no
        // start offset.
        n = FIN.replace(n, "")
        // Une recherche sur le web n'est pas une recherche de lieu.
        if (WEB.containsMatchIn(n)) return null
        // Gives the matched group from the original text, keeping capitals and accents, when
        // sansAccents left the length unchanged; otherwise it gives the unaccented group. Capitals
        // matter to decouper, which reads a capitalised word after "de" as a commune, and to the
        // displayed text: "Numéro de la Pharmacie Lafayette" gives "Pharmacie Lafayette".
        fun morceau(r: MatchResult): String {
            val g = r.groups[1]!!.range
            return if (original.length == avant && g.last + decalage < original.length)
                original.substring(g.first + decalage, g.last + decalage + 1) else r.groupValues[1]
        }
        NUMERO.find(n)?.let { return decouper(morceau(it), BesoinLieu.NUMERO, true) }
        HORAIRES.find(n)?.let { return decouper(morceau(it), BesoinLieu.HORAIRES, true) }
        OUVERTURE.find(n)?.let { return decouper(morceau(it), BesoinLieu.HORAIRES, true) }
        ADRESSE.find(n)?.let { return decouper(morceau(it), BesoinLieu.ADRESSE, true) }
        OU_EST.find(n)?.let { return decouper(morceau(it), BesoinLieu.ADRESSE, true) }
        TROUVER.find(n)?.let { return decouper(morceau(it), BesoinLieu.TROUVER, true) }
        // When lengths match, the original phrase minus the courtesy prefix is passed. Any
        // trailing "merci" still in it is removed again by FIN inside decouper.
        PROCHE.find(n)?.let { return decouper(if (original.length == avant) original.substring(decalage) else n, BesoinLieu.TROUVER, true) }
        return null
    }

    /**
     * Découpe « quoi [à commune] » en demande. Sans catégorie reconnue, [exigerCategorie] refuse ;
     * sinon le texte est pris pour le nom d'un lieu.
     */
    fun decouper(texte: String, besoin: BesoinLieu, exigerCategorie: Boolean): DemandeLieux? {
        // The same normalisation as in analyser, because decouper can also be called directly.
        var brut = texte.trim().replace('\u2019', '\'').trimEnd('?', '!', '.', ' ')
        // Les mêmes coupes sont faites sur le texte sans accents et sur l'original, de même longueur.
        var n = sansAccents(brut)
        // When removing accents changed the length, the ranges found in n would not line up with
        // brut, so both become the unaccented text. Capitals are then lost, and the
        // commune-after-"de" rule cannot apply.
        if (n.length != brut.length) brut = n
        n = FIN.replace(n, "")
        // FIN only cuts the end, so keeping n.length characters applies the same cut to brut.
        brut = brut.take(n.length)
        var ou: String? = null
        // Only the first marker is removed, at the same range in both strings: "pharmacie la plus
        // proche" becomes "pharmacie".
        AUTOUR.find(n)?.let { m -> n = n.removeRange(m.range); brut = brut.removeRange(m.range) }
        OUVERT.find(n)?.let { m -> n = n.removeRange(m.range); brut = brut.removeRange(m.range) }
        // The commune is taken from brut, so "Pharmacie à Villecresnes" gives ou = "Villecresnes",
        // with brut cut down to "Pharmacie". A blank commune is stored as null.
        COMMUNE.find(n)?.let { m ->
            ou = brut.substring(m.groups[2]!!.range).trim().ifEmpty { null }
            n = m.groupValues[1]
            brut = brut.substring(m.groups[1]!!.range)
        }
        // This is tried only when no preposition was found.
        if (ou == null) {
            // « la mairie de Lyon » : le nom propre après une catégorie est la commune.
            Regex("^(.+?)\\s+(?:de|d')\\s*(.+)$").find(n)?.let { m ->
                val reste = brut.substring(m.groups[2]!!.range)
                // The part before "de" must name a category, the rest must start with a capital in
                // brut, and the rest must not name a category. "mairie de Lyon" gives ou = "Lyon";
                // "pharmacie de la Gare" stays whole because "la" is lowercase.
                if (categorie(m.groupValues[1]) != null && reste.firstOrNull()?.isUpperCase() == true &&
                    categorie(m.groupValues[2]) == null
                ) {
                    ou = reste.trim()
                    n = m.groupValues[1]
                    brut = brut.substring(m.groups[1]!!.range)
                }
            }
        }
        // ARTICLE is anchored, so the match starts at 0, and the same prefix length is dropped
        // from both strings.
        ARTICLE.find(n)?.let { m -> n = n.substring(m.range.last + 1); brut = brut.substring(m.range.last + 1) }
        val quoi = brut.trim()
        if (quoi.isEmpty()) return null
        val cat = categorie(n)
        // analyser passes true in every call, so a phrase without a known category is refused
        // there.
        if (cat == null && exigerCategorie) return null
        // Ce qui reste une fois la catégorie ôtée est une enseigne (« pharmacie Lafayette »).
        val nom = if (cat == null) quoi else {
            // All words of the category are replaced, and then a leading preposition is removed.
            // For "pharmacie lafayette", reste is "lafayette" and debut is 10, so nom is
            // brut.substring(10, 19), "Lafayette" with its capital.
            val reste = cat.mots.replace(n, " ").replace(Regex("\\s+"), " ").trim()
                .replace(Regex("^(?:de la |de l'|du |des |de |d')"), "").trim()
            val debut = n.indexOf(reste)
            // No name is kept when the remainder is shorter than 3 characters, names another
            // category, or was changed by the cleanup so that it no longer occurs in n. For
            // example, "boulangerie patisserie" leaves an empty remainder, because the boulangerie
            // words cover both.
            if (reste.length < 3 || categorie(reste) != null || debut < 0) null
            else brut.substring(debut, debut + reste.length)
        }
        // quoi keeps the whole cleaned request, name included, and requeteOverpass falls back to
        // it when there is no category and no name.
        return DemandeLieux(quoi, cat, nom, ou, besoin)
    }

    /** La catégorie de lieu nommée dans le texte, ou null. */
    fun categorie(texte: String): CategorieLieu? {
        val n = sansAccents(texte)
        return CATEGORIES.firstOrNull { it.mots.containsMatchIn(n) }
    }

    /** Minuscules sans accents (l'apostrophe typographique devient droite). */
    fun sansAccents(texte: String): String =
        Normalizer.normalize(texte.lowercase(Locale.FRANCE).replace('\u2019', '\''), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")

    // ---------------------------------------------------------------- Nominatim

    /** Formes du nom de commune essayées tour à tour (« St-Maur » → « Saint-Maur »…). */
    fun variantes(lieu: String): List<String> {
        val base = lieu.trim().replace(Regex("\\s+"), " ")
        // "St" and "Ste", with an optional dot, become "Saint" and "Sainte". "St Maur des Fossés"
        // yields "St Maur des Fossés", "Saint Maur des Fossés" and "Saint-Maur-des-Fossés",
        // because distinct drops the repeated spaced form.
        val saint = base.replace(Regex("\\b[Ss]te\\b\\.?"), "Sainte").replace(Regex("\\b[Ss]t\\b\\.?"), "Saint")
        return listOf(base, saint, saint.replace(' ', '-'), saint.replace('-', ' '))
            .filter { it.isNotBlank() }.distinct()
    }

    /**
     * limit=1 matches analyserNominatim, which reads only element 0, and countrycodes=fr keeps
     * results in France.
     */
    fun urlNominatim(lieu: String): String =
        "https://nominatim.openstreetmap.org/search?format=json&limit=1&countrycodes=fr" +
            "&accept-language=fr&featureType=settlement&q=" + URLEncoder.encode(lieu, "UTF-8")

    /**
     * An empty array returns null from the whole function. Malformed JSON or a missing or
     * non-numeric lat or lon makes runCatching give null. Without "name", the part of display_name
     * before the first comma is used.
     */
    fun analyserNominatim(brut: String): Commune? = runCatching {
        val o = JSONArray(brut).optJSONObject(0) ?: return null
        val nom = o.optString("name").ifBlank { o.optString("display_name").substringBefore(',') }.trim()
        Commune(nom, o.getString("lat").toDouble(), o.getString("lon").toDouble())
    }.getOrNull()

    // ---------------------------------------------------------------- Overpass

    fun requeteOverpass(demande: DemandeLieux, lat: Double, lon: Double, rayon: Int): String {
        // coord writes five decimals with a dot whatever the device locale; rayon is a distance in
        // metres for the Overpass around filter.
        val autour = "(around:$rayon,${coord(lat)},${coord(lon)})"
        // Each tag gives one node/way/relation clause, and the clauses form a union. For
        // boulangerie there are two, shop=bakery and shop=pastry. Without a category, the name is
        // matched case-insensitively against nom, or against quoi.
        val filtres = demande.categorie?.tags?.map { tag ->
            val (k, v) = tag.split('=', limit = 2)
            "nwr[\"$k\"=\"$v\"]$autour;"
        } ?: listOf("nwr[\"name\"~\"${motifNom(demande.nom ?: demande.quoi)}\",i]$autour;")
        // "out center tags 60" returns at most 60 elements and gives ways and relations a centre
        // point, which analyserOverpass reads when lat and lon are absent.
        return "[out:json][timeout:20];(" + filtres.joinToString("") + ");out center tags 60;"
    }

    /** Le nom en expression régulière d'Overpass : ses caractères spéciaux échappés, dans une chaîne QL. */
    private fun motifNom(nom: String): String =
        nom.filter { it != '"' && it != '\\' }.replace(Regex("[\\^$.|?*+()\\[\\]{}]")) { "\\\\" + it.value }

    fun analyserOverpass(brut: String, lat: Double, lon: Double, nom: String?): List<LieuOsm> {
        // Unreadable JSON, or JSON without "elements", gives an empty list rather than an error.
        val elements = runCatching { JSONObject(brut).getJSONArray("elements") }.getOrNull() ?: return emptyList()
        val lieux = ArrayList<LieuOsm>()
        for (i in 0 until elements.length()) {
            val e = elements.optJSONObject(i) ?: continue
            val tags = e.optJSONObject("tags") ?: continue
            val centre = e.optJSONObject("center")
            // Nodes carry lat and lon; ways and relations carry center. With neither, the
            // coordinate is NaN and the distance becomes Int.MAX_VALUE, which texte treats as
            // unknown.
            val la = if (e.has("lat")) e.optDouble("lat") else centre?.optDouble("lat") ?: Double.NaN
            val lo = if (e.has("lon")) e.optDouble("lon") else centre?.optDouble("lon") ?: Double.NaN
            // The name falls back to brand, then operator; an element with none of them is
            // skipped.
            val appellation = tags.optString("name").ifBlank { tags.optString("brand") }.ifBlank { tags.optString("operator") }
            if (appellation.isBlank()) continue
            // Together these build an address such as "12 Rue Victor Hugo, 94440 Villecresnes",
            // leaving out the empty parts.
            val rue = listOf(tags.optString("addr:housenumber"), tags.optString("addr:street")).filter { it.isNotBlank() }.joinToString(" ")
            val ville = listOf(tags.optString("addr:postcode"), tags.optString("addr:city")).filter { it.isNotBlank() }.joinToString(" ")
            val distance = if (la.isNaN() || lo.isNaN()) Int.MAX_VALUE else distanceM(lat, lon, la, lo)
            lieux += LieuOsm(
                appellation,
                listOf(rue, ville).filter { it.isNotBlank() }.joinToString(", "),
                tags.optString("phone").ifBlank { tags.optString("contact:phone") },
                tags.optString("opening_hours"),
                tags.optString("website").ifBlank { tags.optString("contact:website") },
                la, lo, distance,
                typeDe(tags),
                "",
            )
        }
        // The same place mapped twice, for example as a node and as a building, is kept once: the
        // first with the same unaccented name and address.
        return lieux.distinctBy { sansAccents(it.nom) + "|" + sansAccents(it.adresse) }
            .sortedWith(LieuxComparateurDistance<LieuOsm>(LieuxComparateurNom<LieuOsm>(nom?.let(::sansAccents).orEmpty(), this)))
    }

    /** La valeur du premier tag de genre connu (« pharmacy », « bakery »…). */
    private fun typeDe(tags: JSONObject): String =
        listOf("amenity", "shop", "leisure", "tourism", "healthcare", "railway")
            .firstNotNullOfOrNull { k -> tags.optString(k).takeIf { it.isNotBlank() } }.orEmpty()

    /**
     * Only place nodes are asked for, so every result has its own lat and lon; the search covers
     * 30 km and returns at most 300 results.
     */
    fun requeteCommunes(lat: Double, lon: Double): String =
        "[out:json][timeout:20];node[\"place\"~\"^(city|town|village|suburb|hamlet)$\"]" +
            "(around:30000,${coord(lat)},${coord(lon)});out tags 300;"

    fun analyserCommunes(brut: String): List<Commune> {
        val elements = runCatching { JSONObject(brut).getJSONArray("elements") }.getOrNull() ?: return emptyList()
        return (0 until elements.length()).mapNotNull { i ->
            val e = elements.optJSONObject(i) ?: return@mapNotNull null
            val nom = e.optJSONObject("tags")?.optString("name").orEmpty()
            // Places without a name or coordinates are dropped.
            if (nom.isBlank() || !e.has("lat") || !e.has("lon")) null
            else Commune(nom, e.optDouble("lat"), e.optDouble("lon"))
        }
    }

    /** La commune dont le nom est celui demandé, ou le commence, ou le contient. */
    fun communeProche(lieu: String, communes: List<Commune>): Commune? {
        // simple keeps only a-z and 0-9, so "Saint-Maur" and "saint maur" both become "saintmaur".
        // An exact match beats a prefix, which beats a substring: "Maur" finds
        // "Saint-Maur-des-Fossés" only in the third pass.
        val cible = simple(lieu)
        // An empty target would pass the prefix and substring tests for every commune, so it
        // returns null instead.
        if (cible.isEmpty()) return null
        return communes.firstOrNull { simple(it.nom) == cible }
            ?: communes.firstOrNull { simple(it.nom).startsWith(cible) }
            ?: communes.firstOrNull { simple(it.nom).contains(cible) }
    }

    /**
     * An answer with an empty "elements" array still counts as valid; non-JSON text such as an
     * error page does not.
     */
    fun reponseOverpassValide(brut: String): Boolean =
        runCatching { JSONObject(brut).has("elements") }.getOrDefault(false)

    // ---------------------------------------------------------------- cache

    fun versJson(lieux: List<LieuOsm>): String = JSONArray().apply {
        // org.json refuses NaN, so unknown coordinates are written as null. put with null leaves
        // the key out, and optDouble in depuisJson reads it back as NaN.
        lieux.forEach { l ->
            put(JSONObject().put("nom", l.nom).put("adresse", l.adresse).put("tel", l.telephone)
                .put("horaires", l.horaires).put("site", l.site)
                .put("lat", if (l.lat.isNaN()) null else l.lat).put("lon", if (l.lon.isNaN()) null else l.lon)
                .put("distance", l.distanceM).put("type", l.type).put("source", l.source))
        }
    }.toString()

    /**
     * Unreadable text gives an empty list; missing fields read back as "" and a missing distance
     * as 0.
     */
    fun depuisJson(texte: String): List<LieuOsm> = runCatching {
        val a = JSONArray(texte)
        (0 until a.length()).mapNotNull { i ->
            val o = a.optJSONObject(i) ?: return@mapNotNull null
            LieuOsm(
                o.optString("nom"), o.optString("adresse"), o.optString("tel"), o.optString("horaires"),
                o.optString("site"), o.optDouble("lat"), o.optDouble("lon"), o.optInt("distance"),
                o.optString("type"), o.optString("source"),
            )
        }
    }.getOrDefault(emptyList())

    /** Ordonne les lieux trouvés et en garde cinq. */
    fun retenir(lieux: List<LieuOsm>, demande: DemandeLieux): List<LieuOsm> {
        // With a name, places are ordered by LieuxComparateurNom on the unaccented name; without
        // one, by LieuxComparateurOuvert at the current time. In both cases this is wrapped in
        // LieuxComparateurDistance.
        val ordre: Comparator<Any?> = if (demande.nom != null) {
            LieuxComparateurDistance<LieuOsm>(LieuxComparateurNom<LieuOsm>(sansAccents(demande.nom), this))
        } else {
            LieuxComparateurDistance<LieuOsm>(LieuxComparateurOuvert<LieuOsm>(Calendar.getInstance()))
        }
        return lieux.sortedWith(ordre).take(GARDES)
    }

    // ---------------------------------------------------------------- réponses

    /** Réponse en texte, sans distances. */
    fun reponse(demande: DemandeLieux, lieux: List<LieuOsm>, ouNom: String, communeComprise: String?): String =
        texte(demande, lieux, ouNom, communeComprise, false)

    /** Réponse en texte, avec la distance et l'ouverture de chaque lieu. */
    fun resume(demande: DemandeLieux, lieux: List<LieuOsm>, ouNom: String, communeComprise: String?): String =
        texte(demande, lieux, ouNom, communeComprise, true)

    private fun texte(
        demande: DemandeLieux, lieux: List<LieuOsm>, ouNom: String, communeComprise: String?, detaille: Boolean,
    ): String {
        // The value "toi" for ouNom means the user's position was the centre.
        val autour = if (ouNom == "toi") "près de toi" else "à $ouNom"
        // A non-null communeComprise means the asked commune was not found and another was
        // searched. The sentence saying so comes first in every reply, even an empty one.
        val compris = communeComprise?.let { "Je n'ai pas trouvé « ${demande.ou} » : j'ai cherché autour de $it. " }.orEmpty()
        if (lieux.isEmpty()) return compris + "Je n'ai rien trouvé pour « ${demande.quoi} » $autour dans OpenStreetMap."
        val lignes = lieux.map { l ->
            val distance = if (detaille && l.distanceM in 0 until Int.MAX_VALUE) " (${distanceLisible(l.distanceM)})" else ""
            val ouvert = if (detaille) when (ouvertMaintenant(l.horaires, Calendar.getInstance())) {
                true -> ", ouvert en ce moment"
                false -> ", fermé en ce moment"
                null -> ""
            } else ""
            // For TROUVER, address and phone are joined with " · "; if both are empty, the line
            // keeps only the name. A line can read "• Pharmacie Lafayette (à 350 m) : 01 23 45 67
            // 89, ouvert en ce moment".
            val info = when (demande.besoin) {
                BesoinLieu.NUMERO -> l.telephone.takeIf { it.isNotBlank() }?.let { telephoneLisible(it) } ?: "numéro inconnu"
                BesoinLieu.HORAIRES -> l.horaires.ifBlank { "horaires inconnus" }
                BesoinLieu.ADRESSE -> l.adresse.ifBlank { "adresse inconnue" }
                BesoinLieu.TROUVER -> listOf(l.adresse, l.telephone.takeIf { it.isNotBlank() }?.let { telephoneLisible(it) }.orEmpty())
                    .filter { it.isNotBlank() }.joinToString(" · ")
            }
            "• ${l.nom}$distance" + (if (info.isNotBlank()) " : $info" else "") + ouvert
        }
        // A single place gets a sentence; several get their count, as in "3 lieux à Lyon :".
        val tete = if (lieux.size == 1) "Voici ce que j'ai trouvé $autour :" else "${lieux.size} lieux $autour :"
        return compris + tete + "\n" + lignes.joinToString("\n")
    }

    /**
     * Below 1 km the distance is rounded to 10 m (347 gives "à 350 m", 995 gives "à 1000 m").
     * Above it, one decimal with a French comma, dropping ",0": 1456 gives "à 1,5 km", 2000 gives
     * "à 2 km".
     */
    private fun distanceLisible(m: Int): String =
        if (m < 1000) "à ${(m / 10.0).roundToInt() * 10} m"
        else "à " + String.format(Locale.FRANCE, "%.1f", m / 1000.0).removeSuffix(",0") + " km"

    // ---------------------------------------------------------------- téléphones, sites, cartes

    /** Le premier numéro du champ, composable (chiffres et + initial), ou null. */
    fun telephoneNormalise(telephone: String): String? {
        // OSM fields may hold several numbers separated by ";", "," or "/"; only the first
        // non-blank one is used.
        val premier = telephone.split(';', ',', '/').firstOrNull { it.isNotBlank() }?.trim() ?: return null
        val chiffres = premier.filter { it.isDigit() }
        if (chiffres.length < 3) return null
        // "+33 1 23 45 67 89" gives "+33123456789". "0033 1 23 45 67 89" has 13 digits, so its
        // leading 00 becomes "+" and the result is the same. "01 23 45 67 89" gives "0123456789".
        return if (premier.startsWith("+")) "+$chiffres"
        else if (premier.startsWith("00") && chiffres.length > 10) "+" + chiffres.drop(2)
        else chiffres
    }

    /** Un numéro français par paires (« 01 23 45 67 89 »), les autres tels quels. */
    fun telephoneLisible(telephone: String): String {
        // A field with fewer than 3 digits is shown as written.
        val n = telephoneNormalise(telephone) ?: return telephone.trim()
        val national = when {
            // "+33123456789" has 12 characters and becomes "0123456789", then "01 23 45 67 89".
            n.startsWith("+33") && n.length == 12 -> "0" + n.drop(3)
            n.length == 10 && n.startsWith("0") -> n
            else -> return if (n.startsWith("+")) n else n.chunked(2).joinToString(" ").takeIf { n.length == 10 } ?: n
        }
        return national.chunked(2).joinToString(" ")
    }

    /** L'adresse web du lieu si elle s'ouvre sans risque (http ou https vers un hôte public), sinon null. */
    fun siteOuvrable(site: String): String? {
        var url = site.split(';').firstOrNull()?.trim().orEmpty()
        if (url.isEmpty()) return null
        if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) url = "https://$url"
        // A malformed address makes URI throw, and an address without a host gives null; either
        // way the function returns null. Both Internet checks must then pass.
        val hote = runCatching { URI(url).host }.getOrNull() ?: return null
        return url.takeIf { Internet.urlWebSure(it) && Internet.hoteAutorise(hote) }
    }

    /**
     * The query is URL-encoded, so spaces and accents in a place name or address stay inside the
     * query parameter.
     */
    fun urlMaps(requete: String): String =
        "https://www.google.com/maps/search/?api=1&query=" + URLEncoder.encode(requete, "UTF-8")

    // ---------------------------------------------------------------- horaires OSM

    private val JOURS = listOf("mo", "tu", "we", "th", "fr", "sa", "su")

    /**
     * Ouvert à [quand] d'après des horaires OSM (« Mo-Fr 08:00-12:00,14:00-19:00; Sa 09:00-12:00 »,
     * « 24/7 », « Su off »). Une règle plus loin l'emporte sur les précédentes pour ses jours ;
     * null si rien n'est lisible.
     */
    fun ouvertMaintenant(horaires: String, quand: Calendar): Boolean? {
        val texte = horaires.trim()
        if (texte.isEmpty()) return null
        // Only the exact text "24/7" is taken as always open; other spellings go through the
        // rules.
        if (texte == "24/7") return true
        // Lundi = 0 … dimanche = 6.
        val jour = (quand.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Minutes since midnight, from 0 to 1439: 14:30 gives 870.
        val minute = quand.get(Calendar.HOUR_OF_DAY) * 60 + quand.get(Calendar.MINUTE)
        // resultat stays null until a rule covers today; lu records that at least one rule could
        // be read.
        var resultat: Boolean? = null
        var lu = false
        // Les plages de la veille qui passent minuit comptent aussi.
        for (regle in texte.split(';')) {
            val r = regle.trim().lowercase(Locale.ROOT)
            if (r.isEmpty()) continue
            // The text is lowercased first, so "Mo-Fr" matches. A rule such as "PH off" has no day
            // part, and its rest "ph off" is not a valid range list, so the rule is skipped.
            val m = Regex("^((?:(?:mo|tu|we|th|fr|sa|su)(?:-(?:mo|tu|we|th|fr|sa|su))?)(?:,(?:mo|tu|we|th|fr|sa|su)(?:-(?:mo|tu|we|th|fr|sa|su))?)*)?\\s*(.*)$").find(r) ?: continue
            // A rule without days applies to all seven days.
            val jours = m.groupValues[1].takeIf { it.isNotEmpty() }?.let(::joursDe) ?: (0..6).toSet()
            val suite = m.groupValues[2].trim()
            val fermee = suite == "off" || suite == "closed"
            // A rule whose ranges cannot be read is skipped entirely and does not set lu.
            val plages = if (fermee) emptyList() else plagesDe(suite) ?: continue
            lu = true
            // Calendar gives Sunday as 1, so jour is (1 + 5) % 7 = 6; for Monday (0), veille is 6,
            // the Sunday before.
            val veille = (jour + 6) % 7
            // A later rule for today replaces an earlier one. A range whose end is not after its
            // start runs past midnight, so on its own day it is open from its start: "22:00-02:00"
            // at 23:00 counts as open.
            if (jour in jours) {
                resultat = plages.any { (d, f) -> if (f > d) minute in d until f else minute >= d }
            }
            // Une plage de la veille qui dépasse minuit (22:00-02:00) ouvre encore ce matin.
            if (veille in jours && !fermee && plages.any { (d, f) -> f <= d && minute < f }) resultat = true
        }
        // Readable rules that say nothing about today mean closed: "Sa 09:00-12:00" on a Tuesday
        // gives false. Nothing readable gives null.
        return if (lu) resultat ?: false else null
    }

    /**
     * "mo-fr" gives days 0 to 4, and a range that wraps, "fr-mo", gives 4, 5, 6 and 0; the pattern
     * in ouvertMaintenant only lets valid day codes through.
     */
    private fun joursDe(spec: String): Set<Int> = spec.split(',').flatMap { p ->
        val bornes = p.split('-').map { JOURS.indexOf(it) }
        if (bornes.size == 2) {
            val (a, b) = bornes
            if (a <= b) (a..b).toList() else (a..6).toList() + (0..b).toList()
        } else listOf(bornes[0])
    }.toSet()

    /** « 08:00-12:00,14:00-19:00 » en minutes du jour ; null si une plage ne se lit pas. */
    private fun plagesDe(spec: String): List<Pair<Int, Int>>? {
        // A day with no hours ("Su") means open for the whole day, 0 to 1440.
        if (spec.isEmpty()) return listOf(0 to 24 * 60)
        return spec.split(',').map { p ->
            val m = Regex("^(\\d{1,2}):(\\d{2})\\s*-\\s*(\\d{1,2}):(\\d{2})\\+?$").find(p.trim()) ?: return null
            // "08:00-12:00" gives (480, 720). An end of "24:00" gives 1440, and the + accepted
            // after a time leaves the end as written.
            val (h1, m1, h2, m2) = m.destructured
            (h1.toInt() * 60 + m1.toInt()) to (h2.toInt() * 60 + m2.toInt())
        }
    }

    // ---------------------------------------------------------------- outils

    private fun simple(s: String): String = sansAccents(s).replace(Regex("[^a-z0-9]+"), "")

    /**
     * Locale.US keeps the decimal point that Overpass expects, even on a French device.
     */
    private fun coord(v: Double) = String.format(Locale.US, "%.5f", v)

    /** Distance en mètres entre deux points (haversine). */
    private fun distanceM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Int {
        // The mean Earth radius in metres; with it, 0.01° of latitude comes to about 1112 m.
        val r = 6_371_000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        // The result is rounded to whole metres, the unit used by distanceM in LieuOsm and by
        // distanceLisible.
        return (r * 2 * atan2(sqrt(a), sqrt(1 - a))).roundToInt()
    }
}

/*
 * Turns first-person statements such as "j'habite à Lyon" into profile updates, merges them into
 * an immutable Fiche, stores that profile as JSON, and renders it as a text block and a tone
 * instruction for a language model. depuisFait cleans up a message and tests it against anchored
 * patterns in a fixed priority order, returning at most one MajFiche. appliquer then folds that
 * update into a copy of the profile, and libelle gives the matching confirmation text. versJson
 * and depuisJson round-trip the profile, falling back to defaults for missing or invalid values.
 * pourModele and consigne both check bloque first, so a profile with personalization off, or with
 * sharing refused when sharing is requested, produces nothing.
 */
package fr.torrevo.android.modules

import java.time.LocalDate
import java.time.Period
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * La fiche utilisateur : détection de faits dans un message, fusion dans la fiche,
 * sérialisation JSON et rendu en bloc de profil pour le modèle (voir [pourModele]).
 *
 * - [depuisFait] / [appliquer] : la logique d'extraction et de fusion, pures, donc testables.
 */
object FicheProfil {

    // --- La détection ---

    private val OPT = setOf(RegexOption.IGNORE_CASE)
    /**
     * The pattern accepts up to three digits, so a value like 999 still matches here, and the 1 to
     * 120 range is checked by the caller.
     */
    private val AGE = Regex("""^j'ai\s+(\d{1,3})\s+ans$""", OPT)
    private val REGIME_VEGETARIEN = Regex("""^je suis\s+v[ée]g[ée]tarien(?:ne)?$""", OPT)
    private val REGIME_VEGAN = Regex("""^je suis\s+v[ée]gane?$""", OPT)
    private val REGIME_GLUTEN = Regex("""^(?:je (?:suis|mange) sans gluten|je suis intol[ée]rant(?:e)? au gluten|je suis c[ée]liaque)$""", OPT)
    private val REGIME_PORC = Regex("""^(?:je ne mange (?:pas|jamais) de porc|je mange sans porc)$""", OPT)
    /**
     * Group 1 captures the preposition so that depuisFait can turn "au" into the article "Le".
     */
    private val VILLE = Regex("""^(?:j'habite|je vis|je demeure)\s+(à|a|en|au|aux)\s+(.+)$""", OPT)
    /**
     * The order of the alternatives matters because the following \s* can match nothing: with "au"
     * tried before "aux", "aux arachides" would leave "x arachides" as the allergen.
     */
    private val ALLERGIE = Regex("""^(?:je suis allergique|j'ai une allergie)\s+(?:aux|au|à la|à l'|à|a la|a l'|a)\s*(.+)$""", OPT)
    /**
     * Only one of the two alternatives matches, and the group of the other one comes back as an
     * empty string in groupValues, which is why depuisFait picks whichever group is non-blank.
     */
    private val INTERET = Regex(
        "^(?:j'aime|j'adore|j'apprécie|j'apprecie)\\s+(?:beaucoup\\s+|bien\\s+)?(?:le |la |les |l'|du |de la |des |d')?(.+)$" +
            "|^je suis (?:fan|passionné(?:e)?|passionne(?:e)?)\\s+(?:de la |de l'|du |des |de |d')(.+)$",
        OPT
    )

    /**
     * Vrai si la fiche ne doit pas servir : personnalisation coupée, ou envoi demandé
     * ([partageable]) alors que le partage n'est pas autorisé.
     */
    private fun bloque(fiche: Fiche, partageable: Boolean): Boolean =
        !fiche.personnaliser || (partageable && !fiche.partager)

    /**
     * Whole values print without decimals and others use a French decimal comma, so 72.0 gives
     * "72" and 72.5 gives "72,5".
     */
    private fun nombre(v: Double): String =
        if (v % 1.0 == 0.0) v.toInt().toString() else v.toString().replace('.', ',')

    /** Nettoie une valeur brute : ponctuation finale retirée, longueur raisonnable, contient une lettre. */
    private fun propre(brut: String, max: Int): String? {
        // Trailing punctuation and spaces are removed, so "Paris !" becomes "Paris".
        val s = brut.trim().trimEnd('.', '!', ' ').trim()
        // A value must be between 2 and max characters long and must contain at least one letter,
        // so "42" or a single letter is rejected as null.
        if (s.length !in 2..max || s.none { it.isLetter() }) return null
        return s
    }

    /** Âge en années entières à partir d'une date de naissance (ou null si inconnue). */
    fun age(naissance: LocalDate?, aujourdhui: LocalDate = LocalDate.now()): Int? =
        naissance?.takeIf { !it.isAfter(aujourdhui) }?.let { Period.between(it, aujourdhui).years }

    /**
     * Le message est-il une affirmation de fait sur soi ("j'habite à Lyon", "je suis végane") qui
     * justifierait de réécrire la fiche ? Une question ("quel âge ai-je ?") ne doit pas l'écraser.
     */
    fun depuisFait(message: String): MajFiche? {
        // Typographic apostrophes and trailing punctuation are normalized first, because every
        // pattern is anchored with ^…$ and would otherwise fail on "j’habite à Lyon."
        val s = message
            .replace('’', '\'')   // "j’habite" → "j'habite"
            .trim().trimEnd('.', '!', ' ')
        // "j'ai N ans" : seulement pour un âge plausible (1 à 120)
        AGE.find(s)?.let { m ->
            val n = m.groupValues[1].toInt()
            // An age outside 1 to 120 does not return here, and control falls through to the later
            // patterns, none of which matches an age sentence, so the result is null.
            if (n in 1..120) return MajFiche.Age(n)
        }
        // Diet patterns use matches, so the whole cleaned message must be the statement; "je suis
        // végétarien depuis peu" is not recognized.
        if (REGIME_VEGETARIEN.matches(s)) return MajFiche.Regime(RegimeFiche.VEGETARIEN)
        if (REGIME_VEGAN.matches(s)) return MajFiche.Regime(RegimeFiche.VEGAN)
        if (REGIME_GLUTEN.matches(s)) return MajFiche.Regime(RegimeFiche.SANS_GLUTEN)
        if (REGIME_PORC.matches(s)) return MajFiche.Regime(RegimeFiche.SANS_PORC)
        // A trailing "depuis …" clause is cut off before cleaning, so "j'habite à lyon depuis
        // longtemps" gives "Lyon".
        VILLE.find(s)?.let { m ->
            val ville = propre(m.groupValues[2].replace(Regex("""\s+depuis\b.*$""", OPT), ""), 60)
            if (ville != null) {
                // Only "au" adds an article, so "je vis au mans" gives "Le Mans", while "aux" and
                // "en" add nothing.
                val prep = if (m.groupValues[1].lowercase() == "au") "Le " else ""
                val corps = ville.replaceFirstChar { it.uppercase() }
                return MajFiche.Ville(prep + corps)
            }
        }
        // The allergen is lowercased so that later duplicate checks and display stay uniform; for
        // example "je suis allergique aux Arachides" gives "arachides".
        ALLERGIE.find(s)?.let { m -> propre(m.groupValues[1], 60)?.let { return MajFiche.Allergie(it.lowercase()) } }
        INTERET.find(s)?.let { m ->
            val nu = if (m.groupValues[1].isBlank()) m.groupValues[2] else m.groupValues[1]
            val interet = propre(nu, 40)
            // Une proposition (« que… », « quand… ») n'est pas un vrai centre d'intérêt.
            if (interet != null && " que " !in " $interet " && " quand " !in " $interet ") {
                return MajFiche.Interet(interet.lowercase())
            }
        }
        // Questions and any other sentence that no anchored pattern matches end here, so the
        // profile is left untouched.
        return null
    }

    /**
     * Applique une mise à jour à la fiche, sans rien persister.
     * Renvoie la fiche inchangée si elle est déjà à jour.
     */
    fun appliquer(fiche: Fiche, maj: MajFiche, aujourdhui: LocalDate = LocalDate.now()): Fiche = when (maj) {
        is MajFiche.Age -> {
            // A stored birth date is kept if it already gives the stated age; otherwise it is
            // replaced by the date exactly N years before today.
            if (age(fiche.naissance, aujourdhui) == maj.ans) fiche
            else fiche.copy(naissance = aujourdhui.minusYears(maj.ans.toLong()))
        }
        is MajFiche.Ville -> fiche.copy(ville = maj.ville)
        is MajFiche.Regime -> fiche.copy(regime = maj.regime)
        is MajFiche.Allergie -> {
            // Allergies are one free-text string split on commas or semicolons, so "lait; noix"
            // plus "pollen" becomes "lait, noix, pollen".
            val existants = fiche.allergies.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }
            val allergies = when {
                // If the allergen is already present, ignoring case, the stored string is kept
                // exactly as it was, separators included.
                existants.any { it.equals(maj.allergie, ignoreCase = true) } -> fiche.allergies
                else -> (existants + maj.allergie).joinToString(", ")
            }
            fiche.copy(allergies = allergies)
        }
        is MajFiche.Interet -> when {
            // The duplicate test ignores case, so "Jazz" is not added when "jazz" is already
            // known.
            fiche.interets.any { it.equals(maj.interet, ignoreCase = true) } -> fiche // déjà connu
            else -> fiche.copy(interets = fiche.interets + maj.interet)
        }
    }

    /** Libellé humain d'une mise à jour, pour l'annonce "j'ai noté : …". */
    fun libelle(maj: MajFiche): String? = when (maj) {
        is MajFiche.Age -> "ton âge : ${maj.ans} ans"
        is MajFiche.Ville -> "ta ville : ${maj.ville}"
        is MajFiche.Regime -> "ton régime : ${maj.regime.libelle.lowercase()}"
        is MajFiche.Allergie -> "une allergie : ${maj.allergie}"
        is MajFiche.Interet -> "un centre d'intérêt : ${maj.interet}"
    }

    // --- Sérialisation JSON ---

    fun versJson(fiche: Fiche): String =
        JSONObject()
            .put("surnom", fiche.surnom)
            .put("naissance", fiche.naissance?.toString() ?: "")
            .put("genre", fiche.genre.name)
            .put("ville", fiche.ville)
            .put("metier", fiche.metier)
            .put("horaires", fiche.horaires)
            .put("situation", fiche.situation.name)
            .put("proches", JSONArray().apply {
                // Each relative is written as an object with "nom" and "lien", which depuisJson
                // reads back, dropping entries with a blank name.
                fiche.proches.forEach { p -> put(JSONObject().put("nom", p.nom).put("lien", p.lien)) }
            })
            .put("taille", fiche.tailleCm ?: 0)
            .put("poids", fiche.poidsKg ?: 0.0)
            .put("objectifPas", fiche.objectifPas)
            .put("regime", fiche.regime.name)
            .put("allergies", fiche.allergies)
            .put("interets", JSONArray(fiche.interets))
            .put("longueur", fiche.longueur.name)
            .put("personnaliser", fiche.personnaliser)
            .put("partager", fiche.partager)
            .put("completer", fiche.completer)
            .toString()

    /**
     * A null input gives the default profile, and each field below also falls back on its own if
     * it is absent or invalid.
     */
    fun depuisJson(texte: String?): Fiche {
        if (texte == null) return Fiche()
        return try {
            val o = JSONObject(texte)
            Fiche(
                surnom = o.optString("surnom"),
                naissance = o.optString("naissance").takeIf { it.isNotBlank() }?.let {
                    // A malformed date only clears the birth date and does not discard the rest of
                    // the profile.
                    runCatching { LocalDate.parse(it) }.getOrNull()
                },
                genre = GenreFiche.values().find { it.name == o.optString("genre") } ?: Fiche().genre,
                ville = o.optString("ville"),
                metier = o.optString("metier"),
                horaires = o.optString("horaires"),
                situation = SituationFiche.values().find { it.name == o.optString("situation") } ?: Fiche().situation,
                proches = o.optJSONArray("proches")?.let { arr ->
                    (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
                        .map { Proche(it.optString("nom"), it.optString("lien")) }
                        .filter { it.nom.isNotBlank() }
                } ?: emptyList(),
                tailleCm = o.optInt("taille").takeIf { it > 0 },
                poidsKg = o.optDouble("poids").takeIf { it > 0 },
                objectifPas = o.optInt("objectifPas", 8000).takeIf { it > 0 } ?: 8000,
                regime = RegimeFiche.values().find { it.name == o.optString("regime") } ?: Fiche().regime,
                allergies = o.optString("allergies"),
                interets = o.optJSONArray("interets")?.let { arr ->
                    (0 until arr.length()).map { arr.optString(it) }.filter { it.isNotBlank() }
                } ?: emptyList(),
                longueur = LongueurFiche.values().find { it.name == o.optString("longueur") } ?: Fiche().longueur,
                personnaliser = o.optBoolean("personnaliser", true),
                partager = o.optBoolean("partager", false),
                completer = o.optBoolean("completer", true)
            )
        } catch (e: Throwable) {
            // Any other failure, such as text that is not valid JSON, discards the whole stored
            // profile in favour of the defaults.
            Fiche()
        }
    }

    // --- Bloc injecté dans le prompt du modèle ---

    /**
     * Rend la fiche en bloc de profil envoyé au modèle.
     * Si [partageable] est vrai, seuls l'identité, les intérêts et la préférence de longueur partent ;
     * métier, horaires, situation, proches, mesures, régime et allergies restent de côté.
     * Renvoie null si la fiche est bloquée (voir [bloque]) ou vide.
     */
    fun pourModele(fiche: Fiche, partageable: Boolean, aujourdhui: LocalDate = LocalDate.now()): String? {
        if (bloque(fiche, partageable)) return null
        val morceaux = mutableListOf<String>()
        // Identité : surnom (à défaut prénom), genre, âge, ville.
        val identite = mutableListOf<String>()
        // The nickname takes priority, the first name is used only when the nickname is blank, and
        // if both are blank no name is added.
        val nom = fiche.surnom.trim().ifBlank { fiche.prenom.trim() }.takeIf { it.isNotEmpty() }
        if (nom != null) identite.add(nom)
        // Any gender other than HOMME or FEMME adds nothing.
        when (fiche.genre) { GenreFiche.HOMME -> identite.add("homme"); GenreFiche.FEMME -> identite.add("femme"); else -> {} }
        age(fiche.naissance, aujourdhui)?.let { identite.add("$it ans") }
        fiche.ville.trim().takeIf { it.isNotEmpty() }?.let { identite.add("vit à $it") }
        // All identity items form the first segment, separated by commas.
        if (identite.isNotEmpty()) morceaux.add(identite.joinToString(", "))
        // Everything in this block is left out when the profile is being sent for sharing.
        if (!partageable) {
            fiche.metier.trim().takeIf { it.isNotEmpty() }?.let { morceaux.add("métier : $it") }
            fiche.horaires.trim().takeIf { it.isNotEmpty() }?.let { morceaux.add("horaires de travail : $it") }
            if (fiche.situation != SituationFiche.NON_PRECISE) {        // non précisée → jamais dite
                morceaux.add(fiche.situation.libelle.lowercase())
            }
            if (fiche.proches.isNotEmpty()) {
                // Un proche : son nom, suivi du lien entre parenthèses s'il est connu.
                morceaux.add("proches : " + fiche.proches.joinToString(", ") { p ->
                    p.nom + if (p.lien.isNotBlank()) " (${p.lien})" else ""
                })
            }
            // This lists only the known measurements, for example "mesure 180 cm, 72,5 kg".
            val mesures = listOfNotNull(
                fiche.tailleCm?.let { "$it cm" },
                fiche.poidsKg?.let { "${nombre(it)} kg" }
            )
            if (mesures.isNotEmpty()) morceaux.add("mesure " + mesures.joinToString(", "))
            // 8000 is the default set by depuisJson, so only a goal that differs from it is
            // mentioned.
            if (fiche.objectifPas != 8000) morceaux.add("objectif de ${fiche.objectifPas} pas par jour")
            if (fiche.regime != RegimeFiche.AUCUN) morceaux.add(fiche.regime.libelle.lowercase())
            fiche.allergies.trim().takeIf { it.isNotEmpty() }?.let { morceaux.add("allergie : $it") }
        }
        if (fiche.interets.isNotEmpty()) morceaux.add("aime " + fiche.interets.joinToString(", "))
        when (fiche.longueur) {
            LongueurFiche.COURT -> morceaux.add("préfère des réponses courtes")
            LongueurFiche.DETAILLE -> morceaux.add("préfère des réponses détaillées")
            LongueurFiche.EQUILIBRE -> {}
        }
        // Null here means the profile is effectively empty for this audience, as opposed to an
        // empty string.
        if (morceaux.isEmpty()) return null
        // Segments are joined by " ; " and end with a period, for example "femme, 30 ans, vit à
        // Lyon ; aime jazz, cinéma ; préfère des réponses courtes."
        return morceaux.joinToString(" ; ", postfix = ".")
    }

    /** Consigne de ton pour le chat : ce qu'il doit prendre en compte dans ses réponses (genre, longueur). */
    fun consigne(fiche: Fiche, partageable: Boolean): String {
        // A blocked profile gives an empty string rather than null, so the result can always be
        // concatenated.
        if (bloque(fiche, partageable)) return ""
        // Each sentence starts with a space so that it can be appended directly after other prompt
        // text.
        val genre = when (fiche.genre) {
            GenreFiche.HOMME -> " La personne est un homme : accorde au masculin quand tu t'adresses à elle (« tu es prêt »)."
            GenreFiche.FEMME -> " La personne est une femme : accorde au féminin quand tu t'adresses à elle (« tu es prête »)."
            else -> ""
        }
        val ton = when (fiche.longueur) {
            LongueurFiche.COURT -> " Réponds de façon courte et directe."
            LongueurFiche.DETAILLE -> " Réponds de façon détaillée."
            LongueurFiche.EQUILIBRE -> ""
        }
        return genre + ton
    }

    /** Pourcentage de rubriques renseignées. */
    fun remplissage(fiche: Fiche): Int {
        // There are fourteen items, each counting once whether it is simple or a list.
        val rubriques = listOf(
            fiche.prenom.isNotBlank(),
            fiche.surnom.isNotBlank(),
            fiche.naissance != null,
            fiche.genre != GenreFiche.NON_PRECISE,
            fiche.ville.isNotBlank(),
            fiche.metier.isNotBlank(),
            fiche.horaires.isNotBlank(),
            fiche.situation != SituationFiche.NON_PRECISE,
            fiche.proches.isNotEmpty(),
            fiche.tailleCm != null,
            fiche.poidsKg != null,
            fiche.regime != RegimeFiche.AUCUN,
            fiche.allergies.isNotBlank(),
            fiche.interets.isNotEmpty()
        )
        // Integer division rounds down, so 5 items filled out of 14 gives 500 / 14 = 35.
        return rubriques.count { it } * 100 / rubriques.size
    }
}

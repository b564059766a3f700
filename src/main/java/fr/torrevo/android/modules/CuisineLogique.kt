/*
 * Turns spoken and written cooking input into structured data. It maps a heard phrase to a cooking
 * command and builds a meal-idea prompt from an ingredient list. It also splits raw recipe text
 * into a Recette holding a title, ingredients and steps. phrase then reads those steps by index,
 * while dureeSecondes pulls a timer length from speech and libelleDuree formats it for display.
 * The object keeps no state; its regexes are built once and shared by every call.
 */
package fr.torrevo.android.modules

object CuisineLogique {

    /** La commande derriere ce qui est entendu. */
    fun commande(phrase: String): CommandeCuisine {
        // Characters outside a-z0-9 collapse into single spaces, and the text is padded with a
        // space on each side so every keyword can be matched as a whole word, even at the start or
        // end; "ok." becomes " ok ".
        val t = " " + DatesVie.sansAccents(phrase).replace(Regex("[^a-z0-9]+"), " ").trim() + " "
        // The first matching test wins, so order decides ties: "reviens au debut" gives
        // RECOMMENCER, "encore la suite" gives REPETE, and "ok merci" gives SUIVANT, not ARRETER.
        if (t.contientExpression("recommence", "depuis le debut", "au debut")) return CommandeCuisine.RECOMMENCER
        if (t.contientExpression("ingredient", "ingredients")) return CommandeCuisine.INGREDIENTS
        if (t.contientExpression("minuteur", "minuterie", "chrono", "timer", "lance le minuteur")) {
            return CommandeCuisine.MINUTEUR
        }
        if (t.contientExpression("repete", "repeter", "repetes", "redis", "encore", "pardon", "comment")) {
            return CommandeCuisine.REPETE
        }
        if (t.contientExpression("precedent", "precedente", "reviens", "retour", "en arriere", "avant")) {
            return CommandeCuisine.PRECEDENT
        }
        if (t.contientExpression(
                "suivant", "suivante", "suite", "continue",
                "prochaine", "ensuite", "ok", "next", "fini", "j ai fini", "c est fait"
            )
        ) return CommandeCuisine.SUIVANT
        if (t.contientExpression(
                "stop", "arrete", "arreter", "termine", "terminer", "on arrete", "quitter", "merci"
            )
        ) return CommandeCuisine.ARRETER
        return CommandeCuisine.INCONNUE
    }

    /** Vrai si l'une des expressions apparait en mots entiers dans la phrase. */
    private fun String.contientExpression(vararg mots: String): Boolean =
        mots.any { " $it " in this }

    /** La demande d'idees de repas a partir d'une liste d'ingredients (un par ligne). */
    fun consigneIdees(ingredients: String, nombre: Int = 3): String {
        // Lines are trimmed and blank ones dropped, then joined with commas; whitespace is
        // collapsed and the list is capped at 600 characters so the prompt stays bounded.
        val liste = ingredients.lines().map { it.trim() }.filter { it.isNotEmpty() }
            .joinToString(", ").replace(Regex("\\s+"), " ").trim().take(600)
        return "Propose $nombre idées de repas simples avec ces ingrédients : $liste" +
            ". Pour chaque idée : un nom et une phrase. Ne donne aucun conseil de santé ni de régime."
    }

    /**
     * Decoupe une recette en ingredients et en etapes claires.
     * Tolere les formats varies : titres « Ingredients: », « Préparation », etapes numerotees (1. 2)
     * Etape 1), puces, etc. Sinon, le texte libre est decoupe par paragraphes ou en phrases.
     */
    fun decouper(texteBrut: String): Recette {
        // Carriage returns are removed so Windows line endings split the same way as plain
        // newlines.
        val lignes = texteBrut.replace("\r", "").lines().map { it.trim() }
        var titre = ""
        val ingredients = mutableListOf<String>()
        val etapesNum = mutableListOf<MutableList<String>>()
        val libres = mutableListOf<String>()
        var section = 0 // 0 = debut, 1 = ingredients, 2 = preparation
        // Set once a numbered or bulleted step opens, so the lines that follow can be appended to
        // that step.
        var etapeOuverte = false
        // Index de la 1re ligne non vide reelle : c'est elle qui sert de titre, si clair.
        val premiereNonVideIdx = lignes.indexOfFirst { it.isNotEmpty() }

        for ((idx, l) in lignes.withIndex()) {
            // Only one empty marker is added per run of blank lines, and none before any free
            // text; these markers become paragraph breaks below.
            if (l.isEmpty()) {
                // En mode phrase libre : reserver une ligne vide comme coupure de blocs (petit saut).
                if (libres.isNotEmpty() && libres.last().isNotEmpty()) {
                    libres += ""
                }
                continue
            }
            // A separator must be followed by whitespace, so "1.5 g de sel" is not a step, while
            // "2) Cuire" and "Etape 3 : Servir" are.
            val num = NUMEROTEE.find(l)
            val puce = PUCE.find(l)

            // Etape numerotee : debut d'une etape
            if (num != null) {
                // Only the body is kept and the step number is ignored, so steps stay in text
                // order whatever their numbers say.
                val corps = num.groupValues[3]
                ajouterEtape(etapesNum, corps)
                // A numbered line switches to the preparation section even when it sits under an
                // ingredients header.
                section = 2; etapeOuverte = true; continue
            }

            // Entetes de section
            if (ENTETE_INGREDIENTS.containsMatchIn(l)) { section = 1; continue }
            if (ENTETE_ETAPES.containsMatchIn(l)) { section = 2; continue }

            val item = puce?.groupValues?.get(1) ?: l

            // Ne pas melanger un format numerote et une phrase libre
            if (num == null) {
                when {
                    // Under an ingredients header, every non-header line is an ingredient, with or
                    // without a bullet.
                    section == 1 -> ingredients += item
                    section == 2 && (puce != null) -> { ajouterEtape(etapesNum, item); etapeOuverte = true }
                    // A line that follows a numbered step joins it only while no free text has
                    // been collected.
                    section == 2 && etapeOuverte && etapesNum.isNotEmpty() && libres.isEmpty() ->
                        etapesNum.last().add(l) // suite de paragraphe du format numerote
                    else -> {
                        // The title can only be the very first non-empty line, and only before any
                        // header or step.
                        if (section == 0 && titre.isEmpty() && idx == premiereNonVideIdx && puce == null) {
                            // En tete candidate : ni un mot d'entete connu, ni une phrase qui s'acheve par
                            // un point (et qui ressemblerait plutot a la 1re etape en format libre, sans titre).
                            val npe = l
                            // For example, "## Crêpes **" becomes "Crêpes"; a line longer than 80
                            // characters, or one ending in a period, is treated as text instead.
                            if (npe.length <= 80 && !npe.endsWith(".")) {
                                titre = npe.trim('#', ' ', '*')
                                continue
                            }
                        }
                        // Outside any section, bulleted lines count as ingredients and all other
                        // lines as free text.
                        if (puce != null) ingredients += item else libres += l
                    }
                }
            }
        }

        // Once any numbered or bulleted step exists, the free text is dropped entirely.
        val etapes = when {
            // Vraies etapes numerotees detectees : on les prend telles quelles (decoupables plus bas).
            etapesNum.isNotEmpty() -> etapesNum.map { it.joinToString(" ") }
            // Sinon le texte libre, groupe par paragraphes (lignes vides conservees plus haut) ;
            // un seul paragraphe est coupe en phrases.
            else -> {
                // The empty markers turn into blank lines, for example ["a","b","","c"] becomes
                // "a\nb\n\nc", which gives the paragraphs ["a b","c"].
                val blocs = libres.joinToString("\n").split(Regex("\n\\s*\n"))
                    .map { it.replace("\n", " ").trim() }.filter { it.isNotEmpty() }
                // With a single paragraph it is split into sentences instead; with no text at all
                // the result is an empty list.
                if (blocs.size > 1) blocs
                else phrases(blocs.firstOrNull().orEmpty())
            }
        }

        // Coupe les etapes trop longues en phrases et nettoie les ingredients.
        val etapesCoupees = etapes
            .flatMap { coupeLongue(it) }
        // Ingredients are trimmed and blank ones dropped; the title may be empty.
        return Recette(titre, ingredients.map { it.trim() }.filter { it.isNotEmpty() }, etapesCoupees)
    }

    /** Une etape trop longue, decoupee en phrases de taille douce. */
    private fun coupeLongue(etape: String): List<String> {
        // Steps of up to 400 characters are kept whole; longer ones become chunks of roughly 200
        // characters.
        if (etape.length <= 400) return listOf(etape)
        return phrases(etape)
    }

    /** Ouvre une nouvelle etape, si le texte n'est pas vide. */
    private fun ajouterEtape(acc: MutableList<MutableList<String>>, texte: String) {
        // "Étape 2" on its own matches with an empty body: no step is opened, though the caller
        // still switches to preparation.
        if (texte.isNotBlank()) acc += mutableListOf(texte.trim())
    }

    private val ENTETE_INGREDIENTS = Regex(
        "^\\W*(ingr[eé]dients?)\\b[^.!?]{0,30}$",
        RegexOption.IGNORE_CASE
    )
    /**
     * The whole line must be the keyword plus punctuation, so "Préparation :" matches but
     * "Préparation de la pâte" does not.
     */
    private val ENTETE_ETAPES = Regex(
        "^\\W*(pr[eé]paration|[eé]tapes?|instructions?|recette|m[eé]thode|directions?|d[eé]roulement|r[eé]alisation)\\b\\W*$",
        RegexOption.IGNORE_CASE
    )
    /**
     * Group 1 or 2 holds the number and group 3 the body; "Etape 3 : Servir" gives "Servir".
     */
    private val NUMEROTEE = Regex("^\\s*(?:(?:[eé]tape\\s*)?(\\d{1,2})\\s*[.):\\-–]\\s+|[eé]tape\\s*(\\d{1,2})\\s*[:.\\-–]?\\s*)(.*)$", RegexOption.IGNORE_CASE)
    /**
     * The marker must be followed by whitespace: "- 200 g de farine" gives "200 g de farine".
     */
    private val PUCE = Regex("^\\s*[-–•*·▪►]\\s+(.*)$")

    // --- Durees « minuteur » dites a voix haute --------------------------

    private val NOMBRES = mapOf(
        "un" to 1, "une" to 1, "deux" to 2, "trois" to 3, "quatre" to 4,
        "cinq" to 5, "six" to 6, "sept" to 7, "huit" to 8, "neuf" to 9, "dix" to 10,
        "quinze" to 15, "vingt" to 20, "trente" to 30
    )

    /** Un nombre ecrit en chiffres ou en mots. */
    private fun dureeSecondesValeur(jeton: String): Int? =
        jeton.toIntOrNull() ?: NOMBRES[jeton] ?: jeton.split('-').sumOf { NOMBRES[it] ?: 0 }

    /** La duree en secondes trouvee dans une phrase (heures, minutes ou secondes), ou null. */
    fun dureeSecondes(texte: String): Int? {
        // Non-breaking spaces become plain spaces so the \s in the patterns below can match "10
        // min" written with one.
        val t = DatesVie.sansAccents(texte).replace('\u00a0', ' ')
        // Fixed phrases are checked before any number parsing: "une demi-heure" gives 1800
        // seconds.
        if (Regex("\\b(une |1 )?demi[- ]heure\\b").containsMatchIn(t)) return 1800
        if (Regex("\\bun quart d'heure\\b").containsMatchIn(t)) return 900
        // Minutes after the hours are optional: "1h30" gives 1×3600+30×60 = 5400, and "2 heures"
        // gives 7200.
        val heures = Regex("\\b(\\d{1,2})\\s*(?:h|heures?)\\s*(\\d{1,2})?\\b").find(t)
        if (heures != null) {
            val h = heures.groupValues[1].toInt()
            val m = heures.groupValues[2].toIntOrNull() ?: 0
            val total = m * 60 + h * 3600
            if (total > 0) return total
        } else {
            // « vingt-cinq » is one number, not the range « vingt - cinq ».
            val mot = NOMBRES.keys.joinToString("|")
            val nombre = "(\\d{1,3}|(?:vingt|trente)-(?:$mot)|$mot)"
            // Un nombre, ou une fourchette « 5 a 10 », suivi de l'unite.
            val duree = Regex(
                "\\b" + nombre + "\\s*(?:(?:a|-|à)\\s*" + nombre +
                    "\\s*)?(minutes?|min|mn|secondes?|sec|s)\\b"
            ).find(t)
            if (duree != null) {
                // For a range the larger bound is used: "5 a 10 minutes" gives max(5,10)=10, then
                // ×60 = 600.
                val haut = duree.groupValues[2].takeIf { it.isNotEmpty() }?.let { dureeSecondesValeur(it) }
                val bas = dureeSecondesValeur(duree.groupValues[1])
                var secondes = maxOf(bas ?: 0, haut ?: 0)
                // Units that do not start with "s" (min, mn, minutes) are multiplied by 60; "30
                // secondes" stays 30, while "vingt minutes" gives 1200.
                if (!duree.groupValues[3].startsWith("s")) secondes *= 60
                if (secondes > 0) return secondes
            }
        }
        return null
    }

    /** Une duree qui s'affiche : 45 s, 6 min, 1 h 05. */
    fun libelleDuree(secondes: Int): String {
        // In the hour format leftover seconds are dropped: 3900 gives "1 h 05" and 7200 gives "2
        // h"; 125 gives "2 min 5 s".
        if (secondes >= 3600) {
            val h = secondes / 3600
            val m = secondes % 3600 / 60
            return "$h h" + (if (m > 0) " %02d".format(m) else "")
        }
        if (secondes >= 60) {
            val m = secondes / 60
            val s = secondes % 60
            return "$m min" + (if (s > 0) " $s s" else "")
        }
        return "$secondes s"
    }

    /** La phrase a dire pour l'etape donnee, ou la fin de la recette. */
    fun phrase(recette: Recette, index: Int): String {
        // The index is 0-based but shown 1-based, so index 0 of 5 reads "Étape 1 sur 5."; any
        // index out of range gives the closing message.
        if (index >= 0 && index < recette.etapes.size) {
            return "Étape ${index + 1} sur ${recette.etapes.size}. ${recette.etapes[index]}"
        }
        return "La recette est terminée. Bon appétit !"
    }

    /** Decoupe en phrases, regroupees en paquets d'environ 200 caracteres. */
    private fun phrases(e: String): List<String> {
        // The lookbehind keeps the punctuation on each sentence, and "1.5" is not split because no
        // whitespace follows the period.
        val coupees = e.split(Regex("(?<=[.!?])\\s+")).map { it.trim() }.filter { it.isNotEmpty() }
        val paquets = mutableListOf<String>()
        var courant = ""
        for (p in coupees) {
            // Sentences are packed greedily into chunks; a single sentence longer than 200
            // characters still stays whole, for example a chunk of 150 characters plus an
            // 80-character sentence is flushed first.
            if (courant.isNotEmpty() && courant.length + p.length > 200) {
                paquets += courant; courant = ""
            }
            courant = if (courant.isEmpty()) p else "$courant $p"
        }
        if (courant.isNotEmpty()) paquets += courant
        return paquets
    }
}

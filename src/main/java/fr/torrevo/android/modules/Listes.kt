/*
 * Turns dictated French text into list entries and names, finds lists and entries by a comparison
 * key, and builds the spoken replies and confirmation questions for notes, the shopping list, the
 * wish list and named lists. Dictation goes through decouper or extraireSouhait, and names go
 * through nettoyerNom, which relies on decouperTournure and the regexes. Lookups through trouver
 * and trouverListes compare keys built by sansArticle, the same key cleNom gives for list names.
 * The object keeps no mutable state, only compiled regexes, so its methods can be called in any
 * order.
 */
package fr.torrevo.android.modules

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Notes, liste de courses, liste de souhaits et listes nommées : découpage des dictées,
 * recherche d'éléments et phrases de réponse.
 */
object Listes {

    /** Lien web dans un souhait dicté. */
    private val LIEN = Regex("https?://\\S+")

    /** Prix dicté (« à 20 euros », « pour 12,50 € »…), le montant en groupe 1. */
    private val PRIX = Regex(
        "(?:\\s+(?:à|a|environ|pour|autour de|vers))?\\s*(\\d+(?:[.,]\\d{1,2})?)\\s*(?:€|euros?)(?![\\p{L}])",
        RegexOption.IGNORE_CASE
    )

    /** Articles et déterminants en tête, retirés pour comparer. */
    private val ARTICLES =
        Regex("^(?:l'|le |la |les |un |une |des |du |de la |de l'|d'|de |mon |ma |mes |ce |cette |ces )+")

    /** « la liste », « ma liste »… en tête d'un nom. */
    private val DEBUT_LISTE = Regex("^(?:(?:une|la|ma|notre|ta|cette)\\s+)?liste\\s+", RegexOption.IGNORE_CASE)

    /** Noms proposés pour une nouvelle liste. */
    val PROPOSITIONS_NOM = listOf("Courses", "Courses de la semaine", "Bricolage")

    /**
     * Short status for a list card: notes and wishes count every element, while the shopping list
     * counts only unchecked ones, so 3 items with 1 checked gives "2 à acheter".
     */
    fun resume(liste: GenreListe, elements: List<ElementListe>): String = when (liste) {
        GenreListe.NOTES -> when (elements.size) {
            0 -> "Aucune note"
            1 -> "1 note"
            else -> "${elements.size} notes"
        }
        GenreListe.COURSES -> {
            val restant = elements.count { !it.fait }
            if (restant == 0) "Rien à acheter" else "$restant à acheter"
        }
        GenreListe.SOUHAITS -> when (elements.size) {
            0 -> "Aucun souhait"
            1 -> "1 souhait"
            else -> "${elements.size} souhaits"
        }
    }

    /** Sépare le texte, le lien et le prix d'un souhait dicté. */
    fun extraireSouhait(brut: String): Triple<String, String, String> {
        // The typographic apostrophe becomes a straight one so the regexes, written with ', still
        // match dictated text.
        val morceau = brut.replace('’', '\'').trim()
        var lien = ""
        var reste = morceau
        LIEN.find(morceau)?.let {
            // Trailing period, comma or parenthesis from the sentence is cut off the link before
            // it is stored and removed from the text.
            lien = it.value.trimEnd('.', ',', ')')
            // The link is blanked out before the price search, so digits inside it cannot be read
            // as a price.
            reste = morceau.replace(lien, " ")
        }
        var prix = ""
        // PRIX also takes the preposition in front of the amount, so removing its range drops the
        // whole phrase: "Casque à 20 euros" gives text "Casque" and price "20 €", and "12.50 €"
        // becomes "12,50 €".
        PRIX.find(reste)?.let {
            prix = it.groupValues[1].replace('.', ',') + " €"
            reste = reste.removeRange(it.range)
        }
        // Collapses the gaps left by the removals, strips edge punctuation and capitalises, so the
        // text never starts or ends with a leftover space or separator.
        val texte = reste.replace(Regex("\\s+"), " ")
            .trim(' ', ',', '.', ':')
            .replaceFirstChar { it.uppercase() }
        return Triple(texte, lien, prix)
    }

    /**
     * Liste comme sur papier : titre, puis une ligne par entrée.
     */
    fun versTexte(liste: GenreListe, elements: List<ElementListe>, titre: String): String {
        // French day–month–year pattern for note dates, built on each call.
        val format = SimpleDateFormat("d MMM yyyy", Locale.FRANCE)
        return titre + "\n" + elements.joinToString("\n") { e ->
            when (liste) {
                // A note shows a date only when quand is positive; zero means no date.
                GenreListe.NOTES -> "• ${e.texte}${if (e.quand > 0L) " (" + format.format(e.quand) + ")" else ""}"
                GenreListe.COURSES -> "${if (e.fait) "☑" else "☐"} ${e.texte}"
                // A wish shows its price after a dash and its link on an indented second line,
                // each only when not blank.
                GenreListe.SOUHAITS -> "• ${e.texte}${if (e.prix.isNotBlank()) " — ${e.prix}" else ""}" +
                        if (e.lien.isNotBlank()) "\n  ${e.lien}" else ""
            }
        }
    }

    /** Lignes d'index pour une liste, au plus [limite] entrées. */
    fun lignesIndex(liste: GenreListe, elements: List<ElementListe>, limite: Int = 200): List<Ligne> =
        elements.take(limite).map { element ->
            var texte = element.texte.replace(Regex("\\s+"), " ").trim()
            // Long entries are cut to 159 characters plus an ellipsis, so an index line is at most
            // 160 characters: a 200-character note keeps its first 159.
            if (texte.length > 160) {
                texte = texte.take(159).trimEnd() + "…"
            }
            when (liste) {
                // Notes use the fixed subtitle "note" and the entry's quand value.
                GenreListe.NOTES -> Ligne(Source.NOTE, texte, "note", element.quand)
                GenreListe.COURSES -> Ligne(
                    Source.COURSES,
                    texte,
                    if (element.fait) "liste de courses · déjà acheté" else "liste de courses · à acheter",
                    element.quand
                )
                GenreListe.SOUHAITS -> Ligne(
                    Source.SOUHAIT,
                    texte,
                    listOf("liste de souhaits", element.prix).filter { !it.isBlank() }.joinToString(" · "),
                    element.quand,
                    element.lien
                )
            }
        }

    /** Lignes d'index pour une liste nommée, au plus 200 entrées. */
    fun lignesIndexNommee(nom: String, elements: List<ElementListe>): List<Ligne> =
        elements.take(200).map { element ->
            var texte = element.texte.replace(Regex("\\s+"), " ").trim()
            // Same 160-character cap as lignesIndex.
            if (texte.length > 160) {
                texte = texte.take(159).trimEnd() + "…"
            }
            // Entries of named lists are indexed under Source.COURSES, with the list name and
            // checked state in the subtitle.
            Ligne(
                Source.COURSES,
                texte,
                "liste « $nom » · " + if (element.fait) "déjà acheté" else "à acheter",
                element.quand
            )
        }

    /**
     * Verbes et tournures de nommage : « appelons-la », « nomme-la », « que tu l'appelles »,
     * « intitulée », « son nom est », « je voudrais l'appeler »…
     */
    private val TOURNURE_NOM = Regex(
        "(?:\\b(?:que|qu')\\s*(?:tu|vous)\\s+(?:l'|la\\s+|le\\s+)?appel(?:les?|lerais|leras|lez)(?:\\s+(?:la|le)\\b)?" +
            "|\\b(?:appel(?:le|lez)|appelons)[- ](?:(?:la|le)\\b|l')|\\bnomm(?:e|ez|ons)[- ](?:(?:la|le)\\b|l')" +
            "|\\b(?:que\\s+|qui\\s+|elle\\s+|ça\\s+|ca\\s+)?s'appel(?:le|lera|lerait)\\b" +
            "|\\b(?:intitulée|intitulee|intitulé|nommée|nommee|nommé|appelée|appelee|appelé)\\b" +
            "|\\bson\\s+nom\\s+(?:est|sera|serait)\\b" +
            "|\\btu\\s+l'appel(?:les|leras)\\b" +
            "|\\bje\\s+l'appel(?:le|lerai)\\b" +
            "|\\b(?:je\\s+(?:veux|voudrais)|j'aimerais|on\\s+va|il\\s+faut)\\s+(?:l'|la\\s+|le\\s+)?(?:appeler|nommer)" +
            ")\\s*[:,]?\\s*",
        RegexOption.IGNORE_CASE
    )

    /**
     * Coupe la phrase à la dernière tournure de nommage : ce qui précède, puis le nom qui suit.
     * Null s'il n'y a pas de tournure ou rien après elle.
     */
    fun decouperTournure(texte: String): Pair<String, String>? {
        val morceau = texte.replace('’', '\'')
        // When the sentence holds several naming phrases, the last one decides where the name
        // begins.
        val trouve = TOURNURE_NOM.findAll(morceau).lastOrNull() ?: return null
        // The name is everything after the match; the regex already swallowed a trailing colon,
        // comma and spaces. If nothing remains, the result is null.
        val nom = morceau.substring(trouve.range.last + 1).trim().takeIf { it.isNotEmpty() } ?: return null
        // Example: "crée une liste que tu appelles Bricolage" gives ("crée une liste ",
        // "Bricolage").
        return Pair(morceau.substring(0, trouve.range.first), nom)
    }

    /** Le nom qui suit la tournure de nommage, ou null s'il n'y en a pas. */
    fun apresTournure(texte: String): String? = decouperTournure(texte)?.second

    /** Clé de comparaison : texte normalisé, tirets en espaces, sans article en tête. */
    private fun sansArticle(s: String): String =
        IndexMia.normaliser(s.replace('’', '\'')).replace('-', ' ').replace(ARTICLES, "").trim()

    /** Participe de nommage (« nommée », « qui s'appelle »…) et préposition en tête du nom. */
    private val DEBUT_NOM = Regex(
        "^(?:(?:nommée|nommee|appelée|appelee|intitulée|intitulee|qui s'appelle|qui s'appellera|s'appelle)\\s+)?(?:(?:de|des|du|pour)\\s+|d')?",
        RegexOption.IGNORE_CASE
    )

    /**
     * Vire les fioritures (guillemets, tournure de nommage, « la liste », « de »…) et arrête le nom
     * de la liste à 40 caractères. Première lettre en majuscule : l'étiquette est montrée telle quelle.
     */
    fun nettoyerNom(brut: String): String {
        // Quotes, spaces and punctuation trimmed from both ends at each step.
        val vire = charArrayOf('«', '»', '"', '“', '”', ' ', '.', ',', '?', '!', ':', ';')
        // Without a naming phrase the whole input is cleaned as the name.
        val morceau = (apresTournure(brut) ?: brut).replace('’', '\'').trim().trim(*vire)
        // « liste de courses », « liste drive » : « liste » est le mot de la catégorie,
        // « courses » est le nom même
        val nom = DEBUT_LISTE.replace(morceau, "").trim().trim(*vire)
        // DEBUT_NOM then removes a naming participle and a leading "de", "des", "du", "pour" or
        // "d'", so "de courses" gives "Courses". The 40-character cut is followed by another trim
        // in case it lands on a space.
        return DEBUT_NOM.replace(nom, "").trim().trim(*vire).take(40).trim()
            .replaceFirstChar { it.uppercase() }
    }

    /** « Courses » (ou « liste de courses ») désigne la liste de courses par défaut. */
    fun estCoursesParDefaut(nom: String): Boolean =
        cleNom(nom).removePrefix("liste ").removePrefix("de ").trim() in setOf("courses", "course")

    /** Résultat du contrôle d'un renommage : le nom retenu, ou la phrase de refus. */
    sealed class VerdictRenommage {
        // Accepted name, already cleaned by nettoyerNom.
        data class Ok(val nom: String) : VerdictRenommage()
        // Refusal sentence ready to be spoken.
        data class Refus(val texte: String) : VerdictRenommage()
    }

    /**
     * Refuse un nom vide, le nom de la liste de courses par défaut, ou le nom d'une autre liste.
     */
    fun controleRenommage(listes: List<ListeNommee>, liste: ListeNommee, nomDemande: String): VerdictRenommage {
        // Checks run on the cleaned name, so both the refusal messages and Ok carry that form.
        val nom = nettoyerNom(nomDemande)
        // An empty name after cleaning makes the reply ask again for a name.
        if (nom.isEmpty()) return VerdictRenommage.Refus("Quel nom veux-tu donner à la liste « ${liste.nom} » ?")
        // Any name whose key reduces to "courses" or "course" is refused, including "liste de
        // courses".
        if (estCoursesParDefaut(nom)) return VerdictRenommage.Refus(
            "« Courses » est ta liste de courses habituelle, reliée à la maison : je ne peux pas y " +
                "renommer « ${liste.nom} ». Choisis un autre nom."
        )
        // Names are compared by key, so articles and case do not make two names different. The
        // list being renamed is skipped, so it can keep its own name with other capitals.
        if (listes.any { it.id != liste.id && cleNom(it.nom) == cleNom(nom) }) return VerdictRenommage.Refus(
            "Une liste « $nom » existe déjà. Choisis un autre nom."
        )
        return VerdictRenommage.Ok(nom)
    }

    /** Lecture à voix haute d'une liste ; pour les courses, seulement ce qui reste à acheter. */
    fun phraseLecture(liste: GenreListe, elements: List<ElementListe>): String {
        // An empty list answers with its genre's vide text.
        if (elements.isEmpty()) return liste.vide
        val aFaire = elements.filter { !it.fait }
        return when (liste) {
            GenreListe.NOTES -> {
                // Notes read at most five entries, each cut to 120 characters and joined by " ; ";
                // with 7 notes the sentence ends " (et 2 autres).".
                val liees = elements.take(5).joinToString(" ; ") { "« " + it.texte.take(120) + " »" }
                val suite = if (elements.size > 5) " (et ${elements.size - 5} autres)." else "."
                "Tu as ${elements.size} note${if (elements.size > 1) "s" else ""} : $liees$suite"
            }
            GenreListe.COURSES -> {
                // On the shopping list only unchecked items are read, so a list where everything
                // is checked gets its own sentence.
                if (aFaire.isEmpty()) {
                    // Tout est coché : on n'énumère pas des cases vides.
                    "Ta liste de courses est vide : tout est coché."
                } else {
                    // At most 15 items are named, with their first letter lowercased; 18 unchecked
                    // items end with " et 3 autres.".
                    val liees = aFaire.take(15).joinToString(", ") { minuscule(it.texte) }
                    val suite = if (aFaire.size > 15) " et ${aFaire.size - 15} autres." else "."
                    "Sur ta liste de courses (${aFaire.size}) : $liees$suite"
                }
            }
            GenreListe.SOUHAITS -> {
                // Wishes read all elements, checked or not, at most ten, each followed by its
                // price in parentheses when it has one.
                val liees = elements.take(10).joinToString(", ") {
                    minuscule(it.texte) + if (!it.prix.isBlank()) " (${it.prix})" else ""
                }
                val suite = if (elements.size > 10) " et ${elements.size - 10} autres." else "."
                "Sur ta liste de souhaits (${elements.size}) : $liees$suite"
            }
        }
    }

    /** Lecture d'une liste nommée : seulement les éléments non cochés. */
    fun phraseLectureNommee(nom: String, elements: List<ElementListe>): String {
        // A list with no elements and a list with everything checked get different sentences.
        if (elements.isEmpty()) return "La liste « $nom » est vide."
        val aFaire = elements.filter { !it.fait }
        if (aFaire.isEmpty()) return "Tout est coché sur la liste « $nom »."
        // Same 15-item limit and "et N autres" ending as the shopping list.
        val liees = aFaire.take(15).joinToString(", ") { minuscule(it.texte) }
        val suite = if (aFaire.size > 15) " et ${aFaire.size - 15} autres." else "."
        return "Sur la liste « $nom » (${aFaire.size}) : $liees$suite"
    }

    /** Chaque liste avec son nombre d'éléments : « Nom (nombre) ». */
    fun phraseMesListes(listes: List<Pair<String, Int>>): String = if (listes.isEmpty()) {
        "Tu n'as aucune liste."
    } else {
        "Tes listes : ${listes.joinToString(", ") { "${it.first} (${it.second})" }}."
    }

    /** Réponse à la création d'une liste nommée, ou à sa réutilisation si elle existait déjà. */
    fun phraseCreation(
        sur: String,
        elements: List<String>,
        dejaElles: List<String>,
        dejaListe: Boolean,
        surAcceuil: Boolean
    ): String {
        // enumerer joins with commas and a final "et": "pain, lait et œufs".
        val enumeres = enumerer(elements.map { minuscule(it) })
        // The "already there" sentence is capitalised and uses the singular or plural verb
        // according to the count.
        val deja = if (dejaElles.isEmpty()) "" else " ${enumerer(dejaElles.map { minuscule(it) })
            .replaceFirstChar { it.uppercase() }} ${if (dejaElles.size > 1) "y étaient déjà" else "y était déjà"}."
        // Accueil clause used only when the list already existed; the new-list branch writes its
        // own.
        val acceuil = if (surAcceuil) " Je l'ai mise sur l'accueil." else ""
        // An existing list puts the "already there" part before the accueil sentence; a new list
        // does the reverse.
        return if (dejaListe) {
            "La liste « $sur » existe déjà${if (elements.isNotEmpty()) " : j'y ai ajouté $enumeres." else "."}$deja$acceuil"
        } else {
            "J'ai créé la liste « $sur »${if (elements.isNotEmpty()) " avec $enumeres" else ""}" +
                (if (surAcceuil) ", et je l'ai mise sur l'accueil." else ".") + deja
        }
    }

    /**
     * Réponse à un ajout : ce qui a été ajouté, ce qui y était déjà, et l'envoi différé quand
     * Home Assistant ne répond pas.
     */
    fun phraseAjout(
        liste: GenreListe,
        ajoutes: List<String>,
        deja: List<String>,
        horsLigne: Boolean
    ): String {
        // Built from the duplicates only, capitalised because it may start a sentence.
        val enumeres = enumerer(deja.map { minuscule(it) }).replaceFirstChar { it.uppercase() }
        if (ajoutes.isEmpty()) {
            // Nothing added and nothing duplicated gives a neutral reply.
            return if (deja.isEmpty()) "Je n'ai rien à ajouter."
            else "$enumeres ${if (deja.size > 1) "sont déjà" else "est déjà"} ${liste.sur}."
        }
        // The quoted raw texts, joined by " ; ", are used only for notes.
        val cite = "« ${ajoutes.joinToString(" ; ")} »"
        // Notes get a sentence that says where the note was stored; other genres list the added
        // entries with enumerer.
        val ajout = if (liste == GenreListe.NOTES) "C'est noté dans Mia (page Listes › Notes), " +
            "pas dans l'appli Notes du téléphone : $cite."
        else "J'ai ajouté ${enumerer(ajoutes.map { minuscule(it) })} à ${liste.nom}."
        // The offline notice is added whatever the genre, whenever horsLigne is true.
        return "$ajout${if (deja.isEmpty()) "" else " $enumeres ${if (deja.size > 1) "y étaient déjà" else "y était déjà"}."}" +
            if (horsLigne) " Home Assistant ne répond pas : je l'enverrai à la prochaine synchronisation." else ""
    }

    /**
     * Same logic as phraseAjout for a named list, without the notes case or the offline notice.
     */
    fun phraseAjoutNommee(nom: String, ajoutes: List<String>, deja: List<String>): String {
        val enumeres = enumerer(deja.map { minuscule(it) }).replaceFirstChar { it.uppercase() }
        if (ajoutes.isEmpty()) {
            return if (deja.isEmpty()) "Je n'ai rien à ajouter."
            else "$enumeres ${if (deja.size > 1) "sont déjà" else "est déjà"} sur la liste « $nom »."
        }
        // Added entries, first letters lowercased, joined as "a, b et c".
        val cire = enumerer(ajoutes.map { minuscule(it) })
        val fin = if (deja.isEmpty()) "" else " $enumeres ${if (deja.size > 1) "y étaient déjà" else "y était déjà"}."
        return "J'ai ajouté $cire à la liste « $nom »." + fin
    }

    /** Réponse à un remplacement ; sans nom de liste, c'est la liste de courses. */
    fun phraseModification(ancien: String, nouveau: String, nomListe: String?): String {
        // A null list name means the default shopping list.
        val fin = if (nomListe == null) " sur la liste de courses." else " sur la liste « $nomListe »."
        // Both texts are cut to 80 characters in the reply.
        return "J'ai remplacé « ${ancien.take(80)} » par « ${nouveau.take(80)} »" + fin
    }

    /**
     * The note is quoted up to 200 characters; the accueil sentence is added only when surAccueil
     * is true.
     */
    fun phraseNote(texte: String, surAccueil: Boolean): String =
        "C'est noté dans Mia (page Listes › Notes), pas dans l'appli Notes du téléphone : « " +
            texte.take(200) + " »." + if (surAccueil) " J'ai mis la carte Notes sur l'accueil." else ""

    fun phraseRenommage(ancien: String, nouveau: String): String =
        "J'ai renommé la liste « $ancien » en « $nouveau »."

    /** Demande de confirmation avant de supprimer des éléments, ou de vider la liste sans cible. */
    fun questionSuppression(liste: GenreListe, cible: String?, elements: List<ElementListe>): String {
        if (elements.isEmpty()) {
            // With no match, a blank target reads as an empty list; otherwise the reply says the
            // target was not found.
            return if (cible.isNullOrBlank()) liste.vide else "Je ne trouve pas « ${cible.trim()} » ${liste.sur}."
        }
        if (!cible.isNullOrBlank()) {
            // One match is quoted in full up to 80 characters; several matches show four at most,
            // 40 characters each, and an ellipsis after the fourth.
            return if (elements.size == 1) "Je supprime « ${elements[0].texte.take(80)} » ${liste.de}. D'accord ?"
            else "Je supprime ${elements.size} éléments ${liste.de} : " +
                "${elements.take(4).joinToString(", ") { "« " + it.texte.take(40) + " »" }}${if (elements.size > 4) "…" else ""}. D'accord ?"
        }
        // Without a target the question is to clear the whole list, with the count in the singular
        // or plural.
        return "Je vide ${liste.nom} : ${elements.size} élément${if (elements.size > 1) "s seront effacés" else " sera effacé"} pour de bon. D'accord ?"
    }

    /** Demande de confirmation avant de retirer des éléments d'une liste nommée. */
    fun questionSuppressionDansListe(nom: String, cible: String, elements: List<ElementListe>): String {
        // Same wording rules as questionSuppression with a target, applied to a named list.
        if (elements.isEmpty()) {
            return "Je ne trouve pas « ${cible.trim()} » sur la liste « $nom »."
        }
        if (elements.size == 1) {
            return "Je retire « ${elements[0].texte.take(80)} » de la liste « $nom ». D'accord ?"
        }
        return "Je retire ${elements.size} éléments de la liste « $nom » : " +
            elements.take(4).joinToString(", ") { "« " + it.texte.take(40) + " »" } +
            (if (elements.size > 4) "…" else "") + ". D'accord ?"
    }

    /** Demande de confirmation avant de vider ([vider]) ou de supprimer une liste nommée. */
    fun questionSuppressionListe(nom: String, nombre: Int, vider: Boolean): String {
        // vider asks to clear the list's elements; otherwise the question is to delete the list
        // itself.
        if (vider) {
            if (nombre == 0) return "La liste « $nom » est déjà vide."
            return "Je vide la liste « $nom » : $nombre élément" +
                (if (nombre > 1) "s seront effacés" else " sera effacé") + " pour de bon. D'accord ?"
        }
        // Deleting an empty list still asks for confirmation.
        if (nombre == 0) return "Je supprime la liste « $nom » (elle est vide). D'accord ?"
        return "Je supprime la liste « $nom » et " +
            (if (nombre > 1) "ses $nombre éléments" else "son élément") + " pour de bon. D'accord ?"
    }

    /**
     * Cleans a replacement text: trailing punctuation removed, cut to 200 characters, first letter
     * capitalised.
     */
    fun texteModifie(brut: String): String =
        brut.replace('’', '\'').trim().trimEnd('.', '!', '?', ' ', ',')
            .trim().take(200).replaceFirstChar { it.uppercase() }

    /**
     * Outcome of reading a spoken answer to the "which name?" question.
     */
    sealed class ReponseNommage {
        /** Réponse vide ou refus (« annule », « stop », « non merci »…). */
        data object Annuler : ReponseNommage()

        /** Phrase trop longue sans tournure de nommage : la question est reposée. */
        data object Redemander : ReponseNommage()

        /**
         * Name to give the list, never empty.
         */
        data class Nom(val texte: String) : ReponseNommage()
    }

    /**
     * Lit la réponse à la demande de nom d'une liste.
     *
     * [optimiste] : la phrase entière, sans politesse finale, est prise comme nom. Sinon, au-delà
     * de 6 mots sans tournure de nommage, on redemande.
     */
    fun reponseNommage(brut: String, optimiste: Boolean = false): ReponseNommage {
        // Politeness is removed first, so "annule merci" becomes "annule" and matches ANNULER.
        val sansFin = sansPolitesse(brut)
        // Lowercased because ANNULER is case-sensitive and must match the whole answer.
        val morceau = sansFin.replace('’', '\'').trim().trimEnd('.', '!', ' ').lowercase()
        if (morceau.isEmpty() || morceau.matches(ANNULER)) return ReponseNommage.Annuler
        // Outside optimistic mode, a sentence of more than six words with no naming phrase is
        // taken as off-topic: an eight-word sentence gives Redemander.
        if (!optimiste && apresTournure(sansFin) == null && morceau.split(Regex("\\s+")).size > 6) {
            return ReponseNommage.Redemander
        }
        // In optimistic mode only dots and spaces are trimmed; otherwise nettoyerNom removes the
        // naming phrase, articles and "la liste".
        val nom = if (optimiste) sansFin.trim().trim('.', ' ').replaceFirstChar { it.uppercase() } else nettoyerNom(sansFin)
        // Cleaning can leave nothing, as with an answer that is only "la liste", and that counts
        // as a cancel.
        return if (nom.isEmpty()) ReponseNommage.Annuler else ReponseNommage.Nom(nom)
    }

    /** Réponses qui annulent le nommage. */
    private val ANNULER = Regex(
        "^(?:annule|annuler|annulez|laisse tomber|laisse|tant pis|non|non merci|stop|oublie|oublie ça|oublie ca|ça ne fait rien|ca ne fait rien|pas la peine|rien)$"
    )

    /** Formule de politesse en fin de phrase. */
    private val POLITESSE_FIN =
        Regex("[\\s,]*(?:s'il (?:te|vous) pla[iî]t|stp|merci|please)[\\s.!?]*$", RegexOption.IGNORE_CASE)

    /**
     * Apostrophes are made straight first, since POLITESSE_FIN is written with the straight one in
     * "s'il".
     */
    fun sansPolitesse(s: String): String =
        s.replace('’', '\'').replace(POLITESSE_FIN, "").trim()

    /** Clé de comparaison d'un nom de liste. */
    fun cleNom(brut: String): String = sansArticle(brut)

    /**
     * Listes dont le nom est exactement celui demandé. À défaut, celles qui commencent par le nom
     * demandé, ou dont le nom (d'au moins quatre lettres) commence la demande.
     */
    fun trouverListes(listes: List<ListeNommee>, demande: String): List<ListeNommee> {
        // An empty key returns no list; otherwise every name would start with it.
        val cle = cleNom(demande)
        if (cle.isEmpty()) return emptyList()
        // Exact key matches win, and a prefix match is tried only when there is none.
        listes.filter { cleNom(it.nom) == cle }.takeIf { it.isNotEmpty() }?.let { return it }
        return listes.filter { ligne ->
            val nom = cleNom(ligne.nom)
            // "bri" matches "Bricolage" because that name starts with it; "bricolage maison"
            // matches it too because the request starts with a name of at least four letters.
            nom.startsWith(cle) || (nom.length >= 4 && cle.startsWith(nom))
        }
    }

    /**
     * Même règle que les listes nommées : texte exact, sinon ses formes proches (au moins trois
     * lettres quand le texte commence la demande).
     */
    fun trouver(elements: List<ElementListe>, demande: String): List<ElementListe> {
        // Entries are compared by the same article-free key as list names.
        val cle = sansArticle(demande)
        if (cle.isEmpty()) return emptyList()
        // Exact matches are returned alone, even when prefix matches also exist.
        elements.filter { sansArticle(it.texte) == cle }.takeIf { it.isNotEmpty() }?.let { return it }
        return elements.filter {
            val texte = sansArticle(it.texte)
            // Same rule as trouverListes, but an entry's text only needs three letters to match
            // the start of the request: "riz" matches "riz basmati".
            texte.startsWith(cle) || (texte.length >= 3 && cle.startsWith(texte))
        }
    }

    /** Séparateurs d'une dictée : virgule hors nombres, point-virgule, « et », « puis ». */
    private val SEPARATEURS = Regex("\\s*(?:(?<!\\d),(?!\\d)|;)\\s*|\\s+et\\s+|\\s+puis\\s+")

    /** Coupe une dictée en entrées distinctes, au plus 20. */
    fun decouper(brut: String): List<String> = brut.replace('’', '\'').trim()
        .trimEnd('.', '!', '?', ' ')
        .split(SEPARATEURS)
        .map { it.trim().trim('.', ',', ' ') }
        .filter { it.isNotEmpty() }
        .map { it.replaceFirstChar { c -> c.uppercase() } }
        .distinctBy { IndexMia.normaliser(it) }
        .take(20)

    /**
     * Empty input gives an empty string; one name is returned as it is.
     */
    private fun enumerer(noms: List<String>): String = when (noms.size) {
        0 -> ""
        1 -> noms[0]
        else -> noms.dropLast(1).joinToString(", ") + " et " + noms.last()
    }

    /**
     * Only the first character is lowercased, so the rest of the entry keeps its capitals.
     */
    private fun minuscule(s: String): String =
        if (s.isEmpty()) s else s.first().lowercase() + s.substring(1)
}

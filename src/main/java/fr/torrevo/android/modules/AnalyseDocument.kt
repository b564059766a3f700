/*
 * Reading and finding papers. consigne is the instruction sent with the photo of a document: a
 * JSON object with a title, one type among TypeDocument's labels, an expiry or due date and the
 * main text. analyser reads that answer through SortieModele (the keys the model writes in other
 * forms are accepted too) and gives null when neither a title nor a text came back. chercher
 * keeps the documents whose title, type, date and text hold every meaningful word of the query,
 * or, when none holds them all, those holding the most; title matches come first, then the
 * newest.
 */
package fr.torrevo.android.modules

import java.time.LocalDate
import java.util.Locale

object AnalyseDocument {

    /** Mots sans valeur pour la recherche (« le passeport de Papa » cherche passeport et papa). */
    private val VIDES = setOf("le", "la", "les", "l", "un", "une", "des", "de", "du", "d", "mon", "ma", "mes", "ton", "ta", "tes", "son", "sa", "ses", "a", "au", "aux", "et")

    fun consigne(): String =
        "Lis ce document. Réponds uniquement par un objet JSON, sans autre texte, avec ces clés : " +
            "\"titre\" (nom court du document, avec le nom de la personne s'il y figure), " +
            "\"type\" (un seul parmi : " + TypeDocument.entries.joinToString(", ") { it.libelle.lowercase() } + "), " +
            "\"echeance\" (date d'expiration, de fin de validité ou d'échéance, JJ/MM/AAAA), " +
            "\"texte\" (les informations importantes du document). " +
            "Si une information est absente ou illisible, mets une chaîne vide."

    fun analyser(reponse: String, aujourdhui: LocalDate): DocumentExtrait? {
        val champs = SortieModele.INSTANCE.champs(reponse)
        val titre = SortieModele.INSTANCE.valeur(champs, "titre", "title", "nom", "document").orEmpty().trim()
        val texte = SortieModele.INSTANCE.valeur(champs, "texte", "text", "contenu", "resume", "informations").orEmpty().trim()
        if (titre.isEmpty() && texte.isEmpty()) return null
        val type = type(SortieModele.INSTANCE.valeur(champs, "type", "categorie", "genre"))
        val echeance = DatesFr.analyser(
            SortieModele.INSTANCE.valeur(champs, "echeance", "expiration", "dateexpiration", "validite", "date"),
            aujourdhui,
        )
        return DocumentExtrait(titre.take(80), type, echeance, texte)
    }

    /** Le type dont le libellé ou le nom est donné, AUTRE sinon. */
    private fun type(brut: String?): TypeDocument {
        val cle = normaliser(brut ?: return TypeDocument.AUTRE)
        return TypeDocument.entries.firstOrNull { normaliser(it.libelle) == cle || it.name.lowercase() == cle }
            ?: TypeDocument.entries.firstOrNull { cle.isNotEmpty() && cle.contains(normaliser(it.libelle)) }
            ?: TypeDocument.AUTRE
    }

    fun chercher(documents: List<DocumentMia>, recherche: String): List<DocumentMia> {
        val termes = normaliser(recherche).split(' ').filter { it.isNotEmpty() && it !in VIDES }.map(::racine)
        if (termes.isEmpty()) return documents
        val notes = documents.map { doc ->
            val titre = normaliser(doc.titre)
            val corps = normaliser(listOf(doc.type.libelle, doc.echeance?.let(DatesFr::formater).orEmpty(), doc.texte).joinToString(" "))
            val trouves = termes.count { it in titre || it in corps }
            Triple(doc, trouves, termes.count { it in titre })
        }
        val tous = notes.filter { it.second == termes.size }
        val retenus = tous.ifEmpty { notes.filter { it.second > 0 } }
        return retenus.sortedWith(
            compareByDescending<Triple<DocumentMia, Int, Int>> { it.second }
                .thenByDescending { it.third }
                .thenByDescending { it.first.cree },
        ).map { it.first }
    }

    /** Minuscules sans accents, lettres et chiffres seuls séparés d'une espace. */
    private fun normaliser(s: String): String =
        SortieModele.INSTANCE.sansAccents(s).lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), " ").trim()

    /** Un pluriel simple cherche aussi le singulier : « factures » trouve « facture ». */
    private fun racine(mot: String): String =
        if (mot.length > 3 && (mot.endsWith('s') || mot.endsWith('x'))) mot.dropLast(1) else mot
}

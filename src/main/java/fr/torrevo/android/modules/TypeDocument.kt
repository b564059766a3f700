/*
 * Kinds of papers the Documents module files, each with the label shown on its row and chip.
 * INDICES_QUESTION are the lower-case, accent-free words that make a « retrouve mon … » question
 * a document search: single words must match a whole word, those with a space are looked for in
 * the text.
 */
package fr.torrevo.android.modules

enum class TypeDocument(val libelle: String) {
    IDENTITE("Identité"),
    PERMIS("Permis"),
    VEHICULE("Véhicule"),
    ASSURANCE("Assurance"),
    SANTE("Santé"),
    FACTURE("Facture"),
    CONTRAT("Contrat"),
    GARANTIE("Garantie"),
    AUTRE("Autre");

    companion object {
        val INDICES_QUESTION: List<String> = listOf(
            "document", "documents", "papier", "papiers",
            "passeport", "carte d'identite", "identite", "livret de famille", "acte de naissance",
            "permis", "carte grise", "vignette", "controle technique",
            "assurance", "attestation", "carte vitale", "mutuelle", "ordonnance",
            "facture", "quittance", "avis d'imposition", "fiche de paie", "bulletin de salaire",
            "contrat", "bail", "garantie", "certificat", "diplome",
        )
    }
}

/*
 * Holds one tracked deadline as an immutable value; EcheancesLogique builds it from a model reply,
 * takes its id from cle, and reads date, rappelJours and ignoree for display and reminders.
 */
package fr.torrevo.android.modules

/**
 * Une échéance à suivre.
 */
data class Echeance(
    val id: String,
    val titre: String,
    val genre: GenreEcheance,
    /** Jour à midi (heure locale), en millisecondes. */
    val date: Long,
    /** Montant lu dans la source si présent — jamais inventé. */
    val montant: String = "",
    /** Provenance de l'échéance (« mail » par défaut, « manuel »…). */
    val origine: String = "mail",
    /** Jours d'avance pour la notification, propre à l'échéance (−1 : défaut global). */
    val rappelJours: Int = -1,
    val ignoree: Boolean = false,
) {
    companion object
}

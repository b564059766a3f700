/*
 * One step of the bench as shown while it runs: its name, its state, a one-line summary and, after
 * a failure, the full detail that the report appends.
 */
package fr.torrevo.android.banc

/** Une étape du banc : son nom, où elle en est, son résumé et le détail d'un échec. */
data class EtapeBanc(
    val nom: String,
    val statut: Statut = Statut.ATTENTE,
    val resume: String = "",
    val erreur: String? = null,
)

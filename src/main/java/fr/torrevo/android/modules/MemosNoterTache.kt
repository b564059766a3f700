/*
 * Adds a task titled titre and returns a French confirmation naming where it was stored.
 */
package fr.torrevo.android.modules

internal fun noterAjoutTache(compte: CompteGoogle, jeton: String, titre: String): String {
    val where = ServicesGoogle(compte).ajouterTache(jeton, titre, null)
    return "C'est noté dans « $where » : $titre."
}

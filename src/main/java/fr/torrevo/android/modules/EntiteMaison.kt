/*
 * Describes one home entity, and allume counts the states on, open, opening and playing as active.
 */
package fr.torrevo.android.modules

data class EntiteMaison(
    val id: String,
    val nom: String,
    val etat: String,
    val genre: GenreMaison,
    val detail: String,
    val niveau: Int?,
    val classe: String,
) {
    val allume: Boolean get() = etat in listOf("on", "open", "opening", "playing")
    /**
     * The text before the first dot of id (light for light.salon), or the whole id when it has no dot.
     */
    val domaine: String get() = id.substringBefore('.', id)
}

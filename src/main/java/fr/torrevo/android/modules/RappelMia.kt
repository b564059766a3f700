/*
 * Reminder data; repetition is derived from the day set rather than stored.
 */
package fr.torrevo.android.modules

/** Un rappel ; il est récurrent dès que [jours] n'est pas vide. */
data class RappelMia(
    val id: Long,
    val texte: String,
    val quand: Long,
    val jours: Set<Int> = emptySet(),
    val heure: Int = 0,
    val minute: Int = 0,
    val report: Long = 0,
    val sonne: Boolean = false,
    val fait: Boolean = false,
) {
    /**
     * Recomputed on each read, so it follows copy(jours = ...).
     */
    val recurrent: Boolean get() = jours.isNotEmpty()
}

/*
 * Proposed reminder whose readable moment is built from the day flag and the time.
 */
package fr.torrevo.android.modules

import fr.torrevo.android.modules.ActionsKt.heureLisible

/** Un rappel proposé ; [quand] décrit son moment en toutes lettres. */
data class RappelPropose(
    val quoi: String,
    val demain: Boolean,
    val heure: Int,
    val minute: Int,
    val cree: Boolean = false,
) {
    val quand: String
        get() {
            // demain=false picks "aujourd'hui à ", which goes before heureLisible's output.
            val jour = if (demain) "demain à " else "aujourd'hui à "
            return jour + heureLisible(heure, minute)
        }
}

/*
 * A request that Proactif answers itself: a summary of what happened now, or a question about
 * birthdays as Anniversaires understood it.
 */
package fr.torrevo.android.modules

sealed class DemandeProactive {
    data object Resume : DemandeProactive()
    data class Anniversaire(val demande: Anniversaires.Demande) : DemandeProactive()
}

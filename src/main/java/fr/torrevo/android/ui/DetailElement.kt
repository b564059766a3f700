/*
 * One row of the alarm card's detail: a partition, a zone, a fault or a sensor, with its state in
 * words and whether it calls for attention.
 */
package fr.torrevo.android.ui

/** Une ligne du détail de l'alarme : ce qu'elle nomme, son état en clair, et s'il alerte. */
data class DetailElement(val nom: String, val etat: String, val alerte: Boolean = false)

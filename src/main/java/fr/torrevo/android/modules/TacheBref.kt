/*
 * A task as the briefing reads it: its title and its due time in epoch milliseconds (0 when it
 * has none).
 */
package fr.torrevo.android.modules

data class TacheBref(val titre: String, val echeance: Long)

/*
 * Screen time of one app today: its label, its package and the time in the foreground, in ms.
 */
package fr.torrevo.android.modules

data class UsageAppli(val nom: String, val paquet: String, val ms: Long)

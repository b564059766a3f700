/*
 * What a phrase asks of the home alarm: disarm it, arm it partly (night or home mode), arm it
 * fully (away), arm it without saying how, or tell its state.
 */
package fr.torrevo.android.modules

enum class DemandeAlarme { DESARMER, ARMER_PARTIEL, ARMER_TOTAL, ARMER, ETAT }

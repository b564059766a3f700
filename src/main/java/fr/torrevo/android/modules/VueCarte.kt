package fr.torrevo.android.modules

/** L'etat de la vue de la carte : position et zoom. */
data class VueCarte(val x: Double, val y: Double, val zoom: Double)

package fr.torrevo.android.moteur

/** Un couloir : une largeur et ses blocs. */
data class Couloir(val largeur: Int, val blocs: List<Bloc>)

/*
 * Picks a tab's column count from its folded or unfolded setting, passing a positive setting to
 * Cartes.
 */
package fr.torrevo.android.moteur

/**
 * Un onglet de la fenêtre : son identifiant, son nom et ses réglages de colonnes, plié et déplié.
 *
 * [plie] et [deplie] valent 0 quand aucun réglage n'est donné.
 */
data class Onglet(val id: String, val nom: String, val plie: Int = 0, val deplie: Int = 0) {
    /** Le nombre de colonnes selon l'état de la fenêtre ; sans réglage, la valeur par défaut donnée. */
    fun colonnes(etendue: Boolean, min: Int, max: Int): Int = if (etendue) {
        // For example, when unfolded with deplie at 0, max is returned unchanged.
        if (deplie > 0) Cartes.colonnesDeplie(deplie) else max
    } else {
        if (plie > 0) Cartes.colonnesPlie(plie) else min
    }
}

/*
 * Loads the home screen's data in one suspending call. It pairs the cards placed in the home slot,
 * filtered for the active modules, with the layout's tabs.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement
import fr.torrevo.android.moteur.Onglet

/** Lit les cartes visibles de l'accueil et les onglets de la disposition. */
class ChargementAccueil(
    private val ctx: Context, private val actifs: Set<ModuleMia>, private val d: Disposition
) {
    /**
     * lireCartes reads the cards for Emplacement.ACCUEIL, then Cartes.visibles filters them
     * against the same actifs set; the tabs come straight from the layout.
     */
    suspend fun charger(): Pair<List<Carte>, List<Onglet>> = Pair(
        Cartes.visibles(lireCartes(ctx, Emplacement.ACCUEIL, actifs), actifs),
        d.onglets
    )
}

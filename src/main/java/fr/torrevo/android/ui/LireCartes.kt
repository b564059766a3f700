/*
 * Reads the cards of one side (home or drawer) from the stored layout; without a readable saved
 * order, the side's default layout for the given modules stands in.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Carte
import fr.torrevo.android.moteur.Disposition
import fr.torrevo.android.moteur.Emplacement

/** Les cartes enregistrées de ce côté, ou sa disposition de départ selon [actifs]. */
internal fun lireCartes(ctx: Context, emplacement: Emplacement, actifs: Set<ModuleMia>): List<Carte> =
    Disposition(ctx).lire(emplacement, actifs)

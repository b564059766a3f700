package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModuleMia
import fr.torrevo.android.moteur.Cartes
import fr.torrevo.android.moteur.Emplacement

/**
 * Lit les cartes du volet et ne garde que celles visibles pour les
 * modules actifs.
 *
 * @param ctx Contexte (stockage des cartes).
 * @param actifs Modules activés.
 * @return Cartes du volet visibles.
 */
internal fun chargerCartesVolet(ctx: Context, actifs: Set<ModuleMia>) =
    Cartes.visibles(lireCartes(ctx, Emplacement.VOLET, actifs), actifs)

/*
 * Maps each active module to the EtatAccueil returned by etatModule, with one call per module, so
 * an empty set yields an empty map.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.ModuleMia

/**
 * Calcule l'état de chaque module actif.
 */
private class AccueilEtatsModules(
    private val actifs: Set<ModuleMia>,
    private val ctx: Context
) {
    suspend fun executer(): Map<ModuleMia, EtatModule> =
        actifs.associateWith { etatModule(ctx, it) }
}

/*
 * Rebuilds the index on one IndexMia instance for the given context.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.IndexMia
import fr.torrevo.android.modules.Rappels

/** Vide l'index puis relance l'indexation par [Rappels]. */
internal suspend fun reindexationIndexMia(ctx: Context) {
    val mia = IndexMia(ctx)
    // Clearing happens before Rappels indexes again.
    mia.vider()
    Rappels(ctx).indexer()
}

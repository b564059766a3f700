/*
 * Reads the active modules, then syncs phone sources into the index.
 */
package fr.torrevo.android.modules

import android.content.Context

/** Synchro téléphone. */
suspend fun lancerTelephone(ctx: Context, index: IndexMia, erreurs: MutableList<String>) {
    // Active modules are read again on every call.
    val actifs = Modules(ctx).actifs()
    SourcesTelephone.synchroniser(ctx, index, actifs, erreurs)
}

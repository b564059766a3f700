/*
 * Starts Synchro.lancer straight away with 0L as its second argument when the sheet's Google step
 * runs.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.Synchro

/** Synchronisation Google immédiate. */
internal class AccueilFeuilleActiverGoogle(
    private val ctx: Context
) {
    suspend fun executer() {
        Synchro.lancer(ctx, 0L)
    }
}

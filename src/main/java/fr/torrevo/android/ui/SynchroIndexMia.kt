/*
 * Reruns synchronization for the index screen, then clears the busy flag the caller set.
 */
package fr.torrevo.android.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import fr.torrevo.android.modules.Synchro

/** Relance la synchronisation (même appel que la connexion), puis signale la fin. */
internal suspend fun synchroIndexMia(ctx: Context, enCours: MutableState<Boolean>) {
    Synchro.lancer(ctx, 0L)
    // This is reached only after lancer returns, so if lancer throws, enCours stays true.
    enCours.value = false
}

/*
 * Runs the same Synchro.lancer call with 0L that follows a successful Microsoft sign-in.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.Synchro

/** Déclenche la synchronisation dès la connexion. */
internal suspend fun synchroGoogleConnexion(ctx: Context) {
    Synchro.lancer(ctx, 0L)
}

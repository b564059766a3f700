/*
 * Runs the same after-sync step as apresSynchroColis and returns any error in the Result instead
 * of throwing it.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModulesVie

/** Lance ModulesVie.apresSynchro ; toute erreur est rendue dans le Result au lieu d'être levée. */
internal suspend fun apresSynchroEcheances(context: Context): Result<Unit> = runCatching {
    ModulesVie.apresSynchro(context)
}

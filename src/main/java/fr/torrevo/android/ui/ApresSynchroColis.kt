/*
 * Wraps the shared after-sync step so that callers get a Result and never see an exception.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.ModulesVie

/** Lance ModulesVie.apresSynchro ; toute erreur est rendue dans le Result au lieu d'être levée. */
internal suspend fun apresSynchroColis(context: Context): Result<Unit> = runCatching {
    ModulesVie.apresSynchro(context)
}

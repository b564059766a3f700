/*
 * Re-schedules the journal reminder.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.JournalPlanning

/**
 * Re-planifie le rappel du journal en ignorant toute erreur.
 */
internal suspend fun planifierJournalSansErreur(ctx: Context) {
    // True is passed as is, and the result is discarded.
    runCatching { JournalPlanning.planifier(ctx, true) }
}

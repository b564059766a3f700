/*
 * Suspends while TuilesOsm loads the visible tile t using the given context.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.TuileVisible
import fr.torrevo.android.modules.TuilesOsm

internal suspend fun chargerTuile(ctx: Context, t: TuileVisible) {
    TuilesOsm.charger(ctx, t)
}

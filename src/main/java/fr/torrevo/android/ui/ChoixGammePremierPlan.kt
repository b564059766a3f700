/*
 * Passes the context to PontDalvevio.auPremierPlan and suspends until that call returns.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.moteur.PontDalvevio

internal suspend fun choixGammePremierPlan(ctx: Context) {
    PontDalvevio.auPremierPlan(ctx)
}

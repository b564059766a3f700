/*
 * Builds a DetailActiviteLecture from the step goal and, when health access is usable, the day,
 * trend and sleep nights; each read falls back to null or empty on failure.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.DetailsLogique
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.Sante

internal suspend fun lireActivite(explication: String?, ctx: Context): DetailActiviteLecture {
    val objectif = runCatching { FicheStore(ctx).lire().objectifPas }.getOrDefault(8000)
    val vide = emptyList<DetailsLogique.NuitSommeil>()
    // A non-null explication skips the permission check and every health read.
    if (explication != null || !Sante.accordee(ctx)) {
        return DetailActiviteLecture(false, null, null, vide, objectif)
    }
    val jour = runCatching { Sante.lire(ctx) }.getOrNull()
    val tendance = runCatching { Sante.tendance(ctx) }.getOrNull()
    val sessions = runCatching { Sante.sessionsSommeil(ctx) }.getOrDefault(emptyList())
    val nuits = DetailsLogique.nuits(sessions)
    return DetailActiviteLecture(true, jour, tendance, nuits, objectif)
}

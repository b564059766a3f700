/*
 * Snapshots battery, storage, battery history, usage access and screen time into a
 * DetailTelephoneEtat.
 */
package fr.torrevo.android.ui

import android.content.Context

import fr.torrevo.android.modules.UsageTel

internal suspend fun lireEtatTelephone(ctx: Context): DetailTelephoneEtat {
    val batterie = UsageTel.infosBatterie(ctx)
    // The current battery level is recorded before the history is read, and a failure to record it
    // is ignored.
    if (batterie != null) runCatching { UsageTel.enregistrerBatterie(ctx, batterie.niveau) }
    val s = UsageTel.stockage()
    val libre = s.first
    val total = s.second
    val points = runCatching { UsageTel.historiqueBatterie(ctx) }.getOrDefault(emptyList())
    val acces = UsageTel.accesUsage(ctx)
    val ecran = UsageTel.tempsEcran(ctx)
    return DetailTelephoneEtat(batterie, libre, total, points, acces, ecran)
}
